/*
 * Binds each goods entry of a tab into a row and offers methods that change the backing list.
 * bindView loads the main image with Picasso and shows or hides the low-price tip. It then fills
 * the name with its market label, the current and struck-through original prices and up to two
 * activity tags, and switches the row between normal and sold-out colors from the sell-out flag.
 * setData, addData, updateItem, deleteItem and setNewItem all change the list inherited from
 * BaseRecycleAdapter in place and then notify RecyclerView so the rows rebind.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisAllFragment;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are GetTabGoodsResponse list beans; the row layout comes from the layoutId passed to each
 * constructor.
 */
public class CeilingSuctionAdapter extends BaseRecycleAdapter<GetTabGoodsResponse.DataBean.ListBean> {
    private final double STANDARD_SCALE = 1.1;
    private final float SCALE = 4.0f / 3.0f; //4：3的比例
    private GoodsClassisAllFragment goodsClassisAllFragment;
    private BaseRecycleHolder baseRecycleHolder;


    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
    /**
     * Starts with an empty mutable list so setData and addData can fill it later.
     */
    public CeilingSuctionAdapter(Context context, int layoutId) {
        super(context, new ArrayList<GetTabGoodsResponse.DataBean.ListBean>(), layoutId);
    }

    public CeilingSuctionAdapter(Context context, List<GetTabGoodsResponse.DataBean.ListBean> goodslList, int layoutId) {
        super(context, goodslList, layoutId);
    }
    public CeilingSuctionAdapter(Context context, List<GetTabGoodsResponse.DataBean.ListBean> goodslList, int layoutId, GoodsClassisAllFragment goodsClassisAllFragment) {
        super(context, goodslList, layoutId);
        this.goodsClassisAllFragment = goodsClassisAllFragment;
    }
    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, final int position, final GetTabGoodsResponse.DataBean.ListBean listBean) {
        this.baseRecycleHolder = baseRecycleHolder;
        ImageView iv_goods = (ImageView) baseRecycleHolder.getView(R.id.iv_goods);

        try {
            // An OutOfMemoryError from the image load is caught so the rest of the row still
            // binds.
            Picasso.with(context)
                    .load(listBean.getMainImage())
                    .into(iv_goods);
        } catch (OutOfMemoryError error) {
        }
        //提示文字
        LinearLayout ll_low_tips = (LinearLayout) baseRecycleHolder.getView(R.id.ll_low_tips);
        TextView tv_low_tips = (TextView) baseRecycleHolder.getView(R.id.tv_low_tips);
        // TextUtils.isEmpty covers both null and empty, so either one hides the whole tip
        // container.
        if (TextUtils.isEmpty(listBean.getLowStr())) {
            ll_low_tips.setVisibility(View.GONE);
        } else {
            ll_low_tips.setVisibility(View.VISIBLE);
            tv_low_tips.setText(listBean.getLowStr());
        }

        //商品名称
        TextView tv_goods_name = (TextView) baseRecycleHolder.getView(R.id.tv_goods_name);
        TextView tvName = (TextView) baseRecycleHolder.getView(R.id.tv_name);
        ImageView imgLabel = (ImageView) baseRecycleHolder.getView(R.id.img_label);
        // The name and market label image URL are handed to TextSpannable.labelText together with
        // both name views and the label image view.
        TextSpannable.labelText(context, tv_goods_name, tvName, imgLabel, listBean.getMarketLabelImgUrl(), listBean.getName());
        final TextView tv_rmb = (TextView) baseRecycleHolder.getView(R.id.tv_rmb);
        tv_rmb.setText(StringUtils.getString(R.string.rmb));
        //商品价格
        TextView tv_money = (TextView) baseRecycleHolder.getView(R.id.tv_money);
        TextView tv_origin_money = (TextView) baseRecycleHolder.getView(R.id.tv_origin_money);

        // The current price is set without a currency sign because tv_rmb carries it, while the
        // original price gets the sign prefixed before being struck through.
        tv_money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listBean.getMoney(), false)));
        tv_origin_money.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginMoney(),true));

        //活动标签
        LinearLayout ll_activity_list = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity_list);
        LinearLayout ll_activity = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity);
        final TextView tv_activity = (TextView) baseRecycleHolder.getView(R.id.tv_activity);
        LinearLayout ll_activity_1 = (LinearLayout) baseRecycleHolder.getView(R.id.ll_activity_1);
        final TextView tv_activity_1 = (TextView) baseRecycleHolder.getView(R.id.tv_activity_1);
        // A null or empty list hides all three activity rows.
        if (listBean.getActiveNames() != null) {
            if (listBean.getActiveNames().size() > 0) {
                ll_activity_list.setVisibility(View.VISIBLE);
                //获取活动标签
                if (listBean.getActiveNames().size() > 1) {
                    // With two or more names only the first two are shown, e.g. [A, B, C] shows A
                    // and B; with exactly one name, the second tag row is hidden.
                    ll_activity.setVisibility(View.VISIBLE);
                    tv_activity.setText(listBean.getActiveNames().get(0));
                    ll_activity_1.setVisibility(View.VISIBLE);
                    tv_activity_1.setText(listBean.getActiveNames().get(1));
                } else {
                    ll_activity.setVisibility(View.VISIBLE);
                    tv_activity.setText(listBean.getActiveNames().get(0));
                    ll_activity_1.setVisibility(View.GONE);
                }
            } else {
                ll_activity_list.setVisibility(View.GONE);
                ll_activity.setVisibility(View.GONE);
                ll_activity_1.setVisibility(View.GONE);
            }
        } else {
            ll_activity_list.setVisibility(View.GONE);
            ll_activity.setVisibility(View.GONE);
            ll_activity_1.setVisibility(View.GONE);
        }


        int sellOutFlag = listBean.getSellOutFlag();
        final ImageView iv_alpha = (ImageView) baseRecycleHolder.getView(R.id.iv_alpha);
        final ImageView iv_sell_out_flag = (ImageView) baseRecycleHolder.getView(R.id.iv_sell_out_flag);
        // A flag of 1 greys out the name, prices and both tags and shows the overlay and sold-out
        // icon; 0 restores the red prices and the orange and green tags and hides both images. Any
        // other value sets none of these, so a recycled row keeps the styles of its previous bind.
        if (sellOutFlag == 1) {
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            iv_alpha.setVisibility(View.VISIBLE);
            ll_activity.setBackgroundResource(R.drawable.shape_all_ellipse_999999_bg_radius_2);
            tv_activity.setTextColor(context.getResources().getColor(R.color.black_999999));
            ll_activity_1.setBackgroundResource(R.drawable.shape_all_ellipse_999999_bg_radius_2);
            tv_activity_1.setTextColor(context.getResources().getColor(R.color.black_999999));
            iv_sell_out_flag.setVisibility(View.VISIBLE);
        } else if (sellOutFlag == 0) {
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_money.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            iv_alpha.setVisibility(View.GONE);
            ll_activity.setBackgroundResource(R.drawable.shape_all_ellipse_ff905e_bg_radius_2);
            tv_activity.setTextColor(context.getResources().getColor(R.color.orange_FF905E));
            ll_activity_1.setBackgroundResource(R.drawable.shape_all_ellipse_5fa77e_bg_radius_2);
            tv_activity_1.setTextColor(context.getResources().getColor(R.color.green_5FA77F));
            iv_sell_out_flag.setVisibility(View.GONE);
        }


        final ImageView iv_grouping_flag = (ImageView) baseRecycleHolder.getView(R.id.iv_grouping_flag);
        if (listBean.getInTheGroup() != null){
            int groupState  = listBean.getInTheGroup().intValue();
        }
        iv_grouping_flag.setVisibility(View.GONE);
}


    //刷新list数据
    public void setData(List<GetTabGoodsResponse.DataBean.ListBean> temp) {
        // Clears and refills the inherited list object rather than replacing it, then redraws
        // every row.
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    //添加list数据
    public void addData(List<GetTabGoodsResponse.DataBean.ListBean> temp) {
        // Read before adding, so the insert range starts at the old end: 10 items plus 5 new gives
        // notifyItemRangeInserted(10, 5). A null batch changes nothing.
        int startIndex = list.size();

        if (temp != null) {
            list.addAll(temp);
            notifyItemRangeInserted(startIndex, temp.size());
        }
    }

    /**
     * 根据位置更新item数据
     *
     * @param position    下标
     * @param newPrice 新的价格
     */
    public void updateItem(int position,int newPrice) {
        // newPrice goes into the same money field that bindView formats for display.
        if (position >= 0 && position < list.size()) {
            list.get(position).setMoney(newPrice);
        }
        // Runs even for an out-of-range position, which then changes no data.
        notifyDataSetChanged();
    }

    /**
     * 根据位置删除item数据
     *
     * @param position 下标
     */
    public void deleteItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound so the position each bindView received
            // matches again; e.g. removing index 1 of 5 leaves 4 items and rebinds range (1, 3).
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public void  setNewItem(int position,int nowState){
        // Stores the in-group state on the entry at that position; the whole list is redrawn even
        // when the position is out of range.
        if(position >= 0 && position < list.size()){
            list.get(position).setInTheGroup(nowState);

        }
        notifyDataSetChanged();
    }


}
