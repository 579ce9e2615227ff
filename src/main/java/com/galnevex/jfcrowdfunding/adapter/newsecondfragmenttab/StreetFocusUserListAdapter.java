/*
 * Binds followed users into rows that show a round avatar, loaded with placeholder and error
 * drawables, and the user's name. setData replaces the whole backing list and addData appends to
 * it.
 */
package com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.FocusUserListResponse;

import java.util.List;

/**
 * 关注的用户列表适配器
 */
public class StreetFocusUserListAdapter extends BaseRecycleAdapter<FocusUserListResponse.DataBean.ListBean> {


    private BaseRecycleHolder baseRecycleHolder;
    //是否正在快速滑动
    private boolean isScrolling = false;

    public StreetFocusUserListAdapter(Context context, List<FocusUserListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public void bindView(final BaseRecycleHolder baseRecycleHolder, int position,
                         final FocusUserListResponse.DataBean.ListBean bean) {
        // Keeps the holder of the most recent bind.
        this.baseRecycleHolder = baseRecycleHolder;
        baseRecycleHolder.setRoundImageViewURI(R.id.iv_header_pic, bean.getHeadImageUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_name, bean.getName());
    }

    public void setData(List<FocusUserListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FocusUserListResponse.DataBean.ListBean> list) {
        // The old size is where the new rows start: with 10 rows and 5 added, rows 10 to 14 are
        // reported as inserted. A null list changes nothing.
        int recycler_last = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(recycler_last, list.size());
        }
    }

    /**
     * Stores the fast-scroll flag given by the caller.
     */
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }
}
