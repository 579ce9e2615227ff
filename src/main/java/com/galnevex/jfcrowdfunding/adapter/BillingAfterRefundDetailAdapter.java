/*
 * Lists the goods of a refund bill, showing each item's image, name, quantity and a
 * deducted-compensation line. The colour and visibility of that line depend on two compensation
 * amounts. The adapter keeps its own reference to the list given to the constructor, which setData
 * and addData change. It can cap the shown rows through setShowOnlyTwo or setShowOnlyCount, and
 * getItemCount applies that cap.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.aftersaleorder.BillingRefundDetailResponse;

import java.util.List;

public class BillingAfterRefundDetailAdapter extends BaseRecycleAdapter<BillingRefundDetailResponse.DataBean.OrderInfoListBean> {
    /**
     * This is the same object the constructor hands to the superclass, and setData and addData
     * change it through this field.
     */
    private List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> list;

    private boolean mIsShowOnlyCount;

    private int mCount = 2;

    public BillingAfterRefundDetailAdapter(Context context, List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, BillingRefundDetailResponse.DataBean.OrderInfoListBean bean) {
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        String mainImg = bean.getMainImg();
        if (!TextUtils.isEmpty(mainImg)) {
            GlideUtil.getInstance().loadImageWithCache(context, mainImg, iv_goods);
        }

        // The compensation text puts a fixed label and the rmb prefix before the order
        // compensation. It is grey when refund compensation is above zero, red otherwise, and
        // hidden unless order compensation is above zero. The refunded block shows only for refund
        // compensation above zero. For example, order 500 with refund 0 gives a visible red line
        // and no refunded block.
        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName())
                .setTextViewText(R.id.tv_goods_num, "x" + bean.getGoodsNum())

                .setTextViewText(R.id.tv_compensation, "扣除补偿金" + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getOrderCompensation(), false))
                .setTextViewTextColor(R.id.tv_compensation, bean.getRefundCompensation() > 0 ? R.color.gray_999999 : R.color.red_D11321)
                .setVisable(R.id.tv_compensation, bean.getOrderCompensation() > 0 ? View.VISIBLE : View.GONE)
                .setVisable(R.id.ll_refunded, bean.getRefundCompensation() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The range length counts the added items, so 3 items plus 2 new ones notifies (3, 2). A null
     * argument notifies a zero-length range.
     */
    public void addData(List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> datas) {
        int beginPos = list.size();
        if (datas != null) {
            list.addAll(datas);
        }
        notifyItemRangeInserted(beginPos, datas == null ? 0 : datas.size());
    }

    public void setShowOnlyTwo(boolean isShow) {
        setShowOnlyCount(isShow, 2);
    }

    public void setShowOnlyCount(boolean isShow, int count) {
        mIsShowOnlyCount = isShow;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mIsShowOnlyCount && super.getItemCount() > mCount ? mCount : super.getItemCount();
    }


}
