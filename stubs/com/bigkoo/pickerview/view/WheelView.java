// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: shows five rows of its items with the chosen one between two divider
 * lines in the middle. Dragging turns it row by row, a tap on a row above or below the middle
 * turns it to that row; each turn is reported to the listener.
 */
public class WheelView extends View {

    /**
     * This stub always shows five rows, while the library lets the number of visible items be set.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mItems = new ArrayList<>();
    private int mCurrentItem;
    private String mLabel = "";
    private boolean mCenterLabel = true;
    private boolean mCyclic;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private float mLineSpacingMultiplier = 1.6f;

    private float mDownY;
    private float mLastY;
    private float mOffset;
    private boolean mMoved;
    private final int mTouchSlop;

    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        super(context);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOutPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        mCurrentItem = mItems.isEmpty() ? 0 : Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setLabel(String label, boolean centerLabel) {
        mLabel = label == null ? "" : label;
        mCenterLabel = centerLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /** Size in sp. */
    public void setTextSize(int size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOutPaint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    public void setColors(int centerColor, int outColor, int dividerColor) {
        mCenterPaint.setColor(centerColor);
        mOutPaint.setColor(outColor);
        mDividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return mCenterPaint.getTextSize() * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The item index shown "rows" rows away from the current one, or -1 for an empty row. */
    private int indexAt(int rows) {
        int n = mItems.size();
        if (n == 0) {
            return -1;
        }
        int index = mCurrentItem + rows;
        if (mCyclic) {
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    private String textOf(int index, boolean center) {
        String text = mItems.get(index);
        return center || !mCenterLabel ? text + mLabel : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * row + mOffset;
            boolean center = Math.abs(y - centerY) < row / 2;
            Paint paint = center ? mCenterPaint : mOutPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(index, center), x, baseline, paint);
        }
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mDividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mDividerPaint);
    }

    /**
     * In the library, a fling keeps the wheel spinning and it eases into place with an animation.
     * In this stub the wheel moves only while the finger moves, goes at most half a row past
     * either end and snaps back on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mMoved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Content moving down brings the rows above into the middle.
                while (mOffset >= row / 2 && indexAt(-1) >= 0) {
                    mOffset -= row;
                    turnTo(indexAt(-1));
                }
                while (mOffset <= -row / 2 && indexAt(1) >= 0) {
                    mOffset += row;
                    turnTo(indexAt(1));
                }
                mOffset = Math.max(-row / 2, Math.min(row / 2, mOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / row);
                    int index = indexAt(rows);
                    if (rows != 0 && index >= 0) {
                        turnTo(index);
                    }
                }
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The library reports a selection once the wheel has come to rest. This stub tells the
     * listener at each row a drag crosses, so one long drag fires it many times.
     */
    private void turnTo(int index) {
        if (index == mCurrentItem) {
            return;
        }
        mCurrentItem = index;
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
