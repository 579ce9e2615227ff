/*
 * Shows a merchant's shop: a header with name, fan count, goods count and a follow button, above a
 * two-column grid of that merchant's goods that the refresh layout pages through. onCreate reads
 * the merchant id, chat id, name and an is-self flag from the intent extras, finds the views, sets
 * up the grid, then requests the user's information. Pull-to-refresh and a login event reset the
 * page to 1 and re-request that information. Load-more requests the next goods page while
 * currentPage is below totalPageCount, and processingDataGoods either replaces or appends the
 * list. The follow button sends a follow or unfollow request chosen by isFocused and adjusts the
 * fan count locally on success.
 */
package com.galnevex.jfcrowdfunding.activity.merchant;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.UserPublishGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家店铺
 */
public class MerchantShopActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private LinearLayout mLlBack;       //返回
    private LinearLayout mLlMessage;    //消息
    private LinearLayout mLlSearch;     //搜索
    private LinearLayout mLinBar;

    private RoundImageView mIvHeaderPic;  //商家头像
    private TextView mTvMerchantName;     //商家名称
    private TextView mTvFansNum;          //粉丝数量
    private TextView mTvGoodsNum;         //商品数量

    private LinearLayout mLlFollow;  //关注
    private TextView mTvFollow;      //关注
    private LinearLayout mLlComment; //评价

    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvGoodsList;                     //商品列表
    /**
     * Action types passed to getUserPublishGoodsList; processingDataGoods and onFailure check them
     * to decide between replacing and appending the list, and which indicator to close.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * The page number is 1-based. Refresh and login events reset it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it so the same page is asked for again
     * next time.
     */
    private int currentPage = 1;                           //当前页
    private static final int PAGE_SIZE = 20;               //当前页条目数量
    private boolean isNoMoreData = false;                  //是否没有更多数据
    /**
     * Set from the last goods response and 0 until one arrives, so a load-more before then tests 1
     * < 0, which is false, and reports no more data.
     */
    private int totalPageCount = 0;
    /**
     * When true, initData replaces sponsorId with the logged-in user's id before any request is
     * made.
     */
    private boolean isOneself = false;                     //判断userId是否是自己 false:不是，true:是
    /**
     * Chooses the follow request type in onClick: true sends 2 (unfollow) and false sends 1
     * (follow). It changes only in the success callback of doFocusUser.
     */
    private boolean isFocused = false;                     //是否关注
    /**
     * Adjusted by plus or minus one in the follow success callback, then written to mTvFansNum; it
     * is not re-read from the server there.
     */
    private int fansNum = 0;                               //粉丝数量
    private int goodsNum = 0;                              //商品数量

    private String userHeaderPic;                            //用户头像
    private String userName = "";                            //用户名称
    private long sponsorId = 0;                              //用户Id
    private int sponsorChatId = 0;                           //用户聊天Id

    /**
     * Item layout handed to the adapter for each grid cell.
     */
    private int layoutIdUserPublishGoods = R.layout.item_rv_goods_cloud_collect;
    UserPublishGoodsListAdapter userPublishGoodsListAdapter;
    private List<UserPublishGoodsListResponse.DataBean.ListBean> listUserPublishGoodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_shop);

        context = this;
        // Registered here and unregistered in onDestroy. Because the subscriber is sticky, a login
        // event posted earlier is delivered as soon as this registers.
        EventBus.getDefault().register(this);

        // Missing keys leave sponsorId and sponsorChatId at 0 and isOneself false, while a missing
        // "UserName" sets userName to null. With no extras at all, the field defaults stay.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            sponsorId = bundle.getLong("sponsorId");
            sponsorChatId = bundle.getInt("sponsorChatId");
            isOneself = bundle.getBoolean("IsOneself",false);
            userName = bundle.getString("UserName");
        }

        // The order matters: views must be found before initRecycleView attaches the adapter to
        // mRvGoodsList, and before initData starts a request whose callbacks touch the views.
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 标题栏颜色
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Looks up the header, button and list views and routes clicks on back, message, search,
     * follow and comment to onClick.
     */
    private void initView() {
        mLlBack = findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);

        mLlMessage = findViewById(R.id.ll_message);
        mLlMessage.setOnClickListener(this);
        mLlSearch = findViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
        mLinBar = findViewById(R.id.lin_bar);

        mIvHeaderPic = findViewById(R.id.iv_header_pic);
        mTvMerchantName = findViewById(R.id.tv_merchant_name);
        mTvFansNum = findViewById(R.id.tv_fans_num);
        mTvGoodsNum = findViewById(R.id.tv_goods_num);

        mTvFollow = findViewById(R.id.tv_follow);
        mLlFollow = findViewById(R.id.ll_follow);
        mLlFollow.setOnClickListener(this);
        mLlComment = findViewById(R.id.ll_comment);
        mLlComment.setOnClickListener(this);

        mRvGoodsList = findViewById(R.id.rv_goods_list);
        mRvGoodsList.setFocusable(false);

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // One listener handles both gestures: pull-down calls onRefresh and pull-up calls
        // onLoadMore.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
    }

    /**
     * 初始化商品信息列表
     */
    private void initRecycleView() {

        userPublishGoodsListAdapter = new UserPublishGoodsListAdapter(this, listUserPublishGoodsList, layoutIdUserPublishGoods);
        // Nested scrolling is turned off and initView makes the grid unfocusable, so the grid does
        // not take scroll or focus on its own.
        mRvGoodsList.setNestedScrollingEnabled(false);
        // Two columns, with transparent 8dp horizontal and vertical gaps; setShowLastLine(true)
        // also spaces the final row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_8)
                .setVerticalSpan(R.dimen.dp_8)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();
        mRvGoodsList.addItemDecoration(decoration);

        mRvGoodsList.setLayoutManager(layoutManager);
        mRvGoodsList.setAdapter(userPublishGoodsListAdapter);
        userPublishGoodsListAdapter.setOnItemClickListener(new UserPublishGoodsOnItemClickListener());
    }

    private void initData() {
        //先判断是否是自己
        if (isOneself == true){
            // On the user's own shop, the logged-in id replaces whatever id came in the extras.
            sponsorId = HelpUtil.getUserId();
        }

        // 加载网络数据
        getUserHomePage(sponsorId, HelpUtil.getUserToken(), true);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * @param event 账号登录成功，刷新页面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the login-refresh tag is acted on, and other MessageEvents are ignored. The page
        // resets first, so later paging starts again from page 1.
        if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())) {
            currentPage = 1;
            getUserHomePage(sponsorId,HelpUtil.getUserToken(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Example: with totalPageCount 3, pulls from page 1 load pages 2 and then 3. At page 3
            // the test 3 < 3 fails, so the footer is finished with the no-more-data state.
            if (currentPage < totalPageCount) {
                currentPage++;

                getUserPublishGoodsList("", sponsorId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken());
            } else {
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            String userToken = HelpUtil.getUserToken();
            // When logged out, the refresh only closes the indicator and reports success, without
            // making any request.
            if (TextUtils.isEmpty(userToken)) {
                finishRefresh(true);
            } else {
                currentPage = 1;
                getUserHomePage(sponsorId, userToken, false);
            }
        }
    }

    public void finishRefresh(boolean isSuccess) {
        mSwipeRefreshLayout.finishRefresh(isSuccess);
    }

    public void finishLoad(boolean isSuccess) {
        mSwipeRefreshLayout.finishLoadMore(isSuccess);
    }

    /**
     * 网络请求获取用户个人主页信息
     *
     * @param userId
     */
    private void getUserHomePage(long userId, String userToken, boolean isRequestGoods) {
        // The base parameter map from LibApplication gets the userId added and is sent as a GET
        // with the token.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("userId", String.valueOf(userId));

        new HLHttpUtils<UserInformationResponse>()
                .get(map, Cons.USER_INFORMATION(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
                    @Override
                    public void onSuccess(UserInformationResponse response) {
                        response.getData();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure, the pull-to-refresh indicator is closed as failed and the
                        // server message is shown as a toast.
                        handler.sendEmptyMessage(10);
                        finishRefresh(false);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String content) {
                    }

                });
    }

    /**
     * 网络请求获取商家商品列表
     *
     * @param goodsName
     * @param userId
     * @param currentPage
     * @param pageSize
     * @param actionType
     */
    private void getUserPublishGoodsList(String goodsName, long userId, int currentPage, int pageSize, int actionType, String userToken) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // goodsName is only sent when it is non-empty; this screen's load-more passes "", so the
        // key is left out.
        if (!TextUtils.isEmpty(goodsName)) {
            map.put("goodsName", goodsName);
        }
        map.put("userId", String.valueOf(userId));
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<UserPublishGoodsListResponse>()
                .get(map, Cons.USER_PUBLISH_GOODS_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserPublishGoodsListResponse>() {
                    @Override
                    public void onSuccess(UserPublishGoodsListResponse response) {

                        // With null data, processingDataGoods is skipped, so neither
                        // totalPageCount nor the refresh indicators are updated by this response.
                        if (response.getData() != null) {  //有数据
                            processingDataGoods(response, actionType);
                        }

                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The rollback targets the activity field through
                        // MerchantShopActivity.this, because the parameter currentPage shadows it.
                        // Only load-more closes its indicator here.
                        if (actionType == LOADMORE) {
                            MerchantShopActivity.this.currentPage--;
                            finishLoad(false);
                        }
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String content) {

                    }

                });
    }

    private void processingDataGoods(UserPublishGoodsListResponse response, int actionType) {

        // totalPageCount is what onLoadMore compares currentPage against; totalCount is shown as
        // the goods number in the header.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        goodsNum = response.getData().getPage().getTotalCount();
        mTvGoodsNum.setText(String.valueOf(goodsNum));

        // REFRESH closes the pull-down indicator and replaces the list. LOADMORE closes the
        // footer, or marks it as having no more data when the page came back empty.
        if (actionType == REFRESH) {
            finishRefresh(true);
            setData(response);

        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addData(response);
            }
        }

    }

    /**
     * Replaces the adapter's items with this page. The null check covers only the response object,
     * not its getData().
     */
    public void setData(UserPublishGoodsListResponse data) {
        if (data == null) {
            return;
        }
        isNoMoreData = true;
        userPublishGoodsListAdapter.setData(data.getData().getList());
    }

    /**
     * Appends a page to the adapter's items, and returns without doing anything if the adapter has
     * not been created yet.
     */
    public void addData(UserPublishGoodsListResponse data) {
        if (userPublishGoodsListAdapter == null) {
            return;
        }
        if (data.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        userPublishGoodsListAdapter.addData(data.getData().getList());
    }


    class UserPublishGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // position is looked up in listUserPublishGoodsList, the list given to the adapter in
            // initRecycleView, and that item's id opens the goods details.
            IntentUtils.gotoGoodsDetailsActivity(listUserPublishGoodsList.get(position).getId());
        }
    }

    /**
     * 关注用户
     *
     * @param type 1:关注用户 2:取消关注用户
     */
    private void doFocusUser(long userId, final int type, String userToken) {
        // The request carries the target userId and type (1 follow, 2 unfollow) and is posted with
        // the token.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("userId", String.valueOf(userId));
        map.put("type", String.valueOf(type));
        new HLHttpUtils<BaseResponse>()
                .postWithToken(map, Cons.FOCUS_USER(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Type 1 switches the button to the followed background, text and dark
                        // text colour and adds one fan. Any other type restores the follow style
                        // with white text and removes one fan.
                        if (1 == type) {
                            isFocused = true;
                            mLlFollow.setVisibility(View.VISIBLE);
                            mLlFollow.setBackgroundResource(R.drawable.shape_merchant_shop_followed);
                            mTvFollow.setText(getString(R.string.merchant_shop_followed));
                            mTvFollow.setTextColor(getResources().getColor(R.color.black_333333));

                            fansNum += 1;
                            mTvFansNum.setText(String.valueOf(fansNum));

                            HelpUtil.showToast(context, getString(R.string.personal_focused));
                        } else {
                            isFocused = false;
                            mLlFollow.setVisibility(View.VISIBLE);
                            mLlFollow.setBackgroundResource(R.drawable.shape_merchant_shop_follow);
                            mTvFollow.setText(getString(R.string.merchant_shop_follow));
                            mTvFollow.setTextColor(getResources().getColor(R.color.white));

                            fansNum -= 1;
                            mTvFansNum.setText(String.valueOf(fansNum));

                            HelpUtil.showToast(context, getString(R.string.personal_unfocused));
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure, isFocused, the button style and fansNum stay unchanged, so
                        // the next click repeats the same request type.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String content) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_message:
                // When logged out, the user is sent to login. The tracking call is made before
                // return because the shared one at the end of the method is skipped.
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                break;
            case R.id.ll_search://商品搜索
                Bundle bundle = new Bundle();
                // The search screen receives the merchant id under the key "userId".
                bundle.putLong("userId", sponsorId);
                ARouterUtils.navigation("/Merchant/MerchantGoodsSearchActivity", bundle);

                break;
            case R.id.ll_follow: //关注商家
                // Follow requires a token: without one the user is sent to login, and with one the
                // type is 2 if already followed and 1 otherwise.
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    doFocusUser(sponsorId, isFocused ? 2 : 1, HelpUtil.getUserToken());
                    break;
                }
            case R.id.ll_comment://商家评价-客户
                Bundle bundleComment = new Bundle();
                // The comment screen receives the merchant id under the key "sponsorId".
                bundleComment.putLong("sponsorId", sponsorId);
                ARouterUtils.navigation("/Merchant/MerchantCommentActivity", bundleComment);

                break;
            default:
                break;
        }
        // Every click that leaves the switch through break is tracked here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
