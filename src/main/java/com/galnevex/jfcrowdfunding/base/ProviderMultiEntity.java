/*
 * Base for multi-item list entries, defining type codes 1 to 3 for title, fixed-count grid and
 * separator rows; subclasses supply getItemType.
 */
package com.galnevex.jfcrowdfunding.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class ProviderMultiEntity implements MultiItemEntity {
    /**
     * 标题
     */
    public static final int PROVIDER_TYPE_TITLE = 1;
    /**
     * 固定数量的GridView
     */
    public static final int PROVIDER_TYPE_GRIDCOUNT_ONE = 2;

    /**
     * 分割线
     */
    public static final int PROVIDER_TYPE_SEPARATOR = 3;

}
