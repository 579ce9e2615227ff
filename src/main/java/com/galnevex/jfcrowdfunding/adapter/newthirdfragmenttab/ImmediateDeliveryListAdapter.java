/*
 * Binds rows of instant-delivery goods. Each row shows a settlement unit price label, the latest
 * settlement amount and the refund amount, each with its own yuan sign. It also shows the goods
 * name and the main image loaded through Picasso. setData replaces the list with a full refresh,
 * and addData appends and notifies only the new range.
 */
package com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.ImmediateDeliveryListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的云仓，即时发货相关
 */
public class ImmediateDeliveryListAdapter extends BaseRecycleAdapter<ImmediateDeliveryListResponse.DataBean.ListBean> {

    public ImmediateDeliveryListAdapter(Context context, List<ImmediateDeliveryListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(final BaseRecycleHolder holder, int position, ImmediateDeliveryListResponse.DataBean.ListBean bean) {

        // The label is set on every bind because holders are reused across items.
        TextView tv_text_description = holder.getView(R.id.tv_text_description);
        if (bean.getGoodsStatus() > 1) {
            tv_text_description.setText("结算单价");
            // Each amount goes through HelpUtil.changeF2Y with its flag false, then through
            // HelpUtil.changeTVsize. The spannable result is put in the money view, and the yuan
            // sign goes in its own view.
            holder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                    .setTextViewTextSpannableString(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getLatestSettlementMoney(), false)))
                    .setTextViewText(R.id.tv_rmb_return, StringUtils.getString(R.string.rmb))
                    .setTextViewTextSpannableString(R.id.tv_money_return, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getRefundMoney(), false)));

        } else {
            tv_text_description.setText("结算单价");
            holder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                    .setTextViewTextSpannableString(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getLatestSettlementMoney(), false)))
                    .setTextViewText(R.id.tv_rmb_return, StringUtils.getString(R.string.rmb))
                    .setTextViewTextSpannableString(R.id.tv_money_return, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getRefundMoney(), false)));

        }

        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName());
        ImageView iv_goods = holder.getView(R.id.iv_goods);
        // The view's current drawable is the placeholder, so a recycled row keeps showing its
        // previous image until the new one loads. picasso_error is shown if the load fails.
        Picasso.with(context).load(bean.getMainImg()).placeholder(iv_goods.getDrawable()).error(R.drawable.picasso_error).into(iv_goods);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * 设置数据
     */
    public void setData(List<ImmediateDeliveryListResponse.DataBean.ListBean> list) {
        // The contents are replaced in place, and the whole list is redrawn.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<ImmediateDeliveryListResponse.DataBean.ListBean> list) {
        // The insert range starts at the size before appending. For example, 8 existing rows plus
        // 4 new ones gives notifyItemRangeInserted(8, 4). A null argument is ignored.
        int start = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }
}
