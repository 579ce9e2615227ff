package com.galnevex.jfcrowdfunding.bean;

/**
 * One cart entry sent to the add-to-cart request.
 */
public class AddCartDTOSResponse {
    private long id;
    private int num;
    private int money;

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
