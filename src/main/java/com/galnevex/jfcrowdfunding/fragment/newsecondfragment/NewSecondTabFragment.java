/*
 * Shows a social shopping tab with three sections: a horizontal list of followed users, a vertical
 * feed of street goods, and a horizontal list of recommended stores. Without a token, a tokenless
 * recommendation request runs and only the recommendation section is shown. With a token, the
 * followed-user request runs first. An empty result switches to recommendations. A non-empty
 * result fetches street goods, then recommendations, and merges both into the goods feed as one
 * synthetic recommendation row. Only the goods feed pages, using totalPageCount. EventBus events
 * for login, logout and unfollow rerun initData, and message 10 on the handler hides the loading
 * overlay.
 */
package com.galnevex.jfcrowdfunding.fragment.newsecondfragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab.StreetFocusUserListAdapter;
import com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab.StreetGoodsListAdapter;
import com.galnevex.jfcrowdfunding.adapter.newsecondfragmenttab.StreetMayLikeStoreListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.goods.StreetGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.FocusUserListResponse;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.MayLikeStoreListResponse;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.wechatutils.MMessageAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the second tab; its list fields, paging counters and isHasFocusUser are shared by
 * every request callback and click listener below, all of which run on the main thread.
 */
public class NewSecondTabFragment extends BaseFragment {

    private View view;//父布局view
    private TextView mTvTitleName;
    private RecyclerView mRvMyFollows;
    private LinearLayout mLlModelFollows;
    private RecyclerView mRvStreetGoods;
    private LinearLayout mLlModelStreet;
    private RecyclerView mRvRecommend;
    private LinearLayout mLlModelRecommend;
    private LoadingFlashView loadingView;

    private SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page index; every full reload resets it to 1, and only load-more on the goods feed
     * increments it.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 20;
    private boolean isNoMoreData = false;
    /**
     * Total goods pages as reported by the latest street goods response; it stays 0 until the
     * first one arrives, so load-more before then ends with no more data.
     */
    private int totalPageCount = 0;
    /**
     * REFRESH and LOADMORE are passed through each request method into its processing method,
     * which picks between replacing a list and appending to it.
     */
    private static final int REFRESH = 0x01;
    private static final int LOADMORE = 0x02;
    /**
     * True only after a non-empty followed-user response; load-more checks it to decide whether
     * the goods feed can page at all.
     */
    private boolean isHasFocusUser = false;

    //关注列表适配器
    StreetFocusUserListAdapter streetFocusUserListAdapter;
    /**
     * Item layout handed to the followed-user adapter; the other two layout fields play the same
     * role for their adapters.
     */
    private int layoutIdFocusUser = R.layout.item_rv_street_focused;
    private List<FocusUserListResponse.DataBean.ListBean> listFocusUserList = new ArrayList<>();//关注列表
    //街区适配器
    StreetGoodsListAdapter streetGoodsListAdapter;
    private int layoutIdStreetGoods = R.layout.item_rv_street_goods;
    private List<StreetGoodsListResponse.DataBean.ListBean> listStreetGoodsList = new ArrayList<>();//商品列表
    //推荐列表
    StreetMayLikeStoreListAdapter streetMayLikeStoreListAdapter;
    private int layoutIdMayLikeStore = R.layout.item_rv_street_goods_recommend;
    private List<MayLikeStoreListResponse.DataBean.ListBean> listMayLikeStoreList = new ArrayList<>();//推荐列表

    //刷新fragment的标识
    public static String REFRESH_SECOND = "社区动态关注动态";
    public static String REFRESH_ATTENTDYNAMIC_ATTENT = "社区关注用户成功";
    public static String REFRESH_ATTENTDYNAMIC_SUPPORT = "社区点赞动态成功";
    public static String REFRESH_DYNAMIC_SUPPORT = "关注点赞动态成功";
    public static String REFRESH_FOLLOW_CANCEL_SUCCESS = "关注取消关注商铺成功刷新";

    /**
     * Used when the framework recreates the fragment; currentPosition is then restored from the
     * arguments bundle in onCreate.
     */
    public NewSecondTabFragment() {
        // Required empty public constructor
    }

    private int currentPosition;

    public NewSecondTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the position both in the field and in the arguments bundle, so a fragment recreated
     * through the empty constructor still gets the same value in onCreate.
     */
    public static NewSecondTabFragment newInstance(int position) {
        NewSecondTabFragment fragment = new NewSecondTabFragment(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_second_tab, container, false);
        LogUtil.e("onCreateView", "SecondTabFragment");
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initView looks up the views, initRecycleView attaches adapters to them,
        // and initData starts requests whose callbacks use both.
        initView(view);
        initRecycleView();
        initData();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mTvTitleName = view.findViewById(R.id.tv_title_bar);
        loadingView = view.findViewById(R.id.loadingView);
        mTvTitleName.setText(getString(R.string.new_second_fragment_title));

        //我的关注
        mRvMyFollows = view.findViewById(R.id.rv_my_follows);
        // Focus is turned off on each nested list so it does not take focus when filled; the same
        // is done for the other two lists.
        mRvMyFollows.setFocusable(false);//禁止本框架动
        mLlModelFollows = view.findViewById(R.id.ll_model_follows);

        //街区商品
        mRvStreetGoods = view.findViewById(R.id.rv_street_goods);
        mRvStreetGoods.setFocusable(false);//禁止本框架动
        mLlModelStreet = view.findViewById(R.id.ll_model_street);

        //更多推荐
        mRvRecommend = view.findViewById(R.id.rv_recommend);
        mRvRecommend.setFocusable(false);//禁止本框架动
        mLlModelRecommend = view.findViewById(R.id.ll_model_recommend);


        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // One listener serves both pull-to-refresh and pull-up load-more on this layout.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecycleView() {
        //我的关注列表横向滑动
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRvMyFollows.setLayoutManager(layoutManager);
        streetFocusUserListAdapter = new StreetFocusUserListAdapter(mActivity, listFocusUserList, layoutIdFocusUser);
        // Transparent divider that only adds dp_10 of horizontal spacing between followed-user
        // cards.
        mRvMyFollows.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.transparent), LinearLayout.HORIZONTAL));
        // The adapter is built over listFocusUserList, which FocusUserOnItemClickListener indexes
        // by position.
        mRvMyFollows.setAdapter(streetFocusUserListAdapter);

        streetFocusUserListAdapter.setOnItemClickListener(new FocusUserOnItemClickListener());

        //街区商品列表纵向滑动
        //线性布局
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvStreetGoods.setLayoutManager(layoutManager1);
        streetGoodsListAdapter = new StreetGoodsListAdapter(mActivity, listStreetGoodsList, layoutIdStreetGoods);
        //禁用嵌套滚动
        mRvStreetGoods.setNestedScrollingEnabled(false);

        // Zero-size transparent divider, so goods rows sit with no gap.
        mRvStreetGoods.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.transparent), 0));
        mRvStreetGoods.setAdapter(streetGoodsListAdapter);

        // The goods adapter gets six callbacks: four for goods rows, and two (recommend item and
        // recommend add) for the recommendation row merged into the list by setDataStreetGoods.
        streetGoodsListAdapter.setOnItemClickListener(new StreetGoodsOnItemClickListener());
        streetGoodsListAdapter.setOnViewDetailsClickListener(new MyOnViewDetailsClickListener());//点击去看看的点击事件
        streetGoodsListAdapter.setOnShareClickListener(new MyOnShareClickListener());
        streetGoodsListAdapter.setOnFollowClickListener(new MyOnFollowClickListener());//喜欢的点击事件
        streetGoodsListAdapter.setOnRecommendItemClickListener(new MyOnRecommendItemClickListener());
        streetGoodsListAdapter.setOnRecommendAddClickListener(new MyOnRecommendAddClickListener());

        //更多推荐商铺列表横向滑动
        //线性布局
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRvRecommend.setLayoutManager(layoutManager2);
        // Built over listMayLikeStoreList, which MayLikeOnItemClickListener and
        // MyOnAddBusinessClickListener index by position.
        streetMayLikeStoreListAdapter = new StreetMayLikeStoreListAdapter(mActivity, listMayLikeStoreList, layoutIdMayLikeStore);
        mRvRecommend.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getColor(R.color.transparent), LinearLayout.HORIZONTAL));
        mRvRecommend.setAdapter(streetMayLikeStoreListAdapter);

        streetMayLikeStoreListAdapter.setOnItemClickListener(new MayLikeOnItemClickListener());
        streetMayLikeStoreListAdapter.setOnAddBusinessClickListener(new MyOnAddBusinessClickListener());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //是否登录过
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            //没有登录过
            isHasFocusUser = false;
            //隐藏关注相关 展示推荐
            mLlModelFollows.setVisibility(View.GONE);
            // Guests never see the followed-user or goods sections, only recommendations.
            mLlModelStreet.setVisibility(View.GONE);
            mLlModelRecommend.setVisibility(View.VISIBLE);
            currentPage = 1;
            // Tokenless request with REFRESH and isComeFromStreetGoods false, so the result fills
            // the recommendation list rather than being merged into the goods feed.
            getMayLikeStoreListWithoutToken(HelpUtil.getUserId(), currentPage, PAGE_SIZE, REFRESH, false, false, null);
        } else {
            //已经登录过 登录过要判断是否关注了 然后分别显示 关注的  街区关注动态  或   推荐列表
            currentPage = 1;
            // Starts the logged-in chain: followed users, then goods, then recommendations, each
            // launched from the previous request's success path.
            getFocusUserList(HelpUtil.getUserId(), currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
        }
    }

//=====================================EventBus通信===========================================================

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (REFRESH_SECOND.equals(messageEvent.getTag())
                || REFRESH_ATTENTDYNAMIC_ATTENT.equals(messageEvent.getTag())
                || REFRESH_ATTENTDYNAMIC_SUPPORT.equals(messageEvent.getTag())
                || REFRESH_DYNAMIC_SUPPORT.equals(messageEvent.getTag())) {
            //这些标识不需要处理
        } else if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(messageEvent.getTag())) {
            //刷新界面
            initData();
        } else if (REFRESH_FOLLOW_CANCEL_SUCCESS.equals(messageEvent.getTag())) {
            //取消关注后刷新
            initData();
        } else if ("LOGOUT".equals(messageEvent.getTag())) {
            //退出登录刷新
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Matches the guarded registration in onCreateView, so the fragment stops receiving
            // events once destroyed.
            EventBus.getDefault().unregister(this);
        }
    }

//*****************************上下拉刷新加载逻辑=========start===========================================================================

    /**
     * 关闭下拉刷新的动画
     *
     * @param success
     */
    public void finishRefresh(boolean success) {
        // Stops the pull-to-refresh animation; passing false shows it as failed.
        mSwipeRefreshLayout.finishRefresh(success);
    }

    /**
     * 上拉加载的 回调
     *
     * @param success
     */
    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
    }

    /**
     * 下拉刷新或者上拉加载滑动监听
     */
    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {


        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Only the goods feed pages; with no followed users there is nothing to page, so the
            // footer is switched to its no-more-data state straight away.
            if (isHasFocusUser) {
                // Example: with totalPageCount 3, pulls request pages 2 and 3, and the next pull
                // finds currentPage 3 not below 3 and stops.
                if (currentPage < totalPageCount) {
                    currentPage++;//页码自动增加
                    // LOADMORE sends the response to processingDataStreetGoods, which appends it
                    // without the recommendation merge.
                    getStreetGoodsList(currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken(), false);
                } else {
                    isNoMoreData = true;
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                //没有关注列表 不进行加载
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //是否登录过
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                //没有登录过 不刷新
                finishRefresh(true);
            } else {
                //已经登录过
                currentPage = 1;
                // A logged-in refresh restarts the whole chain at page 1; the refresh animation
                // stays open until the recommendation step closes it.
                getFocusUserList(HelpUtil.getUserId(), currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
            }
        }
    }
//*****************************上下拉刷新加载逻辑=========end===========================================================================


//*****************************关注的用户列表=========start===========================================================================

    /**
     * 获取关注的用户列表
     *
     * @param userId      用户id
     * @param currentPage 当前页数
     * @param pageSize    每页数量
     * @param actionType  请求类型   1：刷新 2：加载更多
     * @param token       请求token
     */
    private void getFocusUserList(long userId, int currentPage, int pageSize, int actionType, String token, boolean isShowLoading) {
        if (isShowLoading) {
            //显示动画
            showLoadingYD(loadingView, 2);
        }

        // Starts from the shared base parameter map from LibApplication and adds the three request
        // fields to it.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("userId", String.valueOf(userId));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<>().postWithToken(params, Cons.FOCUS_USER_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<FocusUserListResponse>() {
            @Override
            public void onSuccess(FocusUserListResponse response) {
                if (response.getData() != null) {
                    processingDataFocusUser(response, actionType);
                }
                // Message 10 hides the loading overlay through the handler, after the response has
                // been processed.
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                finishRefresh(false);
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String response) {

            }
        });
    }

    /**
     * 根据不同的请求类型处理关注列表数据
     *
     * @param response   请求结果集合
     * @param actionType 请求类型
     */
    private void processingDataFocusUser(FocusUserListResponse response, int actionType) {
        // REFRESH replaces the followed-user list; LOADMORE appends, or shows no more data when
        // the page is empty; any other action type is ignored.
        if (actionType == REFRESH) {
            //处理列表刷新
            setDataFocusUser(response);
        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //先完成动画再添加加载的数据
                mSwipeRefreshLayout.finishLoadMore();
                //处理加载更多
                addDataFocusUser(response);
            }
        }
    }

    /**
     * 刷新关注列表
     *
     * @param responses FocusUserListResponse
     */
    public void setDataFocusUser(FocusUserListResponse responses) {
        // The adapter exists only after initRecycleView, so a response arriving earlier is
        // dropped.
        if (streetFocusUserListAdapter == null) {
            return;
        }
        LogUtil.e("second++++++", "3==进入数据处理 getFocusUserList");
        // An empty followed-user list switches the screen to recommendations only and clears
        // isHasFocusUser, which disables load-more.
        if (responses.getData().getList().size() == 0) {
            //关注列表为空 则隐藏关注相关 展示推荐
            LogUtil.e("second++++++", "4==关注列表为空 则隐藏关注相关 展示推荐");
            isHasFocusUser = false;
            mLlModelFollows.setVisibility(View.GONE);
            mLlModelStreet.setVisibility(View.GONE);
            mLlModelRecommend.setVisibility(View.VISIBLE);
            // Same recommendation request as the guest path but with the token;
            // isComeFromStreetGoods false sends the result to setDataMayLikeStore, which also
            // closes the refresh.
            getMayLikeStoreList(HelpUtil.getUserId(), currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false, false, null);
        } else {
            //关注列表有数据则  隐藏 推荐关注
            LogUtil.e("second++++++", "5==关注列表有数据则 隐藏 推荐关注");
            isHasFocusUser = true;
            mLlModelFollows.setVisibility(View.VISIBLE);
            mLlModelStreet.setVisibility(View.VISIBLE);
            mLlModelRecommend.setVisibility(View.GONE);

            isNoMoreData = true;
            // Replaces the followed-user cards with this page's list through the adapter's
            // setData.
            streetFocusUserListAdapter.setData(responses.getData().getList());
            //请求街区商品列表
            getStreetGoodsList(currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
        }
    }

    /**
     * 追加数据到关注列表
     *
     * @param response FocusUserListResponse
     */
    public void addDataFocusUser(FocusUserListResponse response) {
        // Appends a page of followed users through the adapter; an empty page adds nothing and
        // only sets isNoMoreData.
        if (streetFocusUserListAdapter == null) {
            return;
        }
        //先判断是否有数据
        if (response.getData().getList().size() == 0) {
            //标记没有更多数据

            isNoMoreData = true;
        }
        streetFocusUserListAdapter.addData(response.getData().getList());
    }

//*****************************关注的用户列表=========end===========================================================================

//*****************************推荐的关注商铺列表=========start===========================================================================

    /**
     * 获取推荐的关注列表
     *
     * @param userId      用户id
     * @param currentPage 当前页数
     * @param pageSize    每页数量
     * @param actionType  请求类型   1：刷新 2：加载更多
     * @param token       请求token
     */
    private void getMayLikeStoreList(long userId, int currentPage, int pageSize, int actionType,
                                     String token, boolean isShowLoading, boolean isComeFromStreetGoods,
                                     StreetGoodsListResponse streetGoodsListResponseHere) {
        if (isShowLoading) {
            //显示动画
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("userId", String.valueOf(userId));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<>().postWithToken(params, Cons.MAY_LIKE_STORE_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<MayLikeStoreListResponse>() {
            @Override
            public void onSuccess(MayLikeStoreListResponse response) {
                // The loading overlay is not hidden here; setDataMayLikeStore, setDataStreetGoods
                // and the LOADMORE branch each send message 10 themselves.
                if (response.getData() != null) {
                    processingDataMayLikeStore(response, actionType, isComeFromStreetGoods, streetGoodsListResponseHere);

                }
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String response) {

            }
        });
    }

    /**
     * 没有token 的获取推荐列表
     *
     * @param userId      游客id 随便传
     * @param currentPage 当前页数
     * @param pageSize    每页数量
     * @param actionType  请求类型   1：刷新 2：加载更多
     */
    private void getMayLikeStoreListWithoutToken(long userId, int currentPage, int pageSize, int actionType, boolean isShowLoading,
                                                 boolean isComeFromStreetGoods,
                                                 StreetGoodsListResponse streetGoodsListResponseHere) {
        if (isShowLoading) {
            //显示动画
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("userId", String.valueOf(userId));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        // Plain post with no token, for guests; the userId parameter still comes from
        // HelpUtil.getUserId().
        new HLHttpUtils<>().post(params, Cons.MAY_LIKE_STORE_LIST()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<MayLikeStoreListResponse>() {
            @Override
            public void onSuccess(MayLikeStoreListResponse response) {
                if (response.getData() != null) {
                    LogUtil.e("second++++++", "2==没有关注情况 不更新街区列表 getMayLikeStoreListWithoutToken");
                    // Visibility is set here because the guest path skips the followed-user check
                    // that would otherwise set it.
                    isHasFocusUser = false;
                    //隐藏关注相关 展示推荐
                    mLlModelFollows.setVisibility(View.GONE);
                    mLlModelStreet.setVisibility(View.GONE);
                    mLlModelRecommend.setVisibility(View.VISIBLE);

                    processingDataMayLikeStore(response, actionType, isComeFromStreetGoods, streetGoodsListResponseHere);
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String response) {

            }
        });
    }

    /**
     * 根据不同的请求类型处理推荐列表数据
     *
     * @param response   请求结果集合
     * @param actionType 请求类型
     */
    private void processingDataMayLikeStore(MayLikeStoreListResponse response, int actionType,
                                            boolean isComeFromStreetGoods,
                                            StreetGoodsListResponse streetGoodsListResponse) {
        // On REFRESH, isComeFromStreetGoods picks between merging into the goods feed and filling
        // the standalone recommendation list; both close the refresh animation first.
        if (actionType == REFRESH) {
            //处理列表刷新
            if (isComeFromStreetGoods) {
                finishRefresh(true);
                setDataStreetGoods(streetGoodsListResponse, response);
            } else {
                finishRefresh(true);
                setDataMayLikeStore(response);
            }
        } else if (actionType == LOADMORE) {
            //处理加载更多
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //先完成动画再添加加载的数据
                mSwipeRefreshLayout.finishLoadMore();
                addDataMayLikeStore(response);
            }
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * 刷新推荐关注列表
     *
     * @param responses MayLikeStoreListResponse
     */
    public void setDataMayLikeStore(MayLikeStoreListResponse responses) {
        if (streetMayLikeStoreListAdapter == null) {
            return;
        }
        // The standalone recommendation list is shown in full from one page, so isNoMoreData is
        // set as soon as it is filled.
        isNoMoreData = true;
        streetMayLikeStoreListAdapter.setData(responses.getData().getList());
        handler.sendEmptyMessage(10);
    }

    /**
     * 追加数据到推荐关注列表
     *
     * @param response MayLikeStoreListResponse
     */
    public void addDataMayLikeStore(MayLikeStoreListResponse response) {
        // Appends a page of recommended stores through the adapter; an empty page only sets
        // isNoMoreData.
        if (streetMayLikeStoreListAdapter == null) {
            return;
        }
        //先判断是否有数据
        if (response.getData().getList().size() == 0) {
            //标记没有更多数据

            isNoMoreData = true;
        }
        streetMayLikeStoreListAdapter.addData(response.getData().getList());
    }

    /**
     * 关注店铺点击事件
     */
    class MyOnAddBusinessClickListener implements StreetMayLikeStoreListAdapter.OnAddBusinessClickListener {
        @Override
        public void onItemClick(View view, int position, long userId, MayLikeStoreListResponse.DataBean.ListBean listBean) {
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                //没有token 没有登陆过
                //跳转到登陆页面
                IntentUtils.toLogin(getContext());
            } else {
                //点击关注后
                listMayLikeStoreList.get(position).setIsClickSuccess(1);
                streetMayLikeStoreListAdapter.notifyDataSetChanged();//关注之后 刷新推荐商铺列表
                //关注店铺
                doFocusUser(userId, 1, HelpUtil.getUserToken());
            }
        }
    }

//*****************************推荐的关注商铺列表=========end===========================================================================

//*****************************街区商品列表=========start===========================================================================

    /**
     * 获取街区商品列表
     *
     * @param token       请求token
     * @param pageSize    每页数量
     * @param actionType  刷新还是加载更多
     * @param currentPage 当前页数
     */
    private void getStreetGoodsList(int currentPage, int pageSize, int actionType, String token, boolean isShowLoading) {
        if (isShowLoading) {
            //显示动画
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<>().postWithToken(params, Cons.STREET_GOODS_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<StreetGoodsListResponse>() {
            @Override
            public void onSuccess(StreetGoodsListResponse response) {
                if (response.getData() != null) {
                    processingDataStreetGoods(response, actionType);
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                // Only a failed load-more closes the footer as failed.
                if (actionType == LOADMORE) {
                    finishLoad(false);
                }
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String response) {

            }
        });
    }

    /**
     * 根据不同的请求类型处理街区商品列表数据
     *
     * @param response   请求结果集合
     * @param actionType 请求类型
     */
    private void processingDataStreetGoods(StreetGoodsListResponse response, int actionType) {
        // Updated on both refresh and load-more, so the load-more bound follows the latest server
        // count.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (actionType == REFRESH) {
            //先请求推荐列表 再一起刷新街区商品列表
            getMayLikeStoreList(HelpUtil.getUserId(), currentPage, PAGE_SIZE, REFRESH,
                    HelpUtil.getUserToken(), false, true, response);
        } else if (actionType == LOADMORE) {
            //处理加载更多
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //先完成动画再添加加载的数据
                mSwipeRefreshLayout.finishLoadMore();
                addDataStreetGoods(response);
            }
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * 在item添加推荐列表数据显示
     *
     * @param response                 街区商品列表
     * @param mayLikeStoreListResponse 推荐列表
     */
    public void setDataStreetGoods(StreetGoodsListResponse response, MayLikeStoreListResponse mayLikeStoreListResponse) {
        // Edits in place the list the adapter was constructed with, then calls
        // notifyDataSetChanged instead of setData.
        listStreetGoodsList.clear();
        listStreetGoodsList.addAll(response.getData().getList());
        //=================在item后面添加推荐列表===========start==================================================
        StreetGoodsListResponse.DataBean.ListBean listBean = new StreetGoodsListResponse.DataBean.ListBean();
        listBean.setIsShowRecommend(1);
        List<StreetGoodsListResponse.DataBean.ListBean.MayLikeListBean> mayLikeListBeans = new ArrayList<>();
        List<MayLikeStoreListResponse.DataBean.ListBean> list = mayLikeStoreListResponse.getData().getList();
        // Only id, head image and name are copied from each recommended store into the nested row
        // beans.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StreetGoodsListResponse.DataBean.ListBean.MayLikeListBean mayLikeListBean = new StreetGoodsListResponse.DataBean.ListBean.MayLikeListBean();
                mayLikeListBean.setId(list.get(i).getId());
                mayLikeListBean.setHeadImageUrl(list.get(i).getHeadImageUrl());
                mayLikeListBean.setName(list.get(i).getName());
                mayLikeListBeans.add(mayLikeListBean);
            }
        }
        // The row is added only when there is at least one recommendation.
        if (mayLikeListBeans.size() > 0) {
            listBean.setList(mayLikeListBeans);
            // Example: with 12 goods the row is added at index 12 as the 13th item; with 20 goods
            // it goes in at index 19, so the 20th goods item moves to position 21.
            if (listStreetGoodsList.size() < 20) {
                //如果总条目小于20 则在最后追加
                listStreetGoodsList.add(listStreetGoodsList.size(), listBean);
            } else {
                listStreetGoodsList.add(19, listBean);

            }
        }
        //=================在item后面添加推荐列表===========end==================================================
        if (streetGoodsListAdapter == null) {
            return;
        }
        isNoMoreData = true;
        streetGoodsListAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(10);
    }

    /**
     * 追加数据到街区商品列表
     *
     * @param response StreetGoodsListResponse
     */
    public void addDataStreetGoods(StreetGoodsListResponse response) {
        // Appends a later goods page through the adapter's addData; the recommendation row is not
        // added again.
        if (streetGoodsListAdapter == null) {
            return;
        }
        //先判断是否有数据
        if (response.getData().getList().size() == 0) {
            //标记没有更多数据

            isNoMoreData = true;
        }
        streetGoodsListAdapter.addData(response.getData().getList());
    }

    /**
     * 街区的点击去看看点击事件
     */
    class MyOnViewDetailsClickListener implements StreetGoodsListAdapter.OnViewDetailsClickListener {
        @Override
        public void onItemClick(View view, int position, long goodsId, ImageView ivViewDetails) {
            //商品详情
            if (1 != listStreetGoodsList.get(position).getIsShowRecommend()) {
                IntentUtils.gotoGoodsDetailsActivity(listStreetGoodsList.get(position).getId());
            }
        }
    }
    /**
     * 收藏商品点击事件
     */
    class MyOnFollowClickListener implements StreetGoodsListAdapter.OnFollowClickListener {
        @Override
        public void onItemClick(View view, int position, long goodsId, StreetGoodsListResponse.DataBean.ListBean listBean) {
            int type;
            // Status 0 sends type 1 to collect; any other status sends type 2 to uncollect.
            if (listStreetGoodsList.get(position).getCollectionStatus() == 0) {
                //收藏
                type = 1;
            } else {
                //取消收藏
                type = 2;
            }
            //收藏 1            取消收藏 2
            //请求网络
            doCollectGoods(goodsId, type, HelpUtil.getUserToken(), listBean, position);
        }
    }


    /**
     * 关注推荐item添加按钮的点击事件
     */
    class MyOnRecommendAddClickListener implements StreetGoodsListAdapter.OnRecommendAddClickListener {
        @Override
        public void onItemClick(View view, int position, long userId, MayLikeStoreListResponse.DataBean.ListBean listBean,
                                StreetMayLikeStoreListAdapter adapter) {
            LogUtil.e("second++++++", "1==推荐关注➕点击 MyOnRecommendAddClickListener");
            //点击关注后
            listBean.setIsClickSuccess(1);
            adapter.notifyItemChanged(position);
            //关注店铺
            doFocusUser(userId, 1, HelpUtil.getUserToken());
        }
    }


    /**
     * 关注推荐item的点击事件
     */
    static class MyOnRecommendItemClickListener implements StreetGoodsListAdapter.OnRecommendItemClickListener {
        @Override
        public void onItemClick(View view, int position, long userId, List<MayLikeStoreListResponse.DataBean.ListBean> listMayLikeList) {
            //商铺详情
            Bundle bundle = new Bundle();
            bundle.putLong("sponsorId", listMayLikeList.get(position).getId());
            bundle.putInt("sponsorChatId", listMayLikeList.get(position).getChatId());
            bundle.putBoolean("IsOneself", false);
            bundle.putString("UserName", listMayLikeList.get(position).getName());
            ARouterUtils.navigation("/Merchant/MerchantShopActivity", bundle);
        }
    }

    /**
     * 收藏商品
     *
     * @param type       操作类型
     * @param goodsId    商品Id
     * @param token      token
     * @param dataBeanIn 被操作的商品条目
     * @param position   条目位置
     */
    private void doCollectGoods(long goodsId, int type, String token, StreetGoodsListResponse.DataBean.ListBean dataBeanIn, int position) {
        // Shows the loading overlay, then sends the collect or uncollect request for this goods
        // item.
        showLoadingYD(loadingView, 2);
        GoodsRequsetManager.getInstance().doCollectGoods(goodsId, type, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // On success the clicked item's status is changed to match the type sent, so the
                // next click sends the opposite type.
                if (1 == type) {
                    //收藏成功
                    dataBeanIn.setCollectionStatus(1);
                    streetGoodsListAdapter.notifyDataSetChanged();

                    HelpUtil.showToast(getContext(), getString(R.string.goods_collected));
                } else {
                    //取消收藏成功
                    dataBeanIn.setCollectionStatus(0);
                    streetGoodsListAdapter.notifyDataSetChanged();

                    HelpUtil.showToast(getContext(), getString(R.string.goods_uncollected));
                }
                //通知刷新收藏列表
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_COLLECTION_CANCEL_SUCCESS, ""));
            }

            @Override
            public void onError(String code, String messages) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(getContext(), messages);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

//*****************************街区商品列表=========end===========================================================================

    /**
     * 关注商铺item的点击事件
     */
    class MayLikeOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, int position) {
            //商铺详情
            Bundle bundle = new Bundle();
            // Indexes listMayLikeStoreList by adapter position and opens the same merchant shop
            // route used for recommendation rows.
            bundle.putLong("sponsorId", listMayLikeStoreList.get(position).getId());
            bundle.putInt("sponsorChatId", listMayLikeStoreList.get(position).getChatId());
            bundle.putBoolean("IsOneself", false);
            bundle.putString("UserName", listMayLikeStoreList.get(position).getName());
            ARouterUtils.navigation("/Merchant/MerchantShopActivity", bundle);
        }
    }

    /**
     * 关注用户item的点击事件
     */
    class FocusUserOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, int position) {
            //商铺详情
            Bundle bundle = new Bundle();
            // Opens the merchant shop for the followed user at this position in listFocusUserList.
            bundle.putInt("sponsorId", listFocusUserList.get(position).getId());
            bundle.putInt("sponsorChatId", listFocusUserList.get(position).getChatId());
            bundle.putBoolean("IsOneself", false);
            bundle.putString("UserName", listFocusUserList.get(position).getName());
            ARouterUtils.navigation("/Merchant/MerchantShopActivity", bundle);
        }
    }

    /**
     * 商品item的点击事件
     */
    class StreetGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, int position) {
            // Rows flagged as the recommendation row do not open goods details.
            if (1 != listStreetGoodsList.get(position).getIsShowRecommend()) {
                IntentUtils.gotoGoodsDetailsActivity(listStreetGoodsList.get(position).getId());
            }
        }
    }

    /**
     * Follow request: type 1 on success reruns initData, so the followed-user, goods and
     * recommendation sections are all fetched again; other types only hide the overlay.
     */
    private void doFocusUser(long userId, int type, String token) {
        showLoadingYD(loadingView, 2);
        //请求参数
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));

        new HLHttpUtils<>().postWithToken(params, Cons.FOCUS_USER(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoadingYD(loadingView);
                if (1 == type) {
                    //关注成功  则刷新 推荐列表和街区列表数据(重新请求)
                    initData();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the overlay is hidden through the handler and the server message is
                // shown.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String response) {

            }
        });
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment; message 10 is the only code it handles, and it hides the loading overlay.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingView);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 分享面板item点击监听 逻辑
     */
    private class MyShareBoardlistener implements ShareBoardlistener {
        String shareMainImage = "";
        String shareName = "";
        String shareIntroduce = "";
        long shareDynamicId = 0;
        int shareLocalImage = 0;

        private ShareBoardlistener passParameter(String shareMainImage, String shareName, String shareIntroduce, long dynamicId, int shareLocalImage) {
            this.shareMainImage = shareMainImage;
            this.shareName = shareName;
            this.shareIntroduce = shareIntroduce;
            this.shareDynamicId = dynamicId;
            this.shareLocalImage = shareLocalImage;
            return this;
        }

        @Override
        public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {

            UMImage image;
            // With no main image URL, the local drawable passed in is used as the thumbnail.
            if (TextUtils.isEmpty(shareMainImage)) {
                image = new UMImage(getContext(), shareLocalImage);//本地图片
            } else {

                image = new UMImage(getContext(), shareMainImage);//网络图片
            }
            // The shared page link is the H5 base link with the goods id appended.
            UMWeb web = new UMWeb(Cons.SHARE_POST_LINK_H5() + shareDynamicId);
            web.setTitle(shareName);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareIntroduce);//描述

            // QQ and QZone require QQ to be installed, and WeChat and Moments require WeChat; a
            // missing app shows a toast and no share starts.
            if(share_media == SHARE_MEDIA.QQ) {
                if(!(MMessageAct.checkQQ(mActivity))) {
                    HelpUtil.showToast(mActivity,getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web).setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.WEIXIN) {
                if(!(MMessageAct.checkWeChat(mActivity))) {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web).setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.QZONE) {
                if(!(MMessageAct.checkQQ(mActivity))) {
                    HelpUtil.showToast(mActivity,getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web).setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if(!(MMessageAct.checkWeChat(mActivity))) {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).setCallback(shareListener).share();
            }
        }
    }

    /**
     * 友盟分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HelpUtil.showToast(getContext(), "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HelpUtil.showToast(getContext(), "分享失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HelpUtil.showToast(getContext(), "分享取消");
        }
    };

    /**
     * 商品分享的点击事件
     */
    class MyOnShareClickListener implements StreetGoodsListAdapter.OnShareClickListener {
        /**
         * Reads the image, name and id of the goods item at this position and opens a board
         * offering QQ, WeChat and Moments.
         */
        @Override
        public void onItemClick(View view, int position, long goodsId) {
            //商品分享的商品主图
            String shareMainImage = listStreetGoodsList.get(position).getMainImage();
            //商品分享的商品名称
            String shareName = listStreetGoodsList.get(position).getName();
            //商品分享的商品介绍
            String shareIntroduce = listStreetGoodsList.get(position).getName();
            //商品分享的商品id
            long shareDynamicId = listStreetGoodsList.get(position).getId();
            // Casts the fragment's context to Activity to build the share board.
            ShareAction shareAction = new ShareAction((Activity) getContext())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new MyShareBoardlistener()
                            .passParameter(shareMainImage, shareName, shareIntroduce, shareDynamicId, R.drawable.icon_app_logo));
            shareAction.open();
        }
    }
}
