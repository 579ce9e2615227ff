package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 无网络 提示配置
 *
 */
public class NoNetworkItem extends BaseItem {
    /**
     * @param resid 资源图
     * @param tip   提示
     */
    public NoNetworkItem(int resid, String tip) {
        // Stores the no-network image resource and tip on BaseItem.
        setResId(resid);
        setTip(tip);
    }
}
