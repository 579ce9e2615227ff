/*
 * Binds each goods item into a row with its main image (placeholder and error drawables), name,
 * price from HelpUtil.changeF2Y resized by changeTVsize, a struck-through original price, and up
 * to two activity labels. setData replaces the whole list and redraws every row. addData appends
 * to the end and notifies only the inserted range. Both work on the list held by
 * BaseRecycleAdapter, which bindView reads through its item argument.
 */
package com.galnevex.jfcrowdfunding.adapter.bestsellgoods;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.FinishSoonGoodsResponse;

import java.util.List;

public class BestSellGoodsAdapter extends BaseRecycleAdapter<FinishSoonGoodsResponse.DataBean.ListBean>{
    private boolean isScrolling = false;

    /**
     * Overwritten on every bindView call, so it holds the holder of the row bound most recently,
     * not of any particular position.
     */
    private BaseRecycleHolder baseRecycleHolder;

    public BestSellGoodsAdapter(Context context, List<FinishSoonGoodsResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int postion, FinishSoonGoodsResponse.DataBean.ListBean item) {
        baseRecycleHolder = holder;

        holder.
                setImageViewURI(R.id.iv_goods, item.getMainImage(),R.drawable.picasso_placeholder,R.drawable.picasso_error).
                setTextViewText(R.id.tv_goods_name, item.getName()).
                setLinearLayoutHide(R.id.ll_discount, 1, "新首页折扣").
                setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb)).
                setTextViewTextSpannableString(R.id.tv_money,
                        HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getMoney(),false)));

        TextView tv_origin_money=holder.getView(R.id.tv_origin_money);
        // Visibility is set on each bind rather than left to the layout, so every reused row shows
        // the original price.
        tv_origin_money.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tv_origin_money,
                StringUtils.getString(R.string.rmb)+HelpUtil.changeF2Y(item.getOriginMoney(),true));
        LinearLayout ll_activity=holder.getView(R.id.ll_activity);
        TextView tv_activity=holder.getView(R.id.tv_activity);
        LinearLayout ll_activity_1=holder.getView(R.id.ll_activity_1);
        TextView tv_activity_1=holder.getView(R.id.tv_activity_1);

        // Every branch sets both activity layouts, because holders are reused and a row could keep
        // the visibility of its previous item. For example, three names show the first two and
        // ignore the third. One name shows the first and hides the second. No names hide both.
        if (item.getActiveNames().size()>0)
        {
            if (item.getActiveNames().size()>1)
            {
                ll_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(item.getActiveNames().get(0));
                ll_activity_1.setVisibility(View.VISIBLE);
                tv_activity_1.setText(item.getActiveNames().get(1));
            }
            else
            {
                ll_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(item.getActiveNames().get(0));
                ll_activity_1.setVisibility(View.GONE);
            }

        }
        else{
            ll_activity.setVisibility(View.GONE);
            ll_activity_1.setVisibility(View.GONE);
        }

    }

    public void setData(List<FinishSoonGoodsResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<FinishSoonGoodsResponse.DataBean.ListBean> data) {
        // The old size is taken before appending, so the notified range starts at the first new
        // row. For example, 10 rows plus 5 new gives notifyItemRangeInserted(10, 5). Null data
        // adds nothing and notifies a count of 0.
        int postion = this.list.size();
        if (data != null) {
            this.list.addAll(data);
        }
        notifyItemRangeInserted(postion, data == null ? 0 : data.size());
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
}
