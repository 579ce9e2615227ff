/*
 * Header view for SmartRefreshLayout, built in code: a centred horizontal row holding a hidden
 * 20dp spinner and a grey 13sp state label, at least 60dp tall. The refresh layout calls
 * onStateChanged as the pull progresses, and each handled state sets the spinner's visibility and
 * the label text together.
 */
package com.galnevex.jfcrowdfunding.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-to-refresh header: a spinner shown while refreshing and one line telling the
 * state, in a 60dp row.
 */
public class MRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mTvState;

    public MRefreshHeader(Context context) {
        this(context, null);
    }

    public MRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts dp to px by hand: at density 3 the row is at least 180 px tall, and the spinner
        // is 60 px square with a 24 px gap before the label.
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        int size = (int) (20 * density);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        addView(mProgress, lp);
        mTvState = new TextView(context);
        mTvState.setTextColor(Color.parseColor("#999999"));
        mTvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Starts with the same text as the None state, so the header reads right before the first
        // state change.
        mTvState.setText("下拉刷新");
        addView(mTvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        // The header is its own view, so the refresh layout adds this LinearLayout directly.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgress.setVisibility(View.GONE);
                mTvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mProgress.setVisibility(View.GONE);
                mTvState.setText("松开刷新");
                break;
            case Refreshing:
                mProgress.setVisibility(View.VISIBLE);
                mTvState.setText("正在刷新...");
                break;
            case RefreshFinish:
                mProgress.setVisibility(View.GONE);
                mTvState.setText("刷新完成");
                break;
            // Any other state keeps whatever spinner visibility and text the last handled state
            // left.
            default:
                break;
        }
    }
}
