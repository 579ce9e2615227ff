/*
 * Displays an H5 help page in a WebView and lays seven tappable mask images over it. The URL and
 * an optional fixed title come from the launching Intent's "H5Url" and "Flags" extras. Page script
 * calls back through an object exposed as "JFCrowdFunding". It can dial a phone number, open
 * another web page through the router, or post an EventBus message. This same activity receives
 * that message and shows all seven masks. Each mask hides itself when tapped, and the title bar
 * shows the page's own title unless "Flags" overrides it.
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常见问题h5页面
 */
public class WebViewAllQuestionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag that ties newUserGuide's post to Event. Both sides read this same static field, so
     * changing its text on one side alone is not possible.
     */
    public static String WEBVIEW_ALL_QUESTIONS_ACTIVITY_REFRESH = "All questions page interacts with the UI of this page";
    Context context;
    /**
     * Starts empty, but onCreate can set it to null when the extra is missing, since getString
     * returns null for an absent key. The later TextUtils.isEmpty checks treat null and empty
     * alike.
     */
    String url = "";
    String flags = "";
    String titles = "";
    private WebView mWebView;
    private ImageView mIvMask1;
    private ImageView mIvMask2;
    private ImageView mIvMask3;
    private ImageView mIvMask4;
    private ImageView mIvMask5;
    private ImageView mIvMask6;
    private ImageView mIvMask7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_all_questions);
        context = this;
        EventBus.getDefault().register(context);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only "H5Url" and "Flags" are read. The titles field is never assigned here.
            url = extras.getString("H5Url");
            flags = extras.getString("Flags");
        }
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * The subscription is sticky and runs on the main thread, so a matching event posted before
     * registration is still delivered on register. Any other tag is ignored, and a matching tag
     * makes all seven masks visible at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEventObject msg) {
        if (WEBVIEW_ALL_QUESTIONS_ACTIVITY_REFRESH.equals(msg.getTag())) {
            mIvMask1.setVisibility(View.VISIBLE);
            mIvMask2.setVisibility(View.VISIBLE);
            mIvMask3.setVisibility(View.VISIBLE);
            mIvMask4.setVisibility(View.VISIBLE);
            mIvMask5.setVisibility(View.VISIBLE);
            mIvMask6.setVisibility(View.VISIBLE);
            mIvMask7.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {

        mWebView = (WebView) findViewById(R.id.web_view);

        mIvMask1 = (ImageView) findViewById(R.id.iv_mask_1);
        mIvMask1.setOnClickListener(this);
        mIvMask2 = (ImageView) findViewById(R.id.iv_mask_2);
        mIvMask2.setOnClickListener(this);
        mIvMask3 = (ImageView) findViewById(R.id.iv_mask_3);
        mIvMask3.setOnClickListener(this);
        mIvMask4 = (ImageView) findViewById(R.id.iv_mask_4);
        mIvMask4.setOnClickListener(this);
        mIvMask5 = (ImageView) findViewById(R.id.iv_mask_5);
        mIvMask5.setOnClickListener(this);
        mIvMask6 = (ImageView) findViewById(R.id.iv_mask_6);
        mIvMask6.setOnClickListener(this);
        mIvMask7 = (ImageView) findViewById(R.id.iv_mask_7);
        mIvMask7.setOnClickListener(this);

        // Starts with the placeholder string as the title. MyWebChromeClient replaces it once the
        // page reports its title.
        showTitleNameAndBackArrow(getString(R.string.test_text_empty), true);
        initWebView();
        // Added before loadUrl so the bridge object is injected into the first page loaded.
        mWebView.addJavascriptInterface(new WebAppInterface(), "JFCrowdFunding");
        // With no URL passed, nothing loads and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            // Every loadUrl in this class is paired with the same call to the Sensors Data JS
            // bridge hook.
            JSHookAop.loadUrl(mWebView, url);
        }

    }

    void initWebView() {
        WebSettings settings = mWebView.getSettings();//获得webView的设置

        // Clearing the cache, together with LOAD_NO_CACHE below, makes each load fetch fresh
        // content from the network.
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
        // A non-empty Flags also pins text zoom at 100 percent, so the system font-size setting
        // does not scale the page text.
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
         * 拨打咨询电话
         */
        @JavascriptInterface
        public void consultImmediately() {
            HelpUtil.callPhone("000-00000000", WebViewAllQuestionsActivity.this.context);
        }

        /**
         * 打开买家须知页面
         */
        @JavascriptInterface
        public void buyerRequirement() {
            Bundle bundle = new Bundle();
            // Reuses the same "H5Url"/"Flags" keys that this activity reads, so the target page
            // gets a fixed title.
            bundle.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
            bundle.putString("Flags", "买家须知");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);

        }

        /**
         * 显示新手引导遮罩
         */
        @JavascriptInterface
        public void newUserGuide() {
            // The empty second argument carries no data, because Event checks only the tag.
            EventBus.getDefault().post(new MessageEventObject(WEBVIEW_ALL_QUESTIONS_ACTIVITY_REFRESH, ""));
        }

        /**
         * 动态传值高度
         *
         * @param clientHeight
         */
        @JavascriptInterface
        public void getClientHeight(int clientHeight) {
            // Only logs the reported height; nothing on the Android side uses it.
            LogUtil.e("HomeVideosDetailActivity  clientHeight李明给的==", String.valueOf(clientHeight));
        }
    }

    @Override
    public void onClick(View v) {
        // Each mask hides only itself, so all seven must be tapped to clear the overlay. Any other
        // id falls through to the click tracking below.
        switch (v.getId()) {
            case R.id.iv_mask_1:
                mIvMask1.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_2:
                mIvMask2.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_3:
                mIvMask3.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_4:
                mIvMask4.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_5:
                mIvMask5.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_6:
                mIvMask6.setVisibility(View.GONE);
                break;
            case R.id.iv_mask_7:
                mIvMask7.setVisibility(View.GONE);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.e("   view.getTitle()", view.getTitle() + "\n" + title);
            // A non-empty Flags wins over the page's title. For example, Flags "买家须知" keeps that
            // text whatever title the page reports.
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
            // Both branches return true, so the WebView never navigates by itself. Links kept
            // inside are reloaded explicitly so they also go through the JSHookAop pairing.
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
            // Runs the page's getTitle() function after every finished load, including loads
            // started by link clicks.
            mWebView.loadUrl("javascript:getTitle()");
            JSHookAop.loadUrl(mWebView, "javascript:getTitle()");
            LogUtil.e("   view.getTitle() + Height", mWebView.getMeasuredHeight() + "");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling stops the load on any certificate error, so such a page is not displayed.
            handler.cancel();

            // 不允许https页面加载http资源（0：always allow ；1：never allow; 2: compatibility mode）
            if (Build.VERSION.SDK_INT >= 21) {
                mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
    }
}
