/*
 * Lists the waybills of a combined order as cards, filled through BaseQuickAdapter's convert
 * callback. Each card shows a label mapped from the numeric state, the carrier and tracking
 * number, the item count, and a horizontal strip of product images built with a new
 * ViewLogisticsGoodsAdapter. A tap on the card or on any thumbnail opens the logistics screen
 * through IntentUtils. That call passes combineOrderId, which callers set with setCombineOrderId
 * and which is 0 until then.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.ViewLogisticsMultiResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ViewLogisticsMultiAdapter extends BaseQuickAdapter<ViewLogisticsMultiResponse.DataBeanX.ListBean, BaseViewHolder> {
    private long combineOrderId;//合并订单id
    /**
     * Row layout handed to each nested ViewLogisticsGoodsAdapter.
     */
    private int layoutIdGoodsImg = R.layout.item_view_logistics_goods;

    public ViewLogisticsMultiAdapter(int layoutResId, @Nullable List<ViewLogisticsMultiResponse.DataBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewLogisticsMultiResponse.DataBeanX.ListBean bean) {
        TextView tv_status = helper.getView(R.id.tv_status);
        String state = "";
        // States 0 to 7 map to the same labels ViewLogisticsAdapter switches on. Any other value
        // leaves the label as the empty string.
        switch (bean.getState()) {
            case 0:
                state = "在途";
                break;
            case 1:
                state = "揽收";
                break;
            case 2:
                state = "疑难";
                break;
            case 3:
                state = "签收";
                break;
            case 4:
                state = "退签";
                break;
            case 5:
                state = "派件";
                break;
            case 6:
                state = "退回";
                break;
            case 7:
                state = "转投";
                break;
        }
        tv_status.setText(state);

        // Example: express name "X" and number "123" give "X:123".
        helper.setText(R.id.tv_order_number, bean.getExpressName() + ":" + bean.getNu())
                .setText(R.id.tv_pack_num, "本运单包含商品（" + bean.getGoodsCount() + "件）");

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh layout manager and adapter are created on every bind for the nested list; the
        // decoration is added only once per view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ViewLogisticsGoodsAdapter mAdapter = new ViewLogisticsGoodsAdapter(mContext, bean.getImgList(), layoutIdGoodsImg);
        // addItemDecoration adds to any decorations already present. Without this check, each
        // rebind of a recycled card would stack another spacing decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerLinearItemDecoration(mContext.getResources().getColor(R.color.transparent), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5),
                    mContext.getResources().getColor(R.color.transparent), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_0)));
        }
        recyclerView.setAdapter(mAdapter);
        // Set after setAdapter on the new nested adapter, so a thumbnail tap opens the same screen
        // as a card tap. The tracking number is turned into a String by concatenating it with "".
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtils.gotoViewLogisticsActivity(combineOrderId, "" + bean.getNu(), bean.getExpressName());
            }
        });
        LinearLayout ll_itemView = helper.getView(R.id.ll_itemView);
        ll_itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // combineOrderId is read at tap time, so a later setCombineOrderId also applies to
                // cards already shown.
                IntentUtils.gotoViewLogisticsActivity(combineOrderId, "" + bean.getNu(), bean.getExpressName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCombineOrderId(long combineOrderId) {
        this.combineOrderId = combineOrderId;
    }
}
