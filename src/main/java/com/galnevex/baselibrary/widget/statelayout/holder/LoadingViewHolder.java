package com.galnevex.baselibrary.widget.statelayout.holder;

/**
 * 加载中视图的容器对象：只有提示文字。
 */
public class LoadingViewHolder extends BaseHolder {
}
