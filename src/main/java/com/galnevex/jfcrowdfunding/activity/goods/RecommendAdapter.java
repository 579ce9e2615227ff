/*
 * Binds recommended goods entries to recycler rows. Each row gets a Picasso-loaded image, a
 * labelled name from TextSpannable, a price and a struck-through original price formatted by
 * HelpUtil.changeF2Y, up to two activity-name tags, and a greyed sold-out style when the sale flag
 * is 1. The item list and context come from BaseRecycleAdapter. setData, addData, updateItem,
 * deleteItem and setNewItem change that list and then send the matching RecyclerView notification,
 * so bound rows are redrawn from the new contents.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisAllFragment;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseRecycleAdapter<RecommendGoodsResponse.DataBean.ListBean> {
    /**
     * Overwritten on every bindView call, so it holds whichever holder was bound most recently.
     */
    private BaseRecycleHolder baseRecycleHolder;
    private GoodsClassisAllFragment goodsClassisAllFragment;
    private final double STANDARD_SCALE = 1.1;
    private final float SCALE = 4f / 3f;

    public RecommendAdapter(Context context, int layoutId) {
        // Starts from a new empty ArrayList, which setData or addData can fill later.
        this(context, new ArrayList<>(), layoutId);
    }

    public RecommendAdapter(Context context, List<RecommendGoodsResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Same as the three-argument constructor, but also keeps a reference to the owning
     * GoodsClassisAllFragment.
     */
    public RecommendAdapter(Context context, List<RecommendGoodsResponse.DataBean.ListBean> list, int layoutId, GoodsClassisAllFragment goodsClassisAllFragment) {
        super(context, list, layoutId);
        this.goodsClassisAllFragment = goodsClassisAllFragment;
    }



    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Holders are recycled, so each bind sets every property it touches, including visibility,
     * which the previous item may have changed.
     */
    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, RecommendGoodsResponse.DataBean.ListBean baseBean) {
        this.baseRecycleHolder = baseRecycleHolder;
        ImageView iv_goods =(ImageView) baseRecycleHolder.getView(R.id.iv_goods);
        try {
            // An OutOfMemoryError thrown while starting the image load is swallowed, so the rest
            // of the row is still bound.
            Picasso.with(context).load(baseBean.getMainImage()).into(iv_goods);
        } catch (OutOfMemoryError e) {

        }
        LinearLayout llLowTips = (LinearLayout) baseRecycleHolder.getView(R.id.ll_low_tips);
        TextView tv_low_tips = (TextView) baseRecycleHolder.getView(R.id.tv_low_tips);
        TextView tv_goods_name = (TextView) baseRecycleHolder.getView(R.id.tv_goods_name);
        TextView tvName = (TextView) baseRecycleHolder.getView(R.id.tv_name);
        ImageView tvImg = (ImageView) baseRecycleHolder.getView(R.id.img_label);
        // Passes both name TextViews, the label ImageView, the market label URL and the name to
        // TextSpannable.labelText, which fills them together.
        TextSpannable.labelText(context, tv_goods_name, tvName, tvImg, baseBean.getMarketLabelImgUrl(), baseBean.getName());
        TextView tv_rmb =(TextView) baseRecycleHolder.getView(R.id.tv_rmb);
        tv_rmb.setText(StringUtils.getString(R.string.rmb));
        TextView tv_money = (TextView) baseRecycleHolder.getView(R.id.tv_money);
        TextView tv_origin_money = (TextView) baseRecycleHolder.getView(R.id.tv_origin_money);
        // The current price goes through changeF2Y with false and then changeTVsize. The original
        // price below uses changeF2Y with true, gets the currency prefix and is struck through.
        tv_money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(baseBean.getMoney(), false)));

        tv_origin_money.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(baseBean.getOriginMoney(), true));

        LinearLayout llActivityList = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity_list);
        LinearLayout llActivity = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity);
        TextView tvActivity = (TextView) baseRecycleHolder.getView(R.id.tv_activity);
        LinearLayout llActivity1 = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity_1);
        TextView tvActivity1 = (TextView) baseRecycleHolder.getView(R.id.tv_activity_1);
        //活动名字
        if (baseBean.getActiveNames() != null) {
            // Zero names hide the list and both tags. One name shows only the first tag. Two or
            // more fill the first two tags and drop the rest, so [A, B, C] shows A and B.
            if (baseBean.getActiveNames().size() > 0) {
                llActivityList.setVisibility(View.VISIBLE);
                if (baseBean.getActiveNames().size() > 1) {
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(baseBean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.VISIBLE);
                    tvActivity1.setText(baseBean.getActiveNames().get(1));
                } else {
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(baseBean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.GONE);
                }
            } else {
                llActivityList.setVisibility(View.GONE);
                llActivity.setVisibility(View.GONE);
                llActivity1.setVisibility(View.GONE);
            }
        } else {
            // A null list is treated the same as an empty one.
            llActivityList.setVisibility(View.GONE);
            llActivity.setVisibility(View.GONE);
            llActivity1.setVisibility(View.GONE);
        }

        int saleFlag = baseBean.getSaleFlag();
        ImageView ivAlpha = (ImageView) baseRecycleHolder.getView(R.id.iv_alpha);
        ImageView ivSellOutFlag = (ImageView) baseRecycleHolder.getView(R.id.iv_sell_out_flag);
        // Sold out: the name, both prices and both tags turn grey, and the alpha overlay and the
        // sell-out flag image are shown.
        if (saleFlag == 1) {
            //售罄
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            ivAlpha.setVisibility(View.VISIBLE);
            llActivity.setBackgroundResource(R.drawable.shape_all_ellipse_999999_bg_radius_2);
            tvActivity.setTextColor(context.getResources().getColor(R.color.black_999999));
            llActivity1.setBackgroundResource(R.drawable.shape_all_ellipse_999999_bg_radius_2);
            tvActivity1.setTextColor(context.getResources().getColor(R.color.black_999999));
            ivSellOutFlag.setVisibility(View.VISIBLE);
        } else if (saleFlag == 0) {
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_money.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            ivAlpha.setVisibility(View.GONE);
            llActivity.setBackgroundResource(R.drawable.shape_all_ellipse_ff905e_bg_radius_2);
            tvActivity.setTextColor(context.getResources().getColor(R.color.orange_FF905E));
            llActivity1.setBackgroundResource(R.drawable.shape_all_ellipse_5fa77e_bg_radius_2);
            tvActivity1.setTextColor(context.getResources().getColor(R.color.green_5FA77F));
            ivSellOutFlag.setVisibility(View.GONE);
        }

        ImageView newGroupingFlag = (ImageView) baseRecycleHolder.getView(R.id.iv_grouping_flag);
    }



    /**
     * Replaces the contents in place with clear and then addAll, keeping the same list object, and
     * then redraws every row.
     */
    public void setData(List<RecommendGoodsResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old size is read before appending, so the inserted range starts at the first new row.
     * For example, 10 existing items plus 4 new ones notifies start 10 and count 4. A null list is
     * ignored.
     */
    public void addData(List<RecommendGoodsResponse.DataBean.ListBean> pList) {
        int i = this.list.size();
        if (pList != null) {
            this.list.addAll(pList);
            notifyItemRangeInserted(i, pList.size());
        }
    }

    /**
     * An out-of-range position skips the update, but the full refresh still runs.
     */
    public void updateItem(int position, int money) {
        if (position >= 0 && position < list.size()) {
            list.get(position).setMoney(money);
        }
        notifyDataSetChanged();
    }

    /**
     * After the removal, every row from the removed position to the end is marked changed so it
     * rebinds with its shifted position. For example, deleting index 2 of 6 leaves 5 items and
     * notifies start 2 and count 3. An out-of-range position does nothing.
     */
    public void deleteItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    /**
     * Follows the same pattern as updateItem: it sets the in-the-group value only for a valid
     * position and refreshes all rows either way.
     */
    public void setNewItem(int position, int inTheGroup) {
        if (position >= 0 && position < list.size()) {
            list.get(position).setInTheGroup(inTheGroup);
        }
        notifyDataSetChanged();
    }

}
