/*
 * Binds a feed of goods rows, where each row is either a goods card or, when isShowRecommend is 1,
 * a block with a horizontal list of stores built from the row's embedded list. Both modes bind the
 * store icon and name, the banner, the prices and the follow icon, and the visible section is
 * chosen by toggling two containers. Taps on details, share, follow, a recommended store and its
 * add button are each passed straight to one of five listeners that the owner registers through
 * the setters. setData and addData replace or extend the backing list and notify the view.
 */
package com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.StreetGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.MayLikeStoreListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class StreetGoodsListAdapter extends BaseRecycleAdapter<StreetGoodsListResponse.DataBean.ListBean> {


    private BaseRecycleHolder baseRecycleHolder;
    /**
     * There is one listener per tappable target, and each is invoked directly from the click
     * handlers created in bindView.
     */
    private OnViewDetailsClickListener onViewDetailsClickListener;
    private OnShareClickListener onShareClickListener;
    private OnFollowClickListener onFollowClickListener;
    private OnRecommendItemClickListener onRecommendItemClickListener;
    private OnRecommendAddClickListener onRecommendAddClickListener;
    //是否正在快速滑动
    private boolean isScrolling = false;

    public StreetGoodsListAdapter(Context context, List<StreetGoodsListResponse.DataBean.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public void bindView(final BaseRecycleHolder baseRecycleHolder, final int position,
                         final StreetGoodsListResponse.DataBean.ListBean bean) {
        this.baseRecycleHolder = baseRecycleHolder;
        // Both containers live in the same row layout, and exactly one of them is made visible
        // below.
        LinearLayout ll_model_goods = (LinearLayout) baseRecycleHolder.getView(R.id.ll_model_goods);
        LinearLayout ll_model_recommend = (LinearLayout) baseRecycleHolder.getView(R.id.ll_model_recommend);
        RecyclerView rv_recommend = (RecyclerView) baseRecycleHolder.getView(R.id.rv_recommend);
        rv_recommend.setFocusable(false);
        // A fresh list is made on each bind and is filled only in recommend mode.
        List<StreetGoodsListResponse.DataBean.ListBean.MayLikeListBean> recommendList = new ArrayList<>();
        // Only the value 1 selects recommend mode; any other value shows the goods card.
        if (1 == bean.getIsShowRecommend()) {
            ll_model_goods.setVisibility(View.GONE);
            ll_model_recommend.setVisibility(View.VISIBLE);
            List<MayLikeStoreListResponse.DataBean.ListBean> mayLikeStorelist = new ArrayList();
            // The embedded MayLikeListBean items are copied into MayLikeStoreListResponse beans
            // carrying only id, head image URL and name, which is the type the nested store
            // adapter takes. For three embedded stores, the nested list gets three beans in the
            // same order.
            recommendList.addAll(bean.getList());
            for (int i = 0; i < recommendList.size(); i++) {
                MayLikeStoreListResponse.DataBean.ListBean mayBean = new MayLikeStoreListResponse.DataBean.ListBean();
                mayBean.setId(recommendList.get(i).getId());
                mayBean.setHeadImageUrl(recommendList.get(i).getHeadImageUrl());
                mayBean.setName(recommendList.get(i).getName());
                mayLikeStorelist.add(mayBean);
            }
            rv_recommend.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // A new nested adapter is made on every bind, so a recycled row never shows a previous
            // row's stores.
            final StreetMayLikeStoreListAdapter streetMayLikeStoreListAdapter = new StreetMayLikeStoreListAdapter(context, mayLikeStorelist, R.layout.item_rv_street_goods_recommend);
            // Decorations outlive rebinding on a recycled RecyclerView, so the transparent dp_6
            // spacer is only added when none is present. Adding it on every bind would stack the
            // spacing.
            if (rv_recommend.getItemDecorationCount() == 0) {
                rv_recommend.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_6), context.getResources().getColor(R.color.transparent), 0));
            }

            ((SimpleItemAnimator) rv_recommend.getItemAnimator()).setSupportsChangeAnimations(false);

            // Change animations were switched off on the default animator just before this, so
            // updates to a store's add state redraw without the change animation.
            rv_recommend.setAdapter(streetMayLikeStoreListAdapter);
            streetMayLikeStoreListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the tapped store's id and the whole converted list that the nested
                    // adapter shows.
                    onRecommendItemClickListener.onItemClick(view, position,
                            mayLikeStorelist.get(position).getId(),
                            mayLikeStorelist);
                }
            });
            //添加店铺
            streetMayLikeStoreListAdapter.setOnAddBusinessClickListener(new StreetMayLikeStoreListAdapter.OnAddBusinessClickListener() {
                @Override
                public void onItemClick(View view, int position, long id, MayLikeStoreListResponse.DataBean.ListBean objects) {
                    // Along with the store bean, the nested adapter itself is passed, so the
                    // receiver gets the very list that shows the tapped store.
                    onRecommendAddClickListener.onItemClick(view, position, id, objects, streetMayLikeStoreListAdapter);
                }
            });
        } else {
            // Goods mode only swaps visibility, and the recommend list keeps, hidden, whatever
            // adapter a previous bind attached.
            ll_model_goods.setVisibility(View.VISIBLE);
            ll_model_recommend.setVisibility(View.GONE);
        }
        // These fields are bound in both modes. The holder setters chain, and images fall back to
        // the placeholder and error drawables.
        baseRecycleHolder.setRoundImageViewURI(R.id.iv_store_pic, bean.getStoreIcon(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_store_name, bean.getStoreName())
                .setImageViewURI(R.id.iv_banner_bg, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setOnClickListener(R.id.ll_view_details, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position and bean are captured at bind time, and the banner ImageView is
                        // handed over along with the goods id.
                        onViewDetailsClickListener.onItemClick(v, position, bean.getId(), (ImageView) baseRecycleHolder.getView(R.id.iv_banner_bg));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTextViewText(R.id.tv_goods_name, bean.getName())
                .setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                .setTextViewText(R.id.tv_money, HelpUtil.changeF2Y(bean.getMoney(), false))
                .setTextViewTextStrikeThru(R.id.tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getOriginMoney(), true))
                .setOnClickListener(R.id.ll_share, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onShareClickListener.onItemClick(v, position, bean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setOnClickListener(R.id.ll_follow, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The follow handler also passes the whole bound bean.
                        onFollowClickListener.onItemClick(v, position, bean.getId(), bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        ImageView imageView = (ImageView) baseRecycleHolder.getView(R.id.iv_follow);

        // A collectionStatus of 1 shows the followed icon and any other value shows the follow
        // icon. Setting it on every bind keeps recycled rows from showing another row's state.
        if (1 == bean.getCollectionStatus()) {
            imageView.setBackgroundResource(R.drawable.icon_home_second_tab_followed);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_home_second_tab_follow);
        }
    }

    /**
     * Receives a tap on the details area with the goods id and the banner image view.
     */
    public interface OnViewDetailsClickListener {
        void onItemClick(View v, int position, long id, ImageView imageView);
    }

    public void setOnViewDetailsClickListener(OnViewDetailsClickListener onViewDetailsClickListener) {
        this.onViewDetailsClickListener = onViewDetailsClickListener;
    }

    /**
     * Receives a share tap with the row position and goods id.
     */
    public interface OnShareClickListener {
        void onItemClick(View v, int position, long id);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Receives a follow tap together with the bound goods bean.
     */
    public interface OnFollowClickListener {
        void onItemClick(View v, int position, long id,
                         StreetGoodsListResponse.DataBean.ListBean objects);
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    /**
     * Receives a tap on a recommended store with its id and the converted store list of that row.
     */
    public interface OnRecommendItemClickListener {
        void onItemClick(View v, int position, long id, List<MayLikeStoreListResponse.DataBean.ListBean> objects);
    }

    public void setOnRecommendItemClickListener(OnRecommendItemClickListener onRecommendItemClickListener) {
        this.onRecommendItemClickListener = onRecommendItemClickListener;
    }

    /**
     * Receives a tap on a recommended store's add button with the store bean and the nested
     * adapter that shows it.
     */
    public interface OnRecommendAddClickListener {
        void onItemClick(View v, int position, long id, MayLikeStoreListResponse.DataBean.ListBean objects,
                         StreetMayLikeStoreListAdapter streetMayLikeStoreListAdapter);
    }

    public void setOnRecommendAddClickListener(OnRecommendAddClickListener onRecommendAddClickListener) {
        this.onRecommendAddClickListener = onRecommendAddClickListener;
    }

    /**
     * Clears the backing list, copies in the given items and redraws all rows.
     */
    public void setData(List<StreetGoodsListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<StreetGoodsListResponse.DataBean.ListBean> list) {
        // The inserted range starts at the old size; a null list leaves the data and the view
        // unchanged.
        int recycler_last = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(recycler_last, list.size());
        }
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }
}
