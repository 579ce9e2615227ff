/*
 * Wraps one sale item so the XBanner view can show it, taking the image from getMainImg and the
 * title from getGoodsTitle, and hands the item back through getModel.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

public class CustomViewsInfo implements BaseBannerInfo {

    private HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO getSalingGoodsResponse;

    public CustomViewsInfo(HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO getSalingGoodsResponse) {
        this.getSalingGoodsResponse=getSalingGoodsResponse;
    }

    public HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO getModel(){
        return getSalingGoodsResponse;
    }

    @Override
    public Object getXBannerUrl() {
        // Requires a non-null wrapped item, since both banner getters call into it.
        return getSalingGoodsResponse.getMainImg();
    }

    @Override
    public String getXBannerTitle() {
        return getSalingGoodsResponse.getGoodsTitle();
    }
}
