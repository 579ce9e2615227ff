/*
 * Draws first-level categories in a popup. The row whose id equals the value passed to
 * setSelectCategoryId is shown active, with dark bold 14-unit text, a white background and a
 * visible indicator line. Other rows get lighter 13-unit text, a light gray background and an
 * invisible line that still keeps its space. Only convert reads the selected id, so rows change
 * only when rebound.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;

import java.util.List;

public class CategoryXpopupAdapter extends BaseQuickAdapter<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean, BaseViewHolder> {
    private long mSelectCategoryId;

    public void setSelectCategoryId(long selectCategoryId) {
        mSelectCategoryId = selectCategoryId;
    }

    public CategoryXpopupAdapter(int layoutResId, @Nullable List<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean item) {
        helper.setText(R.id.tv_category, item.getCategoryName())
        .setTextColor(R.id.tv_category,ContextCompat.getColor(mContext,item.getId()==mSelectCategoryId?
                R.color.black_333333:R.color.black_999999));
        TextView tvCategory = helper.getView(R.id.tv_category);
        tvCategory.getPaint().setFakeBoldText(item.getId()==mSelectCategoryId);
        // getDimensionPixelSize returns pixels, but setTextSize(float) takes scaled-pixel units,
        // so px2dp converts the size back first. Without this step the density would be applied
        // twice. For example, at a density of 3 a 42px size would become 126px instead of 42px.
        tvCategory.setTextSize(DisplayUtils.px2dp(mContext,mContext.getResources().getDimensionPixelSize(item.getId()==mSelectCategoryId?R.dimen.sp_14:R.dimen.sp_13)));
        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,item.getId()==mSelectCategoryId?R.color.white:R.color.gray_F8F8F8));
        helper.getView(R.id.view_line).setVisibility(item.getId()==mSelectCategoryId?View.VISIBLE:View.INVISIBLE);
    }


}
