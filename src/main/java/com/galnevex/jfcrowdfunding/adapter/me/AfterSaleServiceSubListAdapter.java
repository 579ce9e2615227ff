/*
 * Shows the goods of one after-sale record as rows with image, name and quantity, and can cap how
 * many rows RecyclerView sees. setShowOnlyTwo or setShowOnlyCount stores the cap and redraws, and
 * getItemCount applies it, so the backing list keeps every item while only the first mCount are
 * bound.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;

import java.util.List;

public class AfterSaleServiceSubListAdapter extends BaseRecycleAdapter<AfterSaleOrderListResponse.DataBean.ListBean> {

    //默认显示两行
    private int mCount = 2;
    /**
     * While false, mCount is ignored and every item is shown; it stays false until a setter turns
     * it on.
     */
    private boolean mIsShowOnlyCount;

    public AfterSaleServiceSubListAdapter(Context context, List<AfterSaleOrderListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, AfterSaleOrderListResponse.DataBean.ListBean bean) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImage(), imageView);
        // The quantity is joined to an empty string to turn the number into text.
        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName())
                .setTextViewText(R.id.tv_apply_num, "" + bean.getGoodsNum());
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<AfterSaleOrderListResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<AfterSaleOrderListResponse.DataBean.ListBean> data) {
        // Both counts come from the capped getItemCount, so only the growth in visible rows is
        // reported: uncapped, 3 rows plus 2 gives start 3, count 2; capped at 2, 1 row plus 3
        // gives start 1, count 1.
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
        // notifyDataSetChanged makes RecyclerView ask getItemCount again, which is how a new cap
        // takes effect.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 items capped at 2 gives 2, 1 item capped at 2 gives 1, and with the cap
        // off 5 items gives 5.
        return !mIsShowOnlyCount ? super.getItemCount() : Math.min(super.getItemCount(), mCount);
    }
}
