/*
 * Shared activity base for the app's screens. On creation it stores itself as the context and
 * applies ImmersionBar, and on pause it closes the keyboard. Subclasses call its helpers on their
 * own layouts: filling the title bar from the tool_bar, tv_title_bar and rl_back views, adding a
 * right-hand button, requesting runtime permissions through AndPermission, and toggling a
 * LoadingFlashView. Each ACTION_DOWN passes through dispatchTouchEvent, which finds the clickable
 * view under the finger. It uses the beforeEdit flag, set while an input is touched, to hide the
 * soft keyboard on a touch elsewhere and possibly swallow that first outside touch.
 */
package com.galnevex.jfcrowdfunding.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.KeyboardUtil;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends com.galnevex.baselibrary.base.BaseActivity {
    /**
     * Static, so it is shared by every activity instance: the uptime of the last click that
     * checkDoubleClick accepted.
     */
    private static long lastClickTime;
    /**
     * Vertical wrapper made by initContentView to hold the inflated layout inside
     * android.R.id.content.
     */
    private LinearLayout parentLinearLayout;
    /**
     * Code of the latest getPermissions call. A grant is forwarded to onPermissionSuccess only
     * when its code matches this one, so once a newer request starts, an older request's grant is
     * ignored.
     */
    int mRequestCode;
    /**
     * Set true after an ACTION_DOWN lands on an EditText or on a view tagged "input". The next
     * touch elsewhere clears it, and that touch is the one that may be swallowed.
     */
    protected boolean beforeEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the inherited context field, which onPause, the toast and the rationale dialog
        // read.
        context = this;
        initImmersionBar();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard each time the activity pauses, so it is not left open while the
        // activity is in the background.
        KeyboardUtil.closeBoard(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param layoutResID 要填充的布局
     * @description 用竖直线性布局包裹并替换内容区域
     */
    private void initContentView(int layoutResID) {
        ViewGroup contentParent = findViewById(android.R.id.content);
        // Clearing the content frame first makes the given layout replace whatever was there. The
        // new LinearLayout becomes child 0, which getRootView later reads.
        contentParent.removeAllViews();
        //最外层加线性布局
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentParent.addView(parentLinearLayout);
        //填充布局
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    /**
     * @description bar的属性，
     */
    protected void initImmersionBar() {
        // Uses the inherited activity field and no extra options. Subclasses can override this
        // method to configure the bar differently, and onCreate calls it once.
        ImmersionBar.with(activity)
                .init();
    }

    /**
     * @param v
     * @param show
     * @description 隐藏view
     */
    public void doHideNoDataView(View v, boolean show) {

        // GONE, rather than INVISIBLE, makes the hidden view take no layout space.
        if (show) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }

    }

    /**
     * 防多次点击
     **/

    public static boolean checkDoubleClick() {
        // uptimeMillis is monotonic and ignores wall-clock changes. Example: a click at 1000 is
        // accepted and stored. A click at 1400 returns true, because 1000 >= 900, and leaves the
        // stored time alone. A click at 1600 returns false, because 1000 < 1100, and becomes the
        // new reference.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (lastClickTime >= uptimeMillis - 500L) {
            return true;
        }
        lastClickTime = uptimeMillis;
        return false;
    }


    /**
     * When set, this replaces the default finish() of the back button. It is read at click time,
     * so setting it after showTitleNameAndBackArrow still takes effect.
     */
    private OnClickBackListener onClickBackListener;

    public void setOnClickClickListener(OnClickBackListener onClickBackListener) {
        this.onClickBackListener = onClickBackListener;
    }


    public interface OnClickBackListener {
        void onBackClick(View view);
    }

    /**
     * 设置标题栏
     *
     * @param titleName 标题，为空时背景透明
     * @param showArrow 是否显示返回箭头
     */
    public void showTitleNameAndBackArrow(String titleName, boolean showArrow) {
        // Unlike the other title views, tool_bar is used without a null check, so the layout must
        // contain it.
        RelativeLayout rl_base_layout = findViewById(R.id.tool_bar);

        // TextUtils.isEmpty treats null as empty, so a null or empty title gives a transparent bar
        // and any other title a white one.
        if (TextUtils.isEmpty(titleName)){
            //设置背景透明色
            rl_base_layout.setBackgroundColor(Color.TRANSPARENT);
        }else {
            //设置背景白色
            rl_base_layout.setBackgroundColor( Color.WHITE);
        }
        TextView tvTitle = findViewById(R.id.tv_title_bar);
        if (null != tvTitle) {
            tvTitle.setText(titleName);
        }
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        ImageView iv_back_arrow = findViewById(R.id.iv_back_arrow);
        // Visibility changes only when both rl_back and iv_back_arrow exist. A layout missing
        // either one is left as it is.
        if (showArrow) {
            if (null != rl_back && null != iv_back_arrow) {
                rl_back.setVisibility(View.VISIBLE);
                iv_back_arrow.setVisibility(View.VISIBLE);
                rl_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击返回按钮返回操作
                        if (null != onClickBackListener) {
                            onClickBackListener.onBackClick(v);
                        } else {
                            BaseActivity.this.finish();
                        }

                        // The tap is reported to the analytics helper after the back action,
                        // whether the listener or finish() ran.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (null != rl_back && null != iv_back_arrow) {
                rl_back.setVisibility(View.GONE);
                iv_back_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 右侧文字按钮
     *
     * @param rightString 按钮文字
     * @param onClickListener 点击监听
     */
    public void showRightBtn(String rightString, View.OnClickListener onClickListener) {
        // Text and listener are set on every call, so the layout must contain rl_right_txt and
        // tv_right_name. rl_right_txt becomes visible only when rightString equals one of the
        // string resources checked below. Any other text leaves its visibility as the layout
        // defines it.
        RelativeLayout rl_right_txt = findViewById(R.id.rl_right_txt);
        RelativeLayout my_question_rl = findViewById(R.id.my_question_rl);
        TextView tv_right_name = findViewById(R.id.tv_right_name);
        TextView tvTitle = findViewById(R.id.tv_title_bar);
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        ImageView iv_back_arrow = findViewById(R.id.iv_back_arrow);
        tv_right_name.setText(rightString);
        rl_right_txt.setOnClickListener(onClickListener);
        // getString resolves each resource in the current locale, so callers must pass the same
        // resolved string to match.
        if (getString(R.string.wallet_wallet).equals(rightString)) { //我的钱包
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.feedback_submit).equals(rightString)) {//提交反馈
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.receiving_address_save).equals(rightString)) { //保存收货地址
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.receiving_address_delete).equals(rightString)) { //删除收货地址
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.publishing_dynamic_publish).equals(rightString)) {//发布动态
            rl_right_txt.setVisibility(View.VISIBLE);
            // This branch also clears the title and forces the back arrow visible. Its listener
            // always finishes, replacing any listener set by showTitleNameAndBackArrow and
            // ignoring onClickBackListener.
            tvTitle.setText("");
            rl_back.setVisibility(View.VISIBLE);
            iv_back_arrow.setVisibility(View.VISIBLE);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (getString(R.string.payment_account_adding).equals(rightString)) { //支付账号的添加
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.share_firend).equals(rightString)) { //分享好友
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.goods_classis_all_search).equals(rightString)) { //全部分页搜索按钮
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.me_collect_settings).equals(rightString)) { //我的收藏设置的管理按钮
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.new_fifthh_fragment_complete).equals(rightString)) { //完成按钮
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.evaluate_rule).equals(rightString)) { //评价
            rl_right_txt.setVisibility(View.VISIBLE);
        } else if (getString(R.string.question_rule).equals(rightString) || getString(R.string.question_details_rule).equals(rightString)) { //我的提问的发布 或 问题列表的发布
            // Only the two question strings show my_question_rl, and this branch leaves
            // rl_right_txt at its layout visibility.
            my_question_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回该输入框内的字符串
     */
    public String editTextContent(EditText et) {
        // Leading and trailing whitespace is removed, so an input of only spaces gives an empty
        // string.
        return et.getText().toString().trim();
    }


    /**
     * 把光标定位到输入框文本的最后一位
     **/
    public void editTextSelection(EditText et) {
        // The position is the trimmed length, not the raw length: for "ab  " the cursor goes to
        // index 2, before the trailing spaces.
        et.setSelection(editTextContent(et).length());
    }

    /**
     * 返回该textView内的字符串
     */
    public String textViewTextContent(TextView tv) {
        return tv.getText().toString().trim();
    }


    /**
     * 获取运行时权限
     *
     * @param requestCode 请求码
     * @param permission 要申请的权限
     */
    protected void getPermissions(int requestCode, String[]... permission) {
        // The code is stored before the request starts so that CamerPermissionListener can match
        // the result. Each varargs element is one group of permissions. When the system asks for
        // an explanation, PermissionsrRationalListener handles it.
        mRequestCode = requestCode;
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permission)
                .callback(new CamerPermissionListener())
                .rationale(new PermissionsrRationalListener())
                .start();

    }

    /**
     * An inner, non-static class, so it reads the activity's current mRequestCode and context when
     * the callback arrives.
     */
    class CamerPermissionListener implements PermissionListener {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            if (requestCode == mRequestCode) {
                // Only the latest request's code reaches the subclass hook.
                onPermissionSuccess(requestCode);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 101) {//拍照或者写入SD权限
                Toast.makeText(context, "需要照相机权限和文件的读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 子类不传入请求码就不会被调用
     */
    protected void onPermissionSuccess(int requestCode) {

    }

    class PermissionsrRationalListener implements RationaleListener {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Hands the Rationale to AndPermission's own dialog, which decides whether the pending
            // request goes on.
            AndPermission.rationaleDialog(BaseActivity.this.context, rationale).show();
        }
    }


    /**
     * 初始化不带分隔线滑动框
     */
    public void initNotDividerRecylerView(RecyclerView rv) {
        // Sets a vertical list layout. Nested scrolling is turned off so the list moves with an
        // enclosing scroll container. Fixed size lets RecyclerView skip re-measuring itself when
        // items change. Making it non-focusable keeps it from taking focus and pulling the
        // parent's scroll position.
        rv.setLayoutManager(new LinearLayoutManager(BaseActivity.this));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
    }


    /**
     * 改变系统字体大小，不影响应用内字体
     */
    @Override
    public Resources getResources() {
        // setToDefaults gives fontScale 1.0. Applying it on every lookup keeps sp-sized text at
        // normal size whatever system font size is chosen.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 展示Loading 动画 在主线程运行.
     */
    protected void showLoadingYD(LoadingFlashView loadingView, int loadingStatus) {
        // Acts only when the view is GONE, so repeated calls do not restart a running animation.
        // loadingView must be non-null here.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(loadingStatus);
        }
    }

    /**
     * 隐藏Loading 动画 在主线程运行.
     */
    protected void hideLoadingYD(LoadingFlashView loadingView) {
        // Null is accepted. Only a VISIBLE view is hidden and has its animation stopped.
        if (null == loadingView) {
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoading();
        }
    }
    /**
     * A gap between the decor view's height and the visible frame's bottom that is larger than the
     * navigation bar is read as the keyboard being open. Example: height 2000, bottom 1200 gives true.
     */
    protected boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // rect receives the window area not covered by system windows such as the keyboard.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom - ImmersionBar.getNavigationBarHeight(this) > 0;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. Moves, ups and other actions go straight to normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen coordinates, matching getLocationOnScreen in
            // isTouchPointInView.
            View v = getViewAtViewGroup((int) ev.getRawX(), (int) ev.getRawY());
            boolean isSpecialInput = getSpecialInput(v);
            // Touching anything other than an EditText or an "input"-tagged view sends a hide
            // request if the keyboard is showing.
            if (isShouldHideInput(v, ev) && !isSpecialInput) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && isSoftShowing()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            // Example: tap an EditText, which sets beforeEdit true, then tap a button while the
            // keyboard is up. The hide request is sent and beforeEdit clears. If isSoftShowing
            // still reports the keyboard, false is returned, so the button misses this tap and a
            // second tap goes through.
            if ((v != null && v instanceof EditText) || isSpecialInput) {
                beforeEdit = true;
            } else if (beforeEdit) {
                beforeEdit = false;
                // A view tagged "click" is exempt: its tap is dispatched normally even while the
                // keyboard is still showing.
                if (v != null && saveGetStringFromObj(v.getTag()).equals(KEYBOARD_HIDE)) {//点击tag为“click”就不拦截
                    return super.dispatchTouchEvent(ev);
                }
                if (isSoftShowing()) {
                    return false;//点击其他地方，先把键盘收掉
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tag values read from touched views. "click" lets the first tap after editing through.
     * "input" marks a non-EditText view that is treated like an input, so touching it neither
     * hides the keyboard nor ends the editing state.
     */
    private static final String KEYBOARD_HIDE = "click";
    private static final String KEYBOARD_NOT_HIDE = "input";//特殊的输入层

    private boolean getSpecialInput(View v) {
        if (null != v) {
            Object tag = v.getTag();
            if (null != tag && tag instanceof String && ((String) tag).equals(KEYBOARD_NOT_HIDE))
                return true;
        }
        return false;
    }

    /**
     * Null and any non-String tag become an empty string, so the equals call in dispatchTouchEvent
     * never receives null.
     */
    private String saveGetStringFromObj(Object obj) {
        if (null == obj) {
            return "";
        }
        if (obj instanceof String) return (String) obj;
        return "";
    }

    /**
     * Returns false only for an EditText. Null and every other view mean the keyboard should be
     * hidden.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            return false;
        }
        return true;
    }

    public View getViewAtViewGroup(int x, int y) {
        // Searches only below the first child of android.R.id.content.
        View content = getRootView(this);
        return findViewByXY(content, x, y);
    }

    /**
     * getTouchTarget may already return a deep descendant, because getTouchables lists a view and
     * all its touchable descendants. If that hit is a ViewGroup, its children are searched in
     * index order and the first non-null result wins. Otherwise the hit itself is returned, and
     * null means no clickable view lies under the point.
     */
    private View findViewByXY(View view, int x, int y) {
        View targetView = null;
        View touchable = getTouchTarget(view, x, y);
        if (touchable == null) {
            return null;
        } else {
            targetView = touchable;
        }
        if (targetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                targetView = findViewByXY(viewGroup.getChildAt(i), x, y);
                if (targetView != null) {
                    return targetView;
                }
            }
        }
        return touchable;
    }

    private static View getRootView(Activity context) {
        // The content frame must already have a child, or the lookup has nothing to search.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View getTouchTarget(View view, int x, int y) {
        // The list holds the view itself when it is touchable, followed by its touchable
        // descendants. The first one whose bounds contain the point is returned.
        ArrayList<View> touchableViews = view.getTouchables();
        for (View child : touchableViews) {
            if (isTouchPointInView(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Bounds come from the measured size, and the edges are inclusive. Example: a clickable view
     * at screen position (100, 200) measuring 50 by 40 spans x 100..150 and y 200..240, so a touch
     * at (150, 240) counts as inside. Non-clickable views never match.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int up = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = up + view.getMeasuredHeight();
        if (view.isClickable() && y >= up && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

}
