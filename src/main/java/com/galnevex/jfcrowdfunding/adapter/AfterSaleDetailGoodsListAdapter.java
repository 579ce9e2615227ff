/*
 * Lists the goods of an after-sale order detail, binding each item's image, name, unit price,
 * count and a refund amount row. setShowOnlyTwo and setShowOnlyCount store a flag and a limit, and
 * getItemCount applies them, so only the first rows are bound while the list itself stays whole.
 * setData replaces the superclass list and addData appends to it.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.aftersaleorder.AfterSaleOrderDetailResponse;

import java.util.List;

public class AfterSaleDetailGoodsListAdapter extends BaseRecycleAdapter<AfterSaleOrderDetailResponse.DataBean> {
    /**
     * When true, getItemCount caps the shown rows at mCount.
     */
    private boolean mIsShowOnlyCount;
    private int mCount = 2;

    public AfterSaleDetailGoodsListAdapter(Context context, List<AfterSaleOrderDetailResponse.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, AfterSaleOrderDetailResponse.DataBean bean) {

        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        LinearLayout ll_goods_amount = (LinearLayout) holder.getView(R.id.ll_goods_amount);

        String mainImage = bean.getMainImage();
        // A null or empty URL skips the image load.
        if (!TextUtils.isEmpty(mainImage)) {
            GlideUtil.getInstance().loadImageWithCache(context, mainImage, iv_goods);
        }
        int applyType = bean.getApplyType();

        // The price goes through HelpUtil.changeF2Y and gets the rmb string resource as a prefix.
        // The count becomes text by appending an empty string.
        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName())
                .setTextViewText(R.id.tv_goods_unit_price, context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getPrice(), false))
                .setTextViewText(R.id.tv_goods_num, bean.getGoodsNum() + "");

        // The amount row is made visible, with the total refund price, only for applyType 2 with
        // apply status 6 or 4. Every other applyType hides it.
        if (applyType == 2) {
            if (bean.getApplyStatus() == 6 || bean.getApplyStatus() == 4) {
                holder.setTextViewText(R.id.tv_goods_amount, context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getTotalRefundPrice(), false));
                ll_goods_amount.setVisibility(View.VISIBLE);

            }
        } else {
            ll_goods_amount.setVisibility(View.GONE);

        }

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * datas must not be null here, because addAll rejects a null collection. addData is the path
     * that tolerates null.
     */
    public void setData(List<AfterSaleOrderDetailResponse.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing. The insert range starts at the old shown count, so 3 rows plus
     * 2 new ones notifies (3, 2).
     */
    public void addData(List<AfterSaleOrderDetailResponse.DataBean> datas) {
        int beginPos = getItemCount();
        if (datas != null) {
            list.addAll(datas);
        }
        notifyItemRangeInserted(beginPos, getItemCount() - beginPos);
    }

    public void setShowOnlyTwo(boolean isShow) {
        setShowOnlyCount(isShow, 2);
    }

    /**
     * Changing the cap changes what getItemCount returns, not only row contents, so the whole set
     * is refreshed.
     */
    public void setShowOnlyCount(boolean isShow, int count) {
        mIsShowOnlyCount = isShow;
        mCount = count;
        notifyDataSetChanged();
    }

    /**
     * With 5 items and the cap on at 2 this returns 2; with 1 item it returns 1; with the cap off
     * it returns 5.
     */
    @Override
    public int getItemCount() {
        return mIsShowOnlyCount && super.getItemCount() > mCount ? mCount : super.getItemCount();
    }

}
