package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * Login state configuration: an image resource plus a tip.
 */
public class LoginItem extends BaseItem {

    /**
     * @param resid 资源图
     * @param tip   提示
     */
    public LoginItem(int resid, String tip) {
        setResId(resid);
        setTip(tip);
    }
}
