/*
 * Shows one tab of the community feed in a single RecyclerView: the featured list when the
 * position is 0, the followed list for any other position. Items are paged from a list endpoint 20
 * at a time. onCreateView finds the views, then initData builds only the adapter for its tab and
 * sends the first request as REFRESH. The host later calls refresh() and loadMore(), which share
 * currentPage. Every list response passes through a processingData method that notifies the host's
 * listener, replaces or appends adapter rows and updates the no-data view. Follow and like
 * requests change the row in place, hide the loading view through the handler and post an EventBus
 * event.
 */
package com.galnevex.jfcrowdfunding.fragment.secondfragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentsecondtab.AttentDynamicListAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentsecondtab.DynamicListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.AttentDynamicListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicListResponse;
import com.lxj.xpopup.core.ImageViewerPopupView;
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
 * <pre>
 * desc   : 社区
 * </pre>
 */
public class CommunityFragment extends BaseFragment {

    /**翻页*/
    public static final String VIEW_PAGE = "view_page";
    /**
     * Bundle key under which newInstance stores the tab position; onCreate reads it back.
     */
    public static final String CURRENT_POSITION = "current_position";

    /**静止*/
    public static final int SCROLL_STATE_IDLE = 0;
    /**拖拽中*/
    public static final int SCROLL_STATE_DRAGGING = 1;
    /**惯性滑动中*/
    public static final int SCROLL_STATE_SETTLING = 2;

    private View view;
    /**
     * Shown by showLoadingYD before each follow or like request. It is hidden again when message
     * 10 reaches the handler, which both the success and the failure callbacks send.
     */
    private LoadingFlashView loadingFlashView;
    /**
     * Looked up in initView but not read anywhere else in this class.
     */
    private FrameLayout mFrame;
    /**
     * Toggled through doHideNoDataView after each list response, and made visible directly when
     * the follow tab opens with no stored token.
     */
    private LinearLayout mLlNoData;
    /**
     * The one list used by both tabs. initView gives it a vertical, non-reversed linear layout,
     * and initData attaches whichever adapter matches currentPosition.
     */
    private RecyclerView mRvGoodsList;

    /**
     * Created only on the featured tab (currentPosition 0) and left null on the follow tab. There,
     * setDataDynamic and addDataDynamic return early because of that null.
     */
    private DynamicListAdapter dynamicListAdapter;
    /**
     * Created only on the follow tab; it stays null when currentPosition is 0, and the follow-tab
     * data methods then return early.
     */
    private AttentDynamicListAdapter attentDynamicListAdapter;

    /**
     * A 1-based page number shared by refresh and loadMore. refresh sets it to 1 and loadMore adds
     * 1 before requesting, so after a refresh and two load-mores the request carries currentPage
     * 3. A failed request leaves the number advanced.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize with every list request on both tabs.
     */
    private static final int PAGE_SIZE = 20;// 每页条数

    /**下拉刷新*/
    private static final int REFRESH = 1;
    /**上拉加载*/
    private static final int LOADMORE = 2;

    /**
     * A refresh clears this, and adding an empty page sets it to true. It is exposed through isNoMoreData().
     */
    private boolean isNoMoreData = false;

    /**
     * 0：精选
     * 1：关注
     */
    private int currentPosition = 0;

    private int layoutIdDynamic = R.layout.item_fragment_community;
    /**
     * Handed to the featured adapter's constructor. The click handlers look rows up here by the
     * adapter position they receive, so this list has to hold the same rows, in the same order,
     * that the adapter shows.
     */
    private List<DynamicListResponse.DataBean.ListBean> listDynamic = new ArrayList<>();

    private int layoutIdAttentDynamic = R.layout.item_fragment_community;
    /**
     * Backing list for the follow adapter. The follow-tab click handlers index into it by adapter
     * position, so it must match the rows on screen.
     */
    private List<AttentDynamicListResponse.DataBean.ListBean> listAttentDynamic = new ArrayList<>();

    /**
     * Host callbacks set through the public setters. Every call site checks for null first, so
     * leaving any of them unset only skips that notification.
     */
    private OnRefreshAndLoadMoreListenerDynamic onRefreshAndLoadMoreListenerDynamic;
    private OnRefreshAndLoadMoreListenerAttentDynamic onRefreshAndLoadMoreListenerAttentDynamic;
    private OnChangeViewListenerAttentDynamic onChangeViewListenerAttentDynamic;

    public CommunityFragment(){

    }

    /**
     * Sets the position directly. newInstance also stores it as an argument, because the system
     * recreates fragments through the no-argument constructor.
     */
    public CommunityFragment(int position){
        this.currentPosition = position;
    }

    /**
     * 实例化方法，供外部调用
     * @param position 当前位置
     */
    public static CommunityFragment newInstance(int position){
        CommunityFragment fragment = new CommunityFragment(position);
        // The argument is what keeps the tab across recreation. After recreation only onCreate
        // restores currentPosition, from this bundle.
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument value overrides the constructor's value. Without arguments, a fragment
        // built with the empty constructor stays on the featured tab (0).
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // initView must run before initData, because initData uses the RecyclerView and the
        // no-data view found there. The first request is sent from inside this call.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        loadingFlashView = view.findViewById(R.id.loadingView);

        mFrame = view.findViewById(R.id.frame);

        mLlNoData = view.findViewById(R.id.ll_no_data);

        mRvGoodsList = view.findViewById(R.id.rv_goods_list);
        // The list scrolls vertically in normal order; the adapters are attached later in
        // initData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),  LinearLayoutManager.VERTICAL,false);
        mRvGoodsList.setLayoutManager(layoutManager);
    }

    private void initData() {
        // 1. 初始化适配器，添加动态
        // 2. 获取数据，刷新UI

        // 精选
        if(0 == currentPosition){
            // 1. 初始化适配器，添加动态
            initRecycleViewDynamic();

            // 2. 获取数据，刷新UI
            /*
                1) 如果token为空，获取精选数据（不传token）
                   如果token不为空，获取精选数据（传token）
             */
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // With no stored token, the featured list is still fetched, through a plain post
                // that carries no token.
                getDynamicListWithoutToken(currentPage, PAGE_SIZE, REFRESH);
            }else{
                // With REFRESH the first load is treated as a pull-down
                // refresh: the listener's doFinishRefresh fires and the adapter data is replaced,
                // not appended. The 0 member id is not put into the request map.
                getDynamicList(0, this.currentPage, PAGE_SIZE,
                        REFRESH, HelpUtil.getUserToken());
            }

        }else{
            // 1. 初始化适配器，添加动态
            initRecycleViewAttentDynamic();

            // 2. 获取数据，刷新UI
            /*
                1) 如果token为空，不获取数据
                   如果token不为空，获取关注数据
             */
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // With no stored token, the follow tab sends no request. It shows the no-data view
                // directly and gives the host doViewRefresh with a null response, so the host has
                // to accept null there.
                mLlNoData.setVisibility(View.VISIBLE);
                if(null != onChangeViewListenerAttentDynamic){
                    onChangeViewListenerAttentDynamic.doViewRefresh(null, REFRESH);
                }
            }else{
                // A token is present, so this fetches the first page of the followed list. It is
                // sent as REFRESH, which means the adapter data is replaced rather than appended.
                getAttentDynamicList(this.currentPage, PAGE_SIZE,
                        REFRESH, HelpUtil.getUserToken());
            }

        }
    }

    /**
     * 初始化适配器，添加动态
     */
    private void initRecycleViewDynamic() {
        // 创建适配器
        dynamicListAdapter = new DynamicListAdapter(this.mActivity, this.listDynamic, this.layoutIdDynamic);
        // 设置固定大小
        mRvGoodsList.setHasFixedSize(true);
        // 添加ItemDecoration
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.app_default_color),
                0));
        // 设置滑动监听（滑动时暂停图片加载）
        mRvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps image loading and the adapter's scrolling flag in step with the list's motion:
            // paused while it moves, resumed once it stops.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState is compared against the class constants 0, 1 and 2, which match
                // RecyclerView's idle, dragging and settling states.
                switch (newState){
                    //静止
                    case SCROLL_STATE_IDLE:
                        dynamicListAdapter.setScrolling(false);
                        // Requests are resumed only when they are paused. That is the case after
                        // any drag or fling, since every non-idle state pauses them.
                        if(Glide.with(mActivity).isPaused()){
                            Glide.with(mActivity).resumeRequests();
                        }
                        // Rebinds every row, so rows that were bound while the scrolling flag was
                        // true are bound again with it false.
                        dynamicListAdapter.notifyDataSetChanged();
                        break;
                    //拖拽中
                    case SCROLL_STATE_DRAGGING:
                    //惯性滑动中
                    case SCROLL_STATE_SETTLING:
                    // Dragging, settling and any unexpected state all land here. The adapter is
                    // marked as scrolling and Glide requests for this activity are paused.
                    default:
                        dynamicListAdapter.setScrolling(true);
                        Glide.with(mActivity).pauseRequests();
                        break;
                }
            }

        });
        // 设置RecycleView数据适配器
        mRvGoodsList.setAdapter(dynamicListAdapter);

        // item点击
        dynamicListAdapter.setOnItemClickListener(new DynamicOnItemClickListener());
        // 关注
        dynamicListAdapter.setOnFollowClickListener(new MyOnFollowClickListener());
        // 点击图片
        dynamicListAdapter.setOnImageClickListener(new MyOnImageClickListener());
        // 点击项目图片
        dynamicListAdapter.setOnGoodsClickListener(new MyOnGoodsClickListener());
        // 点赞
        dynamicListAdapter.setOnThumbClickListener(new MyOnThumbClickListener());
        // 点击分享
        dynamicListAdapter.setOnShareClickListener(new MyOnShareClickListener());
        // 点击评论
        dynamicListAdapter.setOnCommentClickListener(new MyOnCommentClickListener());
        // 点击头像、昵称、文字说明
        dynamicListAdapter.setOnHeaderViewClickListener(new MyOnHeaderViewClickListener());
    }

    /**
     * item点击
     */
    class DynamicOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener{
        /**
         * Opens the post detail through the router with the post id and whether the current user
         * wrote it. No login is required.
         */
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            int sponsorId = listDynamic.get(position).getSponsorId();
            long dynamicId = listDynamic.get(position).getId();
            boolean IsOneself = false;
            // A user id of 0 or below never counts as the author, even when it equals sponsorId.
            // For example, user 0 with sponsor 0 gives false, while user 15 with sponsor 15 gives
            // true.
            if(HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId){
                IsOneself = true;
            }
            bundle.putBoolean("IsOneself", IsOneself);
            bundle.putLong("dynamicId", dynamicId);
            ARouterUtils.navigation(
                    "/Dynamic/DynamicDetailActivity", bundle);
        }
    }

    /**
     * 关注
     */
    class MyOnFollowClickListener implements DynamicListAdapter.OnFollowClickListener{
        /**
         * Without a token the user is sent to login. Otherwise the follow state is flipped: an
         * isAttention of 1 sends type 2 (unfollow), and any other value sends type 1 (follow).
         */
        @Override
        public void onItemClick(View view, int position, DynamicListResponse.DataBean.ListBean dataBean, int userId) {
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // 跳转至登录
                IntentUtils.toLogin(getContext());
            }else{
                // 关注、取消关注
                doFocusUser(userId, 1 == dataBean.getIsAttention() ? 2 : 1, HelpUtil.getUserToken(), dataBean);
            }
        }
    }

    /**
     * 点击图片
     */
    class MyOnImageClickListener implements DynamicListAdapter.OnImageClickListener{
        @Override
        public void onItemClick(View view, int position, List<Object> images) {
            // Opens the large-image viewer at the tapped index over all of this post's images. The
            // source-view update callback is left empty, so nothing changes when the viewer pages.
            ImageDialogUtil.showBigImageMultiple(getContext(), view, position,
                    images, true, -1, -1, -1, true, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                        }
                    });
        }
    }

    /**
     * 点击项目图片
     */
    class MyOnGoodsClickListener implements DynamicListAdapter.OnGoodsClickListener{
        @Override
        public void onItemClick(View view, int position, int goodsId) {
            // The goods id supplied by the adapter goes straight to the goods detail screen, with
            // no login check.
            IntentUtils.gotoGoodsDetailsActivity(goodsId);
        }
    }

    /**
     * 点赞
     */
    class MyOnThumbClickListener implements DynamicListAdapter.OnThumbClickListener{
        @Override
        public void onItemClick(View view, int position, DynamicListResponse.DataBean.ListBean listBean, long dynamicId) {
            // Same login gate as following. An isSupport of 1 sends type 2 (remove the like); 0 or
            // any other value sends type 1 (like).
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // 跳转至登录
                IntentUtils.toLogin(getContext());
            }else{
                // 点赞、取消点赞
                doSupportDynamic(dynamicId, 1 == listBean.getIsSupport() ? 2 : 1,
                        HelpUtil.getUserToken(), listBean);
            }
        }
    }

    /**
     * 点击分享
     */
    class MyOnShareClickListener implements DynamicListAdapter.OnShareClickListener{
        @Override
        public void onItemClick(View view, int position, long itemId) {
            // A post with no images keeps this empty string. MyShareBoardlistener then falls back
            // to the app logo drawable as the thumbnail.
            String imgUrl = "";
            if(listDynamic.get(position).getImageList().size() > 0){
                imgUrl = listDynamic.get(position).getImageList().get(0);
            }
            String title = listDynamic.get(position).getName();
            String text = listDynamic.get(position).getContent();
            long dynamicId = listDynamic.get(position).getId();
            // The board offers three platforms. Whichever one is tapped reaches
            // MyShareBoardlistener.onclick together with the title, text, first image and post id
            // passed here.
            new ShareAction((Activity)getContext()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(
                            new MyShareBoardlistener().passParameter(imgUrl, title, text, dynamicId,
                                    R.drawable.icon_app_logo)
                    )
                    .open();
        }
    }

    /**
     * 点击评论
     */
    class MyOnCommentClickListener implements DynamicListAdapter.OnCommentClickListener{
        @Override
        public void onItemClick(View view, int position, long itemId) {
            // Commenting needs a token. Once logged in, this opens the same detail route as an
            // item click but sends only the post id, with no author flag.
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // 跳转至登录
                IntentUtils.toLogin(getContext());
            }else{
                long dynamicId = listDynamic.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("dynamicId", dynamicId);
                ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", bundle);
            }
        }
    }

    /**
     * 点击头像、昵称、文字说明
     */
    class MyOnHeaderViewClickListener implements DynamicListAdapter.OnHeaderViewClickListener{
        @Override
        public void onItemClick(View view, int position, int sponsorId) {
            Bundle bundle = new Bundle();
            bundle.putInt("sponsorId", sponsorId);
            boolean IsOneself;
            // Same author test as the item click: a non-positive user id is never treated as the
            // author.
            if(HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId){
                IsOneself = true;
            }else{
                IsOneself = false;
            }
            bundle.putBoolean("IsOneself", IsOneself);
            bundle.putString("UserName", listDynamic.get(position).getName());
            // Opens the author's profile with the sponsor id, the author flag and the row's name.
            ARouterUtils.navigation("/Me/PersonalInfoActivity", bundle);
        }
    }

    /**
     * Holds one post's share values, set by passParameter before the board opens. A new instance
     * is created for each share tap, so values from an earlier share never carry over.
     */
    private class MyShareBoardlistener implements ShareBoardlistener {
        // 分享需要的参数
        String shareMainImage = "",
                shareName= "", shareIntroduce= "";
        long shareDynamicId = 0;
        int shareLocalImage = 0;

        /**
         * Returns this so the call can be chained straight into setShareboardclickCallback.
         */
        private ShareBoardlistener passParameter(String shareMainImage, String shareName, String shareIntroduce, long shareDynamicId, int shareLocalImage) {
            this.shareMainImage = shareMainImage;
            this.shareName = shareName;
            this.shareIntroduce = shareIntroduce;
            this.shareDynamicId = shareDynamicId;
            this.shareLocalImage = shareLocalImage;
            return this;
        }

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = null;
            if (TextUtils.isEmpty(shareMainImage)) {
                image = new UMImage(getContext(), shareLocalImage);
            }else {
                image = new UMImage(getContext(), shareMainImage);
            }
            // The link is the H5 base from Cons with the post id appended as text. For example,
            // post 42 gives the base followed by 42.
            UMWeb web = new UMWeb(Cons.SHARE_POST_LINK_H5() + shareDynamicId);
            web.setTitle(shareName);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareIntroduce);//描述
            // Only the four platforms with branches here start a share, all with identical
            // settings; any other choice from a board returns without sharing. Results arrive
            // through shareListener.
            if (share_media == SHARE_MEDIA.QQ) {
                new ShareAction(getActivity()).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.WEIXIN){
                new ShareAction(getActivity()).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.QZONE){
                new ShareAction(getActivity()).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                new ShareAction(getActivity()).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            }
        }
    }

    /**
     * 自定义监听下拉刷新及上拉加载（精选）
     */
    public interface OnRefreshAndLoadMoreListenerDynamic{
        /**
         * 刷新完成
         * @param response
         * @param actionType
         */
        void doFinishRefresh(DynamicListResponse response, int actionType);

        /**
         * 上拉加载完成（包含无更多数据）
         */
        void doFinishLoadMoreWithNoMoreData(DynamicListResponse response, int actionType);

        /**
         * 上拉加载完成
         */
        void doFinishLoadMore(DynamicListResponse response, int actionType);
    }

    /**
     * 自定义监听下拉刷新及上拉加载（关注）
     */
    public interface OnRefreshAndLoadMoreListenerAttentDynamic{
        /**
         * 刷新完成
         * @param response
         * @param actionType
         */
        void doFinishRefresh(AttentDynamicListResponse response, int actionType);

        /**
         * 上拉加载完成（包含无更多数据）
         */
        void doFinishLoadMoreWithNoMoreData(AttentDynamicListResponse response, int actionType);

        /**
         * 上拉加载完成
         */
        void doFinishLoadMore(AttentDynamicListResponse response, int actionType);
    }

    /**
     * 自定义监听状态切换显示（关注）
     */
    public interface OnChangeViewListenerAttentDynamic{
        /**
         * 刷新页面
         * @param response
         * @param actionType
         */
        void doViewRefresh(AttentDynamicListResponse response, int actionType);
    }

    /**
     * 刷新
     */
    public void refresh(){
        // Goes back to page 1 and reloads as REFRESH so the adapter rows are replaced. Unlike
        // initData, the logged-out follow branch here does not change the no-data view itself; it
        // only notifies the host.
        this.currentPage = 1;
        if(0 == currentPosition){
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                getDynamicListWithoutToken(currentPage, PAGE_SIZE, REFRESH);
            }else{
                getDynamicList(0, currentPage, PAGE_SIZE,
                        REFRESH, HelpUtil.getUserToken());
            }
        }else{
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                if(null != onChangeViewListenerAttentDynamic){
                    onChangeViewListenerAttentDynamic.doViewRefresh(null, REFRESH);
                }
            }else{
                getAttentDynamicList(this.currentPage, PAGE_SIZE,
                        REFRESH, HelpUtil.getUserToken());
            }
        }
    }

    /**
     * 上拉加载
     */
    public void loadMore(){
        // Advances the page before requesting it. On the follow tab with no token the page still
        // advances, and the host only receives doViewRefresh with LOADMORE and a null response.
        this.currentPage += 1;
        if(0 == currentPosition){
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                getDynamicListWithoutToken(currentPage, PAGE_SIZE, LOADMORE);
            }else{
                getDynamicList(0, this.currentPage, PAGE_SIZE,
                        LOADMORE, HelpUtil.getUserToken());
            }
        }else{
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                if(null != onChangeViewListenerAttentDynamic){
                    onChangeViewListenerAttentDynamic.doViewRefresh(null, LOADMORE);
                }
            }else{
                getAttentDynamicList(this.currentPage, PAGE_SIZE,
                        LOADMORE, HelpUtil.getUserToken());
            }
        }
    }

    /**
     * 获取数据
     * @param currentPage
     * @param pageSize
     */
    private void getDynamicListWithoutToken(int currentPage, int pageSize, int actionType) {
        // Starts from the shared base parameter map and adds the two paging fields. This
        // token-less post is used only when no user token is stored.
        Map<String, String> mapBase = LibApplication.getBaseMapList();
        mapBase.put("currentPage", String.valueOf(currentPage));
        mapBase.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<DynamicListResponse>().post(mapBase, Cons.DYNAMIC_LIST())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicListResponse>() {
                    @Override
                    public void onSuccess(DynamicListResponse bean) {
                        // A response whose data is null is dropped: no host listener fires and the
                        // list is left unchanged.
                        if (bean.getData() != null){
                            // 处理数据
                            processingDataDynamic(bean, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // A failure only shows the server message. No host listener is told, and
                        // currentPage keeps the value it was advanced to.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }



    /**
     * The same paging request as the token-less version, sent with the user token through
     * postWithToken.
     */
    private void getDynamicList(int memberId, int page, int pageSize, int actionType, String token) {
        Map<String, String> mapBase = LibApplication.getBaseMapList();
        mapBase.put("currentPage", String.valueOf(page));
        mapBase.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<DynamicListResponse>().postWithToken(mapBase, Cons.DYNAMIC_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicListResponse>() {
                    @Override
                    public void onSuccess(DynamicListResponse bean) {
                        // As in the token-less request, a response without data reaches neither
                        // processingDataDynamic nor the host listener.
                        if (bean.getData() != null){
                            // 处理数据
                            processingDataDynamic(bean, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Only a toast on failure; the loading view is not involved in list
                        // requests.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 如果是下拉刷新，则清空数据，重新添加
     * 如果是上拉加载，则直接添加在后面
     *
     * @param bean
     */
    private void processingDataDynamic(DynamicListResponse bean, int actionType) {
        // For REFRESH the host hears doFinishRefresh first, and then the rows are replaced. The
        // host is called even when the new page is empty.
        if(REFRESH == actionType){
            if(null != onRefreshAndLoadMoreListenerDynamic){
                onRefreshAndLoadMoreListenerDynamic.doFinishRefresh(bean, actionType);
            }
            setDataDynamic(bean);
        }else if(LOADMORE == actionType){
            // On load-more, an empty page fires doFinishLoadMoreWithNoMoreData and adds nothing. A
            // non-empty page fires doFinishLoadMore and is then appended.
            if(bean.getData().getList().size() == 0){
                if(null != onRefreshAndLoadMoreListenerDynamic){
                    onRefreshAndLoadMoreListenerDynamic.doFinishLoadMoreWithNoMoreData(bean, actionType);
                }
            }else{
                if(null != onRefreshAndLoadMoreListenerDynamic){
                    onRefreshAndLoadMoreListenerDynamic.doFinishLoadMore(bean, actionType);
                }
                addDataDynamic(bean);
            }
        }

        // The flag passed is true only when the reported total count is 0 or less; for example, a
        // total of 0 passes true and 35 passes false. It follows the overall total, not the size
        // of the page just received.
        doHideNoDataView(mLlNoData, bean.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 显示数据
     * @param bean
     */
    private void setDataDynamic(DynamicListResponse bean) {
        // Null on the follow tab, in which case a featured response is ignored.
        if (dynamicListAdapter == null) {
            return;
        }
        isNoMoreData = false;
        // Replaces all shown rows with this page.
        dynamicListAdapter.setData(bean.getData().getList());
    }

    /**
     * 添加数据
     * @param bean
     */
    private void addDataDynamic(DynamicListResponse bean) {
        if (dynamicListAdapter == null) {
            return;
        }
        if (bean.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        // Appends this page after the rows already shown.
        dynamicListAdapter.addData(bean.getData().getList());
    }

    /**
     * 监听下拉刷新及上拉加载（精选）
     * @param onRefreshAndLoadMoreListenerDynamic
     */
    public void setOnRefreshAndLoadMoreListenerDynamic(OnRefreshAndLoadMoreListenerDynamic onRefreshAndLoadMoreListenerDynamic) {
        // The listener must be set before a response is processed for it to be told of that
        // response. The initial REFRESH request already starts in onCreateView.
        this.onRefreshAndLoadMoreListenerDynamic = onRefreshAndLoadMoreListenerDynamic;
    }

    /************************************************************
     *
     * 关注
     *
     * **********************************************************/

    private void initRecycleViewAttentDynamic() {
        // 创建适配器
        attentDynamicListAdapter = new AttentDynamicListAdapter(this.mActivity, this.listAttentDynamic, this.layoutIdAttentDynamic);

        // 设置固定大小
        mRvGoodsList.setHasFixedSize(true);
        // 添加ItemDecoration
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.app_default_color),
                0));
        // 设置RecycleView数据适配器
        mRvGoodsList.setAdapter(attentDynamicListAdapter);

        // item点击
        attentDynamicListAdapter.setOnItemClickListener(new AttentDynamicOnItemClickListener());
        // 点击图片
        attentDynamicListAdapter.setOnImageClickListener(new MyOnAttentImageClickListener());
        // 点击项目图片
        attentDynamicListAdapter.setOnGoodsClickListener(new MyOnAttentGoodsClickListener());
        // 点赞
        attentDynamicListAdapter.setOnThumbClickListener(new MyOnAttentThumbClickListener());
        // 点击分享
        attentDynamicListAdapter.setOnShareClickListener(new MyOnAttentShareClickListener());
        // 点击评论
        attentDynamicListAdapter.setOnCommentClickListener(new MyOnAttentCommentClickListener());
        // 点击头像、昵称、文字说明
        attentDynamicListAdapter.setOnHeaderViewClickListener(new MyOnAttentHeaderViewClickListener());
    }

    /**
     * item点击
     */
    class AttentDynamicOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener{
        /**
         * Same as the featured item click, except that the bundle also carries isAttention set to
         * true.
         */
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            int sponsorId = listAttentDynamic.get(position).getSponsorId();
            long dynamicId = listAttentDynamic.get(position).getId();
            boolean IsOneself = false;
            // A non-positive user id never matches the sponsor, so a logged-out user is never
            // flagged as the author.
            if(HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId){
                IsOneself = true;
            }
            bundle.putBoolean("isAttention", true);
            bundle.putBoolean("IsOneself", IsOneself);
            bundle.putLong("dynamicId", dynamicId);
            ARouterUtils.navigation(
                    "/Dynamic/DynamicDetailActivity", bundle);
        }
    }

    /**
     * 点击图片
     */
    class MyOnAttentImageClickListener implements AttentDynamicListAdapter.OnImageClickListener{
        @Override
        public void onItemClick(View view, int position, List<Object> images) {
            // Opens the large-image viewer at the tapped index over the post's images, with an
            // empty source-view update callback.
            ImageDialogUtil.showBigImageMultiple(getContext(), view, position,
                    images, true, -1, -1, -1, true, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                        }
                    });
        }
    }

    /**
     * 点击项目图片
     */
    class MyOnAttentGoodsClickListener implements AttentDynamicListAdapter.OnGoodsClickListener{
        @Override
        public void onItemClick(View view, int position, int goodsId) {
            // Goes straight to goods detail with the adapter's goods id, with no login check.
            IntentUtils.gotoGoodsDetailsActivity(goodsId);
        }
    }

    /**
     * 点赞
     */
    class MyOnAttentThumbClickListener implements AttentDynamicListAdapter.OnThumbClickListener{
        @Override
        public void onItemClick(View view, int position, AttentDynamicListResponse.DataBean.ListBean listBean, long dynamicId) {
            // Without a token the user is sent to login. Otherwise an isSupport of 1 sends type 2,
            // and any other value sends type 1, through the follow-tab like request.
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // 跳转至登录
                IntentUtils.toLogin(getContext());
            }else{
                // 点赞、取消点赞
                doSupportAttentDynamic(dynamicId, 1 == listBean.getIsSupport() ? 2 : 1,
                        HelpUtil.getUserToken(), listBean);
            }
        }
    }

    /**
     * 点击分享
     */
    class MyOnAttentShareClickListener implements AttentDynamicListAdapter.OnShareClickListener{
        @Override
        public void onItemClick(View view, int position, long itemId) {
            String imgUrl = "";
            // An empty image URL is kept when the post has none, so the share falls back to the
            // app logo drawable.
            if(listAttentDynamic.get(position).getImageList().size() > 0){
                imgUrl = listAttentDynamic.get(position).getImageList().get(0);
            }
            String title = listAttentDynamic.get(position).getName();
            String text = listAttentDynamic.get(position).getContent();
            long dynamicId = listAttentDynamic.get(position).getId();
            // This board lists four platforms, one more than the featured board. onclick starts a
            // share only for the platforms it has branches for.
            new ShareAction((Activity)getContext()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(
                            new MyShareBoardlistener().passParameter(imgUrl, title, text, dynamicId,
                                    R.drawable.icon_app_logo)
                    )
                    .open();
        }
    }

    /**
     * 点击评论
     */
    class MyOnAttentCommentClickListener implements AttentDynamicListAdapter.OnCommentClickListener{
        @Override
        public void onItemClick(View view, int position, long itemId) {
            if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                // 跳转至登录
                IntentUtils.toLogin(getContext());
            }else{
                // The detail screen gets only the post id here, without the isAttention and author
                // flags that an item click sends.
                long dynamicId = listAttentDynamic.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("dynamicId", dynamicId);
                ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", bundle);
            }
        }
    }

    /**
     * 点击头像、昵称、文字说明
     */
    class MyOnAttentHeaderViewClickListener implements AttentDynamicListAdapter.OnHeaderViewClickListener{
        @Override
        public void onItemClick(View view, int position, int sponsorId) {
            Bundle bundle = new Bundle();
            bundle.putInt("sponsorId", sponsorId);
            boolean IsOneself;
            // A logged-out or non-positive user id is never treated as the author.
            if(HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId){
                IsOneself = true;
            }else{
                IsOneself = false;
            }
            bundle.putBoolean("IsOneself", IsOneself);
            // The profile screen gets the row's name, looked up by position in listAttentDynamic.
            bundle.putString("UserName", listAttentDynamic.get(position).getName());
            ARouterUtils.navigation("/Me/PersonalInfoActivity", bundle);
        }
    }

    /**
     * 获取关注列表
     * @param page
     * @param pageSize
     * @param actionType
     * @param token
     */
    private void getAttentDynamicList(int page, int pageSize, int actionType, String token) {
        // Called only when a token is stored. It posts the same paging fields to the followed-list
        // endpoint.
        Map<String, String> mapBase = LibApplication.getBaseMapList();
        mapBase.put("currentPage", String.valueOf(page));
        mapBase.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<AttentDynamicListResponse>().postWithToken(mapBase, Cons.ATTENT_DYNAMIC_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<AttentDynamicListResponse>() {
                    @Override
                    public void onSuccess(AttentDynamicListResponse bean) {
                        // A response without data is dropped, so neither the host listener nor the
                        // list changes.
                        if (bean.getData() != null){
                            // 处理数据
                            processingDataAttentDynamic(bean, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Failure shows the message only; currentPage stays advanced and no
                        // listener is told.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 如果是下拉刷新，则清空数据，重新添加
     * 如果是上拉加载，则直接添加在后面
     *
     * @param bean
     */
    private void processingDataAttentDynamic(AttentDynamicListResponse bean, int actionType) {
        // Mirrors processingDataDynamic with the follow adapter and the follow listener. REFRESH
        // notifies the host before the rows are replaced.
        if(REFRESH == actionType){
            if(null != onRefreshAndLoadMoreListenerAttentDynamic){
                onRefreshAndLoadMoreListenerAttentDynamic.doFinishRefresh(bean, actionType);
            }
            setDataAttentDynamic(bean);
        }else if(LOADMORE == actionType){
            // An empty load-more page fires the no-more-data callback and appends nothing; a
            // non-empty page fires doFinishLoadMore and is appended.
            if(bean.getData().getList().size() == 0){
                if(null != onRefreshAndLoadMoreListenerAttentDynamic){
                    onRefreshAndLoadMoreListenerAttentDynamic.doFinishLoadMoreWithNoMoreData(bean, actionType);
                }
            }else{
                if(null != onRefreshAndLoadMoreListenerAttentDynamic){
                    onRefreshAndLoadMoreListenerAttentDynamic.doFinishLoadMore(bean, actionType);
                }
                addDataAttentDynamic(bean);
            }
        }

        // True only when the reported total is 0 or less, for example 0 gives true and 12 gives
        // false, whatever the page size.
        doHideNoDataView(mLlNoData, bean.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 显示数据
     * @param bean
     */
    private void setDataAttentDynamic(AttentDynamicListResponse bean) {
        // Null on the featured tab, in which case a follow response is ignored.
        if (attentDynamicListAdapter == null) {
            return;
        }
        isNoMoreData = false;
        // Replaces all shown follow rows with this page.
        attentDynamicListAdapter.setData(bean.getData().getList());
    }

    /**
     * 添加数据
     * @param bean
     */
    private void addDataAttentDynamic(AttentDynamicListResponse bean) {
        if (attentDynamicListAdapter == null) {
            return;
        }
        if (bean.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        // Appends this page after the follow rows already shown.
        attentDynamicListAdapter.addData(bean.getData().getList());
    }

    /**
     * 监听下拉刷新及上拉加载（关注）
     * @param onRefreshAndLoadMoreListenerAttentDynamic
     */
    public void setOnRefreshAndLoadMoreListenerAttentDynamic(OnRefreshAndLoadMoreListenerAttentDynamic onRefreshAndLoadMoreListenerAttentDynamic) {
        // Used only on the follow tab, for REFRESH and LOADMORE responses of getAttentDynamicList.
        this.onRefreshAndLoadMoreListenerAttentDynamic = onRefreshAndLoadMoreListenerAttentDynamic;
    }

    /**
     * 监听状态切换显示（关注）
     * @param onChangeViewListenerAttentDynamic
     */
    public void setOnChangeViewListenerAttentDynamic(OnChangeViewListenerAttentDynamic onChangeViewListenerAttentDynamic) {
        // Called only on the follow tab when no token is stored, from initData, refresh and
        // loadMore, and always with a null response.
        this.onChangeViewListenerAttentDynamic = onChangeViewListenerAttentDynamic;
    }

    /**
     * 隐藏没有数据页面
     */
    public void doHideNoDataView(){
        // A public no-argument hide for the host. The calls in the processingData methods go to a
        // separate method that takes the view and a flag.
        mLlNoData.setVisibility(View.GONE);
    }

    /**
     * 是否没有更多的数据
     *
     * @return
     */
    public boolean isNoMoreData() {
        if (isNoMoreData) {
            return true;
        }
        return false;
    }

    /**
     * 关注或取消关注
     * @param userId
     * @param type 1:关注 2:取消
     * @param token
     */
    private void doFocusUser(int userId, int type, String token, DynamicListResponse.DataBean.ListBean dataBean) {
        // Shows the loading view first. Both the success and the failure callbacks hide it again
        // by sending message 10, so each branch must keep that send.
        showLoadingYD(this.loadingFlashView, 2);

        Map<String, String> mapBase = LibApplication.getBaseMapList();
        // The followed user's id comes from the adapter callback, not from the row object.
        mapBase.put("userId", String.valueOf(userId));
        mapBase.put("type", String.valueOf(type));

        new HLHttpUtils<BaseResponse>().postWithToken(mapBase, Cons.FOCUS_USER(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // Success writes the new state into the same row object the adapter
                        // received and then rebinds the list. For example, type 1 sets isAttention
                        // to 1, while type 2 sets it to 0. The success branch then posts
                        // REFRESH_ATTENTDYNAMIC_ATTENT on the default EventBus.
                        if(1 == type){
                            dataBean.setIsAttention(1);
                            dynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.personal_focused));
                        }else{
                            dataBean.setIsAttention(0);
                            dynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.personal_unfocused));
                        }

                        // 发送通知刷新页面
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_ATTENTDYNAMIC_ATTENT, ""));
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // On failure the row is left unchanged and only the message is shown.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }

    /**
     * 点赞/取消点赞
     * @param dynamicId
     * @param type 1:点赞 2:取消
     * @param token
     * @param listBean
     */
    private void doSupportDynamic(long dynamicId, int type, String token, DynamicListResponse.DataBean.ListBean listBean) {
        // Same loading and hide sequence as doFocusUser, sending the post id and the like type to
        // the support endpoint.
        showLoadingYD(this.loadingFlashView, 2);

        Map<String, String> mapBase = LibApplication.getBaseMapList();
        mapBase.put("dynamicId", String.valueOf(dynamicId));
        mapBase.put("type", String.valueOf(type));

        new HLHttpUtils<BaseResponse>().postWithToken(mapBase, Cons.SUPPORT_DYNAMIC(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // Type 1 sets isSupport to 1 and adds one to the count (7 becomes 8); type
                        // 2 sets it to 0 and subtracts one (8 back to 7). The count changes only
                        // locally, with no reload, and then REFRESH_ATTENTDYNAMIC_ATTENT is
                        // posted.
                        if(1 == type){
                            listBean.setIsSupport(1);
                            listBean.setSupportNum(listBean.getSupportNum() + 1);
                            dynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_supported));
                        }else{
                            listBean.setIsSupport(0);
                            listBean.setSupportNum(listBean.getSupportNum() - 1);
                            dynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_unsupport));
                        }

                        // 发送通知刷新页面
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_ATTENTDYNAMIC_ATTENT, ""));
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // On failure neither the like flag nor the count changes.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }

    /**
     * 点赞/取消点赞（关注）
     * @param dynamicId
     * @param type 1:点赞 2:取消
     * @param token
     * @param listBean
     */
    private void doSupportAttentDynamic(long dynamicId, int type, String token, AttentDynamicListResponse.DataBean.ListBean listBean) {
        // The follow-tab version of the like request. It rebinds attentDynamicListAdapter, and on
        // success posts REFRESH_DYNAMIC_SUPPORT instead of the follow-refresh event.
        showLoadingYD(this.loadingFlashView, 2);

        Map<String, String> mapBase = LibApplication.getBaseMapList();
        mapBase.put("dynamicId", String.valueOf(dynamicId));
        mapBase.put("type", String.valueOf(type));

        new HLHttpUtils<BaseResponse>().postWithToken(mapBase, Cons.SUPPORT_DYNAMIC(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // Example: a row with 3 likes and isSupport 0 is sent type 1, and on
                        // success shows isSupport 1 with 4 likes.
                        if(1 == type){
                            listBean.setIsSupport(1);
                            listBean.setSupportNum(listBean.getSupportNum() + 1);
                            attentDynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_supported));
                        }else{
                            listBean.setIsSupport(0);
                            listBean.setSupportNum(listBean.getSupportNum() - 1);
                            attentDynamicListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_unsupport));
                        }

                        // 发送通知刷新页面（精选的点赞状态）
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_DYNAMIC_SUPPORT, ""));
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // 取消Loading
                        handler.sendEmptyMessage(10);

                        // A failed like changes nothing in the row; only the toast and the loading
                        // hide happen.
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }

    /**
     * loading相关开始
     */
    private Handler handler =new Handler(new Handler.Callback() {
        // The handler is created with a Callback on the thread that constructs the fragment, so
        // sending message 10 from the request callbacks runs the hide on that thread's looper.
        // Returning false also lets Handler's default handleMessage run, which does nothing.
        @Override
        public boolean handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 10) {
                hideLoadingYD(CommunityFragment.this.loadingFlashView);
            }
            return false;
        }
    });
    /**
     * loading相关结束
     */

    /************************************************************
     *
     * 友盟分享回调
     *
     * **********************************************************/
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
            // Shown after a completed share. The start callback above is left empty.
            HelpUtil.showToast(getContext(), "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended directly to the failure text.
            HelpUtil.showToast(getContext(), "分享失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shown when the user backs out of a share.
            HelpUtil.showToast(getContext(), "分享取消");
        }
    };
}
