// Stand-in for MZBannerView (com.zhouwei.mzbanner), not served: only what this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.R;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages made by the holders of a MZHolderCreator, with indicator images below. When it
 * can loop (the default), it turns the pages every few seconds after start() until pause(), and a
 * copy of the last page sits before the first and of the first after the last. Page clicks are
 * reported with the index in the page data.
 */
public class MZBannerView<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private boolean mCanLoop = true;
    private boolean mIndicatorVisible = true;
    /**
     * Both indicator resources start at 0, so the dots show no image until setIndicatorRes is
     * called; the library's banner starts with its own normal and selected indicator drawables.
     */
    private int mIndicatorUnSelectRes;
    private int mIndicatorSelectRes;
    /**
     * The turn interval is fixed at 3000 ms here; the library's banner uses the same default but
     * lets setDelayedTime change it.
     */
    private final int mDelayTime = 3000;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && looping()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only the loop and indicator-visibility attributes are read in this stub; the library
            // also reads others, such as whether MZ mode is on.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
            mCanLoop = ta.getBoolean(R.styleable.MZBannerView_mz_canLoop, mCanLoop);
            mIndicatorVisible = ta.getBoolean(R.styleable.MZBannerView_mz_indicatorVisible, mIndicatorVisible);
            ta.recycle();
        }
        // Pages beside the current one may show in the pager's side margins.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setClipChildren(false);
        // No page margins or page transformer are set here, so side pages are never scaled; the
        // library's banner, in its default MZ mode, shrinks the pages beside the current one.
        mViewPager.setOffscreenPageLimit(2);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicatorContainer, lp);
        mIndicatorContainer.setVisibility(mIndicatorVisible ? VISIBLE : GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && looping()) {
                    // On a copy page, jump to the page it copies.
                    int n = mDatas.size();
                    int page = mViewPager.getCurrentItem();
                    if (page == 0) {
                        mViewPager.setCurrentItem(n, false);
                    } else if (page == n + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** Sets the pages; each page view comes from a new holder of the creator. */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mHolderCreator = mzHolderCreator;
        mViewPager.setAdapter(new MZPagerAdapter());
        mViewPager.setCurrentItem(looping() ? 1 : 0, false);
        mIndicatorContainer.removeAllViews();
        if (mDatas.size() > 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicatorContainer.addView(dot, lp);
            }
        }
        showIndicator(0);
    }

    /** Starts turning the pages when the banner loops and has more than one page. */
    public void start() {
        mPlaying = true;
        mHandler.removeCallbacks(mPlayTask);
        mHandler.postDelayed(mPlayTask, mDelayTime);
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorUnSelectRes = unSelectRes;
        mIndicatorSelectRes = selectRes;
        showIndicator(toRealPosition(mViewPager.getCurrentItem()));
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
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

    private boolean looping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int toRealPosition(int page) {
        int n = mDatas.size();
        if (n == 0) {
            return 0;
        }
        return looping() ? (page - 1 + n) % n : Math.min(page, n - 1);
    }

    private void showIndicator(int real) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            int res = i == real ? mIndicatorSelectRes : mIndicatorUnSelectRes;
            ImageView dot = (ImageView) mIndicatorContainer.getChildAt(i);
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(null);
            }
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class MZPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int n = mDatas.size();
            return looping() ? n + 2 : n;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int page) {
            final int real = toRealPosition(page);
            MZViewHolder<T> holder = (MZViewHolder<T>) mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, mDatas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, real);
                    }
                }
            });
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
