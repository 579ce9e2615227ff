// Stand-in for XBanner (com.stx.xhb.xbanner), not served: only what this app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping pager with one page per model of setBannerData. A page is the given item layout, or
 * a plain ImageView; the XBannerAdapter of loadImage fills it from its model. With auto play on
 * and more than one page, the page turns every auto play time (ms). Page clicks are reported with
 * the model and its index.
 */
public class XBanner extends RelativeLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<?> mModels = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsAutoPlay = true;
    private int mAutoPlayTime = 5000;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (playing()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mAutoPlayTime);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XBanner);
            // Only the auto play flag and the auto play time are read from XML in this stub, while
            // the library's XBanner reads many more xb_ attributes, such as those for its
            // indicator points, which are ignored here.
            mIsAutoPlay = ta.getBoolean(R.styleable.XBanner_xb_isAutoPlay, mIsAutoPlay);
            mAutoPlayTime = ta.getInt(R.styleable.XBanner_xb_autoPlayTime, mAutoPlayTime);
            ta.recycle();
        }
        // No indicator points and no tip text are drawn in this stub; the banner holds only the
        // pager, unlike the library's XBanner, which can show indicator points and tips over the
        // pages.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = mModels.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
                    // On a copy page, jump to the page it copies.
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

    public void setBannerData(List<?> models) {
        setBannerData(0, models);
    }

    /** Sets the models; each page is made from layoutResId (0: a plain ImageView). */
    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mModels = models == null ? new ArrayList<>() : models;
        mViewPager.setAdapter(new XBannerPagerAdapter());
        mViewPager.setCurrentItem(mModels.size() > 1 ? 1 : 0, false);
        restartPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mIsAutoPlay = autoPlayAble;
        restartPlay();
    }

    public void setAutoPlayTime(int autoPlayTime) {
        mAutoPlayTime = autoPlayTime;
        restartPlay();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private boolean playing() {
        return mIsAutoPlay && mModels.size() > 1;
    }

    private void restartPlay() {
        mHandler.removeCallbacks(mPlayTask);
        if (playing()) {
            mHandler.postDelayed(mPlayTask, mAutoPlayTime);
        }
    }

    private int toRealPosition(int page) {
        int n = mModels.size();
        if (n <= 1) {
            return 0;
        }
        return (page - 1 + n) % n;
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private class XBannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int n = mModels.size();
            return n > 1 ? n + 2 : n;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int real = toRealPosition(page);
            final Object model = mModels.get(real);
            View view;
            if (mLayoutResId != 0) {
                view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            }
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, view, real);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, v, real);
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
