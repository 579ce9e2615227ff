// Stand-in for youth banner v1 (com.youth.banner), not served: only what this app calls.
package com.youth.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.R;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping pager of pages with dots below. The pages are either the images of setImages, each
 * shown in an ImageView by the ImageLoader, or the views of a RecyclerView.Adapter given to
 * setAdapter (one view holder per page, bound with its data index). start() shows them and,
 * unless auto play is off, turns the page every few seconds; a touch holds the turning.
 * With more than one page, the pager holds a copy of the last page before the first and of the
 * first after the last, so getCurrentItem() is the data index plus 1.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mBannerListener;
    private RecyclerView.Adapter mAdapter;
    private final List<OnPageChangeListener> mPageChangeListeners = new ArrayList<>();

    private boolean mAutoPlay = true;
    private int mDelayTime = 3000;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && count() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // This stub reads only the delay and auto-play attributes. The library's other Banner
            // attributes have no effect here, including indicator size, margin and drawables,
            // scroll time and image scale type. The dots are therefore always fixed white and
            // translucent white, page turns use ViewPager's default scroll speed, and images are
            // always center-cropped.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Banner);
            mDelayTime = ta.getInt(R.styleable.Banner_banner_delay_time, mDelayTime);
            mAutoPlay = ta.getBoolean(R.styleable.Banner_banner_auto_play, mAutoPlay);
            ta.recycle();
        }
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : new ArrayList<>(mPageChangeListeners)) {
                    l.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                showIndicator(real);
                for (OnPageChangeListener l : new ArrayList<>(mPageChangeListeners)) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int n = count();
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
                    // On a copy page, jump to the page it copies.
                    int page = mViewPager.getCurrentItem();
                    if (page == 0) {
                        mViewPager.setCurrentItem(n, false);
                    } else if (page == n + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                for (OnPageChangeListener l : new ArrayList<>(mPageChangeListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListeners.add(listener);
        return this;
    }

    /** Shows the pages from the first one and starts turning them when auto play is on. */
    public Banner start() {
        mViewPager.setAdapter(new BannerPagerAdapter());
        int n = count();
        mViewPager.setCurrentItem(n > 1 ? 1 : 0, false);
        mIndicator.removeAllViews();
        if (n > 1) {
            for (int i = 0; i < n; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicator.addView(dot, lp);
            }
        }
        showIndicator(0);
        if (mAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        mPlaying = true;
        mHandler.removeCallbacks(mPlayTask);
        mHandler.postDelayed(mPlayTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    public void destroy() {
        stopAutoPlay();
    }

    /** The data index of the page shown, plus 1. */
    public int getCurrentItem() {
        return toRealPosition(mViewPager.getCurrentItem()) + 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPlaying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mPlayTask);
                mHandler.postDelayed(mPlayTask, mDelayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private int count() {
        if (mAdapter != null) {
            return mAdapter.getItemCount();
        }
        return mImages.size();
    }

    private int toRealPosition(int page) {
        int n = count();
        if (n <= 1) {
            return 0;
        }
        return (page - 1 + n) % n;
    }

    private void showIndicator(int real) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int n = count();
            return n > 1 ? n + 2 : n;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int real = toRealPosition(page);
            View view;
            if (mAdapter != null) {
                RecyclerView.ViewHolder holder = mAdapter.createViewHolder(container, mAdapter.getItemViewType(real));
                mAdapter.bindViewHolder(holder, real);
                view = holder.itemView;
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(real), imageView);
                }
                view = imageView;
            }
            if (mBannerListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBannerListener.OnBannerClick(real);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
