/*
 * Wraps a list of goods items as a single entry in a multi-type list. getItemType always reports
 * MULTIPLE_GRID_BANNER, so the whole list is handled as one grid-banner item.
 */
package com.galnevex.jfcrowdfunding.base;

import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;

import java.util.List;

public class MultipleBannerModel implements MultipleTypes {
    private List<HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO> model;

    public MultipleBannerModel(List<HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO> model) {
        this.model = model;
    }

    public List<HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO> getModel() {
        return this.model;
    }

    @Override
    public int getItemType() {
        return MULTIPLE_GRID_BANNER;
    }
}
