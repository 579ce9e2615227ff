/*
 * Binds search-result goods to grid cells. Each bind sets the image, the title (with or without a
 * label image), the starting and original prices, up to two activity tags, and hides the group
 * flag. setData and addData load pages. updateItem and setNewItem change one entry's fields in
 * place and then redraw every row. deleteItem removes one row and rebinds the rows after it.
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
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.QueryRewriteSearchGoodsPageResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisAllFragment;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchFragmentAdapter extends BaseRecycleAdapter<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;
    private final double STANDARD_SCALE = 1.1; //宽高比--基准
    private final float SCALE = 4/3f;          //着色图的宽高比--基准

    /**
     * Set only by the four-argument constructor. The other constructors leave it null.
     */
    private GoodsClassisAllFragment goodsClassisAllFragment;
    public SearchFragmentAdapter(Context context, int item) {
        // The bare constructor starts with an empty ArrayList, so the list can be filled later
        // through setData or addData.
        super(context,new ArrayList<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean>(), item);
    }
    public SearchFragmentAdapter(Context context, List<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean> list, int item) {
        super(context, list, item);
    }
    public SearchFragmentAdapter(Context context, List<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean> list, int item, GoodsClassisAllFragment goodsClassisAllFragment) {
        super(context, list, item);
        this.goodsClassisAllFragment = goodsClassisAllFragment;
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, QueryRewriteSearchGoodsPageResponse.DataBean.ListBean listBean) {
        this.baseRecycleHolder = baseRecycleHolder;
        /**
         * 商品预览图
         * */
        final ImageView ivGoods = baseRecycleHolder.getView(R.id.iv_goods);
        // An OutOfMemoryError from the load is caught and discarded, so the row still binds with
        // whatever bitmap the view already held.
        try{
            Picasso.with(context)
                    .load(listBean.getMainImg())
                    .into(ivGoods);
        }catch (OutOfMemoryError outOfMemoryError){

        }
        /**
         * 商品标题
         * */
        final LinearLayout llLowTips = baseRecycleHolder.getView(R.id.ll_low_tips);
        final TextView tvLowTips = baseRecycleHolder.getView(R.id.tv_low_tips);
        final TextView tvGoodsName = baseRecycleHolder.getView(R.id.tv_goods_name);
        final TextView tvName = baseRecycleHolder.getView(R.id.tv_name);
        final ImageView imgLabel = baseRecycleHolder.getView(R.id.img_label);

        // getLabelImgUrl() must not be null. Only its first URL is used when it has any entries.
        if (listBean.getLabelImgUrl().size() > 0) {
            //有标签图
            TextSpannable.labelText(context,tvGoodsName,tvName, imgLabel,listBean.getLabelImgUrl().get(0),listBean.getGoodsTitle());
        }else{
            //无标签图
            imgLabel.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            // Without a label, the plain title is limited to two lines with a trailing ellipsis.
            tvGoodsName.setMaxLines(2);
            tvGoodsName.setEllipsize(TextUtils.TruncateAt.END);
            tvGoodsName.setText(listBean.getGoodsTitle());
        }
        /**
         * 专柜价
         * */
        ((TextView) baseRecycleHolder.getView(R.id.tv_rmb)).setText(StringUtils.getString(R.string.rmb));
        final TextView tvMoney = baseRecycleHolder.getView(R.id.tv_money);
        final TextView tvOriginMoney = baseRecycleHolder.getView(R.id.tv_origin_money);
        // The starting price goes through changeF2Y and then changeTVsize before display.
        tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y((double)listBean.getStartingPrice(),false)));
        // The original price is made visible on each bind, so a recycled cell never stays hidden.
        tvOriginMoney.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tvOriginMoney,StringUtils.getString(R.string.rmb)+ HelpUtil.changeF2Y((double)listBean.getOriginalPrice(),true));
        /**
         * 活动信息
         * */
        final LinearLayout llActivityList = baseRecycleHolder.getView(R.id.ll_activity_list);
        final LinearLayout llActivity = baseRecycleHolder.getView(R.id.ll_activity);
        final TextView tvActivity = baseRecycleHolder.getView(R.id.tv_activity);
        final LinearLayout llActivity1 = baseRecycleHolder.getView(R.id.ll_activity_1);
        final TextView tvActivity1 = baseRecycleHolder.getView(R.id.tv_activity_1);
        // Only the first two activity names are shown, and a third or later name is ignored. When
        // the list is null, the activity views are hidden.
        if (listBean.getActiveNames() !=null) {
            if (listBean.getActiveNames().size() > 0) {
                llActivityList.setVisibility(View.VISIBLE);
                if (listBean.getActiveNames().size() > 1) {
                    //有两个活动
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(listBean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.VISIBLE);
                    tvActivity1.setText(listBean.getActiveNames().get(1));
                } else {
                    llActivity.setVisibility(View.VISIBLE);
                    tvActivity.setText(listBean.getActiveNames().get(0));
                    llActivity1.setVisibility(View.GONE);
                }
            } else {
                //不显示活动
                llActivityList.setVisibility(View.GONE);
                llActivity.setVisibility(View.GONE);
                llActivity1.setVisibility(View.GONE);
            }
        } else {
            llActivityList.setVisibility(View.GONE);
            llActivity.setVisibility(View.GONE);
            llActivity1.setVisibility(View.GONE);
        }
        /**
         * 拼团标签
         * */
        final ImageView ivGroupingFlag = baseRecycleHolder.getView(R.id.iv_grouping_flag);
        // The group flag is hidden on every bind, whatever the entry holds.
        ivGroupingFlag.setVisibility(View.GONE);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    public void setData(List<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean>list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean>list) {
        int dataSize = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(dataSize, list.size());
        }
    }

    /**
     * 更新某个item的价格
     * */
    public void updateItem(int position, int money) {
        // An out-of-range position changes no data, but the full redraw below still runs.
        if (0 <= position && position < list.size()) {
            list.get(position).setStartingPrice(money);
        }
        notifyDataSetChanged();
    }

    /**
     * 局部刷新商品下架某个item
     * */
    public void deleteItem(int position){
        // Out-of-range positions are ignored and send no notices.
        if (0 <= position && position < list.size()) {
            list.remove(position);
            // The removal notice comes first, then the rows from position to the end are rebound
            // so they receive their new positions. For example, deleting index 3 from 10 rows
            // leaves 9, so rows 3 to 8 get a change notice with a count of 6.
            notifyItemRemoved(position);
            //删除后刷新item
            notifyItemRangeChanged(position,list.size()-position);
        }
    }

    public void setNewItem(int position, int inTheGroup){
        // Like updateItem, an invalid position skips the write but still redraws every row.
        if (0 <= position && position < list.size()) {
            list.get(position).setInTheGroup(inTheGroup);
        }
        notifyDataSetChanged();
    }
}
