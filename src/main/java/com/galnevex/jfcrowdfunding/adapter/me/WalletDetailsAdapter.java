/*
 * Binds wallet transaction rows (BillListResponse ListBean items) into a RecyclerView using one of
 * two layouts, chosen by each item's view type. Type 0 is a compact row with a fixed icon per
 * transaction type. Type 1 is a richer row with a sub-title, a copy button, a loaded image and an
 * optional balance line. convert dispatches to setOldData or setNewData. Both decide by
 * transaction type whether the amount is printed raw or passed through HelpUtil.changeF2Y, color
 * it by sign, and hide the divider on the last row of the shared mData list.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.BillListResponse;
import com.galnevex.jfcrowdfunding.utils.CopyUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 钱包流水列表数据
 */
public class WalletDetailsAdapter extends BaseMultiItemQuickAdapter<BillListResponse.DataBean.ListVOBean.ListBean, BaseViewHolder> {

    /**
     * Registers the two layouts under view types 0 and 1. BaseMultiItemQuickAdapter inflates a
     * row's layout from the item's reported item type, so only items reporting 0 or 1 reach a
     * binding branch in convert.
     */
    public WalletDetailsAdapter(List<BillListResponse.DataBean.ListVOBean.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_wallet_details);
        addItemType(1, R.layout.item_wallet_details_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListResponse.DataBean.ListVOBean.ListBean item) {
        // The holder was created for this row's item type, so its view type always matches the
        // inflated layout. Any value other than 0 or 1 falls through the switch with nothing
        // bound.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                setOldData(helper, item);
                break;
            case 1:
                setNewData(helper, item);
                break;
        }
        // Keeps the holder out of RecyclerView's recycled view pool while the flag is set, so
        // views bound here are not handed to another item after the row scrolls off.
        helper.setIsRecyclable(false);
    }

    /**
     * Fills the compact row in order: detail text and time, then an icon chosen by transaction
     * type, then the signed and colored amount, then the divider.
     */
    private void setOldData(BaseViewHolder helper, BillListResponse.DataBean.ListVOBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getDetail())
                .setText(R.id.tv_date, item.getTime());
        ImageView imageView = helper.getView(R.id.iv_type);
        // Several types share an icon. Types 2, 7, 11, 17 and 20 get the invite icon, as do 10 and
        // any unlisted type. Types 8, 14, 15 and 18 get the refund-yunb icon, and 16, 19 and 22
        // get icon_refund_yunb. Types 3 and 23 both use the withdrawal icon. The drawable is set
        // as the view background, not as its image source.
        switch (item.getType()) {
            case 1:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund);
                break;
            case 2:
            case 7:
                imageView.setBackgroundResource(R.drawable.icon_wallet_invite);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.icon_wallet_withdrawal);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.icon_wallet_consumption);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.icon_wallet_yunb_withdrawal);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund_balance);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund_yunb);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.icon_freight_deduction);
                break;
            case 11:
                imageView.setBackgroundResource(R.drawable.icon_wallet_invite);
                break;
            case 12:
                imageView.setBackgroundResource(R.drawable.icon_continue_sign_in);
                break;
            case 13:
                imageView.setBackgroundResource(R.drawable.group_compensate_icon);
                break;
            case 14:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund_yunb);
                break;
            case 15:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund_yunb);
                break;
            case 16:
                imageView.setBackgroundResource(R.drawable.icon_refund_yunb);
                break;
            case 17:
                imageView.setBackgroundResource(R.drawable.icon_wallet_invite);
                break;
            case 18:
                imageView.setBackgroundResource(R.drawable.icon_wallet_refund_yunb);
                break;
            case 19:
                imageView.setBackgroundResource(R.drawable.icon_refund_yunb);
                break;
            case 20:
                imageView.setBackgroundResource(R.drawable.icon_wallet_invite);
                break;
            case 21:
                imageView.setBackgroundResource(R.drawable.icon_evaluate_reward);
                break;
            case 22:
                imageView.setBackgroundResource(R.drawable.icon_refund_yunb);
                break;
            case 23:
                imageView.setBackgroundResource(R.drawable.icon_wallet_withdrawal);
                break;
            // Type 10 is grouped with the fallback, so it renders exactly like any type value not
            // matched above.
            case 10:
            default:
                imageView.setBackgroundResource(R.drawable.icon_wallet_invite);
                break;
        }
        TextView tvMoney = helper.getView(R.id.tv_money);
        // For the listed types the amount is printed as the raw integer. Every other type goes
        // through HelpUtil.changeF2Y. The lists for positive, zero and negative amounts differ: 20
        // and 21 are raw when positive or negative but converted when zero, and 22 is converted
        // when negative. A type added to one list must be checked against the other two.
        int money = item.getMoney();
        // Positive and zero amounts are red and negative ones dark, but only positive amounts get
        // a "+" prefix. For example, type 8 with money 300 prints "+300", while type 4 with money
        // 300 prints "+" followed by HelpUtil.changeF2Y(300, false).
        if (money > 0) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_EC2525));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 17 || item.getType() == 18 ||
                item.getType() == 20 || item.getType() == 22 || item.getType() == 16 ||
                item.getType() == 19 || item.getType() == 21) {
                tvMoney.setText("+" + money);
            } else {
                tvMoney.setText("+" + HelpUtil.changeF2Y(money, false));
            }
        } else if (money == 0) {
            // A zero amount is printed without any sign. Types 20 and 21 are absent from this
            // list, so a zero in those types goes through the formatter.
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_EC2525));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 16 || item.getType() == 17 ||
                item.getType() == 18 || item.getType() == 19 || item.getType() == 22) {
                tvMoney.setText(String.valueOf(money));
            } else {
                tvMoney.setText(HelpUtil.changeF2Y(money, false));
            }
        } else {
            // Negative raw amounts rely on String.valueOf for the minus sign, so type 2 with money
            // -150 shows "-150" in the dark color.
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 16 ||
                item.getType() == 19 || item.getType() == 21 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 17 || item.getType() == 18 ||
                item.getType() == 20) {
                tvMoney.setText(String.valueOf(money));
            } else {
                tvMoney.setText(HelpUtil.changeF2Y(money, false));
            }
        }

        // setGone shows the view when its flag is true, so tv_line is visible on every row except
        // the one whose layout position is mData.size() - 1.
        helper.setGone(R.id.tv_line, helper.getLayoutPosition() != mData.size() - 1);
    }

    /**
     * Works in three passes: sub-title and copy button by type, then the leading image by type,
     * then the amount and balance block. The last pass reads the sub-title visibility set by the
     * first, so the passes must stay in this order.
     */
    private void setNewData(BaseViewHolder helper, final BillListResponse.DataBean.ListVOBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getDetail())
            .setText(R.id.tv_date, item.getTime());


        TextView tvSubTitle = helper.getView(R.id.tv_date);

        // ll_sub_title and ll_copy are toggled with setGone(id, visible). Types 3, 12 and 23 hide
        // the sub-title row and leave ll_copy untouched. Types 1, 14, 15, 17 and 20 show goodsInfo
        // without the copy button. All other types, unknown ones included, show the order number
        // from getDescription with the copy button; that is the same value the copy listener
        // places on the clipboard.
        switch (item.getType()) {
            case 1://退款
                helper.setGone(R.id.ll_sub_title, true);
                helper.setGone(R.id.ll_copy, false);
                helper.setText(R.id.tv_sub_title, item.getGoodsInfo());
                break;
            case 3://提现余额
            case 12://连续签到
            case 23:
                helper.setGone(R.id.ll_sub_title, false);
                break;
            case 6://退款余额
            case 8://退款云币
            case 16://兑换众筹商品-退款
            case 19://下单众筹商品-退款云币
            case 21://云币评价订单奖励
            case 22://身份证认证成功赠送云币
                helper.setGone(R.id.ll_sub_title, true);
                helper.setGone(R.id.ll_copy, true);
                helper.setText(R.id.tv_sub_title, "订单编号：" + item.getDescription());
                break;
            case 14://云币兑换商城商品-云币
            case 15://云币兑换额度+云币
                helper.setGone(R.id.ll_sub_title, true);
                helper.setGone(R.id.ll_copy, false);
                helper.setText(R.id.tv_sub_title, item.getGoodsInfo());
                break;
            case 17://云币支付邮费
            case 20://云币支付邮费（虚拟订单）
                helper.setGone(R.id.ll_sub_title, true);
                helper.setGone(R.id.ll_copy, false);
                helper.setText(R.id.tv_sub_title, item.getGoodsInfo());
                break;
            case 2://邀请金额
            case 4://消费
            case 5://提现云币
            case 7://邀请云币
            case 9://别人在众筹中的商品付款，自己运费抵扣
            case 10://发布项目抵扣云币
            case 11://发布点赞抵扣云币
            case 13://拼团补偿
            case 18://下单商城订单-退款云币
            default:
                helper.setGone(R.id.ll_sub_title, true);
                helper.setGone(R.id.ll_copy, true);
                helper.setText(R.id.tv_sub_title, "订单编号：" + item.getDescription());
                break;
        }

        RoundImageView ivType = helper.getView(R.id.iv_type);
        String goodsInfo = item.getGoodsInfo();
        // Only types 3, 12 and 23 use local drawables; every other type loads getMainImg through
        // GlideUtil into the same view. For type 3, goodsInfo is matched exactly and
        // case-sensitively against WX, ALI and BANK. Any other value, null included, sets no
        // background.
        switch (item.getType()) {
            case 3://提现余额
                if (TextUtils.equals("WX", goodsInfo)) {
                    ivType.setBackgroundResource(R.drawable.icon_wallet_weixin);
                } else if (TextUtils.equals("ALI", goodsInfo)) {
                    ivType.setBackgroundResource(R.drawable.icon_wallet_alipay);
                } else if (TextUtils.equals("BANK", goodsInfo)) {
                    ivType.setBackgroundResource(R.drawable.icon_wallet_bank);
                }
                break;
            case 12://连续签到
                ivType.setBackgroundResource(R.drawable.icon_continue_sign_in);
                break;
            case 23:
                ivType.setBackgroundResource(R.drawable.icon_wallet_bank);
                break;
            default:
                GlideUtil.getInstance().loadImage(mContext, item.getMainImg(), ivType);
                break;
        }
        // The listener is replaced on each bind and captures this row's item. Copying and the
        // toast happen only when ClickUtils.is1000Click() returns false, while the Sensors
        // click-tracking call runs on every tap either way.
        helper.setOnClickListener(R.id.ll_copy,
            v -> {
                if (!ClickUtils.is1000Click()) {
                    CopyUtils.copy(mContext, item.getDescription());
                    HelpUtil.showToast(mContext, "复制成功");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        // A fresh LayoutParams is built on every bind. It is applied to tvBalance only in branches
        // that show the balance, where its top margin is set first.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llSubTitle = helper.getView(R.id.ll_sub_title);
        LinearLayout llRight = helper.getView(R.id.ll_right);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvBalance = helper.getView(R.id.tv_balance);
        // The same three raw-integer type lists as in setOldData pick the text. Raw amounts hide
        // the balance and center the right column. Formatted amounts also show the wallet balance
        // taken from getCurrentBalance.
        int money = item.getMoney();
        int currentBalance = item.getCurrentBalance();
        if (money > 0) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_EC2525));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 17 || item.getType() == 18 ||
                item.getType() == 20 || item.getType() == 22 || item.getType() == 16 ||
                item.getType() == 19 || item.getType() == 21) {
                tvMoney.setText("+" + money);
                tvBalance.setVisibility(View.GONE);
                llRight.setGravity(Gravity.CENTER);
            } else {
                tvMoney.setText("+" + HelpUtil.changeF2Y(money, false));
                tvBalance.setText("钱包余额 " + HelpUtil.changeF2Y(currentBalance, false));
                tvBalance.setVisibility(View.VISIBLE);
                // The gravity and margin depend on the sub-title visibility set earlier. With the
                // sub-title hidden (types 3, 12 and 23), the column is centered and the balance
                // gets a dp_3 top margin; otherwise it is bottom-aligned with dp_6. Example: type
                // 3 with money 500 shows "+" plus changeF2Y(500, false), the balance line, CENTER
                // gravity and dp_3.
                llRight.setGravity(llSubTitle.getVisibility() == View.GONE ? Gravity.CENTER : Gravity.BOTTOM);
                param.setMargins(0, llSubTitle.getVisibility() == View.GONE ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_3) : mContext.getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0);
                tvBalance.setLayoutParams(param);
            }
        } else if (money == 0) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_EC2525));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 16 || item.getType() == 17 ||
                item.getType() == 18 || item.getType() == 19 || item.getType() == 22) {
                tvMoney.setText(String.valueOf(money));
                tvBalance.setVisibility(View.GONE);
                llRight.setGravity(Gravity.CENTER);
            } else {
                // Types 20 and 21 reach this branch when the amount is zero, so unlike their
                // positive and negative rows they also show the formatted amount with the balance
                // line.
                tvMoney.setText(HelpUtil.changeF2Y(money, false));
                tvBalance.setText("钱包余额 " + HelpUtil.changeF2Y(currentBalance, false));
                tvBalance.setVisibility(View.VISIBLE);
                llRight.setGravity(llSubTitle.getVisibility() == View.GONE ? Gravity.CENTER : Gravity.BOTTOM);
                param.setMargins(0, llSubTitle.getVisibility() == View.GONE ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_3) : mContext.getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0);
                tvBalance.setLayoutParams(param);
            }
        } else {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            if (item.getType() == 2 || item.getType() == 5 || item.getType() == 7 ||
                item.getType() == 8 || item.getType() == 9 || item.getType() == 11 ||
                item.getType() == 12 || item.getType() == 13 || item.getType() == 16 ||
                item.getType() == 19 || item.getType() == 21 || item.getType() == 14 ||
                item.getType() == 15 || item.getType() == 17 || item.getType() == 18 ||
                item.getType() == 20) {
                // Negative raw amounts print through String.valueOf, so -120 shows "-120" and the
                // balance stays hidden. Type 22 is absent from this list, so a negative amount of
                // that type gets the formatted text and the balance.
                tvMoney.setText(String.valueOf(money));
                tvBalance.setVisibility(View.GONE);
                llRight.setGravity(Gravity.CENTER);
            } else {
                // The dark color set above applies here too. The balance text always goes through
                // changeF2Y, whatever the sign of currentBalance.
                tvMoney.setText(HelpUtil.changeF2Y(money, false));
                tvBalance.setText("钱包余额 " + HelpUtil.changeF2Y(currentBalance, false));
                tvBalance.setVisibility(View.VISIBLE);
                llRight.setGravity(llSubTitle.getVisibility() == View.GONE ? Gravity.CENTER : Gravity.BOTTOM);
                param.setMargins(0, llSubTitle.getVisibility() == View.GONE ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_3) : mContext.getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0);
                tvBalance.setLayoutParams(param);
            }
        }

        // Same last-row divider rule as in setOldData, applied to the new layout's tv_line.
        helper.setGone(R.id.tv_line, helper.getLayoutPosition() != mData.size() - 1);
    }
}
