/*
 * Help-center screen with seven help topics. Tapping a topic opens a web page whose URL comes from
 * a Cons method, passing an empty second argument, and the tap is then reported to the Sensors
 * Data tracker. onCreate sets the layout and a back-arrow title, then initView binds the rows and
 * makes this activity their one click listener.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @Desc:帮助中心（常见问题）
 */
public class CommonProblemActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private LinearLayout couple, yunBi, compensation, share, freight, cashCoupon, invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        activity = this;
        showTitleNameAndBackArrow("帮助中心", true);
        // Must run after setContentView, because findViewById only finds the rows once the layout
        // is inflated; before that the lookups return null and the setOnClickListener calls would
        // throw.
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar with dark-mode auto-detection makes ImmersionBar switch the
        // status-bar icons to dark so they stay visible on the light background.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        couple = findViewById(R.id.couple);
        yunBi = findViewById(R.id.yun_bi);
        compensation = findViewById(R.id.compensation);
        share = findViewById(R.id.share);
        freight = findViewById(R.id.freight);
        cashCoupon = findViewById(R.id.cash_coupon);
        invoice = findViewById(R.id.invoice);

        // All seven rows share this activity as their listener, so onClick must tell them apart by
        // view id.
        couple.setOnClickListener(this);
        yunBi.setOnClickListener(this);
        compensation.setOnClickListener(this);
        share.setOnClickListener(this);
        freight.setOnClickListener(this);
        cashCoupon.setOnClickListener(this);
        invoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case opens nothing but still reaches the tracking call below.
        switch (v.getId()) {
            case R.id.couple:
                IntentUtils.gotoWebViewActivity(Cons.NEW_ZONE_DESCRIP(), "");
                break;
            case R.id.yun_bi:     //云币说明
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN_H5(), "");
                break;
            case R.id.compensation:      //关于不满意赔
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                break;
            case R.id.share:             //分享有礼
                IntentUtils.gotoWebViewActivity(Cons.ACTIVITY_RULES_H5(), "");
                break;
            case R.id.freight:             //物流与运费
                IntentUtils.gotoWebViewActivity(Cons.DISTRIBUTION_SERVICE(), "");
                break;
            case R.id.cash_coupon:             //现金券
                IntentUtils.gotoWebViewActivity(Cons.COUPON_STATE_H5(), "");
                break;
            case R.id.invoice:             //发票
                IntentUtils.gotoWebViewActivity(Cons.USER_INVOICE_H5(), "");
                break;
        }
        // Runs after the switch for every click, so a tap is tracked once whether or not a page
        // was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
