/*
 * Hosts one H5 page in a WebView, set up from the Intent extras "H5Url" and "Flags", and lets the
 * page's JavaScript call native screens. onCreate reads the extras. initData then chooses the
 * title bar and right-hand button from substrings of url, configures WebSettings, registers
 * WebAppInterface and loads the page. MyWebViewClient keeps links to the H5 host inside the view
 * and hands other http links to an external app, while MyWebChromeClient records the page title
 * and drives the progress bar and title text. Native-to-page calls go through
 * loadUrl("javascript:...") each paired with JSHookAop.loadUrl; once a page has finished, isReLoad
 * lets onResume ask certain pages to reload, and an EventBus login event passes the token to the
 * page's reload().
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载H5页面的通用WebView页面
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_right_name)
    TextView mTvRightName;
    @BindView(R.id.rl_right_txt)
    RelativeLayout mRlRightTxt;
    /**
     * Set to this activity in onCreate; the JS bridge uses it for the version lookup, the phone
     * call and the login jump.
     */
    Context context;
    @BindView(R.id.iv_settings)
    ImageView mIvSettings;
    @BindView(R.id.rl_settings)
    RelativeLayout mRlSettings;
    /**
     * Page address from the H5Url extra; every title, button and reload decision in this class
     * matches substrings of it.
     */
    String url = "";
    /**
     * Title from the Flags extra; when non-empty it replaces the page's own title and pins text
     * zoom at 100%.
     */
    String flags = "";
    /**
     * Latest title reported by onReceivedTitle; shown when no Flags title was given and passed on
     * to goods detail screens as the source title.
     */
    String titles = "";
    @BindView(R.id.title)
    LinearLayout mLlTitle;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static WebViewActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The check avoids registering the same subscriber twice, which EventBus rejects;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        mInstance = this;
        // Binding must follow setContentView so the views exist, and precede initData, which
        // touches them.
        ButterKnife.bind(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            url = mBundle.getString("H5Url");//h5网页url
            flags = mBundle.getString("Flags");
        }
        initData();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keeps content below the status bar and asks for dark status bar icons.
        ImmersionBar.with(this).fullScreen(false).statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Tag that Event reacts to; the poster of the login message must use the same string.
     */
    public static String LOGIN_SUCCESS_REFRESH_H5 = "login_success_refresh_h5";//登录成功后刷新H5页面

    /**
     * Delivered on the main thread because it drives the WebView; only the login tag is handled,
     * any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        if (LOGIN_SUCCESS_REFRESH_H5.equals(messageEvent.getTag())) {
            //登录成功-刷新H5页面
            String js = "javascript:reload('" + HelpUtil.getUserToken() + "')";
            mWebView.loadUrl(js);
            JSHookAop.loadUrl(mWebView, js);
            // Remembers that the page was already given the token, so onResume skips the activity
            // list reload.
            isLogin = true;
        }
    }

    private boolean isLogin = false;

    /**
     * Stays false until the first onPageFinished delayed task runs, so onResume sends no reload on
     * the initial display.
     */
    private boolean isReLoad;

    @Override
    protected void onResume() {
        super.onResume();
        // Only pages matched by url substring are told to reload when the activity returns to the
        // foreground; a url containing st/groupPurchase.html always gets reload(), while
        // st/activityList.html gets it only if no login event arrived.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            if (isReLoad) {
                if (url.contains("st/brandSubsidies.html") || url.contains("st/groupPurchase.html")) {
                    //刷新H5
                    mWebView.loadUrl("javascript:reload()");
                    JSHookAop.loadUrl(mWebView, "javascript:reload()");
                } else if (url.contains("st/activityList.html")) {
                    if (!isLogin) {//未在H5登录，APP登录成功后
                        mWebView.loadUrl("javascript:reload()");
                        JSHookAop.loadUrl(mWebView, "javascript:reload()");
                    }
                } else if (url.contains("st/checkRewards.html")) {
                    mWebView.loadUrl("javascript:reload()");
                    JSHookAop.loadUrl(mWebView, "javascript:reload()");
                }
            }
        }
    }

    /**
     * 主要数据处理
     */
    private void initData() {
        // Title bar visibility is decided first, from url alone.
        showTitle();
        // Checked in order: the level page gets a text button, the growth page a help icon, any
        // other url hides the icon container.
        if (url.contains(Cons.MINE_MEMBER_SHIP_LEVEL_H5())) {//我的等级
            mTvRightName.setText("等级规则");
            mTvRightName.setTextColor(getResources().getColor(R.color.black_666666));
            mRlRightTxt.setVisibility(View.VISIBLE);
        } else if (url.contains(Cons.GROWTH_VALUE())) {//成长值
            mIvSettings.setBackgroundResource(R.drawable.icon_yunb_help);
            mRlSettings.setVisibility(View.VISIBLE);
        } else {//设置右边图标
            mRlSettings.setVisibility(View.GONE);
        }
        // Settings and clients must be in place before the first loadUrl below.
        initWebView();
        // The page reaches the methods below as JFCrowdFunding.methodName(...); registering before
        // loadUrl makes them available to the first page.
        mWebView.addJavascriptInterface(new WebAppInterface(), "JFCrowdFunding");//H5端调起APP原生方法
        // With an empty url nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);//加载Web页面URL
            JSHookAop.loadUrl(mWebView, url);
        }
    }

    /**
     * Web webSetting
     */
    void initWebView() {
        //1.获取webSetting
        WebSettings webSetting = mWebView.getSettings();
        //清除缓存
        mWebView.clearCache(true);
        //设置是否允许Dom存储
        webSetting.setDomStorageEnabled(true);
        //设置是否允许JavaScript
        webSetting.setJavaScriptEnabled(true);
        //设置是否允许访问内容提供者
        webSetting.setAllowContentAccess(true);
        //设置是否使用应用缓存
        webSetting.setAppCacheEnabled(false);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // scales it to fit the screen.
        webSetting.setUseWideViewPort(true);//使用宽视口
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//一列
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setAllowFileAccess(true);//是否可以访问文件
        // Pinch zoom stays allowed while the on-screen zoom buttons stay hidden.
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        //传入标题时，字体不随系统字体大小改变
        if (!TextUtils.isEmpty(flags)) {
            // With a passed-in title, page text ignores the system font size setting.
            webSetting.setTextZoom(100);
        }

        // Together with clearCache above, every load goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存的内容
        // Mixed content mode exists only from API 21; https pages may not pull http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不允许https页面加载http资源
        }
        // Both clients are inner classes, so they read and write this activity's url, titles,
        // progress bar and title bar.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 获取用户实名认证状态信息
     */
    private String userNameAuth;//姓名证件名字
    /**
     * These identity fields are filled by getCertificationInfo's success callback and forwarded as
     * extras to the level page.
     */
    private String userIdCardNo;//证件号码
    private String userIdCardFrontImage; //身份证正面
    private String userIdCardBackImage;//身份证背面

    /**
     * Fetches identity info with the given token, then on success opens the level page; on
     * failure, or when data is null, nothing happens.
     */
    private void getCertificationInfo(String login_token) {
        Map<String, String> baseParams = LibApplication.getBaseMapList();
        HLHttpUtils httpUtils = new HLHttpUtils();
        httpUtils.get(baseParams, Cons.CERTIFICATION_INFO(), login_token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
            @Override
            public void result(String returnData) {
            }

            @Override
            public void onSuccess(CertificationInfoResponse response) {
                if (response.getData() != null) {
                    userNameAuth = response.getData().getName();
                    userIdCardNo = response.getData().getIdCardNo();
                    userIdCardFrontImage = response.getData().getIdCardFrontImage();
                    userIdCardBackImage = response.getData().getIdCardBackImage();
                    Bundle mBundle = new Bundle();
                    // The token is appended directly to the level page address, with no separator
                    // or parameter name.
                    mBundle.putString("H5Url", Cons.MINE_MEMBER_SHIP_LEVEL_H5() + HelpUtil.getUserToken());
                    mBundle.putString("Flags", "我的等级");
                    mBundle.putString("userName", userNameAuth);
                    mBundle.putString("userIdCardNo", userIdCardNo);
                    mBundle.putString("userIdCardFrontImage", userIdCardFrontImage);
                    mBundle.putString("userIdCardBackImage", userIdCardBackImage);
                    ARouterUtils.navigation("/WebView/WebViewMineMemberShipLevelActivity", mBundle);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
    }

    //H5 Js callAndroid
    class WebAppInterface {

        /**
         * 我的等级
         */
        @JavascriptInterface
        public void toUserLevel() {
            // Bridge methods run on a WebView background thread; with no stored token this call
            // does nothing.
            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {//已登录时获取实名认证信息
                getCertificationInfo(HelpUtil.getUserToken());
            }
        }

        /**
         * 跳转商品详情
         */
        @JavascriptInterface
        public void toGoodsDetail(long goodsId) {//作用普通商品和活动商品
            // Goods without activity data; JS picks this overload or the four-argument one by
            // argument count. The source label and current page title go along.
            IntentUtils.gotoGoodsDetailsActivity(goodsId, "h5页面", titles);
        }

        /***
         * 跳转商品详情
         * @param goodsId
         * @param activityId
         * @param beginTime
         * @param endTime
         */
        @JavascriptInterface
        public void toGoodsDetail(long goodsId, String activityId, String beginTime, String endTime) {
            Log.d("TAGTime", "toGoodsDetail: goodsId" + goodsId + "--activityId" + activityId + "--beginTime" + beginTime + "--endTime" + endTime);
            IntentUtils.gotoGoodsDetailsActivity(goodsId, activityId, beginTime, endTime, "h5页面", titles);
        }

        /**
         * 优惠券页面
         */
        @JavascriptInterface
        public void toCouponPage() {
            // Opens the coupon screen with false as its flag.
            IntentUtils.gotoCouponActivity(WebViewActivity.this, false);
        }

        /**
         * 打开APP，并且回到APP首页（发现页面）
         */
        @JavascriptInterface
        public void toHomePage() {
            // Closes an open coupon screen first, then this page, then posts
            // REFRESH_AND_JUMP_3_TO_TAB_1 for MainActivity's subscriber.
            if (CouponActivity.mInstance != null) {
                if (!CouponActivity.mInstance.isFinishing()) {
                    CouponActivity.mInstance.finish();
                }
            }
            finish();
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
        }

        /**
         * 给JS反馈当前App的版本号
         */
        @JavascriptInterface
        public void toLoadVersionCode() {
            // The version is read on the bridge thread, but loadUrl must run on the UI thread,
            // hence runOnUiThread.
            String mVersions = HelpUtil.getCurrentVersion(context);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For version 1.2.3 the page runs getVersions('1.2.3').
                    String js = "javascript:getVersions('" + mVersions + "')";//getVersions调用H5的方法
                    mWebView.loadUrl(js);
                    JSHookAop.loadUrl(mWebView, js);
                }
            });

        }


        /***
         * 给JS 反馈当前 APP 中用户保存的Token
         */
        @JavascriptInterface
        public void loadUserToken() {
            String loginToken = HelpUtil.getUserToken();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no stored token the page gets no callback at all.
                    if (!TextUtils.isEmpty(loginToken)) {
                        String js = "javascript:reload('" + loginToken + "')";//reload 让刷新页面功能,调用Js的方法
                        mWebView.loadUrl(js);
                        JSHookAop.loadUrl(mWebView, js);
                    }
                }
            });
        }

        /**
         * 隐藏导航栏
         */
        @JavascriptInterface
        public void hiddenWebNav() {
            Log.d("999999", "hiddenWebNav: 隐藏标题栏");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // View changes must happen on the UI thread, so both nav methods post there.
                    titleLl.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 显示导航栏
         */
        @JavascriptInterface
        public void showWebNav() {
            Log.d("999999", "hiddenWebNav: 显示标题栏");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleLl.setVisibility(View.VISIBLE);
                }
            });
        }


        /**
         * 点击购物车跳转购物车列表
         */
        @JavascriptInterface
        public void toShopCartPage() {
            ARouterUtils.navigation("/Goods/ShoppingCart/ShoppingCartActivity");
        }

        /**
         * 点击我的，跳转到成长值
         */
        @JavascriptInterface
        public void toUserGrowthNumber() {
            // The growth page receives the token appended directly to its address.
            IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE() + HelpUtil.getUserToken(), "成长值");
        }

        /**
         * 点击我的，跳转收益与权益说明
         */
        @JavascriptInterface
        public void toUserDescriptInterests() {
            IntentUtils.gotoWebViewActivity(Cons.DESCRIPT_INTERESTS(), "权益说明");
        }

        /**
         * 跳转商品详情页面，立即咨询
         */
        @JavascriptInterface
        public void consultImmediately() {
            // Dials the fixed consultation number through HelpUtil.callPhone.
            HelpUtil.callPhone("010-55550123", context);
        }

        /**
         * 跳转商品详情页面，买家须知
         */
        @JavascriptInterface
        public void buyerRequirement() {
            // Opens another instance of this activity with the agreement page and a Flags title,
            // so that copy shows the passed title.
            Bundle mBundle = new Bundle();
            mBundle.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
            mBundle.putString("Flags", "买家须知");
            ARouterUtils.navigation("/WebView/WebViewActivity", mBundle);
        }

        @JavascriptInterface
        public void toGoodsListBack() {
            WebViewActivity.this.finish();
        }

        /**
         * 跳转到云币钱包明细
         */
        @JavascriptInterface
        public void toWalletBill() {
            // Repeated calls in quick succession are dropped.
            if (ClickUtils.isFastDoubleClick()) {//防止快速点击
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("labelPosition", 1);
            ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
        }

        /**
         * 签到日历
         */
        @JavascriptInterface
        public void gotoCheckCalendar() {
            // Unlike the growth page, the token goes in as a token query parameter.
            IntentUtils.gotoWebViewActivity(Cons.CHECK_CALENDAR() + "?token=" + HelpUtil.getUserToken(), "");
        }

        /**
         * 云币说明
         */
        @JavascriptInterface
        public void gotoYunCoinExplain() {
            IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN(), "");
        }

        /**
         * 管理个性化推荐
         */
        @JavascriptInterface
        public void managerPersonalRecommend() {
            IntentUtils.gotoRecommendedSetActivity();
        }

        /**
         * 跳转新人专区说明
         */
        @JavascriptInterface
        public void toNewZoneDescrip() {
            IntentUtils.gotoWebViewActivity(Cons.NEW_ZONE_DESCRIP(), "");
        }

        @JavascriptInterface
        public void gotoLogin() {//跳转到登录
            // Opens the login flow; a later login event triggers Event above.
            IntentUtils.toLogin(context);
        }

        /**
         * 跳转到优惠券可用的商品列表
         * @param couponId
         * @param couponCode
         * @param beginTime
         * @param endTime
         */
        @JavascriptInterface
        public void gotoCouponCanUseGoodsList(String couponId, String couponCode, String beginTime, String endTime) {
            // Passes false as the last flag, as toCouponPage does.
            IntentUtils.gotoCouponCanUseGoodsListActivity(activity, couponId, couponCode, beginTime, endTime, false);
        }

    }

    /**
     * Tracks page title and load progress for the outer activity.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.e("view.getTitle()", view.getTitle() + "\n" + title);
            // Stored rather than shown here; onProgressChanged applies it at 100%.
            titles = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Pages containing st/special618.html get no progress bar updates; the title logic
            // further down still runs for them.
            if (!url.contains("st/special618.html")) {
                // At 100% the bar is not hidden here; onPageFinished's delayed task does that.
                if (newProgress == 100) {
                    mProgressBar.getVisibility();
                    // The coin explanation page shows the native bar first; isShowTitle may still
                    // hide it on the next line.
                    if (url.contains(Cons.ABOUT_COIN_H5())) {//云币说明页面，有内部路由，
                        titleLl.setVisibility(View.VISIBLE);
                    }
                    // A true result from isShowTitle means the page draws its own header, so the
                    // native title bar is hidden.
                    if (isShowTitle()) {
                        titleLl.setVisibility(View.GONE);
                    }
                } else {
                    // Below 100% the bar is made visible again, for example when a new page starts
                    // after an earlier one finished.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                mProgressBar.setProgress(newProgress);
            }
            // Title text is reapplied on every 100% callback, not only the first.
            if (newProgress == 100) {
                if (TextUtils.isEmpty(flags)) {//未传标题时显示网页标题
                    if (url.contains(Cons.ABOUT_COIN_H5())) {//云币说明页面，有内部路由，
                        titleLl.setVisibility(View.VISIBLE);
                    }
                    if (!url.contains(Cons.ACTIVITY_DETAIL_H5()) || !url.contains("st/brandSubsidies.html")
                            || !url.contains("st/activityList.html")) {//设置标题
                        // Uses the latest title from onReceivedTitle, which is still empty if none
                        // has arrived.
                        showTitleNameAndBackArrow(titles, true);
                    }
                } else {
                    // A passed-in title always wins over the page title.
                    showTitleNameAndBackArrow(flags, true);//显示传入的标题
                }
            }
        }
    }


    /**
     * Both buttons act only when url matches a known page; otherwise a click does nothing.
     */
    @OnClick({R.id.rl_right_txt, R.id.rl_settings})
    void onViewClicked(View view) {
        int id = view.getId();
        // 我的等级 标题右边的按钮
        if (id == R.id.rl_right_txt) {//我的等级规则
            if (url.contains(Cons.MINE_MEMBER_SHIP_LEVEL_H5())) {
                IntentUtils.gotoWebViewActivity(Cons.LEVEL_DESCRIPTION(), "等级规则");
            }
        }//标题右边图标按钮（新人专区-任务说明，成长值说明）
        else if (id == R.id.rl_settings) {
            // The newborn zone check comes first, so a url matching both opens the mission
            // description.
            if (url.contains(Cons.NEW_BORN_ZONE())) {
                IntentUtils.gotoWebViewActivity(Cons.MISSION_STATE_H5(), "任务说明");
            } else if (url.contains(Cons.GROWTH_VALUE())) {
                IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE_DESCRIPTION(), "成长值说明");
            }
        }
    }

    /**
     * 外站的http(s)链接交给系统浏览器打开（不带APP的JS接口），返回true；APP自己服务器的链接返回false
     */
    static boolean openOutside(WebView view, String link) {
        // Returns false for links not starting with http (https also matches) and for links whose
        // host equals BASE_URL_H5's host, compared ignoring case; only other http(s) hosts go
        // outside.
        Uri uri = Uri.parse(link);
        if (!link.startsWith("http") || Uri.parse(Cons.BASE_URL_H5).getHost().equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        // Opened through the WebView's context as ACTION_VIEW, so the external app has no access
        // to the JS bridge.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    //在当前WebView内加载本站链接，并处理页面加载完成与证书错误
    class MyWebViewClient extends WebViewClient {

        /**
         * String overload used by platforms before API 24; it repeats the request overload's
         * logic.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//本站链接不启动系统浏览器加载
            if (openOutside(view, url)) {
                return true;
            }
            // Loading the link itself and returning true keeps navigation inside this view.
            view.loadUrl(url);//让WebView（而不是系统默认浏览器）来响应本站的链接。
            JSHookAop.loadUrl(view, url);
            return true;//已自行处理加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (openOutside(view, url)) {
                return true;
            }
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }

        /**
         * Marks the end of a load, like onload in the page.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {//与H5中的 onload类似
            super.onPageFinished(view, url);
            if (!url.contains("st/special618.html")) {
                // Syncs the bar to the view's final progress, except on the special618 page.
                mProgressBar.setProgress(view.getProgress());
            }
            // After 100 ms on the UI thread's looper, hides the bar, enables resume reloads and
            // asks the page for its title via getTitle().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!url.contains("st/special618.html")) {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                    // From now on onResume may tell the page to reload.
                    isReLoad = true;
                    //获取标题
                    mWebView.loadUrl("javascript:getTitle()");//getTitle调用H5的方法
                    JSHookAop.loadUrl(mWebView, "javascript:getTitle()");
                }
            }, 100);
            Log.d("99999", "onPageFinished: " + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any certificate error stops the load; the default handler called above cancels as
            // well.
            handler.cancel();// 证书校验失败时不继续加载
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reapplies the same mixed-content rule set in initWebView.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the EventBus no longer holds this activity after destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //判断不用显示标题
    private boolean isShowTitle() {
        // The same list that showTitle hides, plus st/singInCenter.html; checked again on every
        // 100% progress callback.
        return url.contains(Cons.ACTIVITY_DETAIL_H5()) || url.contains("st/brandSubsidies.html")
                || url.contains("st/activityList.html") || url.contains("st/groupPurchase.html")
                || url.contains("st/ranking.html") || url.contains("st/newArrival.html")
                || url.contains("st/goodsGoods.html") || url.contains("st/checkRewards.html")
                || url.contains("st/newbornZone.html") || url.contains("st/checkCalendar.html")
                || url.contains("st/singInCenter.html");
    }

    /**
     * 判断要用标题
     */
    private void showTitle() {
        //需要显示原生标题栏的页面
        if (url.contains("st/activity20220802.html")
                || url.contains("st/activity20221119.html")
                || url.contains("st/h5Activity202001202.html")
                || url.contains("st/activity20230112_1.html")
                || url.contains("st/returnYunbi.html")
                || url.contains("st/userAgreement.html")
                || url.contains("st/privacyPolicy.html")
                || url.contains("st/aboutCoin.html")
                || url.contains("st/welfareDistribute.html")) {
            // Pages that need the native title bar shown.
            titleLl.setVisibility(View.VISIBLE);
        }
        if (url.contains(Cons.ACTIVITY_DETAIL_H5()) || url.contains("st/brandSubsidies.html")
                || url.contains("st/activityList.html") || url.contains("st/groupPurchase.html")
                || url.contains("st/ranking.html") || url.contains("st/newArrival.html")
                || url.contains("st/goodsGoods.html") || url.contains("st/checkRewards.html")
                || url.contains("st/newbornZone.html") || url.contains("st/checkCalendar.html")) {
            // Runs after the show list, so a url matching both lists ends up hidden.
            titleLl.setVisibility(View.GONE);
        }
    }
}
