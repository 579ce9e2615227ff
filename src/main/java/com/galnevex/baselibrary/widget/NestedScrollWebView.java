/*
 * A WebView that acts as a nested-scrolling child. On each vertical move it offers the delta to
 * the parent first, passes the adjusted event to the WebView, and then reports the leftover delta
 * back. Each NestedScrollingChild method is delegated to a NestedScrollingChildHelper. The helper
 * keeps the parent link between startNestedScroll on ACTION_DOWN and stopNestedScroll on the other
 * actions.
 */
package com.galnevex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 可放进 NestedScrollView / CoordinatorLayout 的 WebView：竖向滑动先交给父布局嵌套滑动。
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * The previous move's y, corrected for any shift of the view in the window, so each deltaY
     * reflects only finger motion.
     */
    private int mLastY;
    /**
     * Shared out-parameters that the helper fills with the window shift and the parent's
     * consumption. Index 1 is vertical.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * The total amount the view has moved in its window during the current gesture. It is added to
     * each event so the WebView sees steady coordinates.
     */
    private int mNestedOffsetY;
    private final NestedScrollingChildHelper mChildHelper;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The offsets are applied to a copy, so the event the caller passed in is never changed.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with no accumulated shift.
            mNestedOffsetY = 0;
        }
        // Read before the offset is applied, so mLastY and deltaY work in the raw coordinates of
        // this event.
        int eventY = (int) event.getY();
        event.offsetLocation(0, mNestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up, which is a scroll toward the end of
                // the content.
                int deltaY = mLastY - eventY;
                mLastY = eventY;
                // If the parent moved this view, the correction follows. Example: mLastY 500,
                // eventY 480, deltaY 20. The parent consumes 12 and the view rises by 12 (offset
                // -12), so the WebView scrolls only 8 and mLastY becomes 492.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    mLastY = eventY - mScrollOffset[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                // The WebView scrolls by the event after the parent's share has been taken off.
                result = super.onTouchEvent(event);
                // The parent gets a second chance with what is left. If it moves the view again,
                // the shift is added to the running offset.
                if (dispatchNestedScroll(0, mScrollOffset[1], 0, deltaY, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                mLastY = eventY;
                // Opens a vertical nested scroll with the nearest parent that accepts it.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            default:
                result = super.onTouchEvent(event);
                // Any action other than down or move, such as up or cancel, ends the nested scroll
                // so the parent can settle.
                stopNestedScroll();
                break;
        }
        // The copy from obtain must be recycled. The original event stays with the caller.
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Called from the constructor after mChildHelper is assigned, so the helper exists when
        // this runs.
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
