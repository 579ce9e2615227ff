/*
 * Binds activity content items from HomeDataResponse into image-only RecyclerView rows, loading
 * each imgUrl with a placeholder and an error drawable. setData swaps in the full list without any
 * cap and redraws everything. addData appends items and notifies just the new range, starting at
 * the old size.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListType3Adapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {


    private BaseRecycleHolder baseRecycleHolder;

    public HomeGoodsListType3Adapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public HomeGoodsListType3Adapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, HomeDataResponse.DataBean.ActivityListBean.ContentListBean listBean) {

        this.baseRecycleHolder = baseRecycleHolder;

        baseRecycleHolder
                .setImageViewURI(R.id.iv_goods, listBean.getImgUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
        ;

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        // data must be non-null here, and every item is kept.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }


    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        // Taken before the append, so with 6 rows and 2 added the insertion is reported at
        // position 6 with a count of 2.
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }

}
