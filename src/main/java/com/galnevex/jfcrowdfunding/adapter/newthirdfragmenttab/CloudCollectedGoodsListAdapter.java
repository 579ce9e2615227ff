/*
 * Binds collected-goods rows in a RecyclerView, and a row's look depends on the item's isWithdraw
 * value. A value of 1 hides the price and activity labels and greys the name. Any other value
 * shows the yuan sign, the amount from HelpUtil.changeF2Y and up to two activity names. The image
 * and name are bound in both cases. setData replaces the whole list and redraws it, while addData
 * appends to the end and reports only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;

import java.util.List;

public class CloudCollectedGoodsListAdapter extends BaseRecycleAdapter<CollectedGoodsListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    private OnBuyOrSeeClickListener onBuyOrSeeClickListener;

    public void setOnBuyOrSeeClickListener(OnBuyOrSeeClickListener onBuyOrSeeClickListener) {
        this.onBuyOrSeeClickListener = onBuyOrSeeClickListener;
    }

    private boolean isScrolling = false;

    public CloudCollectedGoodsListAdapter(Context context, List<CollectedGoodsListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(final BaseRecycleHolder holder, int position, CollectedGoodsListResponse.DataBean.ListBean bean) {
        // The holder is overwritten on every bind, so this field only ever holds the most recently
        // bound row's holder.
        baseRecycleHolder = holder;
        LinearLayout llIsWithdraw = (LinearLayout) holder.getView(R.id.ll_is_withdraw);

        //是否提现（1提现：0不提现）
        if (1 == bean.getIsWithdraw()) {
            llIsWithdraw.setVisibility(View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.ll_activity)).setVisibility(View.GONE);
            ((LinearLayout) holder.getView(R.id.ll_activity_1)).setVisibility(View.GONE);
            // Holders are recycled, so the price texts must be blanked here; otherwise a row last
            // bound to a non-withdrawn item would keep showing that item's amount.
            holder.setTextViewText(R.id.tv_rmb, "").
                    setTextViewText(R.id.tv_money, "")
                    .setTextViewTextColor(R.id.tv_goods_name, R.color.gray_999999);
        } else {
            llIsWithdraw.setVisibility(View.GONE);
            // The amount from getMoney is formatted by HelpUtil.changeF2Y with its flag false, and
            // the name colour is reset to the normal shade that the withdrawn branch may have
            // greyed.
            holder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                    .setTextViewText(R.id.tv_money, HelpUtil.changeF2Y(bean.getMoney(), false))
                    .setTextViewTextColor(R.id.tv_goods_name, R.color.black_333333);

            LinearLayout llLeftTime = (LinearLayout) holder.getView(R.id.ll_left_time);
            TextView tvLeftTime = (TextView) holder.getView(R.id.tv_left_time);

            //剩余时间始终隐藏
            llLeftTime.setVisibility(View.GONE);

            LinearLayout llActivity = (LinearLayout) holder.getView(R.id.ll_activity);
            TextView tvActivity = (TextView) holder.getView(R.id.tv_activity);

            LinearLayout llActivity1 = (LinearLayout) holder.getView(R.id.ll_activity_1);
            TextView tvActivity1 = (TextView) holder.getView(R.id.tv_activity_1);

            // Only the first two names are shown. For example, ["A","B","C"] shows A and B and
            // drops C, and ["A"] shows A and hides the second label. getActiveNames must not
            // return null here.
            if (bean.getActiveNames().size() > 0) {
                if (bean.getActiveNames().size() > 1) {
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(bean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.VISIBLE);
                    tvActivity1.setText(bean.getActiveNames().get(1));
                } else {
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(bean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.GONE);
                }

            } else {
                // Both labels are hidden explicitly so a recycled row cannot keep labels from the
                // item it showed before.
                llActivity.setVisibility(View.GONE);
                llActivity1.setVisibility(View.GONE);
            }


        }

        // These run for both branches, so every row gets its image, with placeholder and error
        // drawables, and its name.
        holder.setImageViewURI(R.id.iv_goods, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, bean.getName());

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public interface OnBuyOrSeeClickListener {
        void onItemClick(View view, int position, int isWithdraw, int productId);
    }

    /**
     * 设置数据
     */
    public void setData(List<CollectedGoodsListResponse.DataBean.ListBean> list) {
        // The backing list is cleared and refilled in place, then notifyDataSetChanged redraws
        // every row.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<CollectedGoodsListResponse.DataBean.ListBean> list) {
        // The old size is taken before appending, so the reported range starts there. For example,
        // 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5). A null list changes
        // nothing.
        int start = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
}
