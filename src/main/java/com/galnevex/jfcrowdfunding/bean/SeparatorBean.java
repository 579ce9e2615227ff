package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.jfcrowdfunding.base.ProviderMultiEntity;

/**
 * Separator row of the goods specification list.
 */
public class SeparatorBean extends ProviderMultiEntity {
    public int heightSize;

    @Override
    public int getItemType() {
        return PROVIDER_TYPE_SEPARATOR;
    }
}
