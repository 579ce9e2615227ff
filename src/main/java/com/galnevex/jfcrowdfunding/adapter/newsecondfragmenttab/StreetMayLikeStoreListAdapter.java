/*
 * Binds recommended stores into rows with a head image, a name and an add button whose icon
 * reflects isClickSuccess. Taps on the add button go to the one registered
 * OnAddBusinessClickListener with the row position, store id and bean. setData and addData replace
 * or extend the list.
 */
package com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.MayLikeStoreListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 可能喜欢的店铺列表适配器
 */
public class StreetMayLikeStoreListAdapter extends BaseRecycleAdapter<MayLikeStoreListResponse.DataBean.ListBean> {


    private BaseRecycleHolder baseRecycleHolder;
    /**
     * Called from each add-button tap and registered through setOnAddBusinessClickListener.
     */
    private OnAddBusinessClickListener onAddBusinessClickListener;
    //是否正在快速滑动
    private boolean isScrolling = false;

    public StreetMayLikeStoreListAdapter(Context context, List<MayLikeStoreListResponse.DataBean.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public void bindView(final BaseRecycleHolder baseRecycleHolder, int position,
                         final MayLikeStoreListResponse.DataBean.ListBean bean) {
        this.baseRecycleHolder = baseRecycleHolder;
        // The head image here uses the plain image setter rather than the round one used for
        // followed users.
        baseRecycleHolder.setImageViewURI(R.id.iv_header_pic, bean.getHeadImageUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_name, bean.getName())
                .setOnClickListener(R.id.iv_follow_status, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is the index captured at bind time.
                        onAddBusinessClickListener.onItemClick(v, position, bean.getId(), bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        ImageView imageView = (ImageView) baseRecycleHolder.getView(R.id.iv_follow_status);
        // An isClickSuccess of 1 shows the added icon and any other value shows the add icon. It
        // is set on each bind, so a recycled row drops the previous store's state.
        if (1 == bean.getIsClickSuccess()) {
            imageView.setBackgroundResource(R.drawable.icon_home_second_tab_added);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_home_second_tab_add);
        }
    }

    public interface OnAddBusinessClickListener {
        void onItemClick(View v, int position, long id, MayLikeStoreListResponse.DataBean.ListBean objects);
    }

    public void setOnAddBusinessClickListener(OnAddBusinessClickListener onAddBusinessClickListener) {
        this.onAddBusinessClickListener = onAddBusinessClickListener;
    }

    public void setData(List<MayLikeStoreListResponse.DataBean.ListBean> list) {
        // The list is cleared first, then the given items are copied in and all rows are redrawn.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MayLikeStoreListResponse.DataBean.ListBean> list) {
        // New rows start at the old size; a null list is ignored.
        int recycler_last = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(recycler_last, list.size());
        }
    }

    /**
     * Stores the caller's fast-scroll flag.
     */
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }
}
