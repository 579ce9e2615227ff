/*
 * Holds one state view's image resource id and tip text; resId stays -1 until setResId is called.
 */
package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 状态视图配置：提示图片资源与提示文字。
 */
public class BaseItem {

    private int resId = -1;
    private String tip;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
