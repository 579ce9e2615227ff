/*
 * Binds one goods entry to a list row. The main image is loaded through Picasso with placeholder
 * and error drawables, then the row gets the name, the current price, the struck-through original
 * price, an optional low-price tip and up to two activity tags. Every optional block is set to
 * VISIBLE or GONE on each bind, so a reused row never keeps the state of the item it showed
 * before.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodList2Adapter extends BaseQuickAdapter<GoodsListResponse.DataBean.ListBean, BaseViewHolder> {
    public GoodList2Adapter(int layoutResId, List<GoodsListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListResponse.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods);
        Picasso.with(mContext).load(item.getMainImage())
                .placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error)
                .into(imageView);
        LinearLayout ll_low_tips = helper.getView(R.id.ll_low_tips);
        TextView tv_low_tips = helper.getView(R.id.tv_low_tips);
        // An empty or null low string hides the whole tip container rather than showing an empty
        // label.
        if (TextUtils.isEmpty(item.getLowStr())) {
            ll_low_tips.setVisibility(View.GONE);
        } else {
            ll_low_tips.setVisibility(View.VISIBLE);
            tv_low_tips.setText(item.getLowStr());
        }
        // The current price goes through HelpUtil.changeF2Y with false and then
        // HelpUtil.changeTVsize. The original price below uses changeF2Y with true and gets the
        // rmb string as a prefix.
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                .setText(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getMoney(), false)));
        TextView tv_origin_money = helper.getView(R.id.tv_origin_money);
        tv_origin_money.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(item.getOriginMoney(), true));

        LinearLayout ll_activity_list = helper.getView(R.id.ll_activity_list);
        LinearLayout ll_activity = helper.getView(R.id.ll_activity);
        TextView tv_activity = helper.getView(R.id.tv_activity);
        LinearLayout ll_activity_1 = helper.getView(R.id.ll_activity_1);
        TextView tv_activity_1 = helper.getView(R.id.tv_activity_1);
        // Only the first two activity names are shown. For three names A, B and C, the tags show A
        // and B and C is not displayed; a single name fills the first tag and hides the second.
        if (item.getActiveNames().size() > 0) {
            ll_activity_list.setVisibility(View.VISIBLE);
            if (item.getActiveNames().size() > 1) {
                ll_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(item.getActiveNames().get(0));
                ll_activity_1.setVisibility(View.VISIBLE);
                tv_activity_1.setText(item.getActiveNames().get(1));

            } else {
                ll_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(item.getActiveNames().get(0));
                ll_activity_1.setVisibility(View.GONE);
            }
        } else {
            // With no names, the outer list and both inner tags are all hidden, so no tag from an
            // earlier item stays on screen.
            ll_activity_list.setVisibility(View.GONE);
            ll_activity.setVisibility(View.GONE);
            ll_activity_1.setVisibility(View.GONE);
        }
    }

}
