/*
 * Callback through which a home-page list reports a tapped item.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description：(app首页的子项的点击的监听器)
 */

public interface OnHomeDataItemClick {
    /**
     * Receives the adapter, the item as an untyped `Object` that callers must cast, and its
     * position.
     */
    void onItemClick(RecyclerView.Adapter adapter, Object o, int position);
}
