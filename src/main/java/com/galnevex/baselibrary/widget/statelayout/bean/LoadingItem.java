/*
 * Loading-state configuration that sets only the tip text and no image resource id.
 */
package com.galnevex.baselibrary.widget.statelayout.bean;

/**
 * 加载中 配置对象
 *
 */
public class LoadingItem extends BaseItem {

    public LoadingItem(String tip){
        setTip(tip);
    }
}
