/*
 * Binds browsing-history goods into rows with image, name, strikethrough original price and
 * current price, and swaps the price for an invalid-goods image when the goods are withdrawn or
 * flagged. The add-to-cart button passes the view and row position to a listener the host sets
 * with setOnSomeClickListener. setData replaces the rows and addData appends them.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BrowsingHistoryContentListAdapter extends BaseRecycleAdapter<BrowsingHistoryResponse.DataBean.ListBean> {

    /**
     * These fields are reassigned on each bind, so they hold views from the most recently bound
     * row, not from any particular one.
     */
    private TextView textViewTvMoney;
    private TextView textViewLine;
    private RecyclerView recyclerView;

    public BrowsingHistoryContentListAdapter(Context context, List<BrowsingHistoryResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, BrowsingHistoryResponse.DataBean.ListBean bean) {

        // The price block is made visible before the checks below, so a sale flag other than 0 or
        // 1 on goods not withdrawn keeps it shown. The original price uses changeF2Y with true,
        // the current price with false.
        holder.setImageViewURI(R.id.iv_goods, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, bean.getName())
                .setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                .setTextViewTextStrikeThru(R.id.tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getOriginMoney(), true))
                .setVisable(R.id.ll_money, View.VISIBLE);

        textViewTvMoney = (TextView) holder.getView(R.id.tv_money);
        // The current price goes through HelpUtil.changeF2Y and then HelpUtil.changeTVsize before
        // it is set.
        textViewTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getMoney(), false)));


        LinearLayout llMoney = (LinearLayout) holder.getView(R.id.ll_money);
        ImageView loseEffectivenessImg = (ImageView) holder.getView(R.id.lose_effectiveness_img);


        // An isWithdraw of 1 hides the price and shows the invalid image whatever the sale flag
        // is; otherwise sale flag 1 does the same and sale flag 0 shows the price and hides the
        // image.
        int saleFlag = bean.getSaleFlag();
        if (bean.getIsWithdraw() != 1) {

            //非后台下架商品,继续判断商品是否失效
            if (saleFlag == 1) {
                llMoney.setVisibility(View.GONE);
                loseEffectivenessImg.setVisibility(View.VISIBLE);
            } else {
                if (saleFlag == 0) {
                    llMoney.setVisibility(View.VISIBLE);
                    loseEffectivenessImg.setVisibility(View.GONE);
                }
            }
        } else {
            llMoney.setVisibility(View.GONE);
            loseEffectivenessImg.setVisibility(View.VISIBLE);
        }

        View addToCart = holder.getView(R.id.add_to_cart);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnSomeClickListener must be
                // called before any add-to-cart tap; the position passed is the one captured at
                // this bind.
                onSomeClickListener.onItemClick(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        textViewLine = (TextView) holder.getView(R.id.tv_line);

    }


    /**
     * Replaces all rows with data and redraws the list; data must not be null, since List.addAll
     * throws on a null collection.
     */
    public void setData(List<BrowsingHistoryResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<BrowsingHistoryResponse.DataBean.ListBean> data) {
        // Null input is ignored; otherwise new rows are reported after the old ones, e.g. 20 rows
        // plus 10 new ones notifies start 20, count 10.
        int positionStart = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }


    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public interface OnSomeClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives add-to-cart taps from every row; it has no default value.
     */
    private OnSomeClickListener onSomeClickListener;

    public void setOnSomeClickListener(OnSomeClickListener listener) {
        onSomeClickListener = listener;
    }

}
