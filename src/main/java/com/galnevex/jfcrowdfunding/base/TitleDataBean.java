package com.galnevex.jfcrowdfunding.base;

/**
 * A group title row of the goods parameters list (type 1 in SpecificationAdapter).
 */
public class TitleDataBean extends ProviderMultiEntity {

    private String title;

    public TitleDataBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return PROVIDER_TYPE_TITLE;
    }
}
