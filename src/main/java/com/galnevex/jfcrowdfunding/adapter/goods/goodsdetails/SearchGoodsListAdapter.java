/*
 * Shows saved search strings with two tap targets per row. The delete icon goes to the listener
 * set by setOnSomeClickListener, and the rest of the row goes to the one set by
 * setOnSearchItemClickListener. Both receive the position captured at bind time, and each listener
 * must be set before its view is tapped. setData replaces the held list and addData appends with a
 * range insert.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchGoodsListAdapter extends BaseRecycleAdapter<String> {


    public SearchGoodsListAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, String itemData) {
        holder.setTextViewText(R.id.tv_goods_name, itemData);

        ImageView iv_delete = holder.getView(R.id.iv_delete);
        // The delete icon reports to onSomeClickListener, so the host tells delete apart from
        // select by which listener fired.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSomeClickListener.onItemClick(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.getView(R.id.item_search_rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClickListener.onSearchItemClick(v,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appending keeps the captured positions of earlier rows valid: 3 held plus 2 new notifies
     * positions 3 and 4. Null input is ignored.
     */
    public void addData(List<String> list) {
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
    public interface OnSearchItemClickListener{
        void onSearchItemClick(View view,int position);
    }
    private OnSearchItemClickListener onSearchItemClickListener;
    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener){
        this.onSearchItemClickListener = onSearchItemClickListener;
    }
}
