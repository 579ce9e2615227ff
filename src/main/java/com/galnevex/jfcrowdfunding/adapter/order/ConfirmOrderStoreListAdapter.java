/*
 * Renders one row per store on the confirm-order list with store name, courier name and freight,
 * and nests a ConfirmOrderStoreListSubAdapter list for that store's goods. Child clicks inside a
 * store's goods are forwarded to this adapter's own child-click listener. groupPosition is set
 * first, so that listener can tell which store the inner position belongs to.
 */
package com.galnevex.jfcrowdfunding.adapter.order;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;

import java.util.List;

public class ConfirmOrderStoreListAdapter extends BaseQuickAdapter<SettlementResponse2.DataBean.ListBean, BaseViewHolder> {

    /**
     * Layout position of the store row whose goods were last clicked. It is written just before
     * the forwarded child click, so a listener reading it then sees the matching store.
     */
    public int groupPosition = 0;

    public ConfirmOrderStoreListAdapter(int layoutResId, List<SettlementResponse2.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementResponse2.DataBean.ListBean item) {
        // Zero freight shows the free-shipping label; any other value is formatted through
        // changeF2Y after the currency sign.
        helper
                .setText(R.id.tv_store_name, item.getStoreName())
                .setText(R.id.tv_courier_name, item.getLogisticsName())
                .setText(R.id.tv_freight_money, item.getFreight() == 0 ? "免邮" : mContext.getResources().getString(R.string.rmb) + HelpUtil
                        .changeF2Y(item.getFreight(), false));

        RecyclerView recyclerView = helper.getView(R.id.rv_store_goods);
        initNotDividerRecylerView(recyclerView);

        // A new sub-adapter is created on every bind, built from this store's getGoodsList.
        ConfirmOrderStoreListSubAdapter confirmOrderStoreListSubAdapter = new ConfirmOrderStoreListSubAdapter(R.layout.item_confirm_order_store_sub,
                item.getGoodsList());
        // The sub-adapter is told whether the whole order has a single store, based on this
        // adapter's total item count rather than this store's goods.
        confirmOrderStoreListSubAdapter.setOneStore(mData.size() == 1);
        recyclerView.setAdapter(confirmOrderStoreListSubAdapter);

        recyclerView.addItemDecoration(new DividerLinearItemDecoration(
                mContext.getResources().getColor(R.color.app_divider_color), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                mContext.getResources().getColor(R.color.transparent), 0));

        // Tapping a child view of the first goods item in the third store sets groupPosition to 2
        // and passes position 0 with the sub-adapter, so the pair identifies the goods.
        confirmOrderStoreListSubAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            groupPosition = helper.getLayoutPosition();

            OnItemChildClickListener mOnItemChildClickListener = ConfirmOrderStoreListAdapter.this
                    .getOnItemChildClickListener();
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(adapter, view, position);
            }
        });

        confirmOrderStoreListSubAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    /**
     * Vertical list with nested scrolling off, so the outer list handles scrolling; fixed size,
     * and non-focusable so the inner list does not take focus.
     */
    public void initNotDividerRecylerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }


}
