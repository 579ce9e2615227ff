/*
 * Shows the result screen after a loan application is submitted. onCreate reads a "receiveInfo"
 * string from the launching intent's extras, sets the title and back arrow, binds the layout
 * views, then shows that string as the receiving-account text and adds a right-hand toolbar
 * button. Pressing the button posts a refresh event for the home screen on the default EventBus
 * and then finishes this activity. initView must run before initData, because initData writes into
 * the account TextView that initView looks up.
 */
package com.galnevex.smallloan.activity.loanapplication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class LoanApplicationResultActivity extends BaseActivity {


    private View mViewStatus;
    /**
     * title
     */
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private ImageView mIvLoanDot;
    private RelativeLayout mRlLoanDot;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private TextView mTvBottomLine;
    private RelativeLayout mToolBar;
    /**
     * 钟表
     */
    private ImageView mIvClock;
    /**
     * 收款账户的信息
     */
    private TextView mTvReceiveAccount;
    /**
     * 预计打款日期
     */
    private TextView mTvPaymentDate;

    /**
     * 获取上个界面传递过来的内容
     */
    String receiveInfo;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, since every findViewById call there searches
        // this content view.
        setContentView(R.layout.activity_loan_application_result);
        context = LoanApplicationResultActivity.this;
        /**
         * 搜集上个界面传递的内容信息
         */

        Bundle bundleExtra = getIntent().getExtras();

        // The extras are null when the activity is started without any. receiveInfo then stays
        // null, and TextView.setText(null) shows an empty account line instead of failing.
        if (bundleExtra != null) {
            receiveInfo = bundleExtra.getString("receiveInfo");
        }
        //设置标题和返回箭头
        showTitleNameAndBackArrow(getString(R.string.loan_application_result_title),true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, then the status bar is made white. autoDarkModeEnable lets
        // ImmersionBar switch the status bar icons to dark so they stay visible on the white
        // background.
        super.initImmersionBar();
        //状态栏设为白色
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true).init();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvCustomerTel = (ImageView) findViewById(R.id.iv_customer_tel);
        mRlLoanTel = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        mIvLoanDot = (ImageView) findViewById(R.id.iv_loan_dot);
        mRlLoanDot = (RelativeLayout) findViewById(R.id.rl_loan_dot);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mTvBottomLine = (TextView) findViewById(R.id.tv_bottom_line);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mIvClock = (ImageView) findViewById(R.id.iv_clock);
        mTvReceiveAccount = (TextView) findViewById(R.id.tv_receive_account);
        mTvPaymentDate = (TextView) findViewById(R.id.tv_payment_date);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This runs after the intent extras were read in onCreate, so receiveInfo already holds
        // whatever value was passed in.
        mTvReceiveAccount.setText(receiveInfo);

        // The button's label reuses the title string resource, so the title and the button show
        // the same text.
        showRightBtn(getString(R.string.loan_application_result_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页，刷新首页的数据
                EventBus.getDefault().post(new MessageEvent(LoanHomeNewActivity.REFRESH_AFTER_COMMIT_LOAN, ""));
                // The same refresh code is posted a second time as a MessageEventObject. EventBus
                // picks subscribers by event class, so handlers for either class receive it.
                EventBus.getDefault().post(new MessageEventObject(LoanHomeNewActivity.REFRESH_AFTER_COMMIT_LOAN, ""));
                /**
                 * 完成并关闭当前的界面
                 */
                finish();
            }
        });


    }
}
