// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary), not served: only what this app calls.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.galnevex.jfcrowdfunding.R;

/**
 * A row whose content fills its width with a menu to its right, out of sight. Swiping the row to
 * the left slides the menu in (it stays open when pulled past half its width, else slides back);
 * swiping right or resetStatus() closes it. The content and menu are the children named by
 * contentView / rightMenuView, else the first and second child.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final int mContentViewId;
    private final int mRightMenuViewId;
    private final boolean mCanLeftSwipe;
    private View mContentView;
    private View mRightMenuView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int contentId = 0;
        int rightMenuId = 0;
        boolean canLeftSwipe = true;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout);
            contentId = ta.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, 0);
            // Only the right menu's attributes are read here; the library also takes a left menu
            // and a right-swipe switch, which this stub ignores.
            rightMenuId = ta.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, 0);
            canLeftSwipe = ta.getBoolean(R.styleable.EasySwipeMenuLayout_canLeftSwipe, true);
            ta.recycle();
        }
        mContentViewId = contentId;
        mRightMenuViewId = rightMenuId;
        mCanLeftSwipe = canLeftSwipe;
    }

    /** Closes the menu. */
    public void resetStatus() {
        scrollTo(0, 0);
    }

    private void findParts() {
        mContentView = null;
        mRightMenuView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mContentViewId != 0 && child.getId() == mContentViewId) {
                mContentView = child;
            } else if (mRightMenuViewId != 0 && child.getId() == mRightMenuViewId) {
                mRightMenuView = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child == mRightMenuView) {
                continue;
            }
            if (mContentView == null) {
                mContentView = child;
            } else if (mRightMenuView == null) {
                mRightMenuView = child;
            }
        }
    }

    private int menuWidth() {
        return mRightMenuView == null || mRightMenuView.getVisibility() == GONE ? 0 : mRightMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findParts();
        int width = 0;
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            width = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        if (mRightMenuView != null && mRightMenuView.getVisibility() != GONE) {
            // The menu is as tall as the row.
            int menuHeight = height - getPaddingTop() - getPaddingBottom();
            MarginLayoutParams lp = (MarginLayoutParams) mRightMenuView.getLayoutParams();
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            mRightMenuView.measure(widthSpec, MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
            right = cl + mContentView.getMeasuredWidth() + lp.rightMargin;
        }
        if (mRightMenuView != null && mRightMenuView.getVisibility() != GONE) {
            mRightMenuView.layout(right, top, right + mRightMenuView.getMeasuredWidth(), top + mRightMenuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mCanLeftSwipe && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                return true;
            case MotionEvent.ACTION_MOVE:
                int scroll = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
