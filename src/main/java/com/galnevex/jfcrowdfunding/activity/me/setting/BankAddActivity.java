/*
 * Entry screen for binding a new card. A tap on the add row raises Cons.isFromBankCome and opens
 * the first bind step with BANK_BIND. The activity records itself in the static mInstance. It
 * keeps the ButterKnife Unbinder so onDestroy can release the bindings.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;

/**
 * 添加银行卡
 */
public class BankAddActivity extends BaseActivity {

    /**
     * Bind-flow types that are passed through intents under BANK_BIND_TYPE. BankAddOneActivity
     * picks its title from the values 1 and 2.
     */
    public static int BANK_BIND = 1;
    public static int BANK_UPDATE = 2;
    public static int BANK_UNBIND = 3;
    public static String BANK_BIND_TYPE = "bank_bind_type";

    public static BankAddActivity mInstance ;

    private Unbinder mBinder;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        mInstance = this ;
        mBinder = ButterKnife.bind(this);
        showTitleNameAndBackArrow(getString(R.string.bank_add), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instance is compared before clearing, so a newer instance is not wiped when an older
        // one is destroyed.
        if (mInstance == this) {
            mInstance = null;
        }
        if (mBinder != null) {
            mBinder.unbind();
        }
    }

    /**
     * 绑定银行卡
     */
    @OnClick(R.id.ll_bank_add)
    public void onViewClicked(View view) {
        Cons.isFromBankCome = true;
        // The first step reads BANK_BIND as its bind type, which selects the bind title there.
        IntentUtils.gotoBandAddOneActivity(BankAddActivity.this, BANK_BIND, false);
    }
}
