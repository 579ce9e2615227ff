/*
 * Lists brands in a popup and takes each row's selected state from the item's own isSelect flag,
 * so several rows can be marked at once. A marked row gets bold blue text and a visible check
 * icon. Unmarked rows get dark gray text and no icon. Every row gets fresh layout params with a
 * 14dp top margin, and the bottom margin depends on whether it is the last row.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;

import java.util.List;

public class BrandXpopupAdapter extends BaseQuickAdapter<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean, BaseViewHolder> {
    private long mSelectCategoryId;

    public void setSelectCategoryId(long selectCategoryId) {
        mSelectCategoryId = selectCategoryId;
    }

    public BrandXpopupAdapter(int layoutResId, @Nullable List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean item) {
        TextView tvTwoTitle = helper.getView(R.id.tv_brand);
        tvTwoTitle.setText(item.getName());
        tvTwoTitle.getPaint().setFakeBoldText(item.isSelect());
        tvTwoTitle.setTextColor(item.isSelect()?mContext.getResources().getColor(R.color.blue_4BC0FF):mContext.getResources().getColor(R.color.black_333333));
        helper.setGone(R.id.iv_gou,item.isSelect());
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        // New params are built on each bind, replacing the inflated ones. This makes a reused row
        // lose the margins it had at its previous position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the last position gets an 8dp bottom margin; all others get 14dp. For example, with
        // 5 brands, position 4 gets 8dp and positions 0 to 3 get 14dp.
        if(helper.getLayoutPosition()==mData.size()-1)
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_0),mContext.getResources().getDimensionPixelSize(R.dimen.dp_14),mContext.getResources().getDimensionPixelSize(R.dimen.dp_0),mContext.getResources().getDimensionPixelSize(R.dimen.dp_8));
        else
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_0),mContext.getResources().getDimensionPixelSize(R.dimen.dp_14),mContext.getResources().getDimensionPixelSize(R.dimen.dp_0),mContext.getResources().getDimensionPixelSize(R.dimen.dp_14));
        relativeLayout.setLayoutParams(layoutParams);
    }
}
