/*
 * Binds activity content items from HomeDataResponse into RecyclerView rows that show an image, a
 * shorter name, a price prefixed with the currency string and an optional tag label. setData keeps
 * at most eight items and refreshes the whole list. addData appends any number of items and
 * reports only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListType2Adapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {


    private BaseRecycleHolder baseRecycleHolder;

    public HomeGoodsListType2Adapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public HomeGoodsListType2Adapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, HomeDataResponse.DataBean.ActivityListBean.ContentListBean listBean) {

        this.baseRecycleHolder = baseRecycleHolder;

        baseRecycleHolder
                .setImageViewURI(R.id.iv_goods, listBean.getImgUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, listBean.getShorterName())
                 .setTextViewText(R.id.tv_money,  StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getPrice(),false))
        ;


        LinearLayout mLabel = baseRecycleHolder.getView(R.id.ll_label);
        // Only the first tag is shown; the label is hidden when the tag list is empty, so a
        // recycled row drops a tag left over from an earlier item.
        if (listBean.getTagList().size()>0){
            mLabel.setVisibility(View.VISIBLE);
            baseRecycleHolder.setTextViewText(R.id.tv_label, listBean.getTagList().get(0))
            ;
        }else{
            mLabel.setVisibility(View.GONE);
        }


    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        list.clear();
        // Capped at eight: a list of 12 leaves items 0 to 7; data must not be null because size()
        // is read before any check.
        if (data.size()>8){
            for (int i = 0; i < 8; i++) {
                list.add(data.get(i));

            }
        }else{
            list.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        // The old size marks where new rows begin, so 3 shown plus 4 added reports positions 3 to
        // 6; null data is ignored.
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }

}
