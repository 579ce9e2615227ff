// Stand-in for TagFlowLayout (com.zhy.view.flowlayout), not served: only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.galnevex.jfcrowdfunding.R;

/**
 * A FlowLayout whose children are the tag views of its adapter, in order (child i is tag i).
 * A click on a tag goes to the OnTagClickListener; when none consumes it (no listener, or it
 * returns false), the tag's selected state toggles here, keeping at most the max select count
 * selected (with 1, the selection moves to the clicked tag; -1 means no limit).
 */
public class TagFlowLayout extends FlowLayout {

    private int mSelectedMax = -1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, mSelectedMax);
            ta.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(v, position);
                }
            });
            addView(tagView);
        }
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    private void onTagClicked(View tagView, int position) {
        if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(tagView, position, this)) {
            return;
        }
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            return;
        }
        if (mSelectedMax == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        } else if (mSelectedMax > 0 && selectedCount() >= mSelectedMax) {
            return;
        }
        tagView.setSelected(true);
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
