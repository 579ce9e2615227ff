/*
 * Shows a product's specifications as a list that mixes title rows, key/value specification rows
 * and separators, with one layout for each of the three item types. convert switches on the
 * holder's view type and hands the item to a binder for that type. Each binder casts the entity to
 * a fixed bean class: 1 to TitleDataBean, 2 to GoodsItemBean and 3 to SeparatorBean. An item's
 * type must therefore match its class, or the cast throws ClassCastException. Title rows and
 * specification rows show their bottom line view only when they are the last item in the data
 * list.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.ProviderMultiEntity;
import com.galnevex.jfcrowdfunding.base.TitleDataBean;
import com.galnevex.jfcrowdfunding.bean.SeparatorBean;

import java.util.List;

/**
 * 规格列表
 */
public class SpecificationAdapter extends BaseMultiItemQuickAdapter<ProviderMultiEntity, BaseViewHolder> {


    /**
     * Item types: 1 = title, 2 = specification row, 3 = separator.
     */
    public SpecificationAdapter(List<ProviderMultiEntity> data) {
        super(data);
        addItemType(1, R.layout.base_title_layout);
        addItemType(2, R.layout.specification_layout);
        addItemType(3, R.layout.specification_hight_layout);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProviderMultiEntity multiItemEntity) {
        // The view type is the number registered with addItemType for this item's type. A type
        // other than 1, 2 or 3 matches no case, so nothing is bound.
        int itemViewType = baseViewHolder.getItemViewType();
        switch (itemViewType) {
            case 3: {
                setContentData(baseViewHolder, multiItemEntity);
            }
            break;
            case 2: {
                setSpecData(baseViewHolder, multiItemEntity);
            }
            break;
            case 1: {
                setTitleData(baseViewHolder, multiItemEntity);
            }
            break;
        }
    }

    private void setContentData(BaseViewHolder baseViewHolder, ProviderMultiEntity multiItemEntity) {
        SeparatorBean separatorBean = (SeparatorBean) multiItemEntity;
        int heightSize = separatorBean.heightSize;
    }

    private void setTitleData(BaseViewHolder baseViewHolder, ProviderMultiEntity multiItemEntity) {
        TitleDataBean titleDataBean = (TitleDataBean) multiItemEntity;
        AppCompatTextView titleTv = baseViewHolder.getView(R.id.base_title);
        titleTv.setText(titleDataBean.getTitle());
        View lionBottomLin = baseViewHolder.getView(R.id.title_lion_bottom);
        // The layout position is compared with the current data size. For example, with 5 items
        // only position 4 shows the bottom line. Every other title hides it with GONE, so it takes
        // no space.
        if (baseViewHolder.getLayoutPosition() == this.mData.size() - 1) {
            lionBottomLin.setVisibility(View.VISIBLE);

        } else {
            lionBottomLin.setVisibility(View.GONE);
        }
    }

    private void setSpecData(BaseViewHolder baseViewHolder, ProviderMultiEntity multiItemEntity) {
        GoodsItemBean specBean = (GoodsItemBean) multiItemEntity;

        View bottomLionLin = baseViewHolder.getView(R.id.group_item_lin);

        // The same last-item rule applies as for titles: only the row at mData.size() - 1 keeps
        // its bottom line visible.
        if (baseViewHolder.getLayoutPosition() == mData.size() - 1) {
            bottomLionLin.setVisibility(View.VISIBLE);

        } else {
            bottomLionLin.setVisibility(View.GONE);
        }

        // setText returns the holder, so the chained calls write the name into tv_key and the
        // value into tv_value.
        baseViewHolder.setText(R.id.tv_key, specBean.getName()).setText(R.id.tv_value, specBean.getValue());
    }
}
