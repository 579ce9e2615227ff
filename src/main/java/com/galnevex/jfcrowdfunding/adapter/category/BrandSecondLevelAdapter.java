/*
 * Renders each second-level brand group as a title above a nested three-column grid of its
 * third-level entries. On each convert, a fresh GridLayoutManager and BrandThreeLevelAdapter are
 * built for the row's inner RecyclerView, so the grid shows the list of the item just bound.
 * Tapping a grid entry sets Cons.GOODS_TYPE to 3 and then calls IntentUtils.gotoClassisAllActivity
 * with that entry's id and name.
 */
package com.galnevex.jfcrowdfunding.adapter.category;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.category.CategoryResponse;

import java.util.List;

public class BrandSecondLevelAdapter extends BaseQuickAdapter<CategoryResponse.DataBean.ListBeanXX.ListBeanX, BaseViewHolder> {

    public BrandSecondLevelAdapter(int layoutResId, @Nullable List<CategoryResponse.DataBean.ListBeanXX.ListBeanX> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryResponse.DataBean.ListBeanXX.ListBeanX item) {
        helper.setText(R.id.tv_second_title, item.getName())
                .setVisible(R.id.tv_second_title,!TextUtils.isEmpty(item.getName()) && !(mData.size()==1));
        RecyclerView recyclerSubBrand = helper.getView(R.id.recycler_sub_brand);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // A reused inner RecyclerView keeps its decorations, so the spacing is added only when
        // none is present. Without this check each rebind would stack another 7dp/14dp gap.
        if (recyclerSubBrand.getItemDecorationCount() == 0) recyclerSubBrand.addItemDecoration(new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_7)
                .setVerticalSpan(R.dimen.dp_14)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build());
        recyclerSubBrand.setLayoutManager(gridLayoutManager);
        BrandThreeLevelAdapter threeLevelAdapter = new BrandThreeLevelAdapter(R.layout.item_brand_three_level,item.getList());
        recyclerSubBrand.setAdapter(threeLevelAdapter);
        threeLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The shared static is set before the navigation call, so it is 3 whenever
                // gotoClassisAllActivity runs from this click.
                Cons.GOODS_TYPE = 3;
                // The cast matches the item type of the BrandThreeLevelAdapter built just above.
                CategoryResponse.DataBean.ListBeanXX.ListBeanX.ListBean listBean = (CategoryResponse.DataBean.ListBeanXX.ListBeanX.ListBean) adapter.getItem(position);
                IntentUtils.gotoClassisAllActivity(listBean.getId(),listBean.getName());
            }
        });
    }
}
