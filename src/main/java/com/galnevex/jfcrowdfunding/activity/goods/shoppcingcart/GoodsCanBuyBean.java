/*
 * Write-only holder of an id and a quantity: it has setters and no getters.
 */
package com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart;

public class GoodsCanBuyBean {
    private long id;
    private int num;

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
