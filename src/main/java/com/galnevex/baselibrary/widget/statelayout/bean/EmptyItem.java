package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 空 提示配置
 */
public class EmptyItem extends BaseItem {

    /**
     * @param resid 资源图
     * @param tip   提示
     */
    public EmptyItem(int resid, String tip) {
        // Both values are stored on BaseItem without any check.
        setResId(resid);
        setTip(tip);
    }
}
