/*
 * Shows hot-search entries by name and passes a tap on each row to the listener set through
 * setOnSomeClickListener, with the position captured at bind time. setData replaces the held list
 * and redraws everything. addData appends and announces only the new range, so positions captured
 * in earlier rows stay valid.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.content.Context;
import android.view.View;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetAppGoodsHotSearchLisResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchGoodsHotListAdapter extends BaseRecycleAdapter<GetAppGoodsHotSearchLisResponse.DataBean.ListBean> {


    public SearchGoodsHotListAdapter(Context context, List<GetAppGoodsHotSearchLisResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GetAppGoodsHotSearchLisResponse.DataBean.ListBean itemData) {
        holder.setTextViewText(R.id.tv_goods_name, itemData.getHotSearchName());
        holder.getView(R.id.item_search_rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before any row is tapped, because it is called
                // directly here.
                onSomeClickListener.onItemClick(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Because the list is cleared first, passing the held list itself would leave it empty.
     */
    public void setData(List<GetAppGoodsHotSearchLisResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * With 8 held entries and 4 new ones, positions 8 to 11 are notified; null input is ignored.
     */
    public void addData(List<GetAppGoodsHotSearchLisResponse.DataBean.ListBean> list) {
        int position = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }


    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    //回调接口
    public interface OnSomeClickListener {
        void onItemClick(View view, int position);
    }

    private OnSomeClickListener onSomeClickListener;

    public void setOnSomeClickListener(OnSomeClickListener onSomeClickListener) {
        this.onSomeClickListener = onSomeClickListener;
    }

}
