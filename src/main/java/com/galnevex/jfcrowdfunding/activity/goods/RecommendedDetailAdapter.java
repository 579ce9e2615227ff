/*
 * Backs a RecyclerView list of goods rows, each showing an image, a name with an optional label
 * image, up to two activity names, a current price and a struck-through original price. The rows
 * come from the list handed to the BaseRecycleAdapter constructor, which `setData` replaces and
 * `addData` extends. Each visibility and colour that `bindView` sets is set on every bind, because
 * holders are reused between positions and would otherwise keep an earlier row's state.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendedDetailAdapter extends BaseRecycleAdapter<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> {

    private List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> mList = new ArrayList<>();
    /**
     * Holds only the most recently created holder, since each `onCreateViewHolder` call overwrites
     * it.
     */
    private BaseRecycleHolder baseRecycleHolder;

    public RecommendedDetailAdapter(Context context, List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates `item_rv_ceiling_suction`, whatever layout id went to the constructor
        // and whatever the view type. Passing false for attachToRoot uses the parent only for
        // layout parameters and leaves adding the view to the RecyclerView.
        baseRecycleHolder = new BaseRecycleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_ceiling_suction, parent, false), context);
        return baseRecycleHolder;
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean bean) {
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tv_rmb = (TextView) holder.getView(R.id.tv_rmb);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_origin_money = (TextView) holder.getView(R.id.tv_origin_money);
        String mainImage = bean.getMainImage();
        int money = bean.getMoney();
        int originMoney = bean.getOriginMoney();
        TextView tv_line = (TextView) holder.getView(R.id.tv_line);
        // Only positions 0 and 1 show `tv_line`. The else branch is needed because a holder first
        // bound at position 0 and reused further down would otherwise keep the line visible.
        if (position == 0 || position == 1) {
            tv_line.setVisibility(View.VISIBLE);
        } else {
            tv_line.setVisibility(View.GONE);
        }
        //设置 名称

        TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView img_label = (ImageView) holder.getView(R.id.img_label);
        // The name text, the label URL and all three views go to `labelText` together, so how the
        // name and label are split across `tv_goods_name`, `tv_name` and `img_label` is decided
        // there.
        TextSpannable.labelText(context, tv_goods_name,tv_name,img_label , bean.getMarketLabelImgUrl(), bean.getName());
        //设置 活动列表
        LinearLayout ll_activity_list = (LinearLayout) holder.getView(R.id.ll_activity_list);
        LinearLayout ll_activity = (LinearLayout) holder.getView(R.id.ll_activity);
        TextView tv_activity = (TextView) holder.getView(R.id.tv_activity);
        LinearLayout ll_activity_1 = (LinearLayout) holder.getView(R.id.ll_activity_1);
        TextView tv_activity_1 = (TextView) holder.getView(R.id.tv_activity_1);
        // A null list and an empty list both hide the container and both slots. One name fills the
        // first slot and hides the second. More than two names show only the first two, so
        // ["A","B","C"] displays A and B.
        if (bean.getActiveNames() != null) {
            if (bean.getActiveNames().size() > 0) {
                ll_activity_list.setVisibility(View.VISIBLE);
                //有两条活动
                if (bean.getActiveNames().size() > 1) {
                    ll_activity.setVisibility(View.VISIBLE);
                    tv_activity.setText(bean.getActiveNames().get(0));
                    ll_activity_1.setVisibility(View.VISIBLE);
                    tv_activity_1.setText(bean.getActiveNames().get(1));
                } else {
                    ll_activity.setVisibility(View.VISIBLE);
                    tv_activity.setText(bean.getActiveNames().get(0));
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
        // 0表示未售磬,1表示售磬
        int saleFlag = bean.getSaleFlag();
        ImageView iv_alpha = (ImageView) holder.getView(R.id.iv_alpha);
        ImageView iv_sell_out_flag = (ImageView) holder.getView(R.id.iv_sell_out_flag);
        // Only the values 1 and 0 are handled. Any other value changes neither colours nor overlay
        // visibility, so a reused holder keeps whatever the previous bind set.
        if (saleFlag == 1) {
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            iv_alpha.setVisibility(View.VISIBLE);
            iv_sell_out_flag.setVisibility(View.VISIBLE);
        } else if (saleFlag == 0) {
            tv_goods_name.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_rmb.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_money.setTextColor(context.getResources().getColor(R.color.red_EC2525));
            tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));
            iv_alpha.setVisibility(View.GONE);
            iv_sell_out_flag.setVisibility(View.GONE);
        }

        //拼团 标签，始终隐藏
        ImageView iv_grouping_flag = (ImageView) holder.getView(R.id.iv_grouping_flag);
        // Both branches hide the flag, so it stays hidden whether `getInTheGroup` returns 1 or
        // not.
        boolean inTheGroup = bean.getInTheGroup() == 1;
        if (inTheGroup == true) {
            iv_grouping_flag.setVisibility(View.GONE);
        } else {
            iv_grouping_flag.setVisibility(View.GONE);
        }
        // Picasso loads the image asynchronously and places it into `iv_goods` once it arrives.
        Picasso.with(context)
                .load(mainImage)
                .into(iv_goods);
        tv_rmb.setText(StringUtils.getString(R.string.rmb));
        // The currency symbol for the current price sits in its own view, `tv_rmb`. The original
        // price below puts symbol and amount into one struck-through text instead. The two
        // `changeF2Y` calls differ only in their boolean argument.
        tv_money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money,false)));

        // Made visible on every bind, so no earlier state of a reused holder can leave the
        // original price hidden.
        tv_origin_money.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(originMoney,true));

    }

    private void goWebView(String mainImage, long id, String name) {
        IntentUtils.gotoWebViewActivity(mainImage, name);
        Log.d("HQ", "h5Url: " + mainImage);
    }

    /**
     * This refills the list handed to the superclass constructor, which the rows are bound from.
     */
    public void setData(List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> mList) {
        // `addAll` throws NullPointerException on a null argument, whereas `addData` accepts null.
        this.list.clear();
        this.list.addAll(mList);
        // A full refresh is sent because the row count and every row may change.
        notifyDataSetChanged();
    }

    /**
     * Left empty, because all per-row styling happens in `bindView`.
     */
    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Appends the page to the list the rows are bound from; the insertion start is the size before
     * the page is added. A null argument leaves the list unchanged and sends no notification.
     */
    public void addData(List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> mListBeans) {
        int i = list.size();
        if (mListBeans != null) {
            list.addAll(mListBeans);
            // With 10 rows already present and a page of 5, the rows are reported inserted at
            // positions 10 through 14. Existing rows are not rebound.
            notifyItemRangeInserted(i, mListBeans.size());
        }
    }
}
