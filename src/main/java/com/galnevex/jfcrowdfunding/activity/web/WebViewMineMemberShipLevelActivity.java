/*
 * Displays the member-level H5 page in a WebView, configured like the help page: URL and optional
 * fixed title from the "H5Url" and "Flags" extras, no caching, and a script bridge named
 * "JFCrowdFunding". Its single bridge method opens the certification screen through the router.
 * Alongside the page it requests the user's certification status. When that status is 1, a second
 * request stores the certification details in private fields. An EventBus message tagged
 * REFRESH_WEBVIEW_MINE_SHIP_LEVEL reloads the page and repeats the status request, so the
 * status-then-details chain runs again.
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买家会员
 */
public class WebViewMineMemberShipLevelActivity extends BaseActivity {

    /**
     * Tag checked in Event. Posting a MessageEvent with this exact text triggers the reload and
     * the status refresh.
     */
    public static String REFRESH_WEBVIEW_MINE_SHIP_LEVEL = "Refresh member level webpage";

    Context context;
    String url = "";
    String flags = "";
    String titles = "";

    private WebView mWebView;
    /**
     * Holds 0 until a status response with data arrives. Only the value 1 leads to
     * getCertificationInfo.
     */
    private int realNameCertificationStatus;
    /**
     * This and the four fields below are written only by getCertificationInfo's success callback.
     * They stay null if the status is not 1 or that request fails.
     */
    private String userName;
    private String userIdCardNo;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;
    private String userAlipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("H5Url");
            flags = extras.getString("Flags");
        }
        initView();

        // Runs after initView, so the page load is already started when the status request is made
        // with the current token.
        getCertificationStatus(HelpUtil.getUserToken());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar with auto dark mode, unlike the dark-font setup used on the help
        // page.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        showTitleNameAndBackArrow(getString(R.string.test_text_empty), true);
        initWebView();
        // Added before loadUrl so the first page loaded can see the bridge object.
        mWebView.addJavascriptInterface(new WebAppInterface(), "JFCrowdFunding");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);
        }
    }

    void initWebView() {
        WebSettings settings = mWebView.getSettings();//获得webView的设置
        // Clearing the cache plus LOAD_NO_CACHE below means the reload in Event always fetches the
        // page again from the network.
        mWebView.clearCache(true);
        settings.setDomStorageEnabled(true);//开启DOM storage API功能
        settings.setJavaScriptEnabled(true);//开启JavaScript支持
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局适应屏幕
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setAllowFileAccess(true);//开启本地访问权限
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(false);//不显示缩放组件
        // A non-empty Flags pins text zoom at 100 percent, so the system font size does not scale
        // the page.
        if (!TextUtils.isEmpty(flags)) {
            settings.setTextZoom(100);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 不允许https页面加载http资源（0：always allow ；1：never allow; 2: compatibility mode）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new MyWebChromeClient());//处理页面标题
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    class WebAppInterface {
        /**
         * 去认证
         */
        @JavascriptInterface
        public void goToCertification() {
            Bundle bundle = new Bundle();
            // Passes the flag value 1 to the bank-card screen route. Nothing in this class reads
            // it back.
            bundle.putInt("isComeFromAuthentication", 1);
            ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
        }
    }

    /**
     * 刷新页面
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent msg) {
        // Because the subscription is sticky, a refresh posted while this activity is not
        // registered still arrives when it registers. Both the page and the certification status
        // are refreshed.
        if (REFRESH_WEBVIEW_MINE_SHIP_LEVEL.equals(msg.getTag())) {
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);

            //刷新认证状态
            getCertificationStatus(HelpUtil.getUserToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取认证状态
     */
    private void getCertificationStatus(String token) {
        // Builds a GET to the status endpoint from the base parameter map and the user token.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<>().get(mapList, Cons.CERTIFICATION_STATUS(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
            @Override
            public void onSuccess(CertificationStatusResponse response) {
                // A response without data leaves the stored status unchanged and makes no
                // follow-up request.
                if (response.getData() != null) {
                    realNameCertificationStatus = response.getData().getRealNameCertificationStatus();
                    // The details request starts only from inside this callback, so it never runs
                    // before a status of 1 has arrived.
                    if (realNameCertificationStatus == 1) {
                        //获取认证信息
                        getCertificationInfo(HelpUtil.getUserToken());
                    }
                }
            }

            @Override
            public void result(String json) {

            }

            @Override
            public void onFailure(String code, String message) {
                // Shows the server's message as a toast. The stored status keeps its previous
                // value.
                HelpUtil.showToast(WebViewMineMemberShipLevelActivity.this.context, message);
            }
        });
    }

    /**
     * 认证信息
     */
    private void getCertificationInfo(String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<>().get(mapList, Cons.CERTIFICATION_INFO(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
            @Override
            public void onSuccess(CertificationInfoResponse response) {
                // A response without data keeps whatever details were stored before, which are
                // null on first use.
                if (response.getData() != null) {
                    userName = response.getData().getName();
                    userIdCardNo = response.getData().getIdCardNo();
                    userIdCardFrontImage = response.getData().getIdCardFrontImage();
                    userIdCardBackImage = response.getData().getIdCardBackImage();
                    userAlipayAccount = response.getData().getAlipayAccount();
                }
            }

            @Override
            public void result(String json) {

            }

            @Override
            public void onFailure(String code, String message) {
                // Shows the failure message as a toast, and the stored details are left as they
                // were.
                HelpUtil.showToast(WebViewMineMemberShipLevelActivity.this.context, message);
            }
        });
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.e("   view.getTitle()", view.getTitle() + "\n" + title);
            // A non-empty Flags replaces the page title. Otherwise the title the page reports is
            // shown.
            if (TextUtils.isEmpty(flags)) {
                showTitleNameAndBackArrow(title, true);
            } else {
                showTitleNameAndBackArrow(flags, true);
            }
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里本站的链接还是在当前的webview里跳转，外站链接跳到浏览器那边
            // Returns true on both paths, so each navigation either leaves through openOutside or
            // is reloaded here with the JSHookAop call.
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
            // Calls the page's getTitle() function after each finished load, including reloads
            // from Event.
            mWebView.loadUrl("javascript:getTitle()");
            JSHookAop.loadUrl(mWebView, "javascript:getTitle()");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling stops any page with a certificate error from loading, and the log line
            // below records that it happened.
            handler.cancel();
            // 不允许https页面加载http资源（0：always allow ；1：never allow; 2: compatibility mode）
            if (Build.VERSION.SDK_INT >= 21) {
                mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            LogUtil.e("onReceivedSslError", "onReceivedSslError");
        }
    }
}
