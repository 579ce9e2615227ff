/*
 * Binds each goods line of one store on the order confirmation screen, loading the image with
 * Picasso and filling in the name, spec, price, quantity, estimate price and purchase-limit text.
 * convert does a full bind. onBindViewHolder falls back to it when there is no payload, and for a
 * "num" payload it refreshes only the plus and minus buttons, so a quantity change does not rebind
 * the whole row. The quantity stepper appears only when mIsOneStore is true and the list holds
 * exactly one item. Clicks on ll_plus and ll_minus are passed on through the adapter's child click
 * listener.
 */
package com.galnevex.jfcrowdfunding.adapter.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ConfirmOrderStoreListSubAdapter extends BaseQuickAdapter<SettlementResponse2.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    /**
     * Whether the confirmation covers a single store. Defaults to true and is read on every full
     * bind, so it decides between the stepper and the plain count.
     */
    private boolean mIsOneStore = true;

    public ConfirmOrderStoreListSubAdapter(int layoutResId, List<SettlementResponse2.DataBean.ListBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    /**
     * An empty payload list does a full convert. The "num" payload only recomputes the plus/minus
     * enabled state from the bean's current quantity. Any other payload changes nothing here.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
        if (ListUtil.isEmpty(payloads)) {
            convert(holder, getData().get(positions));
        } else {
            if ("num".equals(payloads.get(0))) {
                SettlementResponse2.DataBean.ListBean.GoodsListBean goodsListBean = getData().get(positions);
                int num = goodsListBean.getNum();
                // The plus limit is the smallest of stock, per-user limit and 50. For example,
                // stock 8 and limit 5 give 5, so at num 5 plus is disabled. Stock 120 and limit
                // 200 give 50.
                int min = Math.min(Math.min(goodsListBean.getAppLimitStock(), goodsListBean.getAppLimitNum()),50);
                if (num >= min) {
                    //等于最小库存,加号图标就置为不能点击
                    goodsListBean.setPlusClick(false);
                } else {
                    goodsListBean.setPlusClick(true);
                }
                LinearLayout llPlus = holder.getView(R.id.ll_plus);
                ImageView ivPlus = holder.getView(R.id.iv_plus);
                LinearLayout llMinus = holder.getView(R.id.ll_minus);
                ImageView ivMinus = holder.getView(R.id.iv_minus);
                // A quantity of 1 or less disables minus, so the button cannot take the count
                // below 1.
                if (num <= 1) {//不能点击
                    llMinus.setEnabled(false);
                    llMinus.setClickable(false);
                    ivMinus.setBackgroundResource(R.drawable.icon_shopping_cart_not_minus);
                } else {
                    llMinus.setEnabled(true);
                    llMinus.setClickable(true);
                    ivMinus.setBackgroundResource(R.drawable.icon_shopping_cart_minus);
                }
                if (goodsListBean.isPlusClick()) {//可以点击
                    llPlus.setEnabled(true);
                    llPlus.setClickable(true);
                    ivPlus.setBackgroundResource(R.drawable.icon_shopping_cart_plus);
                } else {
                    llPlus.setEnabled(false);
                    llPlus.setClickable(false);
                    ivPlus.setBackgroundResource(R.drawable.icon_shopping_cart_not_plus);
                }
            }
        }
    }

    /**
     * Full bind of one goods line. Several rules depend on mData.size() and on whether this row is
     * the last one, so they change with the list length.
     */
    @Override
    protected void convert(BaseViewHolder helper, SettlementResponse2.DataBean.ListBean.GoodsListBean item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_main_image);
        // The view's current drawable is the placeholder, so a recycled row shows its previous
        // image until the new one loads.
        Picasso.with(mContext).load(item.getMainImage()).placeholder(iv.getDrawable())
                .error(R.drawable.picasso_error).into(iv);

        // setVisible switches between VISIBLE and INVISIBLE, and setGone(..., false) makes the
        // no-group-sale tag GONE; the checks further down compare against exactly these states.
        // The weight tip needs more than one item and postageType 0. ll_num and ll_plus_minus are
        // exact opposites. The limit text uses the per-user limit when it is not above stock:
        // limit 5 with stock 8 shows the limit of 5, while limit 5 with stock 3 shows the 3 left
        // in stock.
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_norm, item.getNorm())
                .setText(R.id.tv_goods_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getMoney(), false)))
                .setVisible(R.id.tv_is_weight_tips, mData.size() > 1 && item.getPostageType()==0)//是否显示称量提示文字
                .setText(R.id.tv_num, "x" + item.getNum())
                .setVisible(R.id.ll_num, !(mIsOneStore && mData.size() == 1))
                .setText(R.id.tv_number, String.valueOf(item.getNum()))
                .setVisible(R.id.ll_plus_minus, mIsOneStore && mData.size() == 1)
                .setText(R.id.tv_multi_price,
                        mContext.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(item.getEstimatePrice(), false))
                .setVisible(R.id.ll_multi_price, item.getMoney() != item.getEstimatePrice())//是否是多人价
                .setGone(R.id.ll_no_group_sale_tag, false)//是否满足无凑单销售模式
                .setText(R.id.tv_limit_num,
                        "" + (Math.min(item.getAppLimitStock(), item.getAppLimitNum()) == item.getAppLimitNum() ? "商品限购" + item.getAppLimitNum() : "当前库存仅剩" + item.getAppLimitStock()) + "件")
                .setText(R.id.tv_limit_num2,
                        "" + (Math.min(item.getAppLimitStock(), item.getAppLimitNum()) == item.getAppLimitNum() ? "商品限购" + item.getAppLimitNum() : "当前库存仅剩" + item.getAppLimitStock()) + "件")
                .setVisible(R.id.ll_invalid_reason, false);

        //多人价格和库存
        LinearLayout ll_multi_price = (LinearLayout) helper.getView(R.id.ll_multi_price);
        //无凑单销售模式标签
        LinearLayout ll_no_group_sale_tag = (LinearLayout) helper.getView(R.id.ll_no_group_sale_tag);
        //限购提示
        LinearLayout ll_limit_num = (LinearLayout) helper.getView(R.id.ll_limit_num);
        LinearLayout ll_limit_num2 = (LinearLayout) helper.getView(R.id.ll_limit_num2);

        LinearLayout ll_shape_bottom = (LinearLayout) helper.getView(R.id.ll_shape_bottom);

        ViewGroup.LayoutParams ll_multi_price_params = ll_multi_price.getLayoutParams();
        ViewGroup.LayoutParams ll_limit_num_params = ll_limit_num.getLayoutParams();
        ViewGroup.LayoutParams ll_no_group_sale_tag_params = ll_no_group_sale_tag.getLayoutParams();
        ViewGroup.LayoutParams ll_shape_bottom_params = ll_shape_bottom.getLayoutParams();
        // salesModel 1 puts the limit notice in ll_limit_num next to the multi-price block; any
        // other value uses ll_limit_num2 in the bottom strip. In both cases the notice shows only
        // once the quantity equals min(stock, limit), for example stock 3, limit 5 and num 3.
        if (item.getSalesModel() == 1) {
            //凑单模式,则限购是ll_limit_num,限购一显示
            if (Math.min(item.getAppLimitStock(), item.getAppLimitNum()) == item.getNum()) {
                ll_limit_num.setVisibility(View.VISIBLE);
                ll_limit_num2.setVisibility(View.GONE);
            } else {
                ll_limit_num.setVisibility(View.GONE);
                ll_limit_num2.setVisibility(View.GONE);
            }

            //调整多人价格和限购背景布局
            if (ll_multi_price.getVisibility() == View.VISIBLE && ll_limit_num.getVisibility() == View.VISIBLE) {
                // No branch restores a default height, so when none matches, the params keep
                // whatever height the view already had.
                ll_multi_price_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
                ll_limit_num_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_96);
            } else if (ll_multi_price.getVisibility() == View.VISIBLE && ll_limit_num.getVisibility() == View.GONE) {
                ll_multi_price_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
            } else if (ll_multi_price.getVisibility() == View.INVISIBLE && ll_limit_num.getVisibility() == View.VISIBLE) {
                ll_limit_num_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
            }
        } else {
            //非凑单模式,则限购是ll_limit_num2,限购一显示
            if (Math.min(item.getAppLimitStock(), item.getAppLimitNum()) == item.getNum()) {
                ll_limit_num.setVisibility(View.GONE);
                ll_limit_num2.setVisibility(View.VISIBLE);
            } else {
                ll_limit_num.setVisibility(View.GONE);
                ll_limit_num2.setVisibility(View.GONE);
            }
            if (ll_no_group_sale_tag.getVisibility() == View.VISIBLE && ll_limit_num2.getVisibility() == View.VISIBLE) {
                //当无凑单标签和限购都显示时
                ll_shape_bottom_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
            } else if (ll_no_group_sale_tag.getVisibility() == View.VISIBLE && ll_limit_num2.getVisibility() == View.GONE) {
                //当无凑单标签显示时
                ll_shape_bottom_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
            } else if (ll_no_group_sale_tag.getVisibility() == View.GONE && ll_limit_num2.getVisibility() == View.VISIBLE) {
                //当只有限购显示时
                ll_shape_bottom_params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_75);
            }
        }
        // Reassigning the params makes each view request a new layout, so the changed heights take
        // effect.
        ll_multi_price.setLayoutParams(ll_multi_price_params);
        ll_limit_num.setLayoutParams(ll_limit_num_params);
        ll_no_group_sale_tag.setLayoutParams(ll_no_group_sale_tag_params);
        ll_shape_bottom.setLayoutParams(ll_shape_bottom_params);

        // Same plus/minus rule as the "num" payload path. The two copies must stay identical, or a
        // partial refresh would disagree with a full bind.
        int num = item.getNum();
        int min = Math.min(Math.min(item.getAppLimitStock(), item.getAppLimitNum()),50);
        if (num >= min) {
            //等于最小库存,加号图标就置为不能点击
            item.setPlusClick(false);
        } else {
            item.setPlusClick(true);
        }
        LinearLayout llPlus = helper.getView(R.id.ll_plus);
        ImageView ivPlus = helper.getView(R.id.iv_plus);
        LinearLayout llMinus = helper.getView(R.id.ll_minus);
        ImageView ivMinus = helper.getView(R.id.iv_minus);
        if (num <= 1) {//不能点击
            llMinus.setEnabled(false);
            llMinus.setClickable(false);
            ivMinus.setBackgroundResource(R.drawable.icon_shopping_cart_not_minus);
        } else {
            llMinus.setEnabled(true);
            llMinus.setClickable(true);
            ivMinus.setBackgroundResource(R.drawable.icon_shopping_cart_minus);
        }
        if (item.isPlusClick()) {//可以点击
            llPlus.setEnabled(true);
            llPlus.setClickable(true);
            ivPlus.setBackgroundResource(R.drawable.icon_shopping_cart_plus);
        } else {
            llPlus.setEnabled(false);
            llPlus.setClickable(false);
            ivPlus.setBackgroundResource(R.drawable.icon_shopping_cart_not_plus);
        }

        //设置加号减号点击事件
        helper.addOnClickListener(R.id.ll_plus)
                .addOnClickListener(R.id.ll_minus);

        //调整分割线显示和隐藏
        if (ll_no_group_sale_tag.getVisibility() == View.VISIBLE || ll_limit_num2.getVisibility() == View.VISIBLE) {
            // The bottom strip is shown only when the no-group-sale tag or ll_limit_num2 is
            // visible.
            ll_shape_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_shape_bottom.setVisibility(View.GONE);
        }

        // view_line1 shows only on the last row, and only when the multi-price block is INVISIBLE
        // and both ll_limit_num and the bottom strip are GONE. Otherwise setVisible(false) leaves
        // it INVISIBLE.
        if (ll_multi_price.getVisibility() == View.INVISIBLE && ll_limit_num.getVisibility() == View.GONE && ll_shape_bottom.getVisibility() == View.GONE) {
            //多人价和限购都不显示时,线才显示
            if (helper.getLayoutPosition() == (mData.size() - 1)) {
                //如果是最后一个,分割线才显示
                helper.setVisible(R.id.view_line1, true);
            } else {
                helper.setVisible(R.id.view_line1, false);
            }
        } else {
            helper.setVisible(R.id.view_line1, false);
        }

        //最后一个且view_line1不可见时,显示view_line2
        if (helper.getLayoutPosition() == (mData.size() - 1) && helper.getView(R.id.view_line1).getVisibility() == View.INVISIBLE) {
            // After the block above, view_line1 is either VISIBLE or INVISIBLE. So the last row
            // shows exactly one of the two lines, and every other row shows neither.
            helper.setVisible(R.id.view_line2, true);
        } else {
            helper.setVisible(R.id.view_line2, false);
        }

    }

    /**
     * Affects only rows bound afterwards. Rows already on screen switch between stepper and count
     * only after the adapter is notified.
     */
    public void setOneStore(boolean isOneStore) {
        mIsOneStore = isOneStore;
    }
}
