/*
 * Binds each reply-notification row in a recycler list: the replier's avatar, name, time and reply
 * text, and beside them the original dynamic's main image or, when that image URL is empty, its
 * text content. bindView chains all setters on the BaseRecycleHolder. Taps on the avatar and on
 * the image block are forwarded to two listener interfaces, set through their setters, both
 * carrying the row position and the item's id. bindView calls both listeners without a null check,
 * so each must be set before the user taps.
 */
package com.galnevex.jfcrowdfunding.adapter.message;

import android.content.Context;
import android.view.View;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.message.DynamicReplyMessageListResponse;

import java.util.List;

/**
 * Dynamic Adapter
 */
public class DynamicReplyMessageListAdapter extends BaseRecycleAdapter<DynamicReplyMessageListResponse.DataBean.ListBean> {

    /**
     * Receives avatar taps; it is set through setOnHeaderViewClickListener.
     */
    private DynamicReplyMessageListAdapter.OnHeaderViewClickListener onHeaderViewClickListener;
    /**
     * Receives taps on the main-image block; it is set through setOnMainImageClickListener.
     */
    private OnMainImageClickListener onMainImageClickListener;

    public DynamicReplyMessageListAdapter(Context context, List<DynamicReplyMessageListResponse.DataBean.ListBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, DynamicReplyMessageListResponse.DataBean.ListBean info) {

        // Loads the round avatar with placeholder and error drawables, then wires its tap in the
        // same chain.
        holder.setRoundImageViewURI(R.id.iv_reply, info.getReplyUserHeadImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setOnClickListener(R.id.iv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third argument is the item's getId() value, the same id passed to
                        // the image listener.
                        onHeaderViewClickListener.onItemClick(v, position, info.getId());
                    }
                })
                .setTextViewText(R.id.tv_user_name, info.getReplyUserName())
                .setTextViewText(R.id.tv_date, info.getReplyTime())
                .setTextViewText(R.id.tv_content, info.getReplyContent())
                .setViewBackgroundColor(R.id.iv_reply_bg, info.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_bg_text, "".equals(info.getMainImage()) ? info.getContent() : "")
                .setOnClickListener(R.id.ll_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap comes from ll_bg, but the viewId reported to the listener is
                        // R.id.iv_reply_bg.
                        onMainImageClickListener.onItemClick(v, position, info.getId(), R.id.iv_reply_bg);
                    }
                });

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener onHeaderViewClickListener) {
        this.onHeaderViewClickListener = onHeaderViewClickListener;
    }

    public void setOnMainImageClickListener(OnMainImageClickListener onMainImageClickListener) {
        this.onMainImageClickListener = onMainImageClickListener;
    }


    /**
     * Implemented by the list's owner to handle a tap on a row's image block.
     */
    public interface OnMainImageClickListener {
        void onItemClick(View view, int position, int dynamicId, int viewId);
    }

    /**
     * Implemented by the list's owner to handle a tap on a row's avatar.
     */
    public interface OnHeaderViewClickListener {
        void onItemClick(View view, int position, int userId);
    }
}
