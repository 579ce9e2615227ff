// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served: only what this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
