package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 超时时 配置对象
 *
 */

public class TimeOutItem extends BaseItem {
    /**
     * @param resid 资源图
     * @param tip   提示
     */

    public TimeOutItem(int resid, String tip) {
        // Stores the timeout image resource and tip on BaseItem.
        setResId(resid);
        setTip(tip);
    }
}
