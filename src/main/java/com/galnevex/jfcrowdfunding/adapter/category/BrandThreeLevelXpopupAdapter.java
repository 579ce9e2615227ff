/*
 * Lists third-level category children in a popup. It marks the child whose getCategoryId3Str
 * equals the id passed to setSelectCategoryId with bold text and a visible check icon. The match
 * is a string comparison through TextUtils.equals, so two null ids also count as equal.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;

import java.util.List;

public class BrandThreeLevelXpopupAdapter extends BaseQuickAdapter<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean, BaseViewHolder> {

    private String mSelectCategoryId;

    /**
     * Only convert reads this value, so rows already on screen keep their old marking until they
     * are bound again.
     */
    public void setSelectCategoryId(String selectCategoryId) {
        mSelectCategoryId = selectCategoryId;
    }
    public BrandThreeLevelXpopupAdapter(int layoutResId, @Nullable List<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean item) {
        TextView tvThreeTitle = helper.getView(R.id.tv_three_title);
        tvThreeTitle.setText(item.getCategoryName());
        tvThreeTitle.getPaint().setFakeBoldText(TextUtils.equals(mSelectCategoryId,item.getCategoryId3Str()));
        // setGone here shows the check icon when the flag is true and sets it to GONE otherwise,
        // so only a matching row shows it.
        helper.setGone(R.id.iv_gou,TextUtils.equals(mSelectCategoryId,item.getCategoryId3Str()));
    }
}
