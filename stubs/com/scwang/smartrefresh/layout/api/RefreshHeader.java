// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served: only what this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view placed above the content of a SmartRefreshLayout (as its child in the layout file). The
 * layout shows it while the content is pulled down and tells it every state change.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
