/*
 * Binds each invalid-goods entry's image, name and norm into a list row, with no click handling.
 * setData replaces the whole list, and addData appends and notifies only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab;

import android.content.Context;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;

import java.util.List;

public class ShopCartInvalidListAdapter extends BaseRecycleAdapter<ShopCartListResponse.DataBean.InvalidGoodsListBean> {

    private TextView mTvLine;
    private BaseRecycleHolder baseRecycleHolder;

    public ShopCartInvalidListAdapter(Context context, List<ShopCartListResponse.DataBean.InvalidGoodsListBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, final int position, final ShopCartListResponse.DataBean.InvalidGoodsListBean bean) {
        // Keeps only the most recently bound holder; each bind overwrites it.
        this.baseRecycleHolder = baseRecycleHolder;
        baseRecycleHolder.setImageViewURI(R.id.iv_goods_pic, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, bean.getName())
                .setTextViewText(R.id.tv_specification, bean.getNorm());
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }


    /**
     * Replaces the contents and redraws every row.
     */
    public void setData(List<ShopCartListResponse.DataBean.InvalidGoodsListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range: 4 existing plus 2 new notifies 2 inserted at 4. A null
     * list is ignored.
     */
    public void addData(List<ShopCartListResponse.DataBean.InvalidGoodsListBean> list) {
        int startPos = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }
}
