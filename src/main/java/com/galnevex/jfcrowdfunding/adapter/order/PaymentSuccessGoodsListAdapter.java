package com.galnevex.jfcrowdfunding.adapter.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomPaymentSuccessYunBQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Goods of a paid order on the payment-success screen. Goods that can ship now (supportImmediateDelivery
 * 1 and not yet settled) carry a check box; the checked ones are kept in mSelectList, which the
 * screen reads for "立即发货" and "继续等待".
 */
public class PaymentSuccessGoodsListAdapter extends BaseQuickAdapter<GoodsPaySuccessResponse2.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Static so the screen can read it without the adapter; the screen clears it when it starts.
     */
    public static List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> mSelectList = new ArrayList<>();

    /**
     * Follows the screen's all-box, which starts checked: goods that arrive while it is set start
     * selected.
     */
    private boolean mIsCheckAll = true;
    /**
     * Goods already given their first selection state, so a later data change keeps the user's
     * choices.
     */
    private Set<Long> mSeenIds = new HashSet<>();
    private onCheckedListener mOnCheckedListener;

    public PaymentSuccessGoodsListAdapter(int layoutResId, List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
        // The screen adds to its list and calls notifyDataSetChanged, so new goods are picked up
        // here rather than when their rows are bound.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (GoodsPaySuccessResponse2.DataBean.GoodsListBean item : getData()) {
                    if (mSeenIds.add(item.getId()) && mIsCheckAll && canSelect(item) && !mSelectList.contains(item)) {
                        mSelectList.add(item);
                    }
                }
            }
        });
    }

    private static boolean canSelect(GoodsPaySuccessResponse2.DataBean.GoodsListBean item) {
        return item.getSupportImmediateDelivery() == 1 && item.getIsSettlement() == 0;
    }

    /**
     * Selects every selectable goods, or none.
     */
    public void isCheckAll(boolean isCheckAll) {
        mIsCheckAll = isCheckAll;
        mSelectList.clear();
        if (isCheckAll) {
            for (GoodsPaySuccessResponse2.DataBean.GoodsListBean item : getData()) {
                if (canSelect(item)) {
                    mSelectList.add(item);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPaySuccessResponse2.DataBean.GoodsListBean item) {
        ImageView imgvMainImage = helper.getView(R.id.iv_main_image);
        GlideUtil.getInstance().loadImage(mContext, item.getMainImage(), imgvMainImage);
        helper.setVisible(R.id.tv_tips, false);
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_money, mContext.getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil
                        .changeF2Y(item.getCurrentMoney(), false)))
                .setText(R.id.tv_norm, item.getNorm())
                .setText(R.id.tv_num, "x" + item.getNum());

        CheckBox cbCheck = helper.getView(R.id.cb_check);
        // Goods that cannot ship now keep the place of the box but cannot be picked.
        cbCheck.setVisibility(canSelect(item) ? View.VISIBLE : View.INVISIBLE);
        // Cleared first so that setting the state of a reused row does not fire the old listener.
        cbCheck.setOnCheckedChangeListener(null);
        cbCheck.setChecked(mSelectList.contains(item));
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!mSelectList.contains(item)) {
                    mSelectList.add(item);
                }
            } else {
                mSelectList.remove(item);
            }
            if (mOnCheckedListener != null) {
                mOnCheckedListener.onCheck(mSelectList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        TextView tvRewardYunCoin = helper.getView(R.id.tv_reward_yun_coin);
        RxTextTool.getBuilder("")
                .append("拼团成功后返还").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                .append(item.getGetYunCoin() + "云币").setForegroundColor(mContext.getResources().getColor(R.color.red_EC2525))
                .into(tvRewardYunCoin);
        // Goods without a cloud-coin return hide the row and its question mark.
        helper.setVisible(R.id.ll_reward_yun_coin, item.getGetYunCoin() > 0);
        helper.setOnClickListener(R.id.ll_reward_yun_coin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPaymentSuccessYunBQuestionDialog customPaymentSuccessYunBQuestionDialog = new CustomPaymentSuccessYunBQuestionDialog(mContext);
                customPaymentSuccessYunBQuestionDialog.setOnDoYesClickListener(new CustomPaymentSuccessYunBQuestionDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYES) {
                        if (isYES) {
                            customPaymentSuccessYunBQuestionDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(mContext)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customPaymentSuccessYunBQuestionDialog).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnCheckedListener(onCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    public interface onCheckedListener {
        void onCheck(List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> mList);
    }
}
