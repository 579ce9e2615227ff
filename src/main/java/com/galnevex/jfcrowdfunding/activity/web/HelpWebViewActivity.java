/*
 * Shows an H5 page, taken from the "H5Url" extra, in a WebView and adapts the native title bar,
 * settings icon and right-hand text to whichever page the URL matches. onCreate reads the extras.
 * initData then sets up the bars, configures the WebView through initWebView, exposes
 * WebAppInterface to page scripts as "JFCrowdFunding" and loads the URL. The two client classes
 * drive the progress bar and title while pages load. Once a page has finished, isReLoad lets
 * onResume call the page's reload() script. An EventBus subscription reruns reload with the user
 * token after login, and a JS call can fetch certification info before opening the
 * membership-level page.
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 帮助
 */
public class HelpWebViewActivity extends BaseActivity {

    @BindView(R.id.title)
    LinearLayout mLlTitle;
    @BindView(R.id.rl_settings)
    RelativeLayout mRlSettings;
    @BindView(R.id.iv_settings)
    ImageView mIvSettings;
    @BindView(R.id.rl_right_txt)
    RelativeLayout mRlRightTxt;
    @BindView(R.id.tv_right_name)
    TextView mTvRightName;
    /**
     * Set true 100 ms after a page finishes. Until then onResume does not call the page's reload()
     * script, so the first resume after onCreate skips it.
     */
    private boolean isReLoad;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Certification fields filled by getCertificationInfo and passed on in the bundle for the
     * membership-level page.
     */
    private String userIdCardNo;
    private String userNameAuth;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;

    /**
     * Filled from the launch extras in onCreate. When there are no extras, the empty defaults make
     * every contains check false and nothing is loaded.
     */
    String url = "";
    /**
     * A non-empty value pins text zoom at 100 and stops onReceivedTitle from changing the title
     * bar.
     */
    String flags = "";
    /**
     * Latest page title from onReceivedTitle, passed as the source name when opening goods
     * details.
     */
    String titles = "";
    Context context;
    private ImageView imageView;
    private TextView tvTitle;
    private RelativeLayout relativeLayout;

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static HelpWebViewActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The isRegistered check avoids a second register call on the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        mInstance = this;
        // Fills the @BindView fields through HelpWebViewActivity_ViewBinding. initData, called
        // below, relies on them being set.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("H5Url");
            flags = extras.getString("Flags");
        }
        // These three views are looked up by hand rather than bound. The back listener and
        // onReceivedTitle use them.
        relativeLayout = findViewById(R.id.rl_back);
        imageView = findViewById(R.id.iv_back_arrow);
        tvTitle = (TextView) findViewById(R.id.tv_title_bar);

        initData();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }


    /**
     * Compared against MessageEventObject.getTag() in Event. Posting an event with this tag
     * triggers the token reload.
     */
    public static String LOGIN_SUCCESS_REFRESH_H5 = "login_success_refresh_h5";


    /**
     * 消息接收，登录成功后带上token刷新h5页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // Other tags are ignored. The token is placed inside single quotes in the script, so a
        // token abc gives javascript:reload('abc').
        if (LOGIN_SUCCESS_REFRESH_H5.equals(event.getTag())) {
            String script = "javascript:reload('" + HelpUtil.getUserToken() + "')";
            mWebView.loadUrl(script);
            JSHookAop.loadUrl(mWebView, script);
            // Records that a login reload happened, so onResume stops rerunning reload on the
            // activity list page.
            isLogin = true;
        }
    }

    private boolean isLogin;//验证当前是否登录了

    @Override
    protected void onResume() {
        super.onResume();
        //刷新h5页面
        if (mWebView != null) {
            // Runs only after a first page finish. Brand subsidy and group purchase pages reload
            // on every resume, while the activity list reloads only until a login event has
            // arrived.
            if (!TextUtils.isEmpty(url)&&isReLoad) {
                if (url.contains("st/brandSubsidies.html") || url.contains("st/groupPurchase.html")) {
                    mWebView.loadUrl("javascript:reload()");
                    JSHookAop.loadUrl(mWebView, "javascript:reload()");
                } else if (url.contains("st/activityList.html") && !isLogin) {
                    mWebView.loadUrl("javascript:reload()");
                    JSHookAop.loadUrl(mWebView, "javascript:reload()");
                }
            }
        }
    }

    private void initData() {
        // isShowTitle is true for pages that draw their own header, so the native title bar is
        // hidden for them.
        if (isShowTitle()) {
            mLlTitle.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.VISIBLE);
        }
        // The membership-level page gets the rule text on the right, and the growth-value page
        // gets the help icon. onViewClicked branches on the same URL checks.
        if (url.contains(Cons.MINE_MEMBER_SHIP_LEVEL_H5())) {
            mTvRightName.setText("等级规则");
            mTvRightName.setTextColor(getResources().getColor(R.color.black_666666));
            mRlRightTxt.setVisibility(View.VISIBLE);
        } else if (url.contains(Cons.GROWTH_VALUE())) {
            mIvSettings.setBackgroundResource(R.drawable.icon_yunb_help);
            mRlSettings.setVisibility(View.VISIBLE);
        } else {
            mRlSettings.setVisibility(View.GONE);
        }
        // Settings and clients must be in place before loadUrl so that the first load already uses
        // them.
        initWebView();
        //添加JS的监听
        mWebView.addJavascriptInterface(new WebAppInterface(), "JFCrowdFunding");
        //加载地址
        if (!TextUtils.isEmpty(url)) {
            // An empty url leaves the WebView blank. The same URL is also handed to the Sensors
            // Data JS hook.
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);
        }
        //点击返回
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the help page steps back through WebView history before closing; every
                // other page closes the activity on a back tap.
                if (url.contains("st/help.html")) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Together with LOAD_NO_CACHE below, this makes each load fetch from the network.
        mWebView.clearCache(true);//在加载的时候先清除缓存
        // 使用localStorage则必须打开一下功能
        webSettings.setDomStorageEnabled(true);
        // 开启javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);// 设置html页面是否可以访问内容url，默认true
        webSettings.setAppCacheEnabled(false); //关闭 Application Caches 功能
        webSettings.setUseWideViewPort(true);
        //布局方式,适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        if (!TextUtils.isEmpty(flags)) {
            // Pinning text zoom to 100 keeps the system font scale from resizing pages opened with
            // a label.
            webSettings.setTextZoom(100);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources inside HTTPS pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());

    }


    //js通信接口
    class WebAppInterface {
        /**
         * Page scripts call these methods by name on the JFCrowdFunding object. The WebView
         * invokes them on its own background thread, not the main thread.
         */
        @JavascriptInterface
        public void toUserLevel() {
            // With no token the user is not logged in, so the call is dropped without a request.
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                return;
            }
            getCertificationInfo(HelpUtil.getUserToken());
        }

        @JavascriptInterface
        public void toGoodsDetail(long id) {
            IntentUtils.gotoGoodsDetailsActivity(id, "h5页面", titles);
        }

        @JavascriptInterface
        public void toGoodsDetail(long id, String activityId, String actbeginTime, String actEndTime) {
            Log.d("TAGTime", "toGoodsDetail: goodsId"+id+"--activityId"+activityId+"--beginTime"+actbeginTime+"--endTime"+actEndTime);
            IntentUtils.gotoGoodsDetailsActivity(id, activityId, actbeginTime, actEndTime, "h5页面", titles);
        }

        @JavascriptInterface
        public void toCouponPage() {
            IntentUtils.gotoCouponActivity(HelpWebViewActivity.this, false);
        }

        @JavascriptInterface
        public void toHomePage() {//回到首页
            // Closes this page first, then posts MainActivity's event tag for the home jump.
            finish();
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
        }

        @JavascriptInterface
        public void toUserGrowthNumber() {
            // The token is appended directly to the growth-value base URL, whereas
            // gotoCheckCalendar adds it as ?token=.
            IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE()+HelpUtil.getUserToken(),"成长值");
        }

        @JavascriptInterface
        public void toUserDescriptInterests() {
            IntentUtils.gotoWebViewActivity(Cons.DESCRIPT_INTERESTS(),"权益说明");
        }

        @JavascriptInterface
        public void consultImmediately() {
            HelpUtil.callPhone("000-00000000",context);
        }

        @JavascriptInterface
        public void buyerRequirement() {
            Bundle bundle = new Bundle();
            bundle.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
            bundle.putString("Flags", "买家须知");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
        }

        @JavascriptInterface
        public void toGoodsListBack() {
            finish();
        }

        @JavascriptInterface
        public void toWalletBill() {
            // A repeat call inside ClickUtils' fast-double-click window is ignored, so the wallet
            // screen opens once.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("labelPosition", 1);
            ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
        }

        @JavascriptInterface
        public void gotoCheckCalendar() {
            IntentUtils.gotoWebViewActivity(Cons.CHECK_CALENDAR()+"?token="+HelpUtil.getUserToken(),"");
        }


        /**
         * 云币说明页面跳转
         */
        @JavascriptInterface
        public void gotoYunCoinExplain() {
            IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN(),"");
        }

        /**
         * 个人推荐设置
         */
        @JavascriptInterface
        public void managerPersonalRecommend() {
            IntentUtils.gotoRecommendedSetActivity();
        }

        /**
         * 新人专区说明跳转
         */
        @JavascriptInterface
        public void toNewZoneDescrip() {
            IntentUtils.gotoWebViewActivity(Cons.NEW_ZONE_DESCRIP(),"");
        }

        /**
         * 跳转登录
         */
        @JavascriptInterface
        public void gotoLogin() {
            IntentUtils.toLogin(context);
        }
    }


    /**
     * Keeps link navigation inside this WebView unless WebViewActivity.openOutside takes the URL.
     * Both overloads return true after loading the URL themselves.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (WebViewActivity.openOutside(view, url)) {
                return true;
            }
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (WebViewActivity.openOutside(view, url)) {
                return true;
            }
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setProgress(view.getProgress());
            // The Handler binds to the looper of the calling thread, which is the UI thread in
            // onPageFinished.
            final Handler handler = new Handler();
            // After 100 ms this hides the bar, enables reloads in onResume and asks the page to
            // run its getTitle() script.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    isReLoad=true;
                    mWebView.loadUrl("javascript:getTitle()");
                    JSHookAop.loadUrl(mWebView, "javascript:getTitle()");
                }
            }, 100);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认实现会取消加载，不接受无效证书
            super.onReceivedSslError(view, handler, error);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Sets mixed content back to never allow, the same value initWebView sets.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }

    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.e("view.getTitle()", view.getTitle() + "\n" + title);

            // Stored even when flags is set, because goods-detail navigation reads it.
            titles = title;
            // When flags is non-empty, the title bar keeps the state initData gave it.
            if (TextUtils.isEmpty(flags)) {
                if (url.contains(Cons.ABOUT_COIN_H5())){
                    mLlTitle.setVisibility(View.VISIBLE);
                }
                if (!url.contains(Cons.ACTIVITY_DETAIL_H5())
                        || !url.contains("st/brandSubsidies.html")
                        || !url.contains("st/activityList.html")) {
                    // tvTitle came from findViewById, so it is null-checked before the title is
                    // set.
                    if (tvTitle != null) {
                        tvTitle.setText(title);
                    }
                    relativeLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the about-coin page forces the bar visible, but pages matched by isShowTitle
            // hide it again because that check runs second.
            if (newProgress == 100) {
                if (url.contains(Cons.ABOUT_COIN_H5())){
                    mLlTitle.setVisibility(View.VISIBLE);
                }
                if (isShowTitle()) {
                    mLlTitle.setVisibility(View.GONE);
                }
            } else {
                // Below 100 the bar is shown again if onPageFinished had hidden it, for example
                // when a link starts loading.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            mProgressBar.setProgress(newProgress);
        }
    }


    /**
     * 判断页面是否需要隐藏标题
     */
    private boolean isShowTitle() {
        // Uses substring matching, so a query after the page name still matches:
        // .../st/ranking.html?x=1 returns true.
        return url.contains(Cons.ACTIVITY_DETAIL_H5())
                || url.contains("st/brandSubsidies.html")
                || url.contains("st/activityList.html")
                || url.contains("st/groupPurchase.html")
                || url.contains("st/ranking.html")
                || url.contains("st/newArrival.html")
                || url.contains("st/goodsGoods.html")
                || url.contains("st/checkRewards.html")
                || url.contains("st/newbornZone.html");

    }


    private void getCertificationInfo(String token) {
        // The base parameters from LibApplication are sent together with the token to the
        // certification-info endpoint.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationInfoResponse>()
                .get(mapList, Cons.CERTIFICATION_INFO(), token)//获取我的认证信息
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
                    @Override
                    public void result(String str) {

                    }

                    @Override
                    public void onSuccess(CertificationInfoResponse response) {
                        // Null data does nothing. Failures and raw results are ignored as well, so
                        // in those cases the JS call gives no feedback.
                        if (response.getData() != null) {
                            userNameAuth = response.getData().getName();
                            userIdCardNo = response.getData().getIdCardNo();
                            userIdCardFrontImage = response.getData().getIdCardFrontImage();
                            userIdCardBackImage = response.getData().getIdCardBackImage();

                            Bundle bundle = new Bundle();
                            // The level page gets the token appended to its URL, plus the four
                            // certification fields.
                            bundle.putString("H5Url", Cons.MINE_MEMBER_SHIP_LEVEL_H5() + HelpUtil.getUserToken());
                            bundle.putString("Flags", "我的等级");
                            bundle.putString("userName", userNameAuth);
                            bundle.putString("userIdCardNo", userIdCardNo);
                            bundle.putString("userIdCardFrontImage", userIdCardFrontImage);
                            bundle.putString("userIdCardBackImage", userIdCardBackImage);
                            ARouterUtils.navigation("/WebView/WebViewMineMemberShipLevelActivity", bundle);
                        }
                    }

                    @Override
                    public void onFailure(String erroCode, String reason) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so no further events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.rl_settings, R.id.rl_right_txt})
    void onViewClicked(View view) {
        // The settings icon opens the mission page for newborn-zone URLs or the growth-value
        // description page. The right text opens the level rules. Unmatched URLs do nothing.
        switch (view.getId()) {
            case R.id.rl_settings:
                if (url.contains(Cons.NEW_BORN_ZONE())) {
                    IntentUtils.gotoWebViewActivity(Cons.MISSION_STATE_H5(),"任务说明");
                } else if (url.contains(Cons.GROWTH_VALUE())) {
                    IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE_DESCRIPTION(),"成长值说明");
                }
                break;
            case R.id.rl_right_txt:
                if (url.contains(Cons.MINE_MEMBER_SHIP_LEVEL_H5())) {
                    IntentUtils.gotoWebViewActivity(Cons.LEVEL_DESCRIPTION(),"等级规则");
                }
                break;
        }
    }
}
