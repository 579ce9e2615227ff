/*
 * Drives the "me" tab page with no presenter: each part calls its HTTP helper or manager directly
 * and writes the reply into its views. initData is the common entry point; it shows the logged-out
 * state when there is no token and otherwise asks for user info, order counts, the four top
 * figures, the message dot and the customer-service unread count. Pull-to-refresh, login and
 * logout events and scrollToTopAndRefresh all go through initData, while the other EventBus tags
 * reload only their part. Every click goes through one onClick, where settings and customer
 * service come before the login check.
 */
package com.galnevex.jfcrowdfunding.fragment.newfourthfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfourthtab.OrderNumResponse;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.bean.message.HasUnreadMessageResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 我的（tab 4）：用户信息，收藏/浏览记录/余额/云币四项，订单各状态数量与入口，以及钱包、优惠券、
 * 评价中心、售后、意见反馈、客服、设置等入口（可借款用户另有借款入口）。Every entry except the
 * customer service and settings asks for a login first.
 */
public class NewFourthTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * EventBus tags (MessageEvent): an order changed state, so the order counts are asked for
     * again; the user's name or avatar changed; the favourites were changed; something the four
     * figures at the top show (favourites, history, balance, 云币) changed.
     */
    public static final String REFRESH_ORDER_NUM = "new_fourth_tab_refresh_order_num";
    public static final String REFRESH_NICKNAME = "new_fourth_tab_refresh_nickname";
    public static final String REFRESH_COLLECTED_GOODS_LIST = "new_fourth_tab_refresh_collected_goods_list";
    public static final String REFRESH_BECAUSE_OF_TOP_4 = "new_fourth_tab_refresh_because_of_top_4";

    private View mTopView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView mNestedScrollView;
    private RelativeLayout mRlMessage;
    private View mViewMessageDot;
    private RelativeLayout mRlSettings;
    private RelativeLayout mRlUserInfo;
    private RoundImageView mIvUserHeader;
    private TextView mTvUserName;
    private TextView mTvUserAccount;
    /**
     * Tap targets and value views of the four top figures; a favourites count, history count,
     * balance and coin count.
     */
    private LinearLayout mLlCollection, mLlHistory, mLlBalance, mLlYunCoin;
    private TextView mTvCollectionNum, mTvHistoryNum, mTvBalance, mTvYunCoin;
    private LinearLayout mLlAllOrder;
    /**
     * Order entries; each has a badge TextView below, filled by setOrderNum through setBadge.
     */
    private LinearLayout mLlWaitPay, mLlWaitSend, mLlWaitReceive, mLlWaitEvaluate, mLlAfterSale;
    private TextView mTvWaitPayNum, mTvWaitSendNum, mTvWaitReceiveNum, mTvWaitEvaluateNum, mTvAfterSaleNum;
    private LinearLayout mLlWallet, mLlCoupon, mLlEvaluateCenter, mLlAfterSaleService, mLlFeedback, mLlCustomerService, mLlLoan;
    private TextView mTvCustomerServiceNum;

    private int currentPosition;
    /**
     * Time of the last accepted tap on the loan entry, in milliseconds; starting at 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0L;

    /**
     * Used when the framework recreates the fragment; onCreate then takes the position from the
     * arguments.
     */
    public NewFourthTabFragment() {
    }

    public NewFourthTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The position is kept in the arguments too, because a recreated fragment is built with the
     * no-argument constructor.
     */
    public static NewFourthTabFragment newInstance(int currentPosition) {
        NewFourthTabFragment fragment = new NewFourthTabFragment(currentPosition);
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are null only when a constructor was used directly, in which case the
            // constructor's value stays.
            currentPosition = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_fourth_tab, container, false);
        LogUtil.e("onCreateView", "NewFourthTabFragment");
        // Guards against registering twice when the view is recreated; registering a subscriber
        // twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, since initData writes into the views it finds.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mTopView = view.findViewById(R.id.top_view);
        // 头部高度为状态栏高度，适配全面屏
        mTopView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(mActivity);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The footer is off; onLoadMore in the listener only ends it.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnMeRefreshLoadMoreListener());
        mNestedScrollView = view.findViewById(R.id.nestedScrollView);

        mRlMessage = view.findViewById(R.id.rl_message);
        mViewMessageDot = view.findViewById(R.id.view_message_dot);
        mRlSettings = view.findViewById(R.id.rl_settings);
        mRlUserInfo = view.findViewById(R.id.rl_user_info);
        mIvUserHeader = view.findViewById(R.id.iv_user_header);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvUserAccount = view.findViewById(R.id.tv_user_account);

        mLlCollection = view.findViewById(R.id.ll_collection);
        mLlHistory = view.findViewById(R.id.ll_history);
        mLlBalance = view.findViewById(R.id.ll_balance);
        mLlYunCoin = view.findViewById(R.id.ll_yun_coin);
        mTvCollectionNum = view.findViewById(R.id.tv_collection_num);
        mTvHistoryNum = view.findViewById(R.id.tv_history_num);
        mTvBalance = view.findViewById(R.id.tv_balance);
        mTvYunCoin = view.findViewById(R.id.tv_yun_coin);

        mLlAllOrder = view.findViewById(R.id.ll_all_order);
        mLlWaitPay = view.findViewById(R.id.ll_wait_pay);
        mLlWaitSend = view.findViewById(R.id.ll_wait_send);
        mLlWaitReceive = view.findViewById(R.id.ll_wait_receive);
        mLlWaitEvaluate = view.findViewById(R.id.ll_wait_evaluate);
        mLlAfterSale = view.findViewById(R.id.ll_after_sale);
        mTvWaitPayNum = view.findViewById(R.id.tv_wait_pay_num);
        mTvWaitSendNum = view.findViewById(R.id.tv_wait_send_num);
        mTvWaitReceiveNum = view.findViewById(R.id.tv_wait_receive_num);
        mTvWaitEvaluateNum = view.findViewById(R.id.tv_wait_evaluate_num);
        mTvAfterSaleNum = view.findViewById(R.id.tv_after_sale_num);

        mLlWallet = view.findViewById(R.id.ll_wallet);
        mLlCoupon = view.findViewById(R.id.ll_coupon);
        mLlEvaluateCenter = view.findViewById(R.id.ll_evaluate_center);
        mLlAfterSaleService = view.findViewById(R.id.ll_after_sale_service);
        mLlFeedback = view.findViewById(R.id.ll_feedback);
        mLlCustomerService = view.findViewById(R.id.ll_customer_service);
        mTvCustomerServiceNum = view.findViewById(R.id.tv_customer_service_num);
        mLlLoan = view.findViewById(R.id.ll_loan);

        // These 20 views share onClick; a new entry must be added both here and to the id chain in
        // onClick.
        View[] clickViews = {mRlMessage, mRlSettings, mRlUserInfo, mLlCollection, mLlHistory, mLlBalance, mLlYunCoin,
                mLlAllOrder, mLlWaitPay, mLlWaitSend, mLlWaitReceive, mLlWaitEvaluate, mLlAfterSale,
                mLlWallet, mLlCoupon, mLlEvaluateCenter, mLlAfterSaleService, mLlFeedback, mLlCustomerService, mLlLoan};
        // Each of them must exist in the layout, or setOnClickListener fails on null.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(this);
        }
    }

    /**
     * Logged out, the page shows the login prompt and empty figures and asks nothing; logged in,
     * every part is requested.
     */
    private void initData() {
        // 可借款用户显示借款入口
        mLlLoan.setVisibility(1 == HelpUtil.getUserCanLoan() ? View.VISIBLE : View.GONE);
        // The loan entry's visibility is set above this check, so it is updated for logged-out
        // users too; only the value 1 shows it.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            // Logged out, no request is made, so the header is ended here.
            showLogoutState();
            mSwipeRefreshLayout.finishRefresh();
            return;
        }
        // Only getUserInformation ends the refresh header; the other requests fill their views
        // whenever they answer.
        getUserInformation();
        getOrderNum();
        getTop4Data();
        refreshMessage();
        refreshUnreadCount();
    }

    private void showLogoutState() {
        mIvUserHeader.setImageResource(R.drawable.icon_home_fourth_default_header_2);
        mTvUserName.setText(getString(R.string.me_login));
        mTvUserAccount.setVisibility(View.GONE);
        mTvCollectionNum.setText("0");
        // Browsing history is counted from local storage, so a logged-out user can still see a
        // non-zero count.
        mTvHistoryNum.setText(String.valueOf(getBrowsingHistoryNum()));
        // Uses the same formatter as getMyBalance, fed with 0.
        mTvBalance.setText(HelpUtil.changeF2Y(0L));
        mTvYunCoin.setText("0");
        // setBadge hides any badge whose count is 0 or less, so a freshly built DataBean clears
        // the order badges that were shown.
        setOrderNum(new OrderNumResponse.DataBean());
        mViewMessageDot.setVisibility(View.GONE);
        mTvCustomerServiceNum.setVisibility(View.GONE);
    }

    /**
     * 再次点击“我的”tab：回到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        if (mNestedScrollView == null) {
            return;
        }
        // Scrolls to the top at once, then autoRefresh fires onRefresh, which runs initData.
        mNestedScrollView.scrollTo(0, 0);
        mSwipeRefreshLayout.autoRefresh();
    }

    /**
     * 刷新消息红点
     */
    public void refreshMessage() {
        // Public and may be called before the view exists; then nothing happens.
        if (mViewMessageDot == null) {
            return;
        }
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            mViewMessageDot.setVisibility(View.GONE);
            return;
        }
        // Each request starts from the shared base parameters of LibApplication, with the token
        // passed separately.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<HasUnreadMessageResponse>().get(map, Cons.HAS_UNREAD_MESSAGE(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<HasUnreadMessageResponse>() {
                    @Override
                    public void onSuccess(HasUnreadMessageResponse entity) {
                        // The view check covers a reply that arrives after the view was set up
                        // again or not at all.
                        if (entity.getData() != null && mViewMessageDot != null) {
                            mViewMessageDot.setVisibility(entity.getData().isHasUnreadMessage() ? View.VISIBLE : View.GONE);
                        }
                    }

                    // On failure the dot keeps its current state.
                    @Override
                    public void onFailure(String errorCode, String message) {
                    }

                    @Override
                    public void result(String json) {
                    }
                });
    }

    /**
     * 刷新客服未读消息数
     */
    public void refreshUnreadCount() {
        if (mTvCustomerServiceNum == null) {
            return;
        }
        // Logged out counts as 0, so the badge is hidden; for example 120 unread shows "99+" and 7
        // shows "7".
        int unreadNum = TextUtils.isEmpty(HelpUtil.getUserToken()) ? 0 : CustomServiceJXImUtils.getInstance().getUnreadMessageNum();
        if (unreadNum > 0) {
            mTvCustomerServiceNum.setVisibility(View.VISIBLE);
            mTvCustomerServiceNum.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        } else {
            mTvCustomerServiceNum.setVisibility(View.GONE);
        }
    }

    /**
     * 用户信息：头像、昵称（没有昵称时显示账号）
     */
    private void getUserInformation() {
        Map<String, String> params = LibApplication.getBaseMapList();
        new HLHttpUtils<UserInformationResponse>().get(params, Cons.USER_INFORMATION(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
                    @Override
                    public void onSuccess(UserInformationResponse bean) {
                        // The header ends as successful on any reply, even one without data.
                        mSwipeRefreshLayout.finishRefresh();
                        if (bean.getData() == null) {
                            return;
                        }
                        // Name and avatar go into the static Cons fields and into RxSPTool, so
                        // other screens can read them.
                        Cons.userNickName = bean.getData().getNickName();
                        Cons.userHeadImg = bean.getData().getHeadImageUrl();
                        RxSPTool.putString(mActivity, "userNickName", Cons.userNickName);
                        RxSPTool.putString(mActivity, "userHeadImg", Cons.userHeadImg);
                        setUserInfo(Cons.userNickName, Cons.userHeadImg);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // finishRefresh(false) ends the header as failed, and the server's message
                        // is shown.
                        mSwipeRefreshLayout.finishRefresh(false);
                        HelpUtil.showToast(mActivity, message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    private void setUserInfo(String nickName, String headImageUrl) {
        String account = HelpUtil.getUserAccount();
        // Without a nickname the account is used as the name, and the account line still shows it
        // below.
        mTvUserName.setText(TextUtils.isEmpty(nickName) ? account : nickName);
        mTvUserAccount.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
        mTvUserAccount.setText(account);
        // An empty avatar URL gives the default picture without a Picasso load; the same picture
        // serves as placeholder and error image.
        if (TextUtils.isEmpty(headImageUrl)) {
            mIvUserHeader.setImageResource(R.drawable.icon_home_fourth_default_header_2);
        } else {
            Picasso.with(mActivity).load(headImageUrl)
                    .placeholder(R.drawable.icon_home_fourth_default_header_2)
                    .error(R.drawable.icon_home_fourth_default_header_2)
                    .into(mIvUserHeader);
        }
    }

    /**
     * 订单各状态数量
     */
    private void getOrderNum() {
        Map<String, String> params = LibApplication.getBaseMapList();
        new HLHttpUtils<OrderNumResponse>().get(params, Cons.ORDER_NUM(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<OrderNumResponse>() {
                    @Override
                    public void onSuccess(OrderNumResponse bean) {
                        // A reply without data leaves the badges as they were.
                        if (bean.getData() != null) {
                            setOrderNum(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    private void setOrderNum(OrderNumResponse.DataBean data) {
        setBadge(mTvWaitPayNum, data.getWaitPayOrderNum());
        setBadge(mTvWaitSendNum, data.getWaitSendOrderNum());
        setBadge(mTvWaitReceiveNum, data.getWaitReceiveOrderNum());
        setBadge(mTvWaitEvaluateNum, data.getWaitEvaluateOrderNum());
        setBadge(mTvAfterSaleNum, data.getAfterSaleProcessingOrderNum());
    }

    /**
     * 角标：0 不显示，超过 99 显示 99+
     */
    private void setBadge(TextView textView, int num) {
        // For example 0 hides the badge, 5 shows "5" and 150 shows "99+".
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部四项：收藏数、浏览记录数、余额、云币
     */
    private void getTop4Data() {
        getCollectedGoodsNum();
        // The history count is read locally and set at once; the other two figures wait for their
        // replies.
        mTvHistoryNum.setText(String.valueOf(getBrowsingHistoryNum()));
        getMyBalance();
    }

    private void getCollectedGoodsNum() {
        // Only the page's totalCount of this reply is read, not the goods list itself.
        GoodsRequsetManager.getInstance().getCollectedGoodsList(1, 1, 0, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof CollectedGoodsListResponse && ((CollectedGoodsListResponse) data).getData() != null) {
                    CollectedGoodsListResponse response = (CollectedGoodsListResponse) data;
                    // A missing page block counts as 0.
                    int totalCount = response.getData().getPage() == null ? 0 : response.getData().getPage().getTotalCount();
                    mTvCollectionNum.setText(String.valueOf(totalCount));
                }
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onResult(String data) {
            }
        });
    }

    /**
     * 浏览记录保存在本地（商品详情写入 BrowsingHistoryList），按商品条数计
     */
    private int getBrowsingHistoryNum() {
        // Returns 0 when nothing has been stored.
        String json = (String) SPUtils.get(mActivity, "BrowsingHistoryList", "");
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        BrowsingHistoryListResponse response = GsonUtil.gsonToBean(json, BrowsingHistoryListResponse.class);
        int num = 0;
        if (response != null && response.getData() != null && response.getData().getList() != null) {
            // The count is the sum of each entry's content list size; two entries with 3 and 4
            // goods give 7. Entries without a content list add nothing.
            for (BrowsingHistoryListResponse.DataBean.ListBean listBean : response.getData().getList()) {
                if (listBean.getContentList() != null) {
                    num += listBean.getContentList().size();
                }
            }
        }
        return num;
    }

    private void getMyBalance() {
        Map<String, String> params = LibApplication.getBaseMapList();
        new HLHttpUtils<MyBalanceResponse>().get(params, Cons.MY_BALANCE(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void onSuccess(MyBalanceResponse entity) {
                        if (entity.getData() != null) {
                            // The balance value goes through changeF2Y; the coin count is shown as
                            // it comes.
                            mTvBalance.setText(HelpUtil.changeF2Y(entity.getData().getBalance()));
                            mTvYunCoin.setText(String.valueOf(entity.getData().getYunCoin()));
                        }
                    }

                    // On failure the balance and coins keep their current text.
                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 客服与设置不需要登录；其余入口未登录时先去登录
        if (id == R.id.rl_settings) {
            ARouterUtils.navigation("/Me/SettingsActivity");
        } else if (id == R.id.ll_customer_service) {
            if (!ClickUtils.isFastDoubleClick()) {
                // Quick repeated taps are dropped so one tap opens the customer-service chat once.
                CustomServiceJXImUtils.getInstance().doJXImJump(mActivity, 0, "", "", "", 0, "", "", 0, "10001", "service", getString(R.string.me_customer_service));
            }
        } else if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            IntentUtils.toLogin(mActivity);
        } else if (id == R.id.rl_user_info) {
            ARouterUtils.navigation("/Settings/PersonalDataActivity");
        } else if (id == R.id.rl_message) {
            IntentUtils.gotoMessageNoticeSystemAllActivity();
        } else if (id == R.id.ll_collection) {
            ARouterUtils.navigation("/Me/MyCollectionActivity");
        } else if (id == R.id.ll_history) {
            ARouterUtils.navigation("/Me/BrowsingHistoryActivity");
        } else if (id == R.id.ll_balance || id == R.id.ll_wallet) {
            // Balance and wallet open the wallet on label 0; the coin figure opens it on label 1.
            gotoWallet(0);
        } else if (id == R.id.ll_yun_coin) {
            gotoWallet(1);
        } else if (id == R.id.ll_all_order) {
            IntentUtils.gotoOrderActivity(mActivity, 0, false);
        } else if (id == R.id.ll_wait_pay) {
            IntentUtils.gotoOrderActivity(mActivity, 1, false);
        } else if (id == R.id.ll_wait_send) {
            // 已付款待发货的订单在“云待”
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3, ""));
        } else if (id == R.id.ll_wait_receive) {
            IntentUtils.gotoOrderActivity(mActivity, 2, false);
        } else if (id == R.id.ll_wait_evaluate || id == R.id.ll_evaluate_center) {
            IntentUtils.gotoEvaluateCenterActivity(mActivity, false, false);
        } else if (id == R.id.ll_after_sale || id == R.id.ll_after_sale_service) {
            IntentUtils.gotoAfterSaleServiceActivity(mActivity, 0, false);
        } else if (id == R.id.ll_coupon) {
            IntentUtils.gotoCouponActivity(mActivity, false);
        } else if (id == R.id.ll_feedback) {
            ARouterUtils.navigation("/Me/FeedbackActivity");
        } else if (id == R.id.ll_loan) {
            // 1 秒内的重复点击不处理
            long currentTime = System.currentTimeMillis();
            // A tap counts only when more than 1000 ms passed since the last accepted one; taps at
            // 5000 and 5800 ms open once, a third at 6100 ms opens again.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                ARouterUtils.navigation("/SmallLoan/LoanHomeNewActivity");
            }
        }
        // Every click is passed to the analytics tracker, including ones ignored above or
        // redirected to login.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 钱包：labelPosition 0 余额，1 云币
     */
    private void gotoWallet(int labelPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("labelPosition", labelPosition);
        ARouterUtils.navigation("/Me/WalletNewAssetsYunBActivity", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Login and logout rerun initData, which picks the logged-in or logged-out state itself.
        if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag()) || MainActivity.LOGOUT.equals(event.getTag())) {
            initData();
        } else if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            // 未登录时没有可刷新的数据
        } else if (REFRESH_ORDER_NUM.equals(event.getTag())) {
            getOrderNum();
        } else if (REFRESH_NICKNAME.equals(event.getTag())) {
            getUserInformation();
        } else if (REFRESH_COLLECTED_GOODS_LIST.equals(event.getTag())) {
            getCollectedGoodsNum();
        } else if (REFRESH_BECAUSE_OF_TOP_4.equals(event.getTag())) {
            // Reloads favourites count, history count and balance with coins together.
            getTop4Data();
        }
    }

    class OnMeRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Same entry as first load, so the header ends through getUserInformation or, logged
            // out, at once.
            initData();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more is disabled in initView; this only ends the footer if it is ever started.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onCreateView to onDestroy, matching the isRegistered
        // guard there.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
