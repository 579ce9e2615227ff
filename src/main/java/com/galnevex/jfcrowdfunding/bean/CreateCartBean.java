/*
 * Write-only cart entry: four primitive fields with setters but no getters, so any field that is
 * never set stays 0 when the entry is read or sent.
 */
package com.galnevex.jfcrowdfunding.bean;

/**
 * One cart entry of the invite-share add-to-cart request.
 */
public class CreateCartBean {
    private long id;
    private long goodsSaleId;
    private long invitationOrderId;
    private int num;

    public void setId(long id) {
        this.id = id;
    }

    public void setGoodsSaleId(long goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }

    public void setInvitationOrderId(long invitationOrderId) {
        this.invitationOrderId = invitationOrderId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
