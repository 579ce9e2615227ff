/*
 * Binds rows of shareable goods: image, name, a price passed through HelpUtil, and a status area
 * whose texts and visibility depend on goodsStatus and saleFlag. The first time an invite text
 * view is bound, its layout text and colours are saved in its tags. A reused view that has shown a
 * status message can then be put back to the original prompt. The invite button is reported as a
 * child click.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.SelectShardGoodsResponse;

import java.util.List;

public class ShareListAdapter extends BaseQuickAdapter<SelectShardGoodsResponse.DataBean.ListBean, BaseViewHolder> {
    public ShareListAdapter(int layoutResId, List<SelectShardGoodsResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectShardGoodsResponse.DataBean.ListBean item) {
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(mContext, item.getMainImage(), iv_goods);
        helper.setText(R.id.tv_goods_name, item.getName());
        helper.setText(R.id.tv_goods_price, HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getMoney(), false)));
        TextView tv_yunb_tips = helper.getView(R.id.tv_yunb_tips);
        TextView tv_yunb_invite = helper.getView(R.id.tv_yunb_invite);
        TextView tv_yunb_num = helper.getView(R.id.tv_yunb_num);
        Button btn_invite = helper.getView(R.id.btn_invite);
        // The view ids serve only as unique tag keys: R.id.tv_yunb_invite holds the original text
        // and R.id.tv_yunb_tips holds the original ColorStateList. The null check ensures the
        // saved values come from the inflated layout, never from a status message written later.
        if (tv_yunb_invite.getTag(R.id.tv_yunb_invite) == null) {
            tv_yunb_invite.setTag(R.id.tv_yunb_invite, tv_yunb_invite.getText());
            tv_yunb_invite.setTag(R.id.tv_yunb_tips, tv_yunb_invite.getTextColors());
        }
        int goodsStatus = item.getGoodsStatus();
        int saleFlag = item.getSaleFlag();
        // goodsStatus 0 with saleFlag 2 shows the coin reward and the restored prompt. A nonzero
        // status with saleFlag 2 shows the group-ended message in red and keeps the invite button.
        // saleFlag 4 means sold out and 3 means delisted, and both hide the button. Any other
        // combination leaves the views as the previous binding set them.
        if (goodsStatus == 0 && saleFlag == 2) {
            // The number shown is getCloudCoin multiplied by getCloudCoinDouble, turned into text
            // by string concatenation.
            helper.setText(R.id.tv_yunb_num, "" + item.getCloudCoin() * item.getCloudCoinDouble());
            tv_yunb_invite.setText((CharSequence) tv_yunb_invite.getTag(R.id.tv_yunb_invite));
            tv_yunb_invite.setTextColor((ColorStateList) tv_yunb_invite.getTag(R.id.tv_yunb_tips));
            btn_invite.setVisibility(View.VISIBLE);
            tv_yunb_tips.setVisibility(View.VISIBLE);
            tv_yunb_invite.setVisibility(View.VISIBLE);
            tv_yunb_num.setVisibility(View.VISIBLE);
        } else if (goodsStatus != 0 && saleFlag == 2) {
            // The red colour set here is undone in the first branch by restoring the saved
            // ColorStateList.
            helper.setText(R.id.tv_yunb_invite, "该团已结束，您可以重新开团购买");
            helper.setTextColor(R.id.tv_yunb_invite, mContext.getColor(R.color.red_EC252));
            btn_invite.setVisibility(View.VISIBLE);
            tv_yunb_tips.setVisibility(View.GONE);
            tv_yunb_invite.setVisibility(View.VISIBLE);
            tv_yunb_num.setVisibility(View.GONE);
        } else if (saleFlag == 4) {
            helper.setText(R.id.tv_yunb_invite, "您来晚了，本商品已售罄");
            tv_yunb_tips.setVisibility(View.GONE);
            btn_invite.setVisibility(View.GONE);
            tv_yunb_invite.setVisibility(View.VISIBLE);
            tv_yunb_num.setVisibility(View.GONE);
        } else if (saleFlag == 3) {
            helper.setText(R.id.tv_yunb_invite, "您来晚了，本商品已下架");
            tv_yunb_tips.setVisibility(View.GONE);
            btn_invite.setVisibility(View.GONE);
            tv_yunb_invite.setVisibility(View.VISIBLE);
            tv_yunb_num.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.btn_invite);
    }
}
