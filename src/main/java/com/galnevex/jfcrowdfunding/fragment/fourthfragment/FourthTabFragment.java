/*
 * Builds the "me" tab: user avatar, name, follow and fan counts, and a set of entry rows that open
 * other screens through ARouter. Its state comes from Cons globals: with no token it shows a login
 * prompt and zero counts, otherwise getUserHomePage posts the user id and setUserInfo fills the
 * views from the reply. EventBus events tagged REFRESH_NICKNAME or
 * MainActivity.REFRESH_BECAUSE_LOGIN rerun initData, so the header updates after login or a
 * rename. Entries needing an account open the login screen when there is no token, web entries
 * pass a URL and title to the WebView screen, and the loan entry ignores repeat taps within one
 * second.
 */
package com.galnevex.jfcrowdfunding.fragment.fourthfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.UserHomePageResponse;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我页面
 */
public class FourthTabFragment extends BaseFragment implements View.OnClickListener {
    public static final String CURRENT_POSITION = "current_position";
    /**
     * Public tag that senders put on a MessageEvent to make this fragment reload the header; Event
     * compares tags with equals, so the text must match exactly.
     */
    public static String REFRESH_NICKNAME = "刷新更新用户昵称";
    // Settings StatusBar
    private View viewStatus;
    private RelativeLayout toolBar;

    // Setting
    private RelativeLayout mRlSettings;

    // User Info
    private RelativeLayout mRlUserInfo;
    private RoundImageView mIvUserHeader;
    private TextView mTvUserName;

    private TextView mTvFocusNum;
    private TextView mTvFansNum;
    private TextView mTvFocus;
    private TextView mTvFans;


    // body one
    private LinearLayout mLlBodyOne;
    private LinearLayout mLlPersonal;

    private RelativeLayout mRlHeader;
    private LinearLayout mLlOrder;
    private LinearLayout mLlCollection;
    private LinearLayout mLlWallet;

    private LinearLayout mLlEntrepreneurship;
    private LinearLayout mLlCustomerservice;
    private LinearLayout mLlFeedback;
    private LinearLayout mLlLoan;


    // Body Two
    private LinearLayout mLlBodyTwo;

    private View view;
    private int currentPosition;

    /**
     * Time in milliseconds of the last accepted loan tap, used to drop repeat taps.
     */
    private long lastClickTime = 0L;

    /**
     * Kept from the last successful home page reply so the avatar dialog and the shop screen can
     * use them later; both are null until then.
     */
    private String imageUrl, userName;

    /**
     * Holds the data object from the last successful home page reply.
     */
    UserHomePageResponse.DataBean dataBean;

    // 收到 what == 10 时关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 10 closes the loading dialog; returning false lets the Handler go on
            // with its own handling of the message.
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    public FourthTabFragment() {

    }

    /**
     * The system recreates fragments with the no-argument constructor, so only the "position"
     * argument set in newInstance survives recreation.
     */
    public FourthTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the position both in the field and in the arguments Bundle.
     */
    public static FourthTabFragment newInstance(int currentPosition) {
        FourthTabFragment fragment = new FourthTabFragment(currentPosition);

        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fourth_tab, container, false);
        LogUtil.e("onCreateView", "FourthTabFragment");
        // Registered once, on the first created view. onDestroy unregisters only if still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, because initData writes into the text views that
        // initView looks up.
        initView(view);
        initData();

        return view;
    }


    private void initView(View view) {

        // Settings StatusBar
        viewStatus = view.findViewById(R.id.view_status);
        toolBar = view.findViewById(R.id.tool_bar);
        // Clears the status spacer and tool bar backgrounds so the header artwork shows through
        // behind them.
        viewStatus.setBackground(null);
        toolBar.setBackgroundColor(Color.TRANSPARENT);

        // setting
        mRlSettings = (RelativeLayout) view.findViewById(R.id.rl_settings);
        mRlSettings.setVisibility(View.VISIBLE);
        mRlSettings.setOnClickListener(this);

        // User Info
        mIvUserHeader = (RoundImageView) view.findViewById(R.id.iv_user_header);
        mIvUserHeader.setOnClickListener(this);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);

        mTvFocusNum = (TextView) view.findViewById(R.id.tv_focus_num);
        mTvFocus = (TextView) view.findViewById(R.id.tv_focus);
        mTvFansNum = (TextView) view.findViewById(R.id.tv_fans_num);
        mTvFans = (TextView) view.findViewById(R.id.tv_fans);

        mRlUserInfo = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        mRlUserInfo.setOnClickListener(this);

        // body One
        mLlBodyOne = (LinearLayout) view.findViewById(R.id.ll_body_one);

        mLlPersonal = (LinearLayout) view.findViewById(R.id.ll_personal);
        mRlHeader = (RelativeLayout) view.findViewById(R.id.rl_header);
        mRlHeader.setOnClickListener(this);

        mLlOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        mLlOrder.setOnClickListener(this);

        mLlCollection = (LinearLayout) view.findViewById(R.id.ll_collection);
        mLlCollection.setOnClickListener(this);


        mLlWallet = (LinearLayout) view.findViewById(R.id.ll_wallet);
        mLlWallet.setOnClickListener(this);

        mLlEntrepreneurship = (LinearLayout) view.findViewById(R.id.ll_entrepreneurship);
        mLlEntrepreneurship.setOnClickListener(this);

        mLlCustomerservice = (LinearLayout) view.findViewById(R.id.ll_customerservice);
        mLlCustomerservice.setOnClickListener(this);

        mLlFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        mLlFeedback.setOnClickListener(this);

        mLlLoan = (LinearLayout) view.findViewById(R.id.ll_loan);
        mLlLoan.setOnClickListener(this);

        // body Two
        mLlBodyTwo = (LinearLayout) view.findViewById(R.id.ll_body_two);

        if (1 == Cons.canLoan) {
            mLlLoan.setVisibility(View.VISIBLE);

        } else {
            mLlLoan.setVisibility(View.VISIBLE);
        }


    }

    private void initData() {
        // With no token, placeholders are shown and no request is sent; otherwise the user's data
        // is fetched with the stored user id and token.
        if (TextUtils.isEmpty(Cons.token)) {
            mTvUserName.setText(getString(R.string.me_login));
            mTvFocusNum.setText("0");
            mTvFansNum.setText("0");
        } else {
            getUserHomePage(Cons.userId, Cons.token);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        // Both tags lead to the same reload; events with any other tag are ignored.
        if (REFRESH_NICKNAME.equals(messageEvent.getTag())) {
            initData();
            return;
        }
        if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(messageEvent.getTag())) {
            initData();
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checks registration first, since calling unregister on a subscriber that is not
        // registered is reported as an error by EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private void setUserInfo(UserHomePageResponse.DataBean dataBean) {

        this.imageUrl = dataBean.getHeadImageUrl();
        // Loads the avatar only for a non-empty URL; otherwise the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(getContext()).load(imageUrl)
                    .placeholder(R.drawable.icon_me_header_pic)
                    .error(R.drawable.icon_me_header_pic)
                    .into(mIvUserHeader);

        // Only an exactly empty name falls back to Cons.account; for example name "" shows the
        // account, while a null name is passed to setText as is.
        userName = "".equals(dataBean.getName()) ? Cons.account : dataBean.getName();
        mTvUserName.setText(userName);

        // Counts are numbers, so they are converted to strings before being set.
        mTvFocusNum.setText(String.valueOf(dataBean.getFocusUserNum()));
        mTvFansNum.setText(String.valueOf(dataBean.getFansNum()));

    }


    @Override
    public void onClick(View v) {
        // One Bundle variable is shared by the branches that build route arguments.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.rl_settings:
                ARouterUtils.navigation("/Me/SettingsActivity");
                break;
            case R.id.iv_user_header:
                // The full-size image opens only when logged in and an avatar URL has already
                // arrived.
                if (!TextUtils.isEmpty(Cons.token) && !TextUtils.isEmpty(imageUrl))
                    ImageDialogUtil.showBigImageSingle(getContext(), mIvUserHeader, imageUrl);
                break;
            case R.id.rl_user_info:
            // Both the user info row and the header fall through to the same check: login when
            // there is no token, otherwise open the user's own shop page.
            case R.id.rl_header:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(getContext());
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("IsOneself", true);
                    // userName is null here if the home page reply has not arrived yet.
                    bundle.putString("UserName", userName);
                    ARouterUtils.navigation("/Merchant/MerchantShopActivity", bundle);
                }

                break;
            case R.id.ll_order:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(getContext());
                } else {
                    ARouterUtils.navigation("/Me/OrderActivity");
                }
                break;
            case R.id.ll_wallet:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(getContext());
                } else {
                    ARouterUtils.navigation("/Me/WalletActivity");
                }
                break;

            case R.id.ll_collection:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(getContext());
                } else {
                    ARouterUtils.navigation("/Me/CollectionActivity");
                }
                break;
            case R.id.ll_loan:
                long currentTime = System.currentTimeMillis();
                // Example: taps at 5000 ms and 5600 ms open the loan screen once, since 600 is not
                // over 1000; a tap at 6100 ms gives 1100 and opens it again.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    ARouterUtils.navigation("/SmallLoan/LoanHomeNewActivity");

                }

                break;
            case R.id.ll_entrepreneurship:
                bundle = new Bundle();
                // The WebView screen reads the page URL from H5Url and its title from Flags.
                bundle.putString("H5Url", Cons.ENTREPRENEURSHIP_URL());
                bundle.putString("Flags", getString(R.string.entrepreneurship_entrepreneurship));
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.ll_customerservice:
                bundle = new Bundle();
                bundle.putString("H5Url", Cons.COMMON_PROBLEM());
                bundle.putString("Flags", getString(R.string.customer_customer));
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.ll_feedback:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(getContext());
                } else {
                    ARouterUtils.navigation("/Me/FeedbackActivity");
                }
                break;
        }
    }

    /**
     * 获取用户主页信息
     */
    private void getUserHomePage(int userId, String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userId", String.valueOf(userId));

        HLHttpUtils<UserHomePageResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(mapList, Cons.USER_HOME_PAGE(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<UserHomePageResponse>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(UserHomePageResponse result) {

                // A reply without data returns early, leaving the header and the cached fields as
                // they were.
                if (null == result.getData()) {
                    return;
                }
                // The reply data is stored in the field before it is written into the views.
                dataBean = result.getData();
                setUserInfo(result.getData());
            }

            @Override
            public void onFailure(String code, String msg) {
                // Shows the server's message as a toast.
                HelpUtil.showToast(getContext(), msg);
            }
        });
    }


    private void toLogin(Context context) {
        // Opens the login route, then sets the enter animation; the cast requires the passed
        // context to be an Activity.
        ARouterUtils.navigation("/Login/LoginActivity");
        ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
    }

}
