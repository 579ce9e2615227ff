/*
 * Holds a name and value pair as a list entity. The no-argument constructor leaves both fields
 * null, and every instance reports one fixed item type, whatever its contents.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import com.galnevex.jfcrowdfunding.base.ProviderMultiEntity;

/**
 * One key/value row of the goods parameters list (type 2 in SpecificationAdapter).
 */
public class GoodsItemBean extends ProviderMultiEntity {

    private String name;
    private String value;

    public GoodsItemBean() {
    }

    public GoodsItemBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return PROVIDER_TYPE_GRIDCOUNT_ONE;
    }
}
