/*
 * Hosts the app's main screen: a five-page, non-swipeable ViewPager switched only by a bottom
 * navigation bar, with tap-to-dismiss overlay masks and a count badge on the third tab. onCreate
 * builds the views first. It then reads deep-link extras (initShareRouter) and push-notification
 * extras (doJPushJump), and onNewIntent runs both again for later intents; each one delays its
 * navigation by one second. Startup also caches a region list, starts a notification service and
 * checks for an update, and that result decides whether the red-envelope dialog for logged-out
 * users follows. A sticky, main-thread EventBus subscriber reacts to tag strings by switching
 * pages, updating the badge, logging out or refreshing tokens. Cons.isMainActivity is set true in
 * onCreate, onStart and onResume and false in onPause, so it reflects whether this screen is in
 * the foreground.
 */
package com.galnevex.jfcrowdfunding.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.azhon.appupdate.manager.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.bottombar.BottomBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.BottomNavigationViewHelper;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.activity.rongim.customservice.NotificationService;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MainViewagerAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.bean.me.UserHomePageResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.MultilevelListResponse;
import com.galnevex.jfcrowdfunding.bean.update.VersionUpdateBean;
import com.galnevex.jfcrowdfunding.fragment.category.CategoryFragment;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newsecondfragment.NewSecondTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newsecondfragment.NewSecondTabFragment1_4;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.updateutils.UpdateRequsetManager;
import com.galnevex.jfcrowdfunding.receiver.MessageReceiver;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.LogoutUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationMsgPopup;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.checkupdate.CheckUpdateDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.redenvelope.CustomRedEnvelopeDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.winton.bottomnavigationview.NavigationView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新主页框架
 */
public class MainActivity extends BaseActivity {

    /**
     * Tag that Event accepts in its last branch without doing anything further.
     */
    public static String PERMISSION_REQUEST = "permission_request";

    public static String REFRESH_BADGE_SHOPPING_CART_NUM = "REFRESH_BADGE_SHOPPING_CART_NUM"; //更新购物车角标

    public static String REFRESH_AND_JUMP_TO_CART = "refresh_and_jump_to_cart"; //跳转至购物车fragment
    public static String REFRESH_AND_JUMP_TO_ME = "refresh_and_jump_to_me"; //跳转至我的
    /**
     * Tags are matched with equals against MessageEvent.getTag(), so senders must post these exact
     * constants; the long sentence values work only as unique keys.
     */
    public static String REFRESH_BECAUSE_LOGIN = "The user registered and logged in successfully, and the token was refreshed"; //用户注册登录成功，token被刷新
    public static String REFRESH_MAIN_LOGIN = "logined refresh main activity"; //登录后刷新主页
    public static final String LOGOUT = "LOGOUT";
    public static String REFRESH_YUN_DAI_NUM = "refresh_yun_dai_num";
    /**
     * Handled in Event by selecting page 2.
     */
    public static String REFRESH_AND_JUMP_TO_TAB_3 = "Goods order payment successful group purchase wait to return to home tab3 cloud waiting";
    /**
     * Handled in Event by selecting page 0, the same as GO_TO_SHOP_AND_JUMP_TO_TAB_1.
     */
    public static String REFRESH_AND_JUMP_3_TO_TAB_1 = "Tab3 cloud wait for the page to browse, click to switch to the tab1 home page";

    public static String GO_TO_SHOP_AND_JUMP_TO_TAB_1 = "GO_TO_SHOP_AND_JUMP_TO_TAB_1"; //去商城  并跳转至tab首页
    /**
     * Insertion order in setupViewPager fixes the page indices: 0 first tab, 1 category, 2 third,
     * 3 fifth (cart), 4 fourth (me). The bottom menu order in init matches this, and
     * onPageSelected depends on that match.
     */
    private final List<Fragment> listHomeFragment = new ArrayList<>();
    private final List<UserHomePageResponse.DataBean> listUserHomePageData = new ArrayList<>();
    /**
     * Container and text of the badge on the third tab, inflated in initYundaiBadgeView and
     * updated by REFRESH_YUN_DAI_NUM events.
     */
    LinearLayout mLlYundaiNum;
    TextView mTvYundaiNum;
    /**
     * Page fragments kept so the navigation listener and Event can call their refresh and scroll
     * methods directly.
     */
    private NewFirstTabFragment newFirstTabFragment2;
    private CategoryFragment mCategoryFragment;
    private NewSecondTabFragment newSecondTabFragment;
    private NewSecondTabFragment1_4 newSecondTabFragment1_4;
    private NewThirdTabFragment newThirdTabFragment;
    private NewFifthTabFragment newFifthTabFragment;
    private NewFourthTabFragment newFourthTabFragment;

    private BottomNavigationView bottomNavigationView;
    private NavigationView navigationView;
    private BottomBar bottomBar;
    private NoScrollViewPager viewPager;
    private MainViewagerAdapter mainViewagerAdapter;
    private Fragment currentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    private final int currentPosition = 0;
    private MessageReceiver mMessageReceiver;

    private ImageView mIvMask1;
    private ImageView mIvMask2;
    private ImageView mIvMask22;
    private RelativeLayout mRlMask3;
    private ImageView mIvMask3;
    private ImageView mIvMaskPoppingUp;
    private LinearLayout mLlMaskPoppingUp;
    private boolean isStartYunWait;
    /**
     * Menu item currently checked by onPageSelected, so that it can be unchecked when the page
     * changes.
     */
    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // With sticky delivery, any sticky MessageEvent posted earlier reaches Event as soon as
        // this registration happens.
        EventBus.getDefault().register(this);
        Cons.isMainActivity = true;
        Tencent.setIsPermissionGranted(true);
        // Must run before initYundaiBadgeView, which reads bottomNavigationView that init assigns.
        init();
        initYundaiBadgeView();
        // Both routers read the launching intent here; onNewIntent repeats them for intents that
        // arrive while this activity already exists.
        initShareRouter(getIntent());
        doJPushJump(getIntent());
        initMultilevelList();
        customerService();
        checkUpdate();
    }

    //在线客服，通知
    private void customerService() {
        // Starts the notification service every time this activity is created.
        Intent service = new Intent(this, NotificationService.class);
        startService(service);
    }

    /**
     * Deep-link state filled by initShareRouter and read one second later by its delayed Runnable.
     */
    private String host = "";
    /**
     * Bundle.getLong returns 0 for a missing key, so 0 also stands for "not supplied".
     */
    private long goodsId = 0;
    private long invitationOrderId = 0; //邀请的订单id
    private long goodsSaleId = 0;
    private long dynamicId = 0; //群动态详情
    private String shareId; //分享给好友的id
    private String headImageUrl; //分享给好友的 用户头像链接
    private String phone; //分享给好友的 用户的手机号码
    private int resource;
    private String notificationContent = ""; //通知栏消息
    /**
     * Raw JSON string of push extras; doJPushJump resets it to empty before reading a new intent.
     */
    private String notificationExtras = ""; //透传消息

    /**
     * State of the checkbox row on mask 3; when true, dismissing the mask stores isStartYunWait as
     * false and hides the third tab's float view.
     */
    private boolean isNotPoppingUp;
    private int oneItemClickTimes = 0;

    /**
     * -1 means "not read yet"; checkUpdate only compares versions when this has been replaced by
     * the real version code.
     */
    private int nowVersionCode = -1;

    /**
     * Sends the installed version code and package name to the update endpoint; the reply decides
     * between the update dialog and the red-envelope check.
     */
    private void checkUpdate() {
        nowVersionCode = RxAppTool.getAppVersionCode(this);
        UpdateRequsetManager.getInstance().checkUpdate(RxAppTool.getAppVersionCode(this), "com.galnevex.jfcrowdfunding", new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null or non-VersionUpdateBean result leaves both dialogs unshown.
                if (o == null) return;

                if (o instanceof VersionUpdateBean) {
                    VersionUpdateBean versionUpdateBean = (VersionUpdateBean) o;
                    // getData() is read without a null check, so the response must carry a data
                    // object.
                    int isUpgrade = versionUpdateBean.getData().getIsUpgrade();
                    int isCompulsoryUpgrade = versionUpdateBean.getData().getIsCompulsoryUpgrade();
                    int version = versionUpdateBean.getData().getVersion();
                    String versionName = versionUpdateBean.getData().getVersionName();
                    String updateContent = versionUpdateBean.getData().getUpdateContent();
                    String downloadUrl = versionUpdateBean.getData().getDownloadUrl();
                    // Example: installed 10 and server 12 with isUpgrade 1 shows the update
                    // dialog; isUpgrade 0 falls through to the red-envelope check; server 10 or
                    // lower also goes to the red-envelope check.
                    if (nowVersionCode != -1 && nowVersionCode < version) {
                        if (isUpgrade == 1) {
                            checkUpdateDialog(isCompulsoryUpgrade, versionName, updateContent, downloadUrl);
                        } else {
                            isFirstShowRedEnvelopeDialog();
                        }
                    } else {
                        isFirstShowRedEnvelopeDialog();
                    }
                }
            }

            // On failure nothing follows, so the red-envelope dialog is not offered in that
            // session.
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String responseString) {

            }
        });
    }

    /**
     * isCompulsoryUpgrade and the texts go to the dialog, which decides how they are shown. The
     * left button dismisses and continues to the red-envelope check. The right button starts the
     * APK download, and the red-envelope dialog is skipped on that path.
     */
    private void checkUpdateDialog(int isCompulsoryUpgrade, String versionName, String updateContent, String downloadUrl) {
        CheckUpdateDialog checkUpdateDialog = new CheckUpdateDialog(this);
        checkUpdateDialog.setCustomCommonDialog(isCompulsoryUpgrade, versionName, updateContent);
        checkUpdateDialog.setOnDoClickListener(new CheckUpdateDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                checkUpdateDialog.dismiss();
                isFirstShowRedEnvelopeDialog();
            }

            @Override
            public void onRightClick(View v) {
                checkUpdateDialog.dismiss();
                // The download manager saves to the fixed name JFCrowdFunding.apk and shows the
                // app logo on its notification.
                DownloadManager.getInstance(MainActivity.this).setApkName("JFCrowdFunding.apk").setApkUrl(downloadUrl).setSmallIcon(R.drawable.icon_app_logo).download();
            }
        });
        // Back press and outside taps are disabled, so only the dialog's own buttons close it.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(checkUpdateDialog)
                .show();
    }

    //第一次打开首页，用户没有登陆显示 红包弹框（有升级时先显示升级弹框）
    private CustomRedEnvelopeDialog customRedEnvelopeDialog;

    /**
     * The dialog is kept in a field so that a REFRESH_MAIN_LOGIN event can dismiss it after the
     * user logs in elsewhere.
     */
    private void showRedEnvelopDialog() {
        customRedEnvelopeDialog = new CustomRedEnvelopeDialog(this);
        customRedEnvelopeDialog.setCustomRedEnvelopDialog("");
        customRedEnvelopeDialog.setOnDoYesClickListener(new CustomRedEnvelopeDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View v, boolean isMemberRechargeDailogYes) {
                // On "yes", a missing token leads to the coupon login page; with a token, the
                // newcomer web page opens with the token appended as a query parameter. Any choice
                // closes the dialog.
                if (isMemberRechargeDailogYes) {
                    //到登录页
                    if (TextUtils.isEmpty(HelpUtil.getUserToken())) {

                        IntentUtils.toLoginCoupon(MainActivity.this);
                    } else {
                        IntentUtils.gotoWebViewActivity(Cons.NEW_BORN_ZONE() + "?token=" + HelpUtil.getUserToken(), getResources().getString(R.string.new_comer_task));
                    }
                }
                customRedEnvelopeDialog.dismiss();
            }
        });

        // Shown with back and outside dismissal disabled, like the update dialog.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customRedEnvelopeDialog)
                .show();
    }

    //用户没有登陆显示 红包弹框
    private void isFirstShowRedEnvelopeDialog() {
        // An empty token is treated as logged out; only then is the dialog shown.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            showRedEnvelopDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Cons.isMainActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cons.isMainActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so the flag is true only between resume and pause.
        Cons.isMainActivity = false;
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus only if registered, because unregistering an object that is
        // not registered fails.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the message receiver from LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);//取消注册消息广播接收器
    }

    /**
     * Public action and extra keys for message broadcasts within the app.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.galnevex.jfcrowdfunding.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons and text, for a light status-bar background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent; both routers then run again on
        // the new extras.
        super.onNewIntent(intent);
        LogUtil.e("启动", "onNewIntent");
        setIntent(intent);
        initShareRouter(intent);
        doJPushJump(intent);
    }

    private void init() {
        viewPager = findViewById(R.id.viewPager);
        // With five pages, a limit of 5 keeps every page fragment alive once created, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(5);
        // Swiping is disabled, so pages change only through the navigation bar and setCurrentItem
        // calls.
        viewPager.setNoScroll(true);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Shift mode is disabled so every item keeps its label and width; a null tint list keeps
        // the icons' own colors.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        // Ids are listed in bar order because clearToast pairs the i-th child of the menu view
        // with the i-th id.
        List<Integer> menuIds = new ArrayList<>();
        menuIds.add(R.id.navigation_first);
        menuIds.add(R.id.navigation_second);
        menuIds.add(R.id.navigation_third);
        menuIds.add(R.id.navigation_fifth);
        menuIds.add(R.id.navigation_fourth);
        clearToast(bottomNavigationView, menuIds);
        // Installs the navigation listener and the pager before the badge is added to the bar.
        initViewPager();

        //遮罩 1
        mIvMask1 = findViewById(R.id.iv_mask_1);
        // Each mask hides itself on tap and reports the click to the analytics auto-tracker.
        mIvMask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvMask1.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //遮罩 2
        mIvMask2 = findViewById(R.id.iv_mask_2);
        mIvMask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvMask2.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //遮罩 2-2
        mIvMask22 = findViewById(R.id.iv_mask_2_2);
        mIvMask22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvMask22.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //遮罩 3
        mRlMask3 = findViewById(R.id.rl_mask_3);
        // Mask 3 also shows the bottom bar again when it is dismissed; if the checkbox row is
        // selected, the float view of the third tab is hidden and the preference is stored.
        mRlMask3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlMask3.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                if (isNotPoppingUp) {
                    SPUtils.put(context, "isStartYunWait", false);
                    newThirdTabFragment.hideFloatView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvMask3 = findViewById(R.id.iv_mask_3);
        mLlMaskPoppingUp = findViewById(R.id.ll_mask_popping_up);
        // Toggles isNotPoppingUp and swaps the circle image between selected and normal.
        mLlMaskPoppingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotPoppingUp) {
                    isNotPoppingUp = false;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_normal);
                } else {
                    isNotPoppingUp = true;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_selected);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigned after the listener above is set; the listener only reads it on a tap, by which
        // time it is assigned.
        mIvMaskPoppingUp = findViewById(R.id.iv_mask_popping_up);

    }

    /**
     * Views of the third navigation item and its added badge, kept from initYundaiBadgeView.
     */
    BottomNavigationMenuView menuView;
    BottomNavigationItemView itemView;
    View tab;
    View badge;

    /**
     * 1、第一步：获取BottomNavigationMenuView
     * 2、第二步：取第三个菜单项
     * 3、第三步：添加自定义的消息角标
     */
    private void initYundaiBadgeView() {

        //1、第一步：获取BottomNavigationMenuView
        menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        //2、第二步：取第三个菜单项
        itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        //3、第三步：添加自定义的消息角标
        tab = menuView.getChildAt(2);
        // Inflated with a null root, so the layout root's own LayoutParams are dropped and addView
        // gives it default ones.
        badge = LayoutInflater.from(context).inflate(R.layout.activity_main_menu_yundai_badge, null);
        // Index 2 is the third bar item, navigation_third, which shows page 2.
        itemView.addView(badge);
        mLlYundaiNum = badge.findViewById(R.id.ll_yundai_num);
        mTvYundaiNum = badge.findViewById(R.id.tv_yundai_num);

        // 未登录时隐藏云待数量
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            // Stays hidden until a REFRESH_YUN_DAI_NUM event carries a positive count.
            mLlYundaiNum.setVisibility(View.GONE);
        }
    }


    /**
     * host is reset first, so an intent without extras does not replay the previous deep link. The
     * id fields are overwritten only when a bundle is present.
     */
    private void initShareRouter(Intent intent) {
        host = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getString returns null when the key is absent, which the check below handles.
            host = bundle.getString("host");
            goodsId = bundle.getLong("goodsId");
            invitationOrderId = bundle.getLong("invitationOrderId");
            resource = bundle.getInt("resource");
            goodsSaleId = bundle.getLong("goodsSaleId");
            dynamicId = bundle.getLong("dynamicId");
            shareId = bundle.getString("shareId");
            headImageUrl = bundle.getString("headImageUrl");
            phone = bundle.getString("phone");
            LogUtil.e("启动", "goodsId=" + goodsId + "invitationOrderId+" + invitationOrderId + "goodsSaleId+" + goodsSaleId);
        }
        if (host != null && !TextUtils.isEmpty(host)) {
            // Posts to the main looper with a 1000 ms delay. The Runnable reads the fields when it
            // runs, so an intent arriving within that second changes the values it uses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Three host values map to router paths; any other host does nothing.
                    switch (host) {
                        case "goodsdetails": //商品详情
                            Bundle bundle1 = new Bundle();
                            // The destination's own key names are used here, such as GoodsId,
                            // together with source labels for the details page.
                            bundle1.putLong("GoodsId", goodsId);
                            bundle1.putLong("invitationOrderId", invitationOrderId);
                            bundle1.putLong("goodsSaleId", goodsSaleId);
                            bundle1.putInt("resource", resource);
                            bundle1.putString("page_source", "首页");
                            bundle1.putString("commodity_detail_souce", "好友分享");
                            bundle1.putString("share_friend_phone", phone);
                            bundle1.putString("share_friend_img", headImageUrl);
                            ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle1);
                            break;
                        case "goodsShare": //分享给好友
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("shareId", shareId);
                            bundle3.putString("headImageUrl", headImageUrl);
                            bundle3.putString("phone", phone);
                            bundle3.putInt("resource", resource);
                            ARouterUtils.navigation("/Invite/ShareFriendsActivity", bundle3);
                            break;
                        case "dynamicdetails": //群动态详情
                            Bundle bundle4 = new Bundle();
                            bundle4.putLong("dynamicId", dynamicId);
                            ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", bundle4);
                            break;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Only requests the region list and caches it; REFRESH_MAIN_LOGIN calls the same request
     * again.
     */
    private void initMultilevelList() {
        getMultilevelList();
    }

    /**
     * Each case first checks whether the tapped tab is already showing. If so, that page scrolls
     * to top or refreshes. If not, logged-in users get a data refresh, and then the page is
     * selected. Returning true lets the bar mark the item checked.
     */
    private void initBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView
                .OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_fifth: //购物车
                        // Index 3 is the cart page; tapping it again scrolls to top and refreshes,
                        // while switching to it reloads the address only when logged in.
                        if (viewPager.getCurrentItem() == 3) {
                            newFifthTabFragment.setTabStatus();
                            if (newFifthTabFragment != null) {
                                newFifthTabFragment.scrollToTopAndRefresh();
                            }
                        } else {
                            newFifthTabFragment.setTabStatus();
                            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                if (newFifthTabFragment != null) {
                                    newFifthTabFragment.initAddress();
                                }
                            }
                        }
                        // Changing the page fires onPageSelected, which syncs the checked menu
                        // item.
                        viewPager.setCurrentItem(3);
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                    case R.id.navigation_first: //首页
                        if (viewPager.getCurrentItem() == 0) {
                            if (newFirstTabFragment2 != null) {
                                newFirstTabFragment2.scrollToTopAndRefresh();
                            }
                        } else {
                            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                //刷新红点
                                newFirstTabFragment2.refreshMessage();
                                newFifthTabFragment.setTabStatus();
                            }
                        }
                        viewPager.setCurrentItem(0);
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                    case R.id.navigation_fourth: //我的
                        if (viewPager.getCurrentItem() == 4) {
                            if (newFourthTabFragment != null) {
                                newFourthTabFragment.scrollToTopAndRefresh();
                            }
                        } else {
                            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                if (newFourthTabFragment != null) {
                                    //刷新红点
                                    newFourthTabFragment.refreshMessage();
                                    //刷新聊天信息
                                    newFourthTabFragment.refreshUnreadCount();
                                }
                                newFifthTabFragment.setTabStatus();
                            }
                        }
                        viewPager.setCurrentItem(4);
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                    case R.id.navigation_second: //逛
                        // The category page refreshes only when it is tapped again while already
                        // showing.
                        if (viewPager.getCurrentItem() == 1) {
                            mCategoryFragment.refreshData();
                        }
                        viewPager.setCurrentItem(1);
                        newFifthTabFragment.setTabStatus();
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                    case R.id.navigation_third: //云
                        if (viewPager.getCurrentItem() == 2) {
                            if (newThirdTabFragment != null) {
                                newThirdTabFragment.scrollToTopAndRefresh();
                            }
                        } else {
                            // Switching to the third tab while logged in refreshes its pending
                            // orders.
                            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                if (newThirdTabFragment != null) {
                                    newThirdTabFragment.refreshWaitOrder();
                                }
                                newFifthTabFragment.setTabStatus();
                            }
                        }
                        viewPager.setCurrentItem(2);
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                }
                // An unrecognized item returns false, so the bar does not select it.
                SensorsDataAutoTrackHelper.trackMenuItem(item);
                return false;
            }
        });
    }

    private void initViewPager() {
        initBottomNavigation();
        // The listener keeps the bar in step with pages changed from code, for example by Event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first page change menuItem is still null, so item 0, checked by default,
                // is unchecked instead.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // Menu index equals page index. Example: setCurrentItem(3) from
                // REFRESH_AND_JUMP_TO_CART checks menu item 3, navigation_fifth.
                menuItem = bottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);
            }
        });
        // The adapter is set after the listener is installed.
        setupViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The newInstance arguments equal each fragment's page index in the list below.
        newFirstTabFragment2 = NewFirstTabFragment.newInstance(0);
        mCategoryFragment = CategoryFragment.newInstance();
        newThirdTabFragment = NewThirdTabFragment.newInstance(2);
        newFifthTabFragment = NewFifthTabFragment.newInstance(3);
        newFourthTabFragment = NewFourthTabFragment.newInstance(4);
        listHomeFragment.add(newFirstTabFragment2);
        listHomeFragment.add(mCategoryFragment);
        listHomeFragment.add(newThirdTabFragment);
        listHomeFragment.add(newFifthTabFragment);
        listHomeFragment.add(newFourthTabFragment);
        //注册fragment
        mainViewagerAdapter = new MainViewagerAdapter(getSupportFragmentManager(), listHomeFragment);
        viewPager.setAdapter(mainViewagerAdapter);
    }


    /**
     * Reads push extras as JSON, then after 1000 ms walks each key and opens the matching screen.
     * For login-only keys with no token, the user is sent to login and the return ends the whole
     * walk, so later entries are skipped.
     */
    private void doJPushJump(Intent intent) {
        notificationExtras = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            notificationContent = bundle.getString("notificationContent");
            notificationExtras = bundle.getString("notificationExtras");
        }

        // An empty or missing extras string means the intent did not come from a push, and nothing
        // is scheduled.
        if (TextUtils.isEmpty(notificationExtras)) {
            return;
        }
        // The JSON is converted to a String-to-String map before the delay, so the Runnable uses
        // this snapshot.
        Map<String, String> extrasMap = GsonUtil.gsonToMap(notificationExtras);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //透传消息 处理处
                Iterator<Map.Entry<String, String>> it = extrasMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    Log.e("PushMessageReceiver", "[extrasMap] " + entry.getKey() + ":" + entry.getValue());
                    switch (entry.getKey()) {
                        case "completion_task": //新手任务
                        case "issue_coupons": //优惠券列表
                            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                IntentUtils.toLogin(MainActivity.this);
                                return;
                            }
                            IntentUtils.gotoCouponActivity(MainActivity.this, false);
                            break;
                        case "systemNotification": //平台消息
                            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                IntentUtils.toLogin(MainActivity.this);
                                return;
                            }
                            IntentUtils.gotoMessageNoticeSystemAllActivity();
                            break;
                        // Example: {"order":"123"} with a token opens order detail 123; without a
                        // token it opens login and stops.
                        case "order": //订单
                            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                IntentUtils.toLogin(MainActivity.this);
                                return;
                            }
                            // Values for order, goods, refund and service keys must be decimal
                            // ids; Long.parseLong throws NumberFormatException otherwise.
                            IntentUtils.gotoOrderDetailActivity(Long.parseLong(entry.getValue()));
                            break;
                        case "user_status": //用户账号状态属性变化
                        case "subscription": //订阅消息
                            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                                IntentUtils.toLogin(MainActivity.this);
                                return;
                            }
                            IntentUtils.gotoMessageNoticeSystemAllActivity();
                            break;
                        case "goods": //商品
                            IntentUtils.gotoGoodsDetailsActivity(Long.parseLong(entry.getValue()));
                            break;
                        // takeout and share_rewards are recognized but cause no navigation.
                        case "takeout": //外卖
                            break;
                        // The value is used as the page address and passed to the web view route
                        // with empty Flags.
                        case "url": //跳转H5页面
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("H5Url", entry.getValue());
                            bundle1.putString("Flags", "");
                            ARouterUtils.navigation("/WebView/WebViewActivity", bundle1);
                            break;
                        case "share_rewards": //分享得奖励
                            break;
                        case "beforeSettleRefund": //结算前退款
                            IntentUtils.gotoBillingBeforeRefundDetailActivity(Long.parseLong(entry.getValue()));
                            break;
                        case "afterSettleRefund": //结算后退款
                            IntentUtils.gotoBillingAfterRefundDetailActivity(Long.parseLong(entry.getValue()));
                            break;
                        case "serviceApply": //售后服务申请
                            IntentUtils.gotoAfterSaleOrderDetailActivity(Long.parseLong(entry.getValue()));
                            break;
                        case "seckill_activity_msg": //秒杀活动
                            // The web address combines the activity id from the value with the
                            // current token, which is empty when logged out.
                            IntentUtils.gotoWebViewActivity(Cons.SECONDS_KILL() + "?toGetActivityId=" + entry.getValue()
                                    + "&token=" + HelpUtil.getUserToken(), "");
                            break;
                    }
                }
            }
        }, 1000);
    }


    /**
     * Runs on the main thread; with sticky set, it also receives the last sticky MessageEvent
     * posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent bean) {
        // Logout hides the badge and resets the analytics public properties to the logged-out
        // state.
        if (LOGOUT.equals(bean.getTag())) { //退出登录
            if (mLlYundaiNum != null) {
                mLlYundaiNum.setVisibility(View.GONE);
            }
            BuriedPointUtils.setPublicProperties(false); //神策用户 登陆取消
        } else if (REFRESH_YUN_DAI_NUM.equals(bean.getTag())) {
            try {
                // Example: "150" shows "99+", "7" shows "7", "0" or a negative hides the badge; a
                // non-numeric message is caught and ignored.
                int num = Integer.parseInt(bean.getMessage());
                if (mLlYundaiNum != null) {
                    if (num > 0) {
                        mLlYundaiNum.setVisibility(View.VISIBLE);
                        mTvYundaiNum.setText(num > 99 ? "99+" : String.valueOf(num));
                    } else {
                        mLlYundaiNum.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        } else if ("IN_TOKEN".equals(bean.getTag())) {
            // IN_TOKEN triggers a full logout through LogoutUtils.
            LogoutUtils.getInstance().doLogout(this);
        } else if ("open_seckill_msg_no_token".equals(bean.getTag())) {
            //没有token  跳到登录页  秒杀
            LogoutUtils.getInstance().doLogout(MainActivity.this);
            // Removing a pending 1002 message before posting means several such events within 500
            // ms open the login page only once.
            handler.removeMessages(1002);
            handler.sendEmptyMessageDelayed(1002, 500);
        } else {
            // These tags only select a page; onPageSelected then checks the matching bar item.
            if (REFRESH_AND_JUMP_TO_TAB_3.equals(bean.getTag())) {
                viewPager.setCurrentItem(2);
            } else if (REFRESH_AND_JUMP_3_TO_TAB_1.equals(bean.getTag()) || GO_TO_SHOP_AND_JUMP_TO_TAB_1.equals(bean.getTag())) {
                viewPager.setCurrentItem(0);
            } else if (REFRESH_AND_JUMP_TO_CART.equals(bean.getTag())) {
                viewPager.setCurrentItem(3);
            } else if (REFRESH_AND_JUMP_TO_ME.equals(bean.getTag())) {
                viewPager.setCurrentItem(4);
            } else if (REFRESH_MAIN_LOGIN.equals(bean.getTag())) {
                // After login, the region list is fetched again and any open red-envelope dialog
                // is closed and cleared, so it is not dismissed twice.
                getMultilevelList();
                if (customRedEnvelopeDialog != null) {
                    customRedEnvelopeDialog.dismiss();
                    customRedEnvelopeDialog = null;
                }
            } else if ("get_refresh_token".equals(bean.getTag())) {
                String userToken = HelpUtil.getUserToken();
                String refreshToken = HelpUtil.getUserRefreshToken();
                // A new token is requested only when both the access and refresh tokens are
                // stored; the token returned is then exchanged by getRefreshToken.
                if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(refreshToken)) {
                    HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                        @Override
                        public void onSuccess(int code, String msg, String token) {
                            LogUtil.e("LibApplication", "onSuccess , code = " + code + " msg = " + msg);
                            //刷新token
                            getRefreshToken(token, refreshToken);
                        }
                    });
                }
            } else if (PERMISSION_REQUEST.equals(bean.getTag())) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so its share and login flows receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are always consumed here; exit decides whether the activity finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // If any of the three static dialog flags is 1, back does nothing. Otherwise two presses
        // within 2000 ms finish the activity. Example: press at t=0 shows the toast, at t=1500
        // finishes; a press at t=2500 shows the toast again and resets the time.
        if (NewThirdTabFragment.isShowImmediateDeliveryDialog != 1 && NewThirdTabFragment.isShowMasksyDialog != 1
                && NewFifthTabFragment.isShowShoppingCartDialog != 1) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    /**
     * 动态权限申请
     */
    boolean mIsFirstRequest = true;

    //第一次请求时直接申请；之后仅在未授权且可以再次提示时申请
    private void initPermission() {
        // The first call requests at once. Later calls request only when location is not granted
        // and the system still allows a rationale, that is, the user denied without choosing not
        // to be asked again.
        if (mIsFirstRequest) {
            permissionMethod();
            mIsFirstRequest = false;
        } else {
            int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkPermission != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionMethod();
            }
        }
    }

    /**
     * 动态权限申请方法
     */
    private void permissionMethod() {
        // Does nothing when fine location is already granted. Otherwise an explanation popup
        // slides in from the top while the system prompt runs, and it is dismissed when any answer
        // arrives.
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            NotificationMsgPopup notificationMsgPopup = new NotificationMsgPopup(activity);
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(notificationMsgPopup)
                    .show();

            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            notificationMsgPopup.dismiss();
                            if (granted) {
                                // 已经获取权限
                            } else {
                                // 未获取权限
                            }
                        }
                    });
        }
    }


    /**
     * 获取多级地址列表
     */
    private void getMultilevelList() {
        // Starts from the shared base parameter map of the application class.
        Map<String, String> map = LibApplication.getBaseMapList();

        // GET request whose parsed response arrives in onSuccess; failures and raw results are
        // ignored.
        new HLHttpUtils<>().get(map, Cons.MULTILEVEL_LIST(), "").setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MultilevelListResponse>() {

            @Override
            public void result(String responseString) {

            }

            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onSuccess(MultilevelListResponse bean) {
                // A response without data saves nothing, so the previously cached list stays.
                if (bean.getData() != null) {
                    restructureRegionData(bean);
                }
            }
        });
    }

    private void restructureRegionData(MultilevelListResponse bean) {
        // The whole response is stored as JSON under the key "MultilevelListResponse" in shared
        // preferences, so it can be read back without another request.
        SPUtils.put(context, "MultilevelListResponse", GsonUtil.toJson(bean));
    }

    /**
     * Handler on the main looper used for the delayed login launch; message 1002 opens the login
     * page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1002:
                    IntentUtils.toLogin(MainActivity.this);
                    break;
            }
            // Returning false lets Handler.handleMessage run too after this callback.
            return false;
        }
    });

    /**
     * Assumes child 0 of the bar is its menu view and that its children follow menuIds order;
     * findViewById must find each id, or a null view is dereferenced. Long-click listeners that
     * return true consume the long press, so no label tooltip appears.
     */
    public static void clearToast(BottomNavigationView bottomNavigationView, List<Integer> menuIds) {
        ViewGroup bottomNavigationMenuView = (ViewGroup) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuIds.size(); i++) {
            View view = bottomNavigationMenuView.getChildAt(i);
            View itemView = view.findViewById(menuIds.get(i));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the superclass handling runs; location results are handled by the RxPermissions
        // subscription.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Exchanges the fetched token and the stored refresh token for a new pair. On success it
     * updates the "token" and "refreshToken" preferences and Cons.token; on error the stored
     * tokens stay unchanged.
     */
    private void getRefreshToken(String token, String refreshToken) {
        HomeRequsetManager.getInstance().getAccessToken(token, refreshToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) return;
                if (o instanceof QuickLoginResponse) {
                    QuickLoginResponse bean = (QuickLoginResponse) o;

                    if (bean != null) {
                        // getData() is read without a null check, so a successful response must
                        // include data.
                        String mToken = bean.getData().getToken();
                        String mRefreshToken = bean.getData().getRefreshToken();
                        RxSPTool.putString(MainActivity.this, "token", mToken);
                        Cons.token = mToken;
                        RxSPTool.putString(MainActivity.this, "refreshToken", mRefreshToken);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onResult(String responseString) {

            }
        });
    }
}
