/*
 * Binds subsidy items to cells that show the subsidy amount and an image. The amount is the
 * original price minus the price, divided by 100. setData replaces the rows and addData appends
 * them.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 说明：高价补贴adapter
 */

public class SubsidiesAdapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {
    public SubsidiesAdapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int item) {
        super(context, list, item);
    }
    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, HomeDataResponse.DataBean.ActivityListBean.ContentListBean contentListBean) {
        ImageView img = (ImageView) baseRecycleHolder.getView(R.id.subsidies_img);
        TextView price = (TextView) baseRecycleHolder.getView(R.id.subsidies_price);
        // For example, an original price of 5000 and a price of 3800 give 1200 / 100, which shows
        // as 12. No check keeps the difference from going negative.
        price.setText("补贴"+ (contentListBean.getOriginPrice() - contentListBean.getPrice()) / 100 + "元" );

        // An empty image URL is loaded as null; there is no placeholder, unlike SpikeAdapter.
        String imgUrl = contentListBean.getImgUrl();
        Picasso.with(context).load(TextUtils.isEmpty(imgUrl) ? null : imgUrl).into(img);
    }
    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {
    }
    /**
     * The pageNum argument does not affect anything: the list is always fully replaced.
     */
    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int pageNum){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list) {
        int dataSize = this.list.size();
        // A null page is ignored. Otherwise the insert range begins at the previous size.
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(dataSize, list.size());
        }
    }
}
