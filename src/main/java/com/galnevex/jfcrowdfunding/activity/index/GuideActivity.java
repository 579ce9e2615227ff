/*
 * Shows four full-screen guide images in a ViewPager, then goes to the "/Home/MainActivity" route
 * and finishes itself. There are three ways out, all on the last page. The first is the go button,
 * which onPageSelected shows only there. The second is a leftward fling longer than flaggingWidth,
 * detected by the GestureDetector built in slipToMain and fed from dispatchTouchEvent. The third
 * is onPageScrolled reporting page 3 with an offset past flaggingWidth. The fling check reads
 * currentItem, which onPageSelected updates. The pages are the prebuilt ImageViews in mImageViews,
 * served by MyAdapter.
 */
package com.galnevex.jfcrowdfunding.activity.index;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GuideActivity extends BaseSplashActivity implements ViewPager.OnPageChangeListener {
  private LinearLayout mLlBtnGo;
  private int[] imgIdArray;// 图片id数组
  private ViewPager viewPager;// 滑动视图
  private ImageView[] tips;// 装圆点的数组
  private ImageView[] mImageViews;// 装ImageView数组
  private int currentItem = 0;//当前位置
  /**
   * Created in slipToMain during onCreate; both touch overrides call it, so it must exist before
   * the first touch reaches the activity.
   */
  public GestureDetector mGestureDetector;
  /**
   * A third of the screen width in pixels; a swipe must exceed this distance to leave the guide.
   */
  private int flaggingWidth;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);

    initImmersionBar();
    slipToMain();

    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // For a 1080-pixel-wide screen this gives 360, so a fling must cover more than 360 pixels.
    flaggingWidth = dm.widthPixels / 3;

    mLlBtnGo = findViewById(R.id.ll_btn_go);

    viewPager = (ViewPager) findViewById(R.id.viewPager);

    mLlBtnGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ARouterUtils.navigation("/Home/MainActivity");
        // Finishing removes the guide, so Back from the main screen does not return to it.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });


    // 载入图片资源ID
    imgIdArray = new int[]{R.drawable.icon_splash_1, R.drawable.icon_splash_2,
      R.drawable.icon_splash_3, R.drawable.icon_splash_4};
    //将点点加入到ViewGroup中
    tips = new ImageView[imgIdArray.length];
    for (int i = 0; i < tips.length; i++) {
      ImageView imageView = new ImageView(this);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
      tips[i] = imageView;
      if (i == 0) {
        tips[i].setBackgroundResource(R.drawable.transparent_bg);
      } else {
        tips[i].setBackgroundResource(R.drawable.transparent_bg);
      }

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      group.addView(imageView, layoutParams);
    }

    //将图片装载到数组中
    mImageViews = new ImageView[imgIdArray.length];
    // Pages are built once here; MyAdapter adds and removes these same instances rather than
    // creating new ones.
    for (int i = 0; i < mImageViews.length; i++) {
      ImageView imageView = new ImageView(this);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      mImageViews[i] = imageView;
      if (i < mImageViews.length) {
        imageView.setImageResource(imgIdArray[i]);
      } else {
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
      }
    }

    //设置Adapter
    viewPager.setAdapter(new MyAdapter());
    //设置监听，主要是设置点点的背景
    viewPager.setOnPageChangeListener(this);
    //设置ViewPager的默认项
    viewPager.setCurrentItem(0);

  }

  protected void initImmersionBar() {
    ImmersionBar.with(this)
      .statusBarDarkFont(true)
      .init();
  }

  private void slipToMain() {

    /**
     * 创建手势识别器
     */
    mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2,
                             float velocityX, float velocityY) {
        // e1 is checked because the platform may pass a null down event. e1.getX() - e2.getX() is
        // positive when the finger moved left. For example, 900 - 400 = 500 > 360 leaves the guide
        // when currentItem is 3.
        if (e1 != null && currentItem == mImageViews.length - 1
          && e1.getX() - e2.getX() > flaggingWidth) {
          ARouterUtils.navigation("/Home/MainActivity");
          finish();
          return true;
        }
        return false;
      }

    });
  }

  /**
   * 将触摸事件传给GestureDetector mGestureDetector(接收)
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mGestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  /**
   * 将触摸事件传给GestureDetector mGestureDetector(拦截)
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // True means onFling returned true and already navigated away. Turning the event into
    // ACTION_CANCEL makes the ViewPager abandon its drag instead of acting on it.
    if (mGestureDetector.onTouchEvent(event)) {
      event.setAction(MotionEvent.ACTION_CANCEL);//关键是此句，取消viewpager的touch事件
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
    Log.e("HH", "onPageScrollStateChanged: arg0[" + arg0 + "]");
  }

  @Override
  public void onPageScrolled(int page, float y, int x) {
    Log.e("HH", "onPageScrolled: page[" + page + "]y[" + y + "]" + "x[" + x + "]");
    // page is the leftmost visible position and x its offset in pixels; page 3 is the last of the
    // four images.
    if (page == 3 && x > flaggingWidth) {
      ARouterUtils.navigation("/Home/MainActivity");
      finish();
    }

  }


  @Override
  public void onPageSelected(int index) {
    // With four pages the modulo leaves index unchanged, for example 2 % 4 = 2.
    setImageBackground(index % mImageViews.length);
    currentItem = index;
    // The go button shows only on the last page, index 3 for four images.
    if (index == mImageViews.length - 1) {
      mLlBtnGo.setVisibility(View.VISIBLE);
    } else {
      mLlBtnGo.setVisibility(View.GONE);
    }
    Log.e("HH", "onPageSelected: page[" + index + "]");
  }

  /**
   * 设置选中的tip的背景
   */
  private void setImageBackground(int selectItems) {
    for (int i = 0; i < tips.length; i++) {
      if (i == selectItems) {
        tips[i].setBackgroundResource(R.drawable.transparent_bg);

      } else {
        tips[i].setBackgroundResource(R.drawable.transparent_bg);

      }
    }
  }

  private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (currentItem == 2) {
        return true;
      }
      return false;
    }


  }

  public class MyAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // One page per image id, so four pages.
      return imgIdArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the ImageView itself as the page key, so an identity comparison is
      // enough.
      return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);

    }

    /**
     * 当要显示的图片可以进行缓存的时候，会调用这个方法进行显示图片的初始化，
     * 我们将要显示的ImageView加入到ViewGroup中，然后作为返回值返回即可
     */
    @Override
    public Object instantiateItem(View view, int position) {
      ((ViewPager) view).addView(mImageViews[position % mImageViews.length], 0);

      // The same view is the key that destroyItem and isViewFromObject later receive for this
      // position.
      return mImageViews[position % mImageViews.length];
    }

  }

  public void onBackPressed() {
    // BaseSplashActivity's finishWithAnim runs before the default back handling.
    finishWithAnim();
    super.onBackPressed();
  }
}
