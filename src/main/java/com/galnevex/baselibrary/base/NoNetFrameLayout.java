/*
 * Builds a placeholder panel by inflating its layout into itself and starting hidden. Callers
 * toggle it with set404Visiable and hook up the reload control through setRefreshListener, which
 * forwards the listener to the view looked up once in the constructor.
 */
package com.galnevex.baselibrary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galnevex.baselibrary.R;

/**
 * 无网络/加载失败的缺省页：提示文字和“重新加载”按钮。默认隐藏，set404Visiable(true) 时显示。
 */
public class NoNetFrameLayout extends FrameLayout {

    private final View mTvRefresh;

    public NoNetFrameLayout(Context context) {
        this(context, null);
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_no_net_frame, this);
        mTvRefresh = findViewById(R.id.tv_no_net_refresh);
        // Hidden from construction, so it takes no space in the layout until set404Visiable(true)
        // is called.
        setVisibility(GONE);
    }

    public void set404Visiable(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 点“重新加载”时回调。
     */
    public void setRefreshListener(OnClickListener listener) {
        mTvRefresh.setOnClickListener(listener);
    }
}
