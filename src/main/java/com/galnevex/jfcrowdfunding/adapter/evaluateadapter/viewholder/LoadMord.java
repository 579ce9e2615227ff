/*
 * Load-state codes 0 to 3, each one more than the last, that LoadMoreViewHolder.bindItem switches
 * on.
 */
package com.galnevex.jfcrowdfunding.adapter.evaluateadapter.viewholder;

/**
 * <p>描述：加载状态</p>
 */

public class LoadMord {
    public static final int LOAD_MORE = 0;
    public static final int LOAD_PULL_TO = LOAD_MORE + 1;
    public static final int LOAD_NONE = LOAD_PULL_TO + 1;
    public static final int LOAD_END = LOAD_NONE + 1;
}
