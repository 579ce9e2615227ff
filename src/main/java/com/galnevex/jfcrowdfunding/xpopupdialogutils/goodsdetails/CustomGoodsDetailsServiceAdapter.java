/*
 * Binds goods service entries into a RecyclerView. Each row shows an icon loaded from the entry's
 * URL, with placeholder and error drawables, plus a title and a detail text. The service popup
 * creates it over its own list, and setData and addData replace or append entries.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *describe:商品服务RecyclerView适配器
 */
public class CustomGoodsDetailsServiceAdapter extends BaseRecycleAdapter<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> {

    public CustomGoodsDetailsServiceAdapter(Context context, int layoutID) {
        super(context, new ArrayList<>(), layoutID);
    }

    public CustomGoodsDetailsServiceAdapter(Context context, List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> list, int layoutID) {
        super(context, list, layoutID);
    }


    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsDetailResponse.DataBean.ServiceDescriptionsBean bean) {
        //服务图标、标题和说明
        holder.setImageViewURI(R.id.iv_service, bean.getIconUrl(), R.drawable.picasso_placeholder,R.drawable.picasso_error)
                .setTextViewText(R.id.tv_service_title,bean.getTitle())
                .setTextViewText(R.id.tv_service_value,bean.getDetail());
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> dataList) {
        // Expects a non-null list and redraws every row.
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> dataList) {
        // Captured before appending so the notified range starts at the old end: 3 entries plus 2
        // gives notifyItemRangeInserted(3, 2). A null list is ignored.
        int index = list.size();
        if (dataList != null) {
            list.addAll(dataList);
            this.notifyItemRangeInserted(index, dataList.size());
        }
    }


}
