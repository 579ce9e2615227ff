/*
 * Shows the about screen: a white status bar, the app version read through AppUtils, and three
 * rows that each open a web page when tapped. initView must run after setContentView, because it
 * looks up the rows in that layout and registers the activity as their shared click listener.
 * onClick then picks the page by view id. The three rows reach a web view by three different
 * routes: an ARouter path, an explicit Intent to WebViewActivity, and
 * IntentUtils.gotoWebViewActivity.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.AppUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

//关于我们 主界面
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; it is used for the version lookup and to start activities, and is
     * null before then.
     */
    Context context;

    /***********
     * 控件声明开始
     ********************/

    private LinearLayout mLlAgreement;
    private LinearLayout mLlPrivacyAgreement;
    private LinearLayout mLlBeiAn;

    private TextView mTvVersionName;

    /***********
     * 控件声明结束
     ********************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.about_us_about), true);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE) //状态栏颜色
                .autoDarkModeEnable(true)
                .init();   //初始化，默认透明状态栏和黑色导航栏
    }

    //初始化核心组件
    private void initView() {

        mTvVersionName = this.findViewById(R.id.tv_version_name);
        mLlAgreement = this.findViewById(R.id.ll_agreement);
        mLlAgreement.setOnClickListener(this);
        mLlPrivacyAgreement = this.findViewById(R.id.ll_privacy_agreement);
        mLlPrivacyAgreement.setOnClickListener(this);
        mLlBeiAn = this.findViewById(R.id.ll_beian);
        mLlBeiAn.setOnClickListener(this);
        // The label puts a V in front of the version name, so a version name of 2.3.1 displays as
        // V2.3.1 after the label.
        mTvVersionName.setText("当前版本：V" + AppUtils.getVerName(context));

    }


    @Override
    public void onClick(View v) {

        // Each case first drops a fast repeat tap. Its early return skips the shared tracking call
        // at the end, so the case records the click itself before leaving.
        switch (v.getId()) {

            case R.id.ll_agreement:
                if (ClickUtils.isFastDoubleClick()) {   //在快速双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);   //神策统计AOP插件
                    return;
                }
                Bundle bundleAgree = new Bundle();
                // The web screen receives the page address under H5Url and its title under Flags;
                // the privacy case below sends the same two keys through a plain Intent.
                bundleAgree.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundleAgree.putString("Flags", getString(R.string.about_us_agreement));
                ARouterUtils.navigation("/WebView/WebViewActivity", bundleAgree);
                break;

            case R.id.ll_privacy_agreement:
                if (ClickUtils.isFastDoubleClick()) {   //在快速双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);   //神策统计AOP插件
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.PRIVACH_POLICY());
                bundle.putString("Flags", "云待隐私政策");
                intent.putExtras(bundle);
                context.startActivity(intent);

                break;

            case R.id.ll_beian:
                if (ClickUtils.isFastDoubleClick()) {   //在快速双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);   //神策统计AOP插件
                    return;
                }
                // The empty second argument passes no title for this page.
                IntentUtils.gotoWebViewActivity("https://beian.miit.gov.cn/", "");
                break;
        }
        // Reached for each handled row and for any other id, so every click that is not a fast
        // repeat is tracked exactly once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }



}
