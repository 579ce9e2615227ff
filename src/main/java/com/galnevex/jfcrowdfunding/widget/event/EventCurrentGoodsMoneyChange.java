/*
 * Holds one GoodsDetailResponse.DataBean so it can travel as a single object; the constructor and
 * setter store the reference and getGoodsDetailResponse hands back that same DataBean, not a whole
 * response.
 */
package com.galnevex.jfcrowdfunding.widget.event;

import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

public class EventCurrentGoodsMoneyChange {
    private GoodsDetailResponse.DataBean dataBean;

    public EventCurrentGoodsMoneyChange(GoodsDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public GoodsDetailResponse.DataBean getGoodsDetailResponse() {
        return dataBean;
    }

    public void setGoodsDetailResponse(GoodsDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
