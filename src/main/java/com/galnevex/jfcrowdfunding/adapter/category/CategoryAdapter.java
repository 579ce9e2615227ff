/*
 * Draws first-level category tabs. The tab whose id equals the value passed to setSelectCategoryId
 * is drawn active, with dark bold text, a white background and a visible indicator line. Every
 * other tab gets lighter text, a light gray background and an invisible line.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.category.CategoryResponse;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryResponse.DataBean.ListBeanXX, BaseViewHolder> {
    private long mSelectCategoryId;

    /**
     * Only convert reads the id, so the selection shows on screen only after rows are rebound.
     */
    public void setSelectCategoryId(long selectCategoryId) {
        mSelectCategoryId = selectCategoryId;
    }

    public CategoryAdapter(int layoutResId, @Nullable List<CategoryResponse.DataBean.ListBeanXX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryResponse.DataBean.ListBeanXX item) {
        helper.setText(R.id.tv_category, item.getName())
        .setTextColor(R.id.tv_category,ContextCompat.getColor(mContext,item.getId()== mSelectCategoryId?
                R.color.black_333333:R.color.black_999999));
        TextView tvCategory = helper.getView(R.id.tv_category);
        tvCategory.getPaint().setFakeBoldText(item.getId()==mSelectCategoryId);
        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,item.getId()==mSelectCategoryId?R.color.white:R.color.gray_F8F8F8));
        // INVISIBLE rather than GONE keeps the line's space in the layout, so a row's content does
        // not shift when it becomes selected.
        helper.getView(R.id.view_line).setVisibility(item.getId()==mSelectCategoryId?View.VISIBLE:View.INVISIBLE);
    }

}
