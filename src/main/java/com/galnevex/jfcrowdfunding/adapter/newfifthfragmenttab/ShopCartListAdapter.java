/*
 * Shows shopping-cart groups, one row per shop, each holding the store name, a cash button, a shop
 * checkbox and a nested goods RecyclerView fed with that shop's goods list. Goods-row child
 * clicks, item clicks and long clicks from the nested adapter are raised again through this
 * adapter's own listeners. Each of these handlers first stores the shop row's layout position in
 * groupPosition, so the receiver can tell which shop a goods index belongs to. Ticking the shop
 * checkbox is turned into child clicks on the goods rows, and the cash button goes to the
 * separately registered onCashItemClick.
 */
package com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopCartListAdapter extends BaseQuickAdapter<ShopCartListResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Layout position of the shop row whose goods last raised an event. It is written just before
     * every forwarded callback, so it only holds a shop's position inside or after such a
     * callback, and it stays 0 until the first one.
     */
    public int groupPosition = 0;

    public ShopCartListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Receiver for cash button taps, set through setOnItemlClickListener and called on each tap of
     * a bound row's cash_btn.
     */
    private onCashItemClick onCashItemClick;

    // payload为空时全部刷新，否则按payload局部刷新
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (ListUtil.isEmpty(payloads)) {
            convert(holder, getItem(position));
        } else {
            // Only the first payload is read, and it is cast to a String; any flag other than
            // changedTips leaves the row as it was.
            String flag = (String) payloads.get(0);
            ShopCartListResponse.DataBean.ListBean bean = getItem(position);
            switch (flag) {
                case "changedTips":
                    // Refreshes just the cash button's visibility without rebuilding the nested
                    // goods list.
                    holder.setGone(R.id.cash_btn, bean.isShowType());
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartListResponse.DataBean.ListBean bean) {
        helper.setText(R.id.tv_shop_name, bean.getStoreName());
        // The cash button is visible when isShowType() is true and GONE otherwise; the changedTips
        // payload path applies the same rule.
        helper.setGone(R.id.cash_btn, bean.isShowType());
        Log.d("99999", "convert: " + bean.isShowType());
        helper.getView(R.id.cash_btn).setOnClickListener(v -> {
            onCashItemClick.onCashItemClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        CheckBox cbShopCheck = helper.getView(R.id.cb_check);
        // The listener is removed before the checked state is restored, so setting the box on a
        // recycled row does not run the cascade below for this bean.
        cbShopCheck.setOnCheckedChangeListener(null);
        cbShopCheck.setChecked(bean.isCeked());
        cbShopCheck.setEnabled(bean.isEnabled());
        cbShopCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The shop box ticks or unticks each enabled goods row that differs, passed on as that
            // row's own checkbox click, so the owner updates the selection and totals.
            bean.setCeked(isChecked);
            groupPosition = helper.getLayoutPosition();
            OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
            // The goods adapter is read at tap time, and it is the one attached further down in
            // this same bind.
            BaseQuickAdapter goodsAdapter = (BaseQuickAdapter) ((RecyclerView) helper.getView(R.id.rv_goods)).getAdapter();
            for (int i = 0; i < bean.getGoodsList().size(); i++) {
                ShopCartListResponse.DataBean.ListBean.GoodsListBean goods = bean.getGoodsList().get(i);
                // Example: the shop box is ticked while the goods have clickStatus 1, 0 and 0,
                // with the last one disabled; only index 1 is forwarded, with the shop checkbox as
                // the view.
                if (null != onItemChildClickListener && goods.isEnabled() && (goods.getClickStatus() == 1) != isChecked) {
                    onItemChildClickListener.onItemChildClick(goodsAdapter, buttonView, i);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        rvGoods.setFocusable(false);
        rvGoods.setFocusableInTouchMode(false);
        // A new layout manager and goods adapter are created on each bind, so the nested list
        // shows only this bean's goods.
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ShopCartGoodsListAdapter updataGoodsListAdapter = new ShopCartGoodsListAdapter();
        rvGoods.setItemAnimator(null);
        rvGoods.setAdapter(updataGoodsListAdapter);
        updataGoodsListAdapter.setNewData(bean.getGoodsList());
        //重新处理item点击事件
        updataGoodsListAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            // Stores the shop row's position before passing the goods adapter, view and goods
            // index on.
            groupPosition = helper.getLayoutPosition();
            OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
            if (null != onItemChildClickListener) {
                onItemChildClickListener.onItemChildClick(adapter, view, position);
            }
        }));
        updataGoodsListAdapter.setOnItemClickListener(((adapter, view, position) -> {
            groupPosition = helper.getLayoutPosition();
            OnItemClickListener onItemClickListener = getOnItemClickListener();
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(adapter, view, position);
            }
        }));
        updataGoodsListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            groupPosition = helper.getLayoutPosition();
            OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();
            if (null != onItemLongClickListener) {
                onItemLongClickListener.onItemLongClick(adapter, view, position);
            }
            // Returns true even when no long-click listener is set, so the long press is consumed.
            return true;
        });
    }

    //item点击事件接口
    public interface onCashItemClick {
        /**
         * item点击事件
         *
         * @param v 点击视图
         */
        void onCashItemClick(View v);
    }

    /**
     * item点击事件
     *
     * @param listener onCashItemClick接口
     */
    public void setOnItemlClickListener(onCashItemClick listener) {
        this.onCashItemClick = listener;
    }
}
