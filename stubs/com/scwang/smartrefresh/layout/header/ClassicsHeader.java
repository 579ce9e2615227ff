// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served: only what this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A 60dp row with one line of text telling the refresh state.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
            if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
                mTitleText.setTextColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
            }
            if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
                setBackgroundColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
            }
            if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.ClassicsHeader_srlTextSizeTitle, 0));
            }
            ta.recycle();
        }
        // Only a title line is shown in this stub, while the library's ClassicsHeader also draws
        // an arrow icon, a progress icon and a line with the last update time.
        mTitleText.setText("下拉可以刷新");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                mTitleText.setText("刷新完成");
                break;
            default:
                break;
        }
    }
}
