/*
 * Shows new-product images in a RecyclerView, one image per content entry. setData replaces the
 * rows and triggers a full redraw, and addData appends rows with a range insert.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewProductAdapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {
    public NewProductAdapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int item) {
        super(context, list, item);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, HomeDataResponse.DataBean.ActivityListBean.ContentListBean contentListBean) {
        ImageView img = (ImageView) baseRecycleHolder.getView(R.id.new_product_img);
        // The image URL is passed to Picasso as is, with no placeholder or error drawable, so the
        // view keeps its previous bitmap until the load completes.
        Picasso.with(context).load(contentListBean.getImgUrl()).into(img);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int pageNum){
        // The pageNum argument does not affect anything here: every call replaces the whole list.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list) {
        int dataSize = this.list.size();
        // A null page is skipped, and the insert range starts at the previous size.
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(dataSize, list.size());
        }
    }
}
