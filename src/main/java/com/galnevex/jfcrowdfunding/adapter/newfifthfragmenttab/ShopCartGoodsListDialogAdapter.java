/*
 * Binds goods rows in a swipe-menu list, showing image, name, norm and starting price. Tapping a
 * row goes to OnItemClickItemListener; the add-to-cart, collect and delete menu actions go to
 * OnItemClickListener; each receives the bound position and bean. Every click is also passed to
 * SensorsDataAutoTrackHelper. setData replaces the list, while addData appends and notifies only
 * the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopCartGoodsListDialogAdapter extends BaseRecycleAdapter<ShopCartListResponse.DataBean.ListBean.GoodsListBean> {

    /**
     * Overwritten on every bind, so it holds only the divider of the most recently bound row.
     */
    private TextView mTvLine;

    public ShopCartGoodsListDialogAdapter(Context context, List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, final int position, final ShopCartListResponse.DataBean.ListBean.GoodsListBean bean) {
        // The price shown is startingPrice, formatted through changeF2Y and changeTVsize.
        baseRecycleHolder.setImageViewURI(R.id.iv_goods_pic, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, bean.getName())
                .setTextViewText(R.id.tv_specification, bean.getNorm())
                .setTextViewTextSpannableString(R.id.tv_goods_price, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getStartingPrice(), false)));

        mTvLine = baseRecycleHolder.getView(R.id.tv_line);

        final EasySwipeMenuLayout easySwipeMenuLayout = baseRecycleHolder.getView(R.id.easySwipeMenuLayout);

        // Closes the swipe menu before reporting the row tap.
        baseRecycleHolder.setOnClickListener(R.id.item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easySwipeMenuLayout.resetStatus();
                if (onItemClickItemListener != null) {
                    onItemClickItemListener.onItemClick(position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fresh LayoutParams on each bind, so one row's margins never leak into another. Only the
        // last row gets a 12dp bottom margin: with 5 items, position 4. The divider is visible in
        // both cases.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position == list.size() - 1) {
            mTvLine.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(context,12));
            easySwipeMenuLayout.setLayoutParams(layoutParams);
        } else {
            mTvLine.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, 0);
            easySwipeMenuLayout.setLayoutParams(layoutParams);
        }

        //添加购物车
        baseRecycleHolder.setOnClickListener(R.id.ll_add_to_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easySwipeMenuLayout.resetStatus();
                if (onItemClickListener != null) {
                    onItemClickListener.onAddItemClick(position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //收藏商品
        baseRecycleHolder.setOnClickListener(R.id.ll_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCollectItemClick(position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //删除商品
        baseRecycleHolder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easySwipeMenuLayout.resetStatus();
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteItemClick(position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }


    /**
     * Replaces the whole contents and redraws every row.
     */
    public void setData(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row and notifies just that range: 10 existing plus 5 new
     * notifies 5 inserted at 10. A null list is ignored.
     */
    public void addData(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> list) {
        int startPos = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }





    /**
     * Receives plain row taps, separately from the swipe-menu actions.
     */
    public static interface OnItemClickItemListener {
        void onItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean bean);
    }

    private OnItemClickItemListener onItemClickItemListener;

    public void setOnItemlClickItemListener(OnItemClickItemListener onItemClickItemListener) {
        this.onItemClickItemListener = onItemClickItemListener;
    }



    /**
     * One callback per swipe-menu action; each gets the bound position and bean.
     */
    public static interface OnItemClickListener {
        void onAddItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean bean);
        void onCollectItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean bean);
        void onDeleteItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean bean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemlClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
