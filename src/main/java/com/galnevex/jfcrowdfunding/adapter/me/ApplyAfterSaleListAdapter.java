/*
 * Lists the goods of an order when applying for after-sale service, showing image, name, price and
 * quantity, and can cap how many rows RecyclerView sees. setShowOnlyTwo or setShowOnlyCount stores
 * the cap and redraws, and getItemCount applies it, so the backing list keeps every item while
 * only the first mCount are bound.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.CheckIfAllRefundResponse;

import java.util.List;

public class ApplyAfterSaleListAdapter extends BaseRecycleAdapter<CheckIfAllRefundResponse.DataBean.OrderInfoBean> {

    //默认显示两行
    private int mCount = 2;
    /**
     * While false, mCount is ignored and all items are shown; it stays false until a setter turns
     * it on.
     */
    private boolean mIsShowOnlyCount;

    public ApplyAfterSaleListAdapter(Context context, List<CheckIfAllRefundResponse.DataBean.OrderInfoBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, CheckIfAllRefundResponse.DataBean.OrderInfoBean bean) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImage(), imageView);

        // The price goes through HelpUtil.changeF2Y with false and then HelpUtil.changeTVsize, and
        // the result is set as spannable text; the quantity is joined to an empty string to make
        // text.
        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName())
                .setTextViewTextSpannableString(R.id.tv_goods_price, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getPrice(), false)))
                .setTextViewText(R.id.tv_goods_num, "" + bean.getGoodsNum());
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<CheckIfAllRefundResponse.DataBean.OrderInfoBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CheckIfAllRefundResponse.DataBean.OrderInfoBean> data) {
        // Both counts come from the capped getItemCount, so the range is the growth in visible
        // rows: capped at 2 with 2 rows, adding 3 gives start 2, count 0; uncapped, 4 rows plus 3
        // gives start 4, count 3.
        int positionStart = getItemCount();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(positionStart, getItemCount() - positionStart);
        }
    }

    public void setShowOnlyTwo(boolean isShowOnlyTwo) {
        setShowOnlyCount(isShowOnlyTwo, 2);
    }

    /**
     * 设置是否只显示x行
     */
    public void setShowOnlyCount(boolean isShowOnlyCount, int showCount) {
        mIsShowOnlyCount = isShowOnlyCount;
        mCount = showCount;
        // Redrawing makes RecyclerView call getItemCount again, so the new cap takes effect at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 6 items capped at 2 gives 2, and with the cap off all 6 are shown.
        return !mIsShowOnlyCount ? super.getItemCount() : Math.min(super.getItemCount(), mCount);
    }
}
