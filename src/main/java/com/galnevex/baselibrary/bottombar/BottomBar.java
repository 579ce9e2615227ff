/*
 * Draws a row of tabs, each an icon above a title, and switches fragments in a container when a
 * tab is tapped. Callers register tabs with addItem and the chained setters, then call build().
 * build() decodes the icon bitmaps, creates one fragment per tab by reflection and shows the first
 * checked tab. Each layout pass works out the icon rectangles and title positions from the view
 * size, and onDraw paints the checked tab with its "after" icon and color. A tap switches tabs
 * only when the press and the release land in the same tab slot; switchFragment hides the current
 * fragment and shows or adds the new one.
 */
package com.galnevex.baselibrary.bottombar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnevex.baselibrary.utils.normalutils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends View {
    private Context context;
    /**
     * The four item lists run in parallel: index i in each belongs to the same tab, and addItem
     * fills all four together.
     */
    private List<Class> fragmentClassList = new ArrayList();
    private List<String> titleList = new ArrayList();
    private List<Integer> iconResBeforeList = new ArrayList();
    private List<Integer> iconResAfterList = new ArrayList();

    /**
     * Holds one fragment per tab, created in build. currentFragment is the fragment shown now, and
     * it is hidden before another one is shown.
     */
    private List<Fragment> fragmentList = new ArrayList();
    private Fragment currentFragment;

    private Paint paint = new Paint();

    /**
     * The bitmaps are decoded in build. An "after" bitmap is drawn for the checked tab and a
     * "before" bitmap for every other tab.
     */
    private List<Bitmap> iconBitmapBeforeList = new ArrayList();
    private List<Bitmap> iconBitmapAfterList = new ArrayList();

    /**
     * Holds one Rect per tab, allocated in build and filled with pixel bounds in initParam on each
     * layout.
     */
    private List<Rect> iconRectList = new ArrayList<>();

    private int titleColorBefore = Color.parseColor("#999999");
    private int titleColorAfter = Color.parseColor("#ff5d5e");
    private int titleSizeInDp = 10;

    /**
     * currentCheckedIndex decides which icon and title color are drawn. build copies
     * firstCheckedIndex into it.
     */
    private int currentCheckedIndex;
    private int firstCheckedIndex;
    private int containerId;//fragment填充区域

    /**
     * These sizes are in dp. initParam converts them to pixels with dp2px.
     */
    private int iconWidth = 20;
    private int iconHeight = 20;
    private int titleIconMargin = 5;


    private int parentItemWidth;//父容器里面每个item的宽度
    private int itemCount;//item总数
    /**
     * One shared baseline y for every title, computed in initParam.
     */
    private int titleBaseLine;

    /**
     * The left x of each title, chosen so the title is centered in its tab slot.
     */
    private List<Integer> titleXList = new ArrayList<>();

    private FragmentChangedListener fragmentChangedListener;//fragment切换的监听器

    private FragmentBaseTabData fragmentBaseTabData;

    public interface FragmentChangedListener{
        void switchTab(int index);
    }

    public void setFragmentChangedListener(FragmentChangedListener fragmentChangedListener) {
        this.fragmentChangedListener = fragmentChangedListener;
    }


    /**
     * This is the only constructor, the one used for XML inflation. The context is kept for
     * resources and is cast to AppCompatActivity in switchFragment.
     */
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Sets the id of the layout that fragments are added into. Set it before build, because build
     * adds the first fragment there.
     */
    public BottomBar setContainer(int containerId){
        this.containerId = containerId;
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public BottomBar setTitleBeforeAndAfterColor(String titleColorBefore,String titleColorAfter){
        this.titleColorBefore = Color.parseColor(titleColorBefore);
        this.titleColorAfter = Color.parseColor(titleColorAfter);
        return this;
    }

    public BottomBar setTitleSize(int dp){
        this.titleSizeInDp = dp;
        return this;
    }

    public BottomBar setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        return this;
    }

    public BottomBar setTitleIconMargin(int titleIconMargin) {
        this.titleIconMargin = titleIconMargin;
        return this;
    }

    public BottomBar setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        return this;
    }

    /**
     * Each call appends one tab. Call order sets tab order and the indices used by setFirstChecked
     * and the listener.
     */
    public BottomBar addItem(Class fragmentClass,String title,int beforeRes,int afterRes){
        this.fragmentClassList.add(fragmentClass);
        titleList.add(title);
        iconResBeforeList.add(beforeRes);
        iconResAfterList.add(afterRes);
        return this;
    }

    /**
     * Must be between 0 and the item count minus 1, because build passes it straight to
     * switchFragment, which indexes fragmentList.
     */
    public BottomBar setFirstChecked(int firstChecked){
        this.firstCheckedIndex = firstChecked;
        return this;
    }

    /**
     * Call once, after every addItem: a second call would append duplicate bitmaps, rects and
     * fragments. newInstance needs a public no-argument constructor, and instantiation failures
     * are only printed.
     */
    public void build(){
        itemCount = fragmentClassList.size();
        for (int i = 0; i < itemCount; i++) {
            Bitmap beforeBitmap = getBitmap(iconResBeforeList.get(i));
            iconBitmapBeforeList.add(beforeBitmap);
            Bitmap afterBitmap = getBitmap(iconResAfterList.get(i));
            iconBitmapAfterList.add(afterBitmap);

            Rect rect = new Rect();
            iconRectList.add(rect);

            Class clz = fragmentClassList.get(i);
            try {
                Fragment fragment = (Fragment) clz.newInstance();
                fragmentList.add(fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        currentCheckedIndex = firstCheckedIndex;
        switchFragment(currentCheckedIndex);

        // Requests a redraw now that the bitmaps and the checked index exist.
        invalidate();
    }

    private Bitmap getBitmap(int res){
        Resources r = context.getResources();
        // The cast means icon resources must be bitmap drawables; any other drawable type throws
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) r.getDrawable(res);
        return bd.getBitmap();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        /*
        layout操作执行之后执行的初始化
         */
        initParam();
        // When the bounds change, all four FragmentBaseTabData callbacks run.
        // setFragmentBaseTabData must be called before the first layout, because the field is used
        // with no null check.
        if (changed){
            LogUtil.e("BOTTOMBAR","342342344bo");
            fragmentBaseTabData.showFirstTabData();
            fragmentBaseTabData.showSecondTabData();
            fragmentBaseTabData.showThirdTabData();
            fragmentBaseTabData.showFourthTabData();
        }
    }

    private void initParam(){
        // With no items yet, returning here avoids dividing by zero below.
        if (itemCount == 0){
            return;
        }
        LogUtil.e("BOTTOMBAR","bo");
        /*
        获取当前父容器高和宽
         */
        parentItemWidth = getWidth()/itemCount;
        int parentHeight = getHeight();
        /*
        icon的宽高
         */
        int iconWidthPx = dp2px(iconWidth);
        int iconHeightPx = dp2px(iconHeight);
        // Half the margin: 5 dp becomes 2.5 dp, and at density 3 that is 7.5 + 0.5, truncated to 8
        // px.
        int titleMarginHalf = dp2px(titleIconMargin/2f);
        int titleSizePx = dp2px(titleSizeInDp);
        paint.setTextSize(titleSizePx);
        Rect rect = new Rect();
        // The title height is measured from the first title only and used for every tab.
        paint.getTextBounds(titleList.get(0),0,titleList.get(0).length(),rect);
        int titleHeight = rect.height();

        /*
        计算icon应该在的rect
         */
        int top = (parentHeight-iconHeightPx-titleMarginHalf-titleHeight)/2;
        titleBaseLine = parentHeight-top;
        int left = (parentItemWidth-iconWidthPx)/2;//icon在每个item内水平居中时的左偏移
        for (int position=0;position<itemCount;position++){
            // With a 270 px slot and a 60 px icon, left is 105, so the icon of tab 2 starts at
            // 540+105 = 645.
            int iconLeft = position*parentItemWidth + left;
            Rect rect1 = iconRectList.get(position);
            rect1.left=iconLeft;
            rect1.top=top;
            rect1.right = iconLeft+iconWidthPx;
            rect1.bottom = top+iconHeightPx;
        }

        /*
        计算title的x坐标
         */
        titleXList.clear();
        for (int position=0;position<itemCount;position++){
            String title = titleList.get(position);
            paint.getTextBounds(title,0,title.length(),rect);
            titleXList.add(position*parentItemWidth+(parentItemWidth-rect.width())/2);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.75 gives 55.5,
     * which becomes 55.
     */
    private int dp2px(float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount==0){
            return;
        }
        /*
        图片绘制
         */
        paint.setAntiAlias(false);
        for (int i=0;i<itemCount;i++){
            // A null source rect draws the whole bitmap, scaled into the tab's icon rect.
            canvas.drawBitmap(i==currentCheckedIndex?iconBitmapAfterList.get(i):iconBitmapBeforeList.get(i),null,iconRectList.get(i),paint);
        }
        /*
        画文字
         */
        paint.setAntiAlias(true);
        for (int i=0;i<itemCount;i++){
            String title = titleList.get(i);
            if (i==currentCheckedIndex){
                paint.setColor(titleColorAfter);
            }else {
                paint.setColor(titleColorBefore);
            }
            canvas.drawText(title,titleXList.get(i),titleBaseLine,paint);
        }

        LogUtil.e("BOTTOMBAR","b222o");
    }

    /**
     * The tab index recorded on ACTION_DOWN, or -1 when no press is in progress.
     */
    int target = -1;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                target = withinWhichArea((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // A release above the top edge is ignored. target is not reset here, and the next
                // ACTION_DOWN overwrites it.
                if (event.getY()<0){
                    return true;
                }
                /*
                这里的原意是如果touch down和touch up两次操作的地方符合的话就切换
                 */
                if (target==withinWhichArea((int) event.getX())){
                    // The listener is told and the view redrawn even when the tapped tab is
                    // already checked.
                    switchFragment(target);
                    currentCheckedIndex = target;
                    if (fragmentChangedListener != null) {
                        fragmentChangedListener.switchTab(currentCheckedIndex);
                    }
                    invalidate();
                }
                target = -1;
                break;
        }
        return true;
    }



    /**
     * 返回向第几个tab切换
     * @param x x坐标
     * @return 返回x所在位置的tab的index
     */
    private int withinWhichArea(int x){
        /*
        判断应该切到哪个区域
         */
        return Math.min(x/parentItemWidth, itemCount-1);
    }

    /**
     * Fragments stay added and are toggled with hide and show, so each one keeps its view after
     * the first switch. A fragment not yet added is added into containerId.
     */
    public void switchFragment(int which) {
        Fragment fragment = fragmentList.get(which);
        int frameLayoutId = containerId;
        if (fragment != null) {
            // The context must be an AppCompatActivity; otherwise this cast throws
            // ClassCastException.
            FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    // 如果正在显示一个Fragment A, 转换到显示另一个Fragment B，那么A就应该被隐藏起来
                    transaction.hide(currentFragment).show(fragment);
                } else {
                    transaction.show(fragment);
                }
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment).add(frameLayoutId, fragment);
                } else {
                    transaction.add(frameLayoutId, fragment);
                }
            }
            // Recorded before commit so the next switch hides this fragment. commit() runs the
            // transaction asynchronously.
            currentFragment = fragment;
            transaction.commit();
        }
    }

    /**
     * 布局变化时刷新各tab数据的回调。
     */
    public interface FragmentBaseTabData{
        void showFirstTabData();

        void showSecondTabData();

        void showThirdTabData();

        void showFourthTabData();
    }

    /**
     * Must be set before the first layout pass, because onLayout calls it.
     */
    public void setFragmentBaseTabData(FragmentBaseTabData fragmentBaseTabData) {
        this.fragmentBaseTabData = fragmentBaseTabData;
    }

}
