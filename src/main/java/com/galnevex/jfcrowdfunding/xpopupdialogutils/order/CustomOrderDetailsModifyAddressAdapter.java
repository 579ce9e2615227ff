/*
 * RecyclerView adapter that shows each receive-address entry as a name, a phone number and one
 * joined address line, with list storage and row inflation handled by the base adapter. setData
 * replaces the whole list and redraws every row. addData appends items and notifies only the
 * inserted range.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderDetailsModifyAddressAdapter extends BaseRecycleAdapter<ReceiveAddressListResponse.DataBean.ListBean> {
    public CustomOrderDetailsModifyAddressAdapter(Context c, int layoutId) {
        // Starts from a new, empty ArrayList so that setData and addData have a list they can
        // change.
        super(c, new ArrayList<ReceiveAddressListResponse.DataBean.ListBean>(), layoutId);
    }

    public CustomOrderDetailsModifyAddressAdapter(Context c, List<ReceiveAddressListResponse.DataBean.ListBean> list, int layoutId) {
        super(c, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(final BaseRecycleHolder holder, final int position, final ReceiveAddressListResponse.DataBean.ListBean itemBean) {
        holder.setTextViewText(R.id.tv_name,itemBean.getName())
                .setTextViewText(R.id.tv_phone,itemBean.getPhone())
                .setTextViewText(R.id.tv_address,itemBean.getProvince()+itemBean.getCity()+itemBean.getRegion()+itemBean.getDetailAddress());
    }
    public void setData(List<ReceiveAddressListResponse.DataBean.ListBean> list) {
        // Replaces the contents of the same list object in place and then redraws all rows; a null
        // argument fails at addAll, unlike addData.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ReceiveAddressListResponse.DataBean.ListBean> list) {
        // The insert starts at the old size, so adding 3 items to 5 notifies positions 5 to 7; a
        // null list is ignored.
        int startPosition = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startPosition, list.size());
        }
    }
}
