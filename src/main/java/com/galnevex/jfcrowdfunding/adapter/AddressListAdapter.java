/*
 * Shows each receiving address as one row through BaseQuickAdapter, which calls convert once for
 * every bound item.
 */
package com.galnevex.jfcrowdfunding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<ReceiveAddressListResponse.DataBean.ListBean, BaseViewHolder> {

    public AddressListAdapter(int layoutResId, List<ReceiveAddressListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both texts are plain concatenations with no separators. Province A, city B, region C and
     * detail D give "ABCD" and "ABC", and a null part shows as the text null.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReceiveAddressListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_detail_address, item.getProvince() + item.getCity() + item.getRegion() + item.getDetailAddress())
                .setText(R.id.tv_area, item.getProvince() + item.getCity() + item.getRegion());
    }
}
