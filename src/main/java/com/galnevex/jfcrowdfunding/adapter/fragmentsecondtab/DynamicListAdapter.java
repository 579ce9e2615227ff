/*
 * Binds each moment row of a feed list: up to nine images in a nested grid, the author header,
 * name, time and follow button, the text, an optional goods card with prices, and the share,
 * comment and thumb counters. For each tapped control the adapter calls the matching listener
 * interface, passing the bound position and the ids that control needs, then reports the click to
 * SensorsDataAutoTrackHelper. The per-row image grid is a fresh NineGridRecyclerViewDynamicAdapter
 * built on every bind, and it receives the current scrolling flag at that moment. setData replaces
 * the list and addData appends a page, each with its own change notification.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentsecondtab;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicListResponse;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 */
public class DynamicListAdapter extends BaseRecycleAdapter<DynamicListResponse.DataBean.ListBean> {

    /**
     * Listener fields are set only through their setters; each click handler below calls its
     * listener directly.
     */
    private OnImageClickListener onImageClickListener;
    private OnHeaderViewClickListener onHeaderViewClickListener;
    private OnFollowClickListener onFollowClickListener;
    private OnGoodsClickListener onGoodsClickListener;
    private OnShareClickListener onShareClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnThumbClickListener onThumbClickListener;
    /**
     * Holds whichever holder was bound most recently, since bindView overwrites it on every call.
     */
    private BaseRecycleHolder baseRecycleHolder;
    /**
     * Read only when a row is bound, where it is handed to that row's image adapter; rows already
     * on screen keep the value they were bound with.
     */
    private boolean isScrolling = false;

    public DynamicListAdapter(Context context, List<DynamicListResponse.DataBean.ListBean> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final DynamicListResponse.DataBean.ListBean item) {
        baseRecycleHolder = holder;

        // Only the first nine image URLs are kept, so a moment with twelve images shows indexes 0
        // to 8 and the rest are dropped from both the grid and the viewer.
        List<String> nineList = new ArrayList<>();
        nineList.clear();
        for (int i = 0; i < item.getImageList().size(); i++) {//设置宫格图
            if (i < 9) {
                nineList.add(item.getImageList().get(i));
            }
        }

        final RecyclerView nineGridRecyclerView = (RecyclerView) holder.getView(R.id.nineGridRecyclerView);
        if (nineList.size() > 0) {
            // The viewer takes a List<Object>, so the capped URLs are copied into one list that
            // the click callback below captures.
            final List<Object> imagesObj = new ArrayList<>(nineList);
            nineGridRecyclerView.setVisibility(View.VISIBLE);
            int spanCount = 3;//排列数
            // One or four images use two columns, so four images form a 2x2 block instead of a 3+1
            // layout. Every other count uses three columns, so five images give rows of 3 and 2.
            if (nineList.size() == 1 || nineList.size() == 4) {
                spanCount = 2;
            }
            // A new layout manager is created on every bind because the span count can differ
            // between the moments shown in a recycled row.
            nineGridRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
            // Recycled rows keep their decoration, which may have been built for another span count,
            // so it is removed first; adding one on every bind without this would stack the spacing.
            while (nineGridRecyclerView.getItemDecorationCount() > 0) {
                nineGridRecyclerView.removeItemDecorationAt(0);
            }
            if(nineGridRecyclerView.getItemDecorationCount() == 0) {
                //添加分割线
                nineGridRecyclerView.addItemDecoration(new GridSpaceingItemDecoration(spanCount, 2, 2, false));
            }
            // The inner grid has no scrolling of its own; it is laid out in full inside the outer
            // list row.
            nineGridRecyclerView.setHasFixedSize(true);
            nineGridRecyclerView.setNestedScrollingEnabled(false);
            // A new child adapter is built for each bind, so the scrolling flag and the click
            // handler always match the current item.
            NineGridRecyclerViewDynamicAdapter nineGridRecyclerViewAdapter = new NineGridRecyclerViewDynamicAdapter(context, nineList, R.layout.item_nine_custom_9);
            nineGridRecyclerViewAdapter.setScrolling(isScrolling);
            nineGridRecyclerView.setAdapter(nineGridRecyclerViewAdapter);
            nineGridRecyclerView.setFocusable(false);
            nineGridRecyclerViewAdapter.setOnViewClickListener(new NineGridRecyclerViewDynamicAdapter.OnViewClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    // Opens the full-screen viewer at the tapped index over the capped list, with
                    // the tapped view as the source view; the page-change callback does nothing.
                    ImageDialogUtil.showBigImageMultiple(context, view, index, imagesObj, true, -1, -1, -1, true, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                        }
                    });
                }
            });
        } else {
            nineGridRecyclerView.setVisibility(View.GONE);
        }

        // A single builder chain fills the row. Each click handler captures the final position and
        // item from this bind, so a listener receives the values of the item as it was when the
        // row was bound.
        baseRecycleHolder.setRoundImageViewURI(R.id.iv_header_pic, item.getHeadImageUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error).setOnClickListener(R.id.iv_header_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderViewClickListener.onItemClick(view, position, item.getSponsorId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setTextViewText(R.id.tv_buyer_name, item.getName()).setTextViewText(R.id.tv_release_time, item.getTime()).setOnClickListener(R.id.ll_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClickListener.onItemClick(view, position, item, item.getSponsorId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setTextViewText(R.id.tv_content, item.getContent()).setLinearLayoutHide(R.id.ll_goods_info, item.getGoodsId(), "商品信息").setLinearLayoutHide(R.id.tv_line_goods_info, item.getGoodsId(), "商品信息").setOnClickListener(R.id.ll_goods_info, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGoodsClickListener.onItemClick(view, position, item.getGoodsId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setImageViewURI(R.id.iv_goods, item.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error).setTextViewText(R.id.tv_goods_name, item.getGoodsName()).setTextViewTextSpannableString(R.id.tv_goods_present, HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getPrice(), false))).setTextViewTextStrikeThru(R.id.tv_goods_orginal, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(item.getOriginPrice(), true)).setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onItemClick(view, position, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentClickListener.onItemClick(view, position, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setTextViewText(R.id.tv_comment, String.valueOf(item.getEvaluationNum())).setOnClickListener(R.id.ll_thumb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThumbClickListener.onItemClick(view, position, item, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setImageViewBG(R.id.iv_thumb, item.getIsSupport()).setTextViewText(R.id.tv_thumb, String.valueOf(item.getSupportNum()));

        // For the signed-in user's own moments a fixed 1 is passed instead of isAttention. The
        // follow button then gets the same state whatever the item's attention flag holds.
        if (item.getSponsorId() == HelpUtil.getUserId()) {//判断是否是自己
            baseRecycleHolder.setLinearLayoutHide(R.id.ll_follow, 1, "关注按钮");
        } else {
            baseRecycleHolder.setLinearLayoutHide(R.id.ll_follow, item.getIsAttention(), "关注按钮");
        }
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position, List<Object> listImageObjs);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnHeaderViewClickListener {
        void onItemClick(View view, int position, int userId);
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener onHeaderViewClickListener) {
        this.onHeaderViewClickListener = onHeaderViewClickListener;
    }

    public interface OnFollowClickListener {
        void onItemClick(View view, int position, DynamicListResponse.DataBean.ListBean item, int userId);
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public interface OnGoodsClickListener {
        void onItemClick(View view, int position, int goodsId);//商品id
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public interface OnShareClickListener {
        void onItemClick(View view, int position, long moomentsId);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnCommentClickListener {
        void onItemClick(View view, int position, long moomentsId);//评论
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public interface OnThumbClickListener {
        void onItemClick(View view, int position, DynamicListResponse.DataBean.ListBean item, long moomentsId);//点赞
    }

    public void setOnThumbClickListener(OnThumbClickListener onThumbClickListener) {
        this.onThumbClickListener = onThumbClickListener;
    }

    /**
     * Clears and refills the list in place, then redraws every row.
     */
    public void setData(List<DynamicListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * New rows are announced from the old size onward, so 10 rows plus a page of 5 reports an
     * insertion at 10 with count 5. A null page changes nothing.
     */
    public void addData(List<DynamicListResponse.DataBean.ListBean> list) {
        int beforeSize = this.list.size();//添加前Size
        if (list != null) {
            this.list.addAll(list);
            this.notifyItemRangeInserted(beforeSize, list.size());
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
}
