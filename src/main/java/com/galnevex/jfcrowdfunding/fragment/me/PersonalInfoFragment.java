/*
 * Shows one user's published content in one of two lists, chosen by a position argument: 0 shows
 * the goods grid and any other value shows the dynamic (post) list. onCreateView binds the views,
 * and then initData sets up only the matching RecyclerView and requests page 1. refresh and
 * loadMore reuse the same request methods with an action type. Each success runs through
 * processingDataGoods or processingDataDynamic, which tell the host listener, replace or append
 * adapter data, and toggle the no-data view. Dynamic rows also handle like, delete, share, comment
 * and image taps. Like and delete show a loading view, which the handler hides when it receives
 * message 10.
 */
package com.galnevex.jfcrowdfunding.fragment.me;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.UserPublishDynamicListAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.UserPublishGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishDynamicListResponse;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishGoodsListResponse;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.wechatutils.MMessageAct;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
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

/**
 * 描述：作品 + 动态
 */
public class PersonalInfoFragment extends BaseFragment {
    /**
     * Argument keys read back in onCreate. USER_ID is private, so only newInstance writes it.
     */
    public static final String CURRENT_POSITION = "current_position";
    public static final String VIEW_PAGE = "view_page";
    public static final String IS_ONESELF = "is_oneself";
    private static final String USER_ID = "user_id";

    /**
     * These match RecyclerView's scroll-state values 0, 1 and 2. The scroll listener matches only
     * IDLE, so dragging and settling both fall into its default branch.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    //分页字段
    private static final int REFRESH = 1;
    /**
     * Action types travel with each request into the callbacks and on to the host listener. They
     * decide whether a page replaces the list (REFRESH) or is appended to it (LOADMORE).
     */
    private static final int LOADMORE = 2;
    /**
     * Sent as the pageSize request parameter on every list request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page index shared by both modes. refresh resets it to 1, and loadMore raises it
     * before sending. A failed load-more lowers it again, so a failure while asking for page 3
     * leaves it at 2 and the next loadMore asks for 3 again.
     */
    private int currentPage = 1;
    /**
     * Cleared whenever a refresh replaces the list, set by addDataGoods or addDataDynamic when an
     * appended page is empty, and read by the host through isNoMoreData().
     */
    private boolean isNoMoreData = false;
    /**
     * Host callbacks for finishing refresh and load-more. Either may be null, and every call site
     * checks for that first.
     */
    private OnRefreshAndLoadMoreListenerGoods onRefreshAndLoadMoreListenerGoods;
    private OnRefreshAndLoadMoreListenerDynamic onRefreshAndLoadMoreListenerDynamic;
    /**
     * Passed to the dynamic adapter. It is filled only from the IS_ONESELF argument.
     */
    private boolean isOneself = false;  //是否是自己

    /**
     * Selects the mode: 0 uses the goods list and requests, and any other value uses the dynamic
     * ones.
     */
    private int currentPosition = 0;
    private View view;
    private FrameLayout mFrame;
    private RecyclerView mRvGoodsList;
    private RecyclerView mRvDynamicList;
    private long userId;
    /**
     * Handed to doHideNoDataView after each successful response, together with whether the
     * server's total count is zero.
     */
    private LinearLayout mLlNoData;
    /**
     * Shown by showLoadingYD before like and delete requests, and hidden through the handler when
     * they finish.
     */
    private LoadingFlashView loadingFlashView;

    /*******************************作品列表字段***********************************/
    private UserPublishGoodsListAdapter userPublishGoodsListAdapter;
    //区分单列/多列布局
    private int layoutIdGoods = R.layout.item_rv_goods_personal;
    //作品数据
    private List<UserPublishGoodsListResponse.DataBean.ListBean> listUserGoods = new ArrayList<>();
    /*******************************动态列表字段***********************************/
    private UserPublishDynamicListAdapter userPublishDynamicListAdapter;
    //区分单列/多列布局
    private int layoutIdDynamic = R.layout.item_community_personal;
    //动态数据
    private List<UserPublishDynamicListResponse.DataBean.ListBean> listUserDynamic = new ArrayList<>();

    /**
     * newInstance also puts userId into the arguments, so onCreate restores it after the
     * no-argument constructor.
     */
    public PersonalInfoFragment(long userId, int position) {
        this.userId = userId;
        this.currentPosition = position;
    }

    /**
     * Needed so the system can re-create the fragment. In that case every field comes only from
     * the arguments read in onCreate.
     */
    public PersonalInfoFragment() {

    }

    /**
     * position, isOneself and userId go into the arguments, and onCreate reads them back. This overrides
     * the position passed to the constructor.
     */
    public static PersonalInfoFragment newInstance(long itemId, int position, boolean isOneself) {
        PersonalInfoFragment fragment = new PersonalInfoFragment(itemId, position);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        args.putBoolean(IS_ONESELF, isOneself);
        args.putLong(USER_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to defaults. A missing position gives 0, so the goods mode is
        // chosen, and a missing user id keeps whatever the constructor stored.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            isOneself = getArguments().getBoolean(IS_ONESELF);
            userId = getArguments().getLong(USER_ID, userId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // initView must run before initData, because initData uses the RecyclerViews it looks up.
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        loadingFlashView = view.findViewById(R.id.loadingView);
        mFrame = view.findViewById(R.id.frame);
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);
        mRvDynamicList = view.findViewById(R.id.rv_dynamic_list);
        mLlNoData = view.findViewById(R.id.ll_no_data);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //作品&动态
        if (currentPosition == 0) {
            // Only the selected list is made visible and given an adapter. The other adapter stays
            // null, and the set and add methods then return early for it.
            mRvGoodsList.setVisibility(View.VISIBLE);
            mRvDynamicList.setVisibility(View.GONE);
            initRecycleViewGoods();
            getUserPublishGoodsList(userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        } else {
            mRvGoodsList.setVisibility(View.GONE);
            mRvDynamicList.setVisibility(View.VISIBLE);
            initRecycleViewDynamic();
            getUserPublishDynamicList(userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        }

    }

    /**
     * 个人用户的作品
     */
    private void initRecycleViewGoods() {
        // The adapter receives listUserGoods, and GoodsOnItemClickListener also reads that list by
        // position.
        userPublishGoodsListAdapter = new UserPublishGoodsListAdapter(mActivity, listUserGoods, layoutIdGoods);
        mRvGoodsList.setHasFixedSize(true);
        // Two columns, matching the column count of 2 passed to the spacing decoration below.
        mRvGoodsList.setLayoutManager(new GridLayoutManager(mActivity,
                2));
        mRvGoodsList.addItemDecoration(new GridSpaceingItemDecoration(2, 12, 0, false));
        mRvGoodsList.setAdapter(userPublishGoodsListAdapter);
        userPublishGoodsListAdapter.setOnItemClickListener(new GoodsOnItemClickListener());
    }


    /**
     * 个人用户的动态
     */
    private void initRecycleViewDynamic() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvDynamicList.setLayoutManager(manager);
        mRvDynamicList.setHasFixedSize(true);
        userPublishDynamicListAdapter = new UserPublishDynamicListAdapter(mActivity, listUserDynamic, layoutIdDynamic, isOneself);
        mRvDynamicList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.app_default_color),
                0));
        // Image loads are paused while the list drags or settles and resumed once it is idle.
        // After scrolling stops, a full notifyDataSetChanged lets rows that were bound during the
        // scroll be bound again with images.
        mRvDynamicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case SCROLL_STATE_IDLE:
                        userPublishDynamicListAdapter.setScrolling(false);
                        // Requests are resumed only if Glide reports them paused, so a repeated
                        // idle state does nothing extra to Glide.
                        if (Glide.with(mActivity).isPaused()) {
                            Glide.with(mActivity).resumeRequests();
                        }
                        userPublishDynamicListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        // 在页面上滑动时暂时停止加载
                        userPublishDynamicListAdapter.setScrolling(true);
                        Glide.with(mActivity).pauseRequests();
                        break;
                }
            }
        });
        // The adapter is attached first, and then one listener is registered for each kind of row
        // tap.
        mRvDynamicList.setAdapter(userPublishDynamicListAdapter);
        userPublishDynamicListAdapter.setOnItemClickListener(new DynamicOnItemClickListener());
        userPublishDynamicListAdapter.setOnImageClickListener(new MyOnAttentImageClickListener());
        userPublishDynamicListAdapter.setOnDeleteClickListener(new MyOnDeleteClickListener());
        userPublishDynamicListAdapter.setOnGoodsClickListener(new MyOnGoodsClickListener());
        userPublishDynamicListAdapter.setOnShareClickListener(new MyOnShareClickListener());
        userPublishDynamicListAdapter.setOnCommentClickListener(new MyOnCommentClickListener());
        userPublishDynamicListAdapter.setOnThumbClickListener(new MyOnThumbClickListener());
    }

    /**
     * Always asks for page 1 of the active mode with REFRESH, so the reply replaces the list. It
     * is also called after a dynamic is deleted.
     */
    public void refresh() {
        currentPage = 1;
        if (currentPosition == 0) {
            getUserPublishGoodsList(userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        } else {
            getUserPublishDynamicList(userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        }

    }

    /**
     * The page number goes up before the request is sent. A failed load-more request steps
     * currentPage back.
     */
    public void loadMore() {
        currentPage++;
        if (currentPosition == 0) {
            getUserPublishGoodsList(userId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken());
        } else {
            getUserPublishDynamicList(userId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken());
        }

    }


    /**
     * 作品列表
     */
    private void getUserPublishGoodsList(long userId, int currentPage, int pageSize, int actionType, String token) {
        // Base parameters come from LibApplication. The user id, page and page size are added as
        // strings, and the token goes to the HTTP helper separately.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userId", String.valueOf(userId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<UserPublishGoodsListResponse> postUtils = new HLHttpUtils<>();
        // Goods are fetched with GET, while the dynamic list uses a POST with a token.
        postUtils.get(mapList, Cons.USER_PUBLISH_GOODS_LIST(), token).
                setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserPublishGoodsListResponse>() {
                    @Override
                    public void onSuccess(UserPublishGoodsListResponse response) {
                        // A response with null data is dropped. No listener method runs and the
                        // no-data view is left as it was.
                        if (response.getData() != null) {
                            processingDataGoods(response, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String tip, String errorResponseJson) {
                        // The toast shows the raw error text received by the callback.
                        HelpUtil.showToast(getContext(), errorResponseJson);
                        // A load-more failure only rolls the page back and does not notify the
                        // listener. A refresh failure calls doFinishRefresh with a null response,
                        // so listeners must accept null. The field is named explicitly because the
                        // parameter currentPage hides it.
                        if (actionType == LOADMORE) {
                            PersonalInfoFragment.this.currentPage--;
                        } else if (onRefreshAndLoadMoreListenerGoods != null) {
                            onRefreshAndLoadMoreListenerGoods.doFinishRefresh(null, actionType);
                        }
                    }

                    @Override
                    public void result(String response) {

                    }
                });
    }


    /**
     * 处理作品数据
     */
    private void processingDataGoods(UserPublishGoodsListResponse response, int actionType) {
        // On refresh the listener is told first and then the list is replaced.
        if (actionType == REFRESH) {
            if (onRefreshAndLoadMoreListenerGoods != null) {
                onRefreshAndLoadMoreListenerGoods.doFinishRefresh(response, actionType);
            }
            setDataGoods(response);

        } else if (actionType == LOADMORE) {
            // An empty load-more page reports that there is no more data and appends nothing, so a
            // non-empty page is the only one that reaches addDataGoods.
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListenerGoods != null) {
                    onRefreshAndLoadMoreListenerGoods.doFinishLoadMoreWithNoMoreData(response, actionType);
                }
            } else {
                if (onRefreshAndLoadMoreListenerGoods != null) {
                    onRefreshAndLoadMoreListenerGoods.doFinishLoadMore(response, actionType);
                }
                addDataGoods(response);

            }

        }
        // Emptiness follows the server's totalCount, not the page just received. A load-more page
        // with zero rows still hides the no-data view when totalCount is, for example, 35.
        boolean noData = true;
        noData = response.getData().getPage().getTotalCount() > 0 ? false : true;
        doHideNoDataView(mLlNoData, noData);
    }

    /**
     * 作品-设置页面数据
     */
    private void setDataGoods(UserPublishGoodsListResponse response) {
        // A null adapter means the goods mode was never set up, so the response is ignored.
        if (userPublishGoodsListAdapter == null) {
            return;
        }
        isNoMoreData = false;
        userPublishGoodsListAdapter.setData(response.getData().getList());
    }

    /**
     * 作品-加载更多数据
     */
    private void addDataGoods(UserPublishGoodsListResponse response) {
        // Only appends data. The caller has already told the listener, and page bookkeeping
        // happens in loadMore.
        if (userPublishGoodsListAdapter == null) {
            return;
        }
        //没有更多数据了，显示没有更多的状态
        if (response.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        userPublishGoodsListAdapter.addData(response.getData().getList());
    }

    /**
     * 动态列表
     */
    private void getUserPublishDynamicList(long userId, int currentPage, int pageSize, int actionType, String token) {
        // Same parameters as the goods request, sent by POST to the dynamic-list address.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userId", String.valueOf(userId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<UserPublishDynamicListResponse> postUtils = new HLHttpUtils<>();
        postUtils.postWithToken(mapList, Cons.USER_PUBLISH_DYNAMIC_LIST(), token).
                setCallBack(new AbstarctGenericityHttpUtils.CallBack<UserPublishDynamicListResponse>() {
                    @Override
                    public void onSuccess(UserPublishDynamicListResponse response) {
                        // Null data is dropped here too, with no listener call.
                        if (response.getData() != null) {
                            processingDataDynamic(response, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String tip, String errorResponseJson) {
                        HelpUtil.showToast(getContext(), errorResponseJson);
                        // Same failure handling as the goods list: page rollback on load-more, and
                        // a null response to doFinishRefresh otherwise.
                        if (actionType == LOADMORE) {
                            PersonalInfoFragment.this.currentPage--;
                        } else if (onRefreshAndLoadMoreListenerDynamic != null) {
                            onRefreshAndLoadMoreListenerDynamic.doFinishRefresh(null, actionType);
                        }
                    }

                    @Override
                    public void result(String response) {

                    }
                });
    }


    /**
     * 处理动态数据
     */
    private void processingDataDynamic(UserPublishDynamicListResponse response, int actionType) {
        // Same order as the goods case: the listener first, then the list replaced on refresh or
        // appended when a load-more page has rows.
        if (actionType == REFRESH) {
            if (onRefreshAndLoadMoreListenerDynamic != null) {
                onRefreshAndLoadMoreListenerDynamic.doFinishRefresh(response, actionType);
            }
            setDataDynamic(response);

        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListenerDynamic != null) {
                    onRefreshAndLoadMoreListenerDynamic.doFinishLoadMoreWithNoMoreData(response, actionType);
                }
            } else {
                if (onRefreshAndLoadMoreListenerDynamic != null) {
                    onRefreshAndLoadMoreListenerDynamic.doFinishLoadMore(response, actionType);
                }
                addDataDynamic(response);

            }

        }
        // Again driven by totalCount, so zero total rows shows the no-data view even after a
        // successful refresh.
        boolean noData = true;
        noData = response.getData().getPage().getTotalCount() > 0 ? false : true;
        doHideNoDataView(mLlNoData, noData);
    }

    /**
     * 动态-设置页面数据
     */
    private void setDataDynamic(UserPublishDynamicListResponse response) {
        // Returns early when the fragment is in goods mode and no dynamic adapter exists.
        if (userPublishDynamicListAdapter == null) {
            return;
        }
        isNoMoreData = false;
        userPublishDynamicListAdapter.setData(response.getData().getList());
    }

    /**
     * 动态-加载更多数据
     */
    private void addDataDynamic(UserPublishDynamicListResponse response) {
        // The empty-page check mirrors addDataGoods, and the rows are appended to the dynamic
        // adapter.
        if (userPublishDynamicListAdapter == null) {
            return;
        }
        if (response.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        userPublishDynamicListAdapter.addData(response.getData().getList());
    }

    //判断是否没有更多数据了
    public boolean isNoMoreData() {
        // Lets the host decide whether to offer further load-more calls.
        return isNoMoreData;
    }

    //设置事件
    public void setOnRefreshAndLoadMoreListenerGoods(OnRefreshAndLoadMoreListenerGoods listener) {
        // The listener may be set after the first request has gone out; a reply arriving before
        // that is handled without notifying anyone.
        this.onRefreshAndLoadMoreListenerGoods = listener;
    }

    //设置事件
    public void setOnRefreshAndLoadMoreListenerDynamic(OnRefreshAndLoadMoreListenerDynamic listener) {
        this.onRefreshAndLoadMoreListenerDynamic = listener;
    }

    //刷新加载
    public interface OnRefreshAndLoadMoreListenerGoods {
        /**
         * Called after a refresh succeeds, with the response, or after it fails, with null.
         */
        void doFinishRefresh(UserPublishGoodsListResponse response, int actionType);

        /**
         * Called only for a load-more page that has rows, just before they are appended.
         */
        void doFinishLoadMore(UserPublishGoodsListResponse response, int actionType);

        /**
         * Called for an empty load-more page; nothing is appended in that case.
         */
        void doFinishLoadMoreWithNoMoreData(UserPublishGoodsListResponse response, int actionType);
    }

    //刷新加载
    public interface OnRefreshAndLoadMoreListenerDynamic {
        void doFinishRefresh(UserPublishDynamicListResponse response, int actionType);

        void doFinishLoadMore(UserPublishDynamicListResponse response, int actionType);

        void doFinishLoadMoreWithNoMoreData(UserPublishDynamicListResponse response, int actionType);
    }
    /*******************************列表事件***********************************/

    /**
     * 作品列表事件处理
     */
    class GoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        /**
         * Opens goods details using the id of the row at the tapped position in listUserGoods.
         */
        @Override
        public void onItemClick(View view, int position) {
            //作品详情
            IntentUtils.gotoGoodsDetailsActivity(listUserGoods.get(position).getId());
        }
    }


    /**
     * 动态列表事件处理
     */
    class DynamicOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        /**
         * The detail screen is reached by route path. IsOneself is true only when the logged-in
         * user id is above 0 and equals the post's sponsor id, so an id of 0 or below never counts
         * as the owner. isAttention is always sent as true.
         */
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            int sponsorId = listUserDynamic.get(position).getSponsorId();
            int dynamicId = listUserDynamic.get(position).getId();
            boolean isOneself = false;
            if (HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId) {
                isOneself = true;
            }
            bundle.putBoolean("isAttention", true);
            bundle.putBoolean("IsOneself", isOneself);
            bundle.putInt("dynamicId", dynamicId);
            ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", bundle);
        }
    }

    //查看大图
    class MyOnAttentImageClickListener implements UserPublishDynamicListAdapter.OnImageClickListener {
        /**
         * Opens the multi-image viewer at the tapped index over the row's picture list. The
         * source-view update callback does nothing, so the tapped view is not tracked while the
         * user pages through images.
         */
        @Override
        public void onItemClick(View view, int position, List<Object> picUrlList) {
            ImageDialogUtil.showBigImageMultiple(getContext(), view, position, picUrlList, true,
                    -1,
                    -1,
                    -1, true, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                        }
                    });
        }
    }


    //删除动态
    class MyOnDeleteClickListener implements UserPublishDynamicListAdapter.OnDeleteClickListener {
        /**
         * Deletion runs only after the user confirms the dialog. It uses the id given by the
         * adapter, not a lookup by position, and no cancel action is passed.
         */
        @Override
        public void onItemClick(View view, int position, int id) {
            CustomDialogUtil.showDeleteAddress(getContext(), "",
                    getString(R.string.personal_delete_confirm_tips), getString(R.string.personal_dynamic_cancel), getString(R.string.personal_dynamic_confirm), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            doDeleteDynamic(id, HelpUtil.getUserToken());
                        }
                    }, null);
        }

    }

    //关联商品
    class MyOnGoodsClickListener implements UserPublishDynamicListAdapter.OnGoodsClickListener {
        /**
         * Goods details open for the goods id handed over by the adapter callback.
         */
        @Override
        public void onItemClick(View view, int position, int id) {
            IntentUtils.gotoGoodsDetailsActivity(id);
        }
    }

    //分享动态
    class MyOnShareClickListener implements UserPublishDynamicListAdapter.OnShareClickListener {
        /**
         * The first image, or an empty string when there are none, goes to the share-board
         * listener. An empty string makes it fall back to the app logo drawable. getContext is
         * cast to Activity, so this needs the fragment attached to an activity.
         */
        @Override
        public void onItemClick(View view, int position, int id) {
            String shareMainImage = listUserDynamic.get(position).getImageList().size() > 0 ? listUserDynamic.get(position).getImageList().get(0) : "";
            String shareName = listUserDynamic.get(position).getName();
            String shareIntroduce = listUserDynamic.get(position).getContent();
            int dynamicId = listUserDynamic.get(position).getId();

            new ShareAction((Activity) getContext()).setDisplayList(
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new MyShareBoardlistener().passParameter(shareMainImage, shareName, shareIntroduce, dynamicId, R.drawable.icon_app_logo))
                    .open();

        }
    }

    //发表评论
    class MyOnCommentClickListener implements UserPublishDynamicListAdapter.OnCommentClickListener {
        /**
         * Opens the same detail route as a row tap, but sends only dynamicId, without the
         * isAttention and IsOneself keys.
         */
        @Override
        public void onItemClick(View view, int position, int id) {
            int dynamicId = listUserDynamic.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putInt("dynamicId", dynamicId);
            ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", bundle);
        }
    }

    //点赞
    class MyOnThumbClickListener implements UserPublishDynamicListAdapter.OnThumbClickListener {
        /**
         * Users without a token are sent to login first. Otherwise the new state flips the current
         * one: an item with isSupport 1 sends type 2 to remove the like, and any other value sends
         * type 1 to add it.
         */
        @Override
        public void onItemClick(View view, int position, UserPublishDynamicListResponse.DataBean.ListBean itemBean, int id) {
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                IntentUtils.toLogin(getContext());
            } else {
                doSupportDynamic(id, itemBean.getIsSupport() == 1 ? 2 : 1, HelpUtil.getUserToken(), itemBean);
            }
        }
    }

    //友盟分享监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Result, error and cancel each show a toast, with the error message appended on failure.
        // onStart does nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HelpUtil.showToast(getContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HelpUtil.showToast(getContext(), "分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HelpUtil.showToast(getContext(), "分享取消");
        }
    };

/*******************************友盟相关***********************************/

    private class MyShareBoardlistener implements ShareBoardlistener {
        /**
         * Default values, overwritten by passParameter before the board is opened.
         */
        String shareMainImage = "";
        String shareName = "";
        String shareIntroduce = "";
        int shareDynamicId = 0;
        int shareLocalImage = 0;

        /**
         * Returns this so the filled listener can be passed straight to
         * setShareboardclickCallback.
         */
        private ShareBoardlistener passParameter(String shareMainImage, String
                shareName, String shareIntroduce, int shareDynamicId, int shareLocalImage) {
            this.shareMainImage = shareMainImage;
            this.shareName = shareName;
            this.shareIntroduce = shareIntroduce;
            this.shareDynamicId = shareDynamicId;
            this.shareLocalImage = shareLocalImage;
            return this;
        }

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage umImage;
            // A local drawable is used when no image URL was found, and otherwise the first post
            // image.
            if (TextUtils.isEmpty(shareMainImage)) {
                umImage = new UMImage(getContext(), shareLocalImage);
            } else {
                umImage = new UMImage(getContext(), shareMainImage);
            }
            // The shared page link is the H5 share base address followed by the dynamic id.
            UMWeb web = new UMWeb(Cons.SHARE_POST_LINK_H5() + shareDynamicId);
            web.setTitle(shareName);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(shareIntroduce);//描述
            // Each branch checks that the matching client is installed before sharing: QQ for QQ
            // and QZONE, and WeChat for chats and moments. If it is missing, an install prompt is
            // shown instead.
            if (share_media == SHARE_MEDIA.QQ) {
                if (MMessageAct.checkQQ(mActivity)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_qq));
                }
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                if (MMessageAct.checkWeChat(mActivity)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_wechat));
                }
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (MMessageAct.checkWeChat(mActivity)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_wechat));
                }
            } else if (share_media == SHARE_MEDIA.QZONE) {
                if (MMessageAct.checkQQ(mActivity)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    HelpUtil.showToast(mActivity, getResources().getString(R.string.install_qq));
                }
            }
        }
    }

    /*******************************接口相关***********************************/

    /**
     * 动态点赞/取消点赞
     */
    private void doSupportDynamic(int dynamicId, int type, String token, UserPublishDynamicListResponse.DataBean.ListBean itemBean) {
        // The loading view appears before the request. Both callbacks post message 10 so the
        // handler hides it whether the request succeeds or fails.
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("dynamicId", String.valueOf(dynamicId));
        baseMapList.put("type", String.valueOf(type));
        HLHttpUtils<BaseResponse> postUtils = new HLHttpUtils<>();
        postUtils.postWithToken(baseMapList, Cons.SUPPORT_DYNAMIC(), token).
                setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the item is updated locally instead of reloaded. Type 1 sets
                        // isSupport to 1 and adds one to the count, so 5 becomes 6. Type 2 sets
                        // isSupport to 0 and subtracts one.
                        handler.sendEmptyMessage(10);
                        if (1 == type) {
                            itemBean.setIsSupport(1);
                            itemBean.setSupportNum(itemBean.getSupportNum() + 1);
                            userPublishDynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_supported));
                        } else {
                            itemBean.setIsSupport(0);
                            itemBean.setSupportNum(itemBean.getSupportNum() - 1);
                            userPublishDynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_unsupport));
                        }
                        // Two EventBus messages tell the second tab and the dynamic detail screen
                        // to refresh their own copies.
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                        //通知刷新详情
                        EventBus.getDefault().post(new MessageEvent(DynamicDetailActivity.REFRESH_DYNAMIC_DETAIL, ""));


                    }

                    @Override
                    public void onFailure(String tip, String errorResponseJson) {
                        // On failure the item stays as it was; only the loading view is hidden and
                        // the error is shown.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), errorResponseJson);
                    }

                    @Override
                    public void result(String response) {
                    }
                });

    }

    /**
     * 删除动态
     */
    public void doDeleteDynamic(int dynamicId, String token) {
        // The loading view is shown and, as with likes, hidden through message 10 in both
        // callbacks.
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        HLHttpUtils<BaseResponse> postUtils = new HLHttpUtils<>();
        postUtils.postWithToken(mapList, Cons.DELETE_DYNAMIC(), token).
                setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), getString(R.string.personal_delete_dynamic_success));
                        // After deletion the active list is reloaded from page 1, which also
                        // resets currentPage.
                        refresh();
                    }

                    @Override
                    public void onFailure(String tip, String errorResponseJson) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), errorResponseJson);
                    }

                    @Override
                    public void result(String response) {
                    }
                });
    }



    /*******************************loading状态***********************************/

    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is built with the looper of the thread that creates the fragment. Message 10
        // is the only code handled, and it hides the loading view. Returning false lets Handler's
        // own handleMessage run afterwards.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingFlashView);
                    break;
            }
            return false;
        }
    });
}
