/*
 * Error-state configuration that stores an image resource id and tip text through inherited
 * setters.
 */
package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 错误时 配置对象
 *
 */

public class ErrorItem extends BaseItem {

    public ErrorItem(int resid, String tip) {
        setResId(resid);
        setTip(tip);
    }
}
