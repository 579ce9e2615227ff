package com.galnevex.smallloan.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;

/**
 * 云贷主页（旧版）：与借贷中心相同，白色标题栏，右上角是客服电话而不是菜单。
 */
public class LoanHomeActivity extends LoanHomeNewActivity {

    /**
     * EventBus tag posted after a repayment succeeds, compared with equals(). RepaymentTypeActivity
     * posts it together with LoanHomeNewActivity's tag, on which the inherited subscriber reloads.
     */
    public static String REFRESH_AFTER_REPAYMENT_SUCCESS = "还款成功刷新云贷主页";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.loan_home_title);
    }

    /**
     * 标题栏右边的按钮：拨打客服电话
     */
    @Override
    protected void onRightClick(View view) {
        if (!TextUtils.isEmpty(Cons.customerTel)) {
            HelpUtil.callPhone(Cons.customerTel, context);
        }
    }
}
