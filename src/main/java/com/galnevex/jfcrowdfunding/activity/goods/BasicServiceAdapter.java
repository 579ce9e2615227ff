/*
 * Fills each row of a quick-adapter list with one basic-service entry from the goods detail
 * response, showing its service name as the title and its service content as the body.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

public class BasicServiceAdapter extends BaseQuickAdapter<GoodsDetailResponse.DataBean.BasicServiceBean, BaseViewHolder> {


    /**
     * layoutResId is the row layout, and it must contain basic_service_title and
     * basic_service_content.
     */
    public BasicServiceAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailResponse.DataBean.BasicServiceBean item) {

        helper.setText(R.id.basic_service_title,item.getServiceName())
                .setText(R.id.basic_service_content, item.getServiceContent());
    }
}
