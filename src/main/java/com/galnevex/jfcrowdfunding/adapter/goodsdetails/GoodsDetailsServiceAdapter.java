/*
 * Binds service-description entries to RecyclerView rows, each showing an icon loaded from its URL
 * (with placeholder and error images) and a title. Rows come from the base adapter's list: setData
 * replaces it and refreshes everything, while addData appends and reports only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.goodsdetails;

import android.content.Context;
import android.text.TextUtils;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsServiceAdapter
        extends BaseRecycleAdapter<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> {
    //页面holder(内容视图)
    private BaseRecycleHolder baseRecycleHolder;

    /**
     * 无数据初始化
     *
     * @param context
     * @param layoutId
     */
    public GoodsDetailsServiceAdapter(Context context, int layoutId) {
        // Starts from an empty, mutable list so setData and addData can fill it later.
        super(context, new ArrayList<GoodsDetailResponse.DataBean.ServiceDescriptionsBean>(), layoutId);
    }

    /**
     * @param context
     * @param list     数据
     * @param layoutId
     */
    public GoodsDetailsServiceAdapter(Context context, List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsDetailResponse.DataBean.ServiceDescriptionsBean bean) {
        // Overwritten on every bind, so it refers to whichever row was bound most recently.
        baseRecycleHolder = holder;
        // Rows with a null or empty title still bind their own icon and an empty text.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.setImageViewURI(R.id.iv_service, bean.getIconUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                    .setTextViewText(R.id.tv_service, bean.getTitle());
        } else {
            holder.setImageViewURI(R.id.iv_service, bean.getIconUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                    .setTextViewText(R.id.tv_service, "");
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> list) {
        // The incoming list must be non-null here, since addAll on null throws; addData, by
        // contrast, skips null.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addData(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> list) {
        // The old size is read before appending, so it is the first new position: with 3 rows and
        // 2 appended, positions 3 and 4 are reported as inserted.
        int positionStart = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

}
