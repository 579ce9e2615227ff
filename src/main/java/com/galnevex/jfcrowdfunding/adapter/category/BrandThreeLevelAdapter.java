/*
 * Binds each third-level brand entry by loading its image URL into the logo view through the
 * shared GlideUtil instance and showing its name. BrandSecondLevelAdapter creates one of these for
 * each group's nested grid and passes it that group's list.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.category.CategoryResponse;

import java.util.List;

public class BrandThreeLevelAdapter extends BaseQuickAdapter<CategoryResponse.DataBean.ListBeanXX.ListBeanX.ListBean, BaseViewHolder> {

    public BrandThreeLevelAdapter(int layoutResId, @Nullable List<CategoryResponse.DataBean.ListBeanXX.ListBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryResponse.DataBean.ListBeanXX.ListBeanX.ListBean item) {
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        GlideUtil.getInstance().loadImage(mContext, item.getImgUrl(),ivLogo);
        helper.setText(R.id.tv_three_title, item.getName());
    }
}
