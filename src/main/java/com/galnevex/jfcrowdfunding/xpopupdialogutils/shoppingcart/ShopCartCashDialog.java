/*
 * Partial-shadow popup showing the price breakdown of the selected cart goods: the goods total,
 * the discount from estimated prices, the cash coupon amount, and their sum as the total
 * reduction. setCashData must be called before the popup is created, since onCreate runs initData,
 * which reads both values it stores. All amounts are integers formatted through HelpUtil.changeF2Y
 * and changeTVsize. The close button only calls ShopCartCancelListener, which must be set, and
 * leaves dismissing to the caller.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * description: 购物袋的现金券dialog
 */

public class ShopCartCashDialog extends PartShadowPopupView implements View.OnClickListener {
    private RelativeLayout relativeLayout;
    private RelativeLayout favorable_rlv;
    private RelativeLayout cash_rll;
    private TextView dialog_amount;
    private TextView reduction_amount;
    private TextView favorable;
    private TextView dialog_cash;
    private TextView cash_title;
    private Context context;
    /**
     * Receives close-button clicks; it is set through setOnCheckedListener.
     */
    public ShopCartCancelListener shopCartCancelListener;
    private List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listSelectedShopCartList;
    private ShopCartListResponse.DataBean shopDataBean;

    public ShopCartCashDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    public void setCashData(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> 
                                    listSelectedShopCartList, ShopCartListResponse.DataBean shopDataBean) {
        this.shopDataBean = shopDataBean;
        this.listSelectedShopCartList = listSelectedShopCartList;
    }

    private void initView() {
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
        dialog_amount = (TextView) findViewById(R.id.dialog_amount);
        reduction_amount = (TextView) findViewById(R.id.reduction_amount);
        favorable_rlv = (RelativeLayout) findViewById(R.id.favorable_rlv);
        cash_rll = (RelativeLayout) findViewById(R.id.cash_rll);
        favorable = (TextView) findViewById(R.id.favorable);
        dialog_cash = (TextView) findViewById(R.id.dialog_cash);
        cash_title = (TextView) findViewById(R.id.cash_title);
        relativeLayout.setOnClickListener(this);
    }

    private void initData() {
        //商品总价
        int goodsSumPrice = 0;
        //折扣后商品总价
        int preferentialGoodsPrice = 0;
        // Each row adds money times num to the goods total and its estimated price times num to
        // the discounted total, e.g. money 1000, estimate 800 and num 2 add 2000 and 1600.
        for (int i = 0; i < listSelectedShopCartList.size(); i++) {
            ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean = listSelectedShopCartList.get(i);
            goodsSumPrice += goodsListBean.getMoney() * goodsListBean.getNum();
            preferentialGoodsPrice += (goodsListBean.getCheckEstimatePrice() * goodsListBean.getNum());
        }
        int exchangeStatus = shopDataBean.getPriceStatus();
        //已领取/预计可领取红包总额
        int reductionPrice = shopDataBean.getFinalReducePrice();
        // A priceStatus of 2 picks the already-received title; any other value picks the
        // expected-to-receive title.
        if (exchangeStatus == 2) {
            cash_title.setText("现金券（已领券）");
        } else cash_title.setText("现金券（预计本次帮您领券）");
        //商品总价
        dialog_amount.setText("¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsSumPrice, false)));
        //折扣价与商品总价之间的差值
        preferentialGoodsPrice = goodsSumPrice - preferentialGoodsPrice;
        // The reduction line adds the price discount to the coupon amount; continuing the example,
        // a difference of 400 and a finalReducePrice of 300 show 700.
        reduction_amount.setText("-¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y((preferentialGoodsPrice + reductionPrice), false)));
        //优惠的价格
        if (preferentialGoodsPrice <= 0) {
            // The discount row is hidden when the difference is zero or negative, so only a
            // positive discount is listed.
            favorable_rlv.setVisibility(View.GONE);
        } else {
            //优惠商品价格总计
            favorable.setText("-¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(preferentialGoodsPrice, false)));
            favorable_rlv.setVisibility(View.VISIBLE);
        }
        //现金券的价格
        if (reductionPrice <= 0) {
            // Likewise, the coupon row is shown only for a positive finalReducePrice.
            cash_rll.setVisibility(View.GONE);
        } else {
            //优惠券的总价格
            dialog_cash.setText("-¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(reductionPrice, false)));
            cash_rll.setVisibility(View.VISIBLE);
        }
    }

    public void setOnCheckedListener(ShopCartCancelListener shopCartCancelListener1) {
        this.shopCartCancelListener = shopCartCancelListener1;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_cash_shop_cart;
    }

    @Override
    protected int getMaxHeight() {
        //动态设置view高度占屏幕的35%
        return (int) (XPopupUtils.getAppHeight(getContext()) * .35f);
    }

    @Override
    protected int getPopupHeight() {
        // Requests the same 35% that getMaxHeight allows, so the height is fixed, e.g. 700 px for
        // an app height of 2000 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .35f);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; the analytics call runs for
        // every click.
        if (v.getId() == R.id.rl_cancel) {
            shopCartCancelListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public interface ShopCartCancelListener {
        void onClick();
    }
}
