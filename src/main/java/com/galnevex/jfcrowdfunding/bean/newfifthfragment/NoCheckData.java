package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

/**
 * An unchecked cart item, sent to the estimate-price request.
 */
public class NoCheckData {
    private long id;
    private int clickStatus;

    public void setId(long id) {
        this.id = id;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }
}
