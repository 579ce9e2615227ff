/*
 * Lets the user choose personal or enterprise real-name verification and opens the matching screen
 * through an ARouter path. The activity stays registered with EventBus from onCreate to onDestroy.
 * It closes itself when an event tagged SettingsActivity.AUTHENTICATION_COMMIT_SUCCESS arrives,
 * which removes it from the back stack once verification has been submitted.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.SettingsActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 实名认证类型选择
 * </pre>
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    private LinearLayout mLlPersonal, mLlEnterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        context = this;
        // The subscriber is sticky, so registering replays the latest sticky MessageEvent. A
        // success event posted before this screen opened would therefore finish it at once.
        EventBus.getDefault().register(context);

        showTitleNameAndBackArrow(getString(R.string.authentication_authentication), true);

        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mLlPersonal = (LinearLayout) findViewById(R.id.ll_personal);
        mLlPersonal.setOnClickListener(this);

        mLlEnterprise = (LinearLayout) findViewById(R.id.ll_enterprise);
        mLlEnterprise.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        // Only the commit-success tag closes the screen. Events with any other tag are ignored.
        if (SettingsActivity.AUTHENTICATION_COMMIT_SUCCESS.equals(event.getTag())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on an instance that is no longer
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both rows navigate by ARouter path string, so renaming a target route means changing
            // these literals too.
            case R.id.ll_personal:
                //跳转个人认证
                ARouterUtils.navigation("/Settings/AuthenticationPersonalActivity");
                break;
            case R.id.ll_enterprise:
                //跳转企业认证
                ARouterUtils.navigation("/Settings/AuthenticationEnterpriseActivity");
                break;
        }
    }

}
