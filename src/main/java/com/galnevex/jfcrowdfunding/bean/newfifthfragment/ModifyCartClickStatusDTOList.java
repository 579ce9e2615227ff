/*
 * Holds one long id together with an int click status; both stay 0 until their setters run.
 */
package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

public class ModifyCartClickStatusDTOList {
    private int clickStatus;
    private long id;

    public int getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
