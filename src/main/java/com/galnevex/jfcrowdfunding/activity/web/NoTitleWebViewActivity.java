/*
 * Shows an H5 page passed in the launching intent inside a WebView and lets that page call back
 * into native screens. onCreate reads the "H5Url" and "Flags" extras, then initData picks which
 * header controls to show from the URL, configures the WebView and loads the page. The view and
 * chrome clients then drive the progress bar, header visibility and title as pages load. A
 * JavaScript bridge named "JFCrowdFunding" lets page scripts open other screens, and login events
 * and onResume call the page's reload() function. The url, flags, titles, isReLoad and isLogin
 * fields are shared state read across these callbacks.
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.annotation.SuppressLint;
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

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoTitleWebViewActivity extends BaseActivity {
    /**
     * Assigned the most recently created instance in onCreate, giving other code static access to
     * the running page.
     */
    public static NoTitleWebViewActivity mInstance;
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
    Context context;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Starts empty, so the contains checks in initData and the clients run against an empty string
     * when the intent carries no extras.
     */
    String url = "";
    /**
     * When non-empty, this pins text zoom at 100 in initWebView and becomes the header title in
     * onReceivedTitle in place of the page title.
     */
    String flags = "";
    /**
     * Latest page title from onReceivedTitle, passed along as a source label when the page opens a
     * goods detail screen.
     */
    String titles = "";
    /**
     * Set on the first page finish, so onResume asks the page to reload only when returning to an
     * already loaded page, not on the initial resume.
     */
    private boolean isReLoad;
    // 登录之后刷新h5
    public static String LOGIN_SUCCESS_REFRESH_H5 = "login_success_refresh_h5";
    //是否登录
    private boolean isLogin;
    //用户名称
    private String userNameAuth;
    //身份证号码
    private String userIdCardNo;
    //身份证正面照
    private String userIdCardFrontImage;
    //身份证背面照
    private String userIdCardBackImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_title_webview);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        mInstance = this;
        // Binding must come before initData, which uses the bound header views and WebView.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("H5Url");
            flags = bundle.getString("Flags");
        }
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")  //给上面参数打一个标记，以后可以通过标记来指定应用这些配置
                .init();
    }

    /**
     * Runs on the main thread because it calls into the WebView. On the login-success tag it
     * passes the current user token to the page's reload function and records the login, so
     * onResume stops reloading the activity list afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (LOGIN_SUCCESS_REFRESH_H5.equals(event.getTag())) {
            mWebView.loadUrl("javascript:reload('" + HelpUtil.getUserToken() + "')");
            isLogin = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            if (!TextUtils.isEmpty(url)) {
                if (isReLoad) {
                    // Brand-subsidy and group-purchase pages reload on every return. The activity
                    // list reloads only until a login event has been seen, because that event
                    // already reloaded it with the token.
                    if (url.contains("st/brandSubsidies.html") || url.contains("st/groupPurchase.html")) {
                        mWebView.loadUrl("javascript:reload()");
                    } else if (url.contains("st/activityList.html")) {
                        if (!isLogin) {
                            mWebView.loadUrl("javascript:reload()");
                        }
                    }

                }
            }
        }
    }

    private void initData() {
        mLlTitle.setVisibility(View.VISIBLE);
        // Only the membership level page gets the right-hand text button, and only the
        // growth-value page gets the settings icon. Every other URL hides the settings button.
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
        // Starts with the empty placeholder title and a back arrow; onReceivedTitle replaces the
        // title once the page reports one.
        showTitleNameAndBackArrow(getString(R.string.test_text_empty), true);
        initWebView();
        // The bridge is added before loadUrl, so scripts on the first page can already reach the
        // JFCrowdFunding object.
        mWebView.addJavascriptInterface(new WebAppInterface(), "JFCrowdFunding");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    void initWebView() {
        //获取WebSettings's 类,对其各种属性进行设置
        WebSettings webSettings = mWebView.getSettings();
        //清除页面缓存
        mWebView.clearCache(true);
        //启动webView的DOM的storage api功能；
        webSettings.setDomStorageEnabled(true);
        //设置是否支持Java与js之间的互动，如果为true，则支持互动；
        webSettings.setJavaScriptEnabled(true);
        //允许访问内容提供者
        webSettings.setAllowContentAccess(true);
        //关闭应用程序缓存功能
        webSettings.setAppCacheEnabled(false);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置页面是按照屏幕宽度进行缩放
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持文件的读取，默认支持
        webSettings.setAllowFileAccess(true);
        //支持缩放，默认为true
        webSettings.setSupportZoom(true);
        //设置是否显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // Pages opened with a flag ignore the system font scale because their text zoom is fixed.
        if (!TextUtils.isEmpty(flags)) {
            //设置文本缩放百分比为100
            webSettings.setTextZoom(100);
        }
        //不使用缓存，只从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置混合模式：不允许https页面加载http资源（适配5.0以后）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Keeps navigation inside this WebView unless WebViewActivity.openOutside handles the link.
     * Both overloads return true because they either hand the link off or load it themselves.
     */
    class MyWebViewClient extends WebViewClient {
        //所有跳转的链接都在此方法中回调
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (WebViewActivity.openOutside(view, url)) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        /**
         * Newer WebView versions call this request-based overload; it applies the same logic as
         * the string form.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (WebViewActivity.openOutside(view, url)) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pushes the final progress value before the bar is hidden.
            mProgressBar.setProgress(view.getProgress());
            // After 200 ms the bar is hidden if it is still showing. For URLs matched by
            // isShowTitle, the native header is hidden at the same moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                        if (isShowTitle()) {
                            mLlTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }, 200);
            mWebView.setVisibility(View.VISIBLE);
            // From here on, onResume treats returns to this activity as returns to a loaded page.
            isReLoad = true;
            // The about-coin page always keeps the native header visible after a load.
            if (url.contains(Cons.ABOUT_COIN_H5())) {
                mLlTitle.setVisibility(View.VISIBLE);
            }
            // Asks the page to run its getTitle function after each finished load.
            mWebView.loadUrl("javascript:getTitle()");
        }

        //证书校验失败时按默认方式取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Applies the same blocking mixed-content mode that initWebView already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.e("view.getTitle()", view.getTitle() + "\n" + title);
            // Stored even when a flag overrides the header, because the bridge's goods-detail
            // calls use it.
            titles = title;
            // With no flag, the header shows an empty title, and the about-coin page also forces
            // the header visible. With a flag, the flag text is the title, so the page's own title
            // never appears in the header.
            if (TextUtils.isEmpty(flags)) {
                if (url.contains(Cons.ABOUT_COIN_H5())) {
                    mLlTitle.setVisibility(View.VISIBLE);
                }
                if (!url.contains(Cons.ACTIVITY_DETAIL_H5()) || !url.contains("st/brandSubsidies.html") || !url.contains("st/activityList.html")) {
                    showTitleNameAndBackArrow("", true);
                }
            } else {
                showTitleNameAndBackArrow(flags, true);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Tracks loading live; onPageFinished sets the final value and hides the bar.
            mProgressBar.setProgress(newProgress);
        }
    }


    /**
     * WebView calls these methods from its JavaScript thread, not the UI thread. Most of them open
     * another screen or close this one.
     */
    class WebAppInterface {
        @JavascriptInterface
        public void toUserLevel() {
            //跳转用户等级详情
            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                getCertificationInfo(HelpUtil.getUserToken());
            }
        }

        @JavascriptInterface
        public void toGoodsDetail(long goodsItemId) {
            IntentUtils.gotoGoodsDetailsActivity(goodsItemId, "h5页面", titles);
        }

        /**
         * The JavaScript-facing overload for timed activity goods. It carries the activity id and
         * time window through to the detail screen and logs them first.
         */
        @JavascriptInterface
        public void toGoodsDetail(long itemId, String activityId, String beginTime, String endTime) {
            Log.d("TAGTime", "toGoodsDetail: goodsId" + itemId + "--activityId" + activityId + "--beginTime" + beginTime + "--endTime" + endTime);
            IntentUtils.gotoGoodsDetailsActivity(itemId, activityId, beginTime, endTime, "h5页面", titles);
        }

        @JavascriptInterface
        public void toCouponPage() {
            //跳转领取优惠券
            IntentUtils.gotoCouponActivity(NoTitleWebViewActivity.this, false);
        }

        @JavascriptInterface
        public void toHomePage() {
            //跳转蜂用页面
            NoTitleWebViewActivity.this.finish();
            // This activity closes first, then MainActivity is asked over EventBus to refresh and
            // switch tabs.
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
        }

        /**
         * The token is appended to the growth-value URL with no separator.
         */
        @JavascriptInterface
        public void toUserGrowthNumber() {
            //跳转用户成长值
            IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE() + HelpUtil.getUserToken(), "成长值");
        }

        @JavascriptInterface
        public void toUserDescriptInterests() {
            //跳转用户权益说明
            IntentUtils.gotoWebViewActivity(Cons.DESCRIPT_INTERESTS(), "权益说明");
        }

        @JavascriptInterface
        public void consultImmediately() {
            //客服电话
            HelpUtil.callPhone("000-00000000", context);
        }

        @JavascriptInterface
        public void buyerRequirement() {
            //跳转到买家须知h5页面
            Bundle bundle = new Bundle();
            bundle.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
            bundle.putString("Flags", "买家须知");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
        }

        @JavascriptInterface
        public void toGoodsListBack() {
            //跳转等级返回
            NoTitleWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void toWalletBill() {
            //跳转钱包账单
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // Opens the wallet screen on its tab at index 1.
            bundle.putInt("labelPosition", 1);
            ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
        }

        /**
         * Unlike the growth-value link, the calendar URL gets the token as a "?token=" query
         * parameter.
         */
        @JavascriptInterface
        public void gotoCheckCalendar() {
            //跳转日历
            IntentUtils.gotoWebViewActivity(Cons.CHECK_CALENDAR() + "?token=" + HelpUtil.getUserToken(), "");
        }

        @JavascriptInterface
        public void gotoYunCoinExplain() {
            //关于蜂币h5页面
            IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN(), "");
        }

        @JavascriptInterface
        public void managerPersonalRecommend() {
            //跳转推荐设置页面
            IntentUtils.gotoRecommendedSetActivity();
        }

        @JavascriptInterface
        public void toNewZoneDescrip() {
            //跳转新手专区说明详情h5
            IntentUtils.gotoWebViewActivity(Cons.NEW_ZONE_DESCRIP(), "");
        }

        @JavascriptInterface
        public void gotoLogin() {
            //去登录页面
            IntentUtils.toLogin(context);
        }
    }

    @OnClick({R.id.rl_settings, R.id.rl_right_txt})
    void onViewClicked(View view) {
        // The settings button acts only for new-born-zone and growth-value URLs, and the right
        // text acts only for the membership level URL. Any other URL falls through with no action.
        switch (view.getId()) {
            case R.id.rl_settings:
                if (url.contains(Cons.NEW_BORN_ZONE())) {
                    //跳转：任务说明
                    IntentUtils.gotoWebViewActivity(Cons.MISSION_STATE_H5(), "任务说明");
                } else if (url.contains(Cons.GROWTH_VALUE())) {
                    //跳转 成长值说明 h5页面
                    IntentUtils.gotoWebViewActivity(Cons.GROWTH_VALUE_DESCRIPTION(), "成长值说明");
                }
                break;
            case R.id.rl_right_txt: //等级规则
                if (url.contains(Cons.MINE_MEMBER_SHIP_LEVEL_H5())) {
                    IntentUtils.gotoWebViewActivity(Cons.LEVEL_DESCRIPTION(), "等级规则");
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering login events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests certification info with the shared base parameter map and the token. On success
     * with data, it stores the four identity fields and opens the membership level page with them
     * and a token-suffixed URL. Empty data and failures do nothing, so the tap has no visible
     * result.
     */
    private void getCertificationInfo(String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationInfoResponse>()
                .get(mapList, Cons.CERTIFICATION_INFO(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {

                    @Override
                    public void result(String mString) {
                    }

                    @Override
                    public void onSuccess(CertificationInfoResponse beans) {
                        if (beans.getData() != null) {
                            userNameAuth = beans.getData().getName();
                            userIdCardNo = beans.getData().getIdCardNo();
                            userIdCardFrontImage = beans.getData().getIdCardFrontImage();
                            userIdCardBackImage = beans.getData().getIdCardBackImage();
                            Bundle bundle = new Bundle();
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
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    /**
     * True when the URL contains the activity-detail constant or any of the eight listed page
     * names. Only the delayed task in onPageFinished uses it, to hide the native header.
     */
    private boolean isShowTitle() {
        if (url.contains(Cons.ACTIVITY_DETAIL_H5())
                || url.contains("st/brandSubsidies.html")
                || url.contains("st/activityList.html")
                || url.contains("st/groupPurchase.html")
                || url.contains("st/ranking.html")
                || url.contains("st/newArrival.html")
                || url.contains("st/goodsGoods.html")
                || url.contains("st/checkRewards.html")
                || url.contains("st/newbornZone.html")) {
            return true;
        }
        return false;
    }
}
