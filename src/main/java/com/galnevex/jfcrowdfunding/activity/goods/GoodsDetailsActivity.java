/*
 * Drives the goods detail screen. onCreate copies intent extras into fields and shared Constant
 * statics, adds eight fragments, then requests the detail, the norm list, the collection status
 * and the "looked" list; a successful norm response chains the recommendation request. Responses
 * fill the fragments and bottom bar, and the specification dialog writes its choice back into the
 * norm fields that buyNow, add-to-bag and the evaluation filter read. Picking a norm that belongs
 * to another goods reloads the detail in place. An in-page evaluation panel replaces the scroll
 * view and bottom bar and pages its own list.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.animutils.AnimationsContainer;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.time.TimeUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.MyCollectionActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.MessageUnReadNum;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsCollectionStatusResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.goods.BannerFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.EvaluateFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsDetailFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsDetailGroupFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.LookedFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.QuestionsFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.RecommendedFragment;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.DiscountDialog;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.GoodsDetailSetData;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.utils.UMShareListenerUtil;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails.CashGoodsDetailsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails.CustomGoodsDetailsEvaluateDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails.CustomGoodsDetailsServiceDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails.CustomGoodsDetailsSpecificationsDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面：轮播图、价格与规格、拼团列表、评价、问答、推荐、图文详情和“看了又看”，
 * 底部收藏、购物袋、加入购物袋与立即购买；点击评价进入评价页（按类别、排序、规格筛选分页查看）。
 * 同一时间只跟踪一个详情页（mInstance），其他页面打开新详情前会先关闭它。
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older page never wipes a newer page's reference.
     */
    public static GoodsDetailsActivity mInstance;
    //订单支付成功（刷新商品详情）
    public static String ORDER_PAYMENT_PAY_SUCCESS = Constant.ORDER_PAYMENT_PAY_SUCCESS;
    //支付成功，除了支付宝支付
    public static String ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI = Constant.ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI;

    /** 评价每页条数，与评价页的请求一致 */
    private static final int EVALUATE_PAGE_SIZE = 20;
    /**
     * A "looked" page that returns fewer items than this ends load-more with no more data.
     */
    private static final int LOOKED_PAGE_SIZE = 10;
    /**
     * Number of goods requested from the recommendation endpoint.
     */
    private static final int RECOMMEND_LIMIT_NUM = 12;

    /** 打开规格弹框的入口：0底部购买/加入购物袋，1规格栏选择规格，9参与拼团 */
    private static final int COME_FROM_BUY = 0;
    private static final int COME_FROM_SPECIFICATION = 1;
    private static final int COME_FROM_JOIN_GROUP = 9;

    private RelativeLayout mRlBack;
    private RelativeLayout mRlTitle;
    private ImageView mIvShare;
    private RelativeLayout mRlEntrance;
    private SmartRefreshLayout mSrlGoodsDetails;
    private NestedScrollView mNsvGoodsDetails;
    private LoadingFlashView mLoadingView;

    private ShadowNoRadiusLayout mLlSaleItems;
    private TextView mTvSaleItemsNum;
    private TextView mTvSaleItemsMore;
    private RecyclerView mRvSaleItems;

    private LinearLayout mLlBottomBuy;
    private LinearLayout mLlCollection;
    private ImageView mIvCollection;
    private LinearLayout mLlShoppingBag;
    private LinearLayout mLlGoodsCountPrice;
    private LinearLayout mLlAddBuyBag;
    private LinearLayout mLlBuyNow;
    private LinearLayout mLlGoodsPrice;
    private TextView mTvGoodsPrice;
    private TextView mTvBuyNow;
    private TextView mTvGoodsTip;
    private ConstraintLayout mClGoodsCount;
    private TextView mTvStatusTip;
    private TextView mTvGoodsStatus;

    private RelativeLayout mRlFloating;
    private ImageView mIvGif;

    private LinearLayout mLlEvaluationPage;
    private RelativeLayout mRlEvaluationBack;
    private TextView mTvEvaluateSelect;
    private RecyclerView mRvEvaluationTitle;
    private SmartRefreshLayout mSrlEvaluation;

    private BannerFragment bannerFragment;
    private GoodsDetailGroupFragment goodsDetailGroupFragment;
    private EvaluateFragment evaluateFragment;
    private QuestionsFragment questionsFragment;
    private RecommendedFragment recommendedFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private LookedFragment lookedFragment;
    private EvaluationDetailFragment evaluationDetailFragment;

    private GoodsDetailSetData goodsDetailSetData;
    private PinTuanTimeAdapter pinTuanTimeAdapter;
    /**
     * Backing list shared with pinTuanTimeAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference. Indexes into it are the positions that joinGroup and the
     * specification dialog receive.
     */
    private final List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsSaleItems = new ArrayList<>();
    private EvaluationTitleAdapter evaluationTitleAdapter;
    /**
     * The five category tabs rebuilt by initEvaluationTitle. A tab's index plus one is sent as the
     * evaluation status.
     */
    private final List<EvaluationTitleBean> listEvaluationTitle = new ArrayList<>();

    //页面参数
    private long goodsId;
    private long invitationOrderId;
    /**
     * goodsSaleId comes from the intent and is 0 when absent. Only a positive value is sent with
     * the detail and norm requests; otherwise null goes in its place.
     */
    private long goodsSaleId;
    private int jumpAddress;
    private String pageSource;
    private String commodityDetailSource;
    private String shareFriendPhone;
    private String shareFriendImg;
    private boolean isComeFromBrowsingHistory;
    private String activityIdH5;
    private String beginTimeH5;
    private String endTimeH5;

    /**
     * Latest detail response; null until the first success. Most click handlers and public entry
     * points return early while it is null.
     */
    private GoodsDetailResponse goodsDetailResponse;
    /**
     * Assigned only by the norm request. The specification and evaluation dialogs refuse to open
     * until both this field and goodsDetailResponse are set.
     */
    private GoodsNormListResponse goodsNormListResponse;
    /** 是否已收藏，决定收藏按钮发送1收藏还是2取消收藏 */
    private boolean isCollected;

    //当前选中的规格
    private int currentPosition = -1;
    /**
     * Mirrors of the current purchase selection. setSelectedNorm seeds them from the norm list,
     * and saveSelected overwrites them whenever the dialog reports a choice. A position of -1
     * means no matching norm was found.
     */
    private long mainNormId;
    private long auxiliaryNormId;
    private String mainNormSelectedName = "";
    private String auxiliaryNormSelectedName = "";
    private int mainNormSelectedPosition = -1;
    private int auxiliaryNormSelectedPosition = -1;
    /**
     * Quantity used by buyNow. It starts at 1 and only saveSelected changes it.
     */
    private int buyGoodsNum = 1;
    /**
     * Never null: it starts as a new bean so that buyNow and showEvaluateDialog can read it before
     * any norm is chosen. buyNow falls back to goodsId when the bean's goods id is not above 0.
     */
    private GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean = new GoodsNormListResponse.DataBean.NormCartesianProductBean();
    /**
     * Set each time the specification dialog opens. The dialog callbacks read this field rather
     * than a captured value, so they see the entry of the most recent open.
     */
    private int comeFromType = COME_FROM_BUY;
    /** 规格弹框里换了规格，详情返回后要回传给弹框 */
    private boolean isNormChanged;

    //首次进入商品详情的引导
    private boolean isFirstStartGoodsDetail;
    /**
     * Both guide flags are read from SharedPreferences in onCreate and default to true.
     */
    private boolean isFirstTimeStartGoodsDetail;
    /**
     * Frame animation bound to mIvGif for the first-visit guide. floatingStatus stops it whenever
     * the floating tip is hidden.
     */
    private AnimationsContainer.FramesSequenceAnimation mAnimNewPlayerContainer;

    //看了又看
    private int lookedPage = 1;

    //评价页
    private int evaluatePage = 1;
    /**
     * Goods whose evaluations are listed. It equals goodsId unless the evaluation filter confirmed
     * a specific norm's goods.
     */
    private long evaluateGoodsId;
    /**
     * Title of the selected evaluation tab, passed to the evaluation fragment. While image mode is
     * on, load-more sends the fixed image title instead.
     */
    private String evaluateTitle = "全部";
    private boolean isShowImageList;
    /**
     * Norm positions picked in the evaluation filter, kept apart from the purchase selection; -1
     * means all norms.
     */
    private int evaluateMainNormSelectedPosition = -1;
    private int evaluateAuxiliaryNormSelectedPosition = -1;

    /**
     * Set from outside through setOnNormSelectListener. It receives sale items and norms after a
     * norm switch, and is dropped when the specification dialog is cancelled.
     */
    private OnNormSelectListener onNormSelectListener;
    private OnNormEvaluateListener onNormEvaluateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_details);
        mInstance = this;
        // Registers for the payment-success events handled by Event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Extras must be read before initData, because every request uses goodsId and goodsSaleId.
        getBundleValue();
        goodsDetailSetData = new GoodsDetailSetData(this);
        isFirstStartGoodsDetail = (boolean) SPUtils.get(this, "isFirstStartGoodsDetail", true);
        isFirstTimeStartGoodsDetail = (boolean) SPUtils.get(this, "isFirstTimeStartGoodsDetail", true);
        // Order matters. initView creates the adapters and the guide animation, and initFragment
        // commits the fragments synchronously. Only after that does initData start requests whose
        // callbacks call into them.
        initView();
        initFragment();
        initData(true);
    }

    /**
     * 获取页面参数
     */
    private void getBundleValue() {
        // With no extras, every id stays 0 and the strings stay null, so the requests go out with
        // goodsId 0 and no sale id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getLong("GoodsId");
            invitationOrderId = bundle.getLong("invitationOrderId");
            goodsSaleId = bundle.getLong("goodsSaleId");
            // Constant.resource is a shared static written from the extras. It is set back to 0
            // when there are no extras.
            Constant.resource = bundle.getInt("resource");
            jumpAddress = bundle.getInt("jumpAddress");
            pageSource = bundle.getString("page_source");
            commodityDetailSource = bundle.getString("commodity_detail_souce");
            shareFriendPhone = bundle.getString("share_friend_phone");
            shareFriendImg = bundle.getString("share_friend_img");
            isComeFromBrowsingHistory = bundle.getBoolean("isComeFromBrowsingHistory");
            activityIdH5 = bundle.getString("ACTIVITY_ID_H5");
            beginTimeH5 = bundle.getString("beginTimeH5");
            endTimeH5 = bundle.getString("endTimeH5");
        } else {
            Constant.resource = 0;
        }
        // 被邀请参与的拼团，规格弹框和底部状态据此区分好友的团
        Constant.invite_goods_sale_id = goodsSaleId;
        // These Constant fields are shared statics. Each detail page that opens overwrites them,
        // and later code in this class reads Constant.goodsId and related values from them.
        Constant.isFirst = false;
        Constant.goodsId = goodsId;
        // Evaluations start on the page's own goods until the evaluation filter picks another
        // norm.
        evaluateGoodsId = goodsId;
    }

    private void initView() {
        mRlTitle = findViewById(R.id.rl_title);
        mRlBack = findViewById(R.id.rl_back);
        mIvShare = findViewById(R.id.iv_share);
        mRlEntrance = findViewById(R.id.rl_entrance);
        mSrlGoodsDetails = findViewById(R.id.srl_goods_details);
        mNsvGoodsDetails = findViewById(R.id.nsv_goods_details);
        mLoadingView = findViewById(R.id.loadingView);

        mLlSaleItems = findViewById(R.id.ll_sale_items);
        mTvSaleItemsNum = findViewById(R.id.tv_sale_items_num);
        mTvSaleItemsMore = findViewById(R.id.tv_sale_items_more);
        mRvSaleItems = findViewById(R.id.rv_sale_items);

        mLlBottomBuy = findViewById(R.id.ll_bottom_buy);
        mLlCollection = findViewById(R.id.ll_collection);
        mIvCollection = findViewById(R.id.iv_collection);
        mLlShoppingBag = findViewById(R.id.ll_shopping_bag);
        mLlGoodsCountPrice = findViewById(R.id.ll_goods_count_price);
        mLlAddBuyBag = findViewById(R.id.ll_add_buy_bag);
        mLlBuyNow = findViewById(R.id.ll_buy_now);
        mLlGoodsPrice = findViewById(R.id.ll_goods_price);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mTvBuyNow = findViewById(R.id.tv_buy_now);
        mTvGoodsTip = findViewById(R.id.tv_goods_tip);
        mClGoodsCount = findViewById(R.id.cl_goods_count);
        mTvStatusTip = findViewById(R.id.tv_status_tip);
        mTvGoodsStatus = findViewById(R.id.tv_goods_status);

        mRlFloating = findViewById(R.id.rl_floating);
        mIvGif = findViewById(R.id.iv_gif);

        mLlEvaluationPage = findViewById(R.id.ll_evaluation_page);
        mRlEvaluationBack = findViewById(R.id.rl_evaluation_back);
        mTvEvaluateSelect = findViewById(R.id.tv_evaluate_select);
        mRvEvaluationTitle = findViewById(R.id.rv_evaluation_title);
        mSrlEvaluation = findViewById(R.id.srl_evaluation);

        mRlBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mRlEntrance.setOnClickListener(this);
        mTvSaleItemsMore.setOnClickListener(this);
        mLlCollection.setOnClickListener(this);
        mLlShoppingBag.setOnClickListener(this);
        mLlAddBuyBag.setOnClickListener(this);
        mLlBuyNow.setOnClickListener(this);
        mClGoodsCount.setOnClickListener(this);
        mTvStatusTip.setOnClickListener(this);
        mRlFloating.setOnClickListener(this);
        mRlEvaluationBack.setOnClickListener(this);
        mTvEvaluateSelect.setOnClickListener(this);

        //拼团列表（最多展示两条）
        mRvSaleItems.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView
        // instead of by itself.
        mRvSaleItems.setNestedScrollingEnabled(false);
        pinTuanTimeAdapter = new PinTuanTimeAdapter(this, listGoodsSaleItems);
        mRvSaleItems.setAdapter(pinTuanTimeAdapter);
        // Row taps go through joinGroup, which ignores positions outside listGoodsSaleItems.
        pinTuanTimeAdapter.setOnItemClickListener(new PinTuanTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                joinGroup(position);
            }
        });

        //下拉刷新商品详情，上拉加载“看了又看”
        mSrlGoodsDetails.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads everything with isFirstLoad false. That skips the
                // loading animation, the browsing-history save and the tracking call.
                initData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // lookedPage is incremented before the request. getLookedList's error path rolls
                // it back, so the same page is requested again on the next pull.
                lookedPage++;
                getLookedList(lookedPage);
            }
        });

        //评价类别
        mRvEvaluationTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        evaluationTitleAdapter = new EvaluationTitleAdapter(this, listEvaluationTitle);
        mRvEvaluationTitle.setAdapter(evaluationTitleAdapter);
        evaluationTitleAdapter.setOnItemClickListener(new EvaluationTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                selectEvaluationTitle(position);
            }
        });
        //评价分页
        mSrlEvaluation.setEnableRefresh(false);
        // Refresh is disabled on this layout, so only onLoadMore ever runs.
        mSrlEvaluation.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                evaluatePage++;
                // Load-more passes evaluatePage both as the request page and as the fragment page,
                // with action type 2 so the results are appended. In image mode the title sent is
                // "晒图" instead of the tab title.
                getGoodsEvaluateList(evaluatePage, Constant.evaluateSortStatus, Constant.evaluateStatus, evaluateGoodsId, Constant.goodsStatus,
                        EVALUATE_PAGE_SIZE, HelpUtil.getUserToken(), isShowImageList ? "晒图" : evaluateTitle, evaluatePage, 2);
            }
        });

        // Built once and bound to mIvGif; insertData hands it to the group fragment along with the
        // guide flags.
        mAnimNewPlayerContainer = AnimationsContainer.getInstance(R.array.anim_new_player_read, 25).createProgressDialogAnim(mIvGif);
    }

    private void initFragment() {
        bannerFragment = new BannerFragment(this);
        goodsDetailGroupFragment = new GoodsDetailGroupFragment(this);
        evaluateFragment = new EvaluateFragment(this);
        questionsFragment = new QuestionsFragment(this);
        recommendedFragment = new RecommendedFragment(this);
        goodsDetailFragment = new GoodsDetailFragment(this);
        lookedFragment = new LookedFragment(this);
        evaluationDetailFragment = EvaluationDetailFragment.newInstance();
        // commitNow runs the transaction immediately instead of queueing it, so all eight
        // fragments are added before initData starts its requests.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_banner, bannerFragment)
                .add(R.id.fl_goods_group, goodsDetailGroupFragment)
                .add(R.id.fl_evaluate, evaluateFragment)
                .add(R.id.fl_questions, questionsFragment)
                .add(R.id.fl_recommended, recommendedFragment)
                .add(R.id.fl_goods_detail, goodsDetailFragment)
                .add(R.id.fl_looked, lookedFragment)
                .add(R.id.fl_evaluation_detail, evaluationDetailFragment)
                .commitNow();
    }

    /**
     * 请求商品详情、规格、收藏状态、推荐和“看了又看”
     *
     * @param isFirstLoad 首次进入：显示加载动画、记录浏览记录、可展示新手引导
     */
    public void initData(boolean isFirstLoad) {
        // isFirstLoad is true only for the call from onCreate. Refresh, reminder changes and
        // payment events all pass false.
        if (isFirstLoad) {
            showLoadingYD(mLoadingView, 1);
        }
        getGoodsDetail(isFirstLoad);
        getGoodsNormList();
        // The collection status needs a login token. Without one, the icon keeps whatever state it
        // already has.
        if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
            getGoodsCollectionStatus();
        }
        // Restarting at page 1 makes the looked fragment replace its list. Later load-more calls
        // then count up from this reload.
        lookedPage = 1;
        getLookedList(lookedPage);
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail(boolean isFirstLoad) {
        // goodsSaleId is sent only when positive, otherwise null. beginTimeH5 and activityIdH5
        // come straight from the intent and may be null.
        GoodsRequsetManager.getInstance().getGoodsDetail(goodsId, goodsSaleId > 0 ? goodsSaleId : null, 1, beginTimeH5, activityIdH5,
                HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String result) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The loading view and the refresh are finished before the isFinishing and
                        // type checks, so they stop even when the result is dropped.
                        hideLoadingYD(mLoadingView);
                        mSrlGoodsDetails.finishRefresh();
                        if (isFinishing() || !(result instanceof GoodsDetailResponse)) {
                            return;
                        }
                        // insertData assigns goodsDetailResponse, so the saleItemsOf call below
                        // already reads the new goods' sale items.
                        insertData((GoodsDetailResponse) result, isFirstLoad);
                        // 规格切换后把新商品的拼团和规格回传给打开中的规格弹框
                        if (isNormChanged && onNormSelectListener != null && goodsNormListResponse != null) {
                            // The flag is cleared before notifying, so the next reload pushes data
                            // to the dialog only if the norm changes again.
                            isNormChanged = false;
                            onNormSelectListener.onNormSelect(saleItemsOf(goodsDetailResponse));
                            onNormSelectListener.onNormBeanSelect(goodsNormListResponse.getData().getNormCartesianProduct());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoadingYD(mLoadingView);
                        // Finishing the refresh with false marks the pull as failed. The
                        // previously loaded data stays on screen.
                        mSrlGoodsDetails.finishRefresh(false);
                        HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 获取商品规格
     */
    private void getGoodsNormList() {
        GoodsRequsetManager.getInstance().getGoodsNormList(goodsId, goodsSaleId > 0 ? goodsSaleId : null, HelpUtil.getUserToken(),
                new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String result) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (isFinishing() || !(result instanceof GoodsNormListResponse)) {
                            return;
                        }
                        goodsNormListResponse = (GoodsNormListResponse) result;
                        // initNormSelected needs goodsNormListResponse assigned first. The
                        // recommendation request is chained here because
                        // recommendedFragment.setData also takes this norm response.
                        initNormSelected();
                        getRecommendData();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // If this fails while goodsNormListResponse is still null, recommendations
                        // are never requested and both dialogs stay closed.
                        HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 获取商品收藏状态
     */
    private void getGoodsCollectionStatus() {
        GoodsRequsetManager.getInstance().getGoodsCollectionStatus(goodsId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object result) {
                // Only a status of 1 counts as collected; any other value clears the icon.
                if (result instanceof GoodsCollectionStatusResponse) {
                    // 只有1表示已收藏
                    setCollected(1 == ((GoodsCollectionStatusResponse) result).getData().getCollectionStatus());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Any error shows the goods as not collected, so the next tap sends 1 to collect.
                setCollected(false);
            }
        });
    }

    /**
     * 收藏商品：1收藏，2取消收藏
     */
    private void doCollectGoods(int type) {
        // The icon only flips after the server confirms. On error the old state and the icon stay
        // as they were.
        showLoadingYD(mLoadingView, 2);
        GoodsRequsetManager.getInstance().doCollectGoods(goodsId, type, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                // type 1 leaves the goods collected and type 2 leaves it uncollected. Example:
                // tapping a filled icon sends 2 and, on success, shows the normal icon.
                setCollected(1 == type);
                HelpUtil.showToast(GoodsDetailsActivity.this, getString(1 == type ? R.string.goods_collected : R.string.goods_uncollected));
                // 我的收藏页面刷新
                EventBus.getDefault().post(new MessageEvent(MyCollectionActivity.REFRESH_BEACUSE_OF_CANCEL_COLLECTION, ""));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
            }
        });
    }

    /**
     * Keeps isCollected and the icon in step. onClick reads isCollected to choose between 1 and 2.
     */
    private void setCollected(boolean collected) {
        isCollected = collected;
        mIvCollection.setSelected(collected);
        mIvCollection.setImageResource(collected ? R.drawable.icon_goods_collection_selected : R.drawable.icon_goods_collection_normal);
    }

    /**
     * 推荐商品（需要规格数据，“更多”进入推荐页时带上规格图片）
     */
    private void getRecommendData() {
        GoodsRequsetManager.getInstance().getRecommendByGoodsData(goodsId, RECOMMEND_LIMIT_NUM, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object result) {
                if (isFinishing() || !(result instanceof RecommendGoodsResponse)) {
                    return;
                }
                RecommendGoodsResponse.DataBean data = ((RecommendGoodsResponse) result).getData();
                // A missing data object or list leaves the fragment showing its previous
                // recommendations.
                if (data != null && data.getList() != null) {
                    // goodsDetailResponse may still be null here, because the detail and norm
                    // requests return in no fixed order.
                    recommendedFragment.setData(data, goodsNormListResponse, goodsId, goodsDetailResponse);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 看了又看：第1页替换，之后追加
     */
    private void getLookedList(int page) {
        HomeRequsetManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), page, LOOKED_PAGE_SIZE, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object result) {
                // Load-more is finished even for a dropped result so the footer does not keep
                // spinning.
                if (isFinishing() || !(result instanceof GetTabGoodsResponse)) {
                    mSrlGoodsDetails.finishLoadMore();
                    return;
                }
                GetTabGoodsResponse.DataBean data = ((GetTabGoodsResponse) result).getData();
                // A null data object or list becomes an empty list, which the size check below
                // then treats as the last page.
                List<GetTabGoodsResponse.DataBean.ListBean> list = data == null || data.getList() == null ? new ArrayList<>() : data.getList();
                lookedFragment.setData(list, page);
                // Example: 10 items fill the page and keep load-more open; 7 items, or 0, switch
                // the footer to no more data.
                if (list.size() < LOOKED_PAGE_SIZE) {
                    mSrlGoodsDetails.finishLoadMoreWithNoMoreData();
                } else {
                    mSrlGoodsDetails.finishLoadMore();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only pages beyond the first are rolled back, because lookedPage was only
                // incremented by load-more.
                if (page > 1) {
                    lookedPage--;
                }
                mSrlGoodsDetails.finishLoadMore(false);
            }
        });
    }

    /**
     * 填充详情数据
     */
    private void insertData(GoodsDetailResponse response, boolean isFirstLoad) {
        // Assigned first; saleItemsOf, the dialogs and the norm-change check in getGoodsDetail all
        // read this field afterwards.
        goodsDetailResponse = response;
        GoodsDetailResponse.DataBean data = response.getData();
        // The shared Constant fields take the returned goods id, name and group model.
        // setGoodsDetailStatus below and showSpecificationsDialog read Constant.groupModel.
        Constant.goodsId = data.getId();
        Constant.goodsName = data.getName();
        Constant.groupModel = data.getGroupModel();

        bannerFragment.setData(response);
        // The group fragment receives 1 or 0 for the first load, both guide flags, the bottom bar,
        // the gif view and the animation.
        goodsDetailGroupFragment.setData(data, isFirstLoad ? 1 : 0, isFirstStartGoodsDetail, mLlBottomBuy, isFirstLoad, mIvGif,
                isFirstTimeStartGoodsDetail, mAnimNewPlayerContainer);
        // 首次引导只展示一次
        isFirstStartGoodsDetail = false;
        evaluateFragment.setAdapterStatus();
        evaluateFragment.setData(data.getGoodsEvaluateVO());
        questionsFragment.setData(response);
        goodsDetailFragment.setViewStatus();
        goodsDetailFragment.setData(response);
        initSaleItems(saleItemsOf(response));

        mTvGoodsPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getMoney(), false)));
        // Add-to-bag is disabled on every fill and stays disabled until addBuybagClick is called.
        mLlAddBuyBag.setEnabled(false);
        mLlAddBuyBag.setClickable(false);
        // An empty end time becomes 0 instead of being parsed.
        long endTime = TextUtils.isEmpty(data.getEndTime()) ? 0 : TimeUtils.dateToTimestamp(data.getEndTime());
        // The bottom bar, price, status and group views are all handed to setGoodsDetailStatus. It
        // gets the sale flag, advance status, sales model, sale items, end time, goodsSaleId and
        // jumpAddress to pick what they show.
        goodsDetailSetData.setGoodsDetailStatus(Constant.groupModel, data.getSaleFlag(), data.getSaleFlag(), data.getAdvanceStatus(),
                data.getSalesModel(), false, mLlSaleItems, mClGoodsCount, mLlGoodsPrice, mLlGoodsCountPrice, mTvGoodsTip,
                mTvGoodsStatus, mTvStatusTip, mLlBuyNow, goodsDetailGroupFragment, saleItemsOf(response), response, mTvBuyNow,
                endTime, goodsSaleId, jumpAddress);
        // Browsing history and tracking run only on the first load, so refreshes and norm switches
        // do not record the visit again.
        if (isFirstLoad) {
            //浏览记录
            goodsDetailSetData.doSaveBrowsingHistory(response, isComeFromBrowsingHistory);
            //商品详情埋点，带上进入来源
            BuriedPointUtils.GoodsDetailBuried("CommodityDetail", pageSource, commodityDetailSource, data.getId(), data.getName(),
                    data.getOriginMoney(), data.getMoney());
        }
    }

    /**
     * A null list from the response becomes a new empty list, so callers can use size and addAll
     * without checks. response.getData() must not be null.
     */
    private List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> saleItemsOf(GoodsDetailResponse response) {
        List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> items = response.getData().getGoodsSaleItems();
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * 正在拼团的列表，超过两条时可查看更多
     */
    private void initSaleItems(List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> items) {
        // The old rows' countdown timers are cancelled before the list they belong to is replaced.
        pinTuanTimeAdapter.cancelAllTimers();
        listGoodsSaleItems.clear();
        listGoodsSaleItems.addAll(items);
        pinTuanTimeAdapter.notifyDataSetChanged();
        // Example: 3 items show "3人正在拼团，可直接参与", reveal the more link because 3 is above 2, and
        // show the section. With 0 items the whole section is hidden.
        mTvSaleItemsNum.setText(items.size() + "人正在拼团，可直接参与");
        mTvSaleItemsMore.setVisibility(items.size() > 2 ? View.VISIBLE : View.GONE);
        mLlSaleItems.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 规格列表里找到当前商品对应的规格，作为默认选中
     */
    private void initNormSelected() {
        // Picks the first product whose goods id equals goodsId. If none matches, the selection
        // fields keep their previous values, or -1 and empty on a first load.
        GoodsNormListResponse.DataBean data = goodsNormListResponse.getData();
        List<GoodsNormListResponse.DataBean.NormCartesianProductBean> products = data.getNormCartesianProduct();
        if (ListUtil.isEmpty(products)) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getGoodsId() == goodsId) {
                setSelectedNorm(i, products.get(i));
                return;
            }
        }
    }

    /**
     * Both positions are reset to -1 and then set to the index whose id matches. If several
     * entries share an id, the last one wins; if none match, the position stays -1.
     */
    private void setSelectedNorm(int position, GoodsNormListResponse.DataBean.NormCartesianProductBean bean) {
        GoodsNormListResponse.DataBean data = goodsNormListResponse.getData();
        currentPosition = position;
        normCartesianProductBean = bean;
        mainNormId = bean.getMainNormId();
        auxiliaryNormId = bean.getAuxiliaryNormId();
        mainNormSelectedName = bean.getMainNormName();
        auxiliaryNormSelectedName = bean.getAuxiliaryNormName();
        mainNormSelectedPosition = -1;
        auxiliaryNormSelectedPosition = -1;
        if (data.getMainNorm() != null && data.getMainNorm().getNormList() != null) {
            for (int i = 0; i < data.getMainNorm().getNormList().size(); i++) {
                if (data.getMainNorm().getNormList().get(i).getId() == mainNormId) {
                    mainNormSelectedPosition = i;
                }
            }
        }
        if (data.getAuxiliaryNorm() != null && data.getAuxiliaryNorm().getNormList() != null) {
            for (int i = 0; i < data.getAuxiliaryNorm().getNormList().size(); i++) {
                if (data.getAuxiliaryNorm().getNormList().get(i).getId() == auxiliaryNormId) {
                    auxiliaryNormSelectedPosition = i;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBack();
                break;
            case R.id.iv_share:
                // Sharing is ignored until the detail has loaded, since it needs the image and
                // name.
                if (goodsDetailResponse != null) {
                    new UMShareListenerUtil(this, goodsDetailResponse.getData().getMainImage(), invitationOrderId,
                            goodsSaleId, goodsId, goodsDetailResponse.getData().getName()).shareMethod();
                }
                break;
            case R.id.rl_entrance:
                showEntrance();
                break;
            case R.id.tv_sale_items_more:
                showMoreSaleItems();
                break;
            case R.id.ll_collection:
                // A logged-out user goes to login instead of toggling. A logged-in user sends 2
                // when the goods is collected, otherwise 1.
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(this);
                } else {
                    doCollectGoods(isCollected ? 2 : 1);
                }
                break;
            case R.id.ll_shopping_bag:
                // A tap that ClickUtils reports as a fast repeat is dropped.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                ARouterUtils.navigation("/Goods/ShoppingCart/ShoppingCartActivity");
                break;
            case R.id.ll_add_buy_bag:
            // Both bottom buttons open the same dialog. The dialog's own callback decides between
            // add-to-bag and buy through isAddToCartNoBuy.
            case R.id.ll_buy_now:
                showSpecificationsDialog(COME_FROM_BUY, -1);
                break;
            case R.id.cl_goods_count:
                // 参与好友邀请的团
                joinGroup(0);
                break;
            case R.id.tv_status_tip:
                // The action depends on the label currently shown. The two reminder labels toggle
                // the seckill reminder, any text containing "到货提醒" opens the dialog for the
                // restock alert, and any other text does nothing.
                String tip = mTvStatusTip.getText().toString();
                if ("开抢提醒".equals(tip) || "取消提醒".equals(tip)) {
                    doSeckillMsg();
                } else if (tip.contains("到货提醒")) {
                    // 补货中（拼团与非拼团商品）：规格弹框里设置到货提醒
                    showSpecificationsDialog(COME_FROM_SPECIFICATION, -1);
                }
                break;
            case R.id.rl_floating:
                // Saves the preference as false before hiding the tip, so the flag read in
                // onCreate starts false on later visits.
                SPUtils.put(this, "isFirstTimeStartGoodsDetail", false);
                floatingStatus();
                break;
            case R.id.rl_evaluation_back:
                hideEvaluationPage();
                break;
            case R.id.tv_evaluate_select:
                showEvaluateDialog();
                break;
        }
    }

    /**
     * 开抢提醒：未设置时设置，已设置时取消，成功后刷新详情
     */
    private void doSeckillMsg() {
        // Login is checked before the detail so a logged-out user is always sent to login.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            IntentUtils.toLogin(this);
            return;
        }
        if (goodsDetailResponse == null) {
            return;
        }
        // An advanceStatus of 0 sends 1 to set a reminder; any other value sends 0 to cancel. The
        // toast below branches on the same value.
        int status = goodsDetailResponse.getData().getAdvanceStatus() == 0 ? 1 : 0;
        GoodsRequsetManager.getInstance().getSeckillMsg(activityIdH5, beginTimeH5, endTimeH5, goodsId, status, HelpUtil.getUserToken(),
                new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String result) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        HelpUtil.showToast(GoodsDetailsActivity.this, status == 1 ? "设置成功，开抢前会提醒您" : "已取消提醒");
                        // Reloads so that advanceStatus and the status label reflect the new
                        // reminder state.
                        initData(false);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 入口弹框，登录后带上未读消息数
     */
    private void showEntrance() {
        // A logged-out user gets the dialog at once with no unread data. A logged-in user gets it
        // after the unread request: with the count on success, and with null on an error or an
        // unexpected response type.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            goodsDetailSetData.showEntranceDialog(this, null, mRlTitle);
            return;
        }
        ConfirmOrderManager.getInstance().getMessageTypeNoReadNum(HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (!isFinishing()) {
                    goodsDetailSetData.showEntranceDialog(GoodsDetailsActivity.this,
                            response instanceof MessageUnReadNum ? (MessageUnReadNum) response : null, mRlTitle);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!isFinishing()) {
                    goodsDetailSetData.showEntranceDialog(GoodsDetailsActivity.this, null, mRlTitle);
                }
            }

            @Override
            public void onResult(String errors) {
            }
        });
    }

    /**
     * 全部拼团列表
     */
    private void showMoreSaleItems() {
        // The dialog gets its own timer list, built from each item's end time, and a copy of the
        // sale items. Its timers are cancelled when it is dismissed, independently of
        // pinTuanTimeAdapter.
        DiscountDialog dialog = new DiscountDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_details_pintuan_more, null);
        RecyclerView rvMore = view.findViewById(R.id.rv_pintuan_more);
        view.findViewById(R.id.rl_pintuan_more_close).setOnClickListener(v -> dialog.dismiss());
        List<TimerItem> timerItems = new ArrayList<>();
        for (GoodsDetailResponse.DataBean.GoodsSaleItemsBean item : listGoodsSaleItems) {
            timerItems.add(new TimerItem(item.getUserAccount(), TimeUtils.dateToTimestamp(item.getEndTime())));
        }
        PinTuanTimemMoreAdapter moreAdapter = new PinTuanTimemMoreAdapter(this, timerItems, new ArrayList<>(listGoodsSaleItems), dialog);
        rvMore.setLayoutManager(new LinearLayoutManager(this));
        rvMore.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new PinTuanTimemMoreAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The positions match listGoodsSaleItems because the copied list keeps the same
                // order.
                joinGroup(position);
            }
        });
        dialog.setOnDismissListener(d -> moreAdapter.cancelAllTimers());
        dialog.setView(view);
        dialog.show();
        // Width is four fifths of the screen: on a 1080px-wide screen that is 864px.
        dialog.setProperty(0, 0, getResources().getDisplayMetrics().widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 参与某个拼团
     */
    private void joinGroup(int position) {
        // Out-of-range positions are ignored. The invited-group button passes 0, so it does
        // nothing when there are no sale items.
        if (position < 0 || position >= listGoodsSaleItems.size()) {
            return;
        }
        showSpecificationsDialog(COME_FROM_JOIN_GROUP, position);
    }

    /**
     * 规格栏点击
     */
    public void specificationData() {
        // Opens the dialog with the specification entry type, so a confirm button reading "确定"
        // only records the chosen norm.
        showSpecificationsDialog(COME_FROM_SPECIFICATION, -1);
    }

    /**
     * 服务说明
     */
    public void modelService() {
        if (goodsDetailResponse == null) {
            return;
        }
        CustomGoodsDetailsServiceDialog serviceDialog = new CustomGoodsDetailsServiceDialog(this);
        serviceDialog.setCustomGoodsDetailsServiceDialog(goodsDetailResponse.getData().getServiceDescriptions());
        new XPopup.Builder(this).asCustom(serviceDialog).show();
    }

    /**
     * 领券
     */
    public void cashDialog() {
        if (goodsDetailResponse == null) {
            return;
        }
        CashGoodsDetailsDialog cashGoodsDetailsDialog = new CashGoodsDetailsDialog(this);
        // The goods id is sent as a string with the fixed type 1.
        cashGoodsDetailsDialog.setCashData(String.valueOf(goodsId), 1);
        new XPopup.Builder(this).enableDrag(false).asCustom(cashGoodsDetailsDialog).show();
    }

    /**
     * 隐藏拖拽提示
     */
    public void floatingStatus() {
        // onDestroy also calls this, so the animation is null-checked before stopping.
        if (mAnimNewPlayerContainer != null) {
            mAnimNewPlayerContainer.stop();
        }
        mRlFloating.setVisibility(View.GONE);
    }

    /**
     * 显示拖拽提示（首次进入商品详情）
     */
    public void floatingStatus1() {
        mRlFloating.setVisibility(View.VISIBLE);
    }

    /**
     * 可以加入购物袋
     */
    public void addBuybagClick() {
        // Makes add-to-bag visible and tappable again after insertData disabled it.
        mLlAddBuyBag.setVisibility(View.VISIBLE);
        mLlAddBuyBag.setEnabled(true);
        mLlAddBuyBag.setClickable(true);
    }

    /**
     * 商品已下架或补货中
     */
    public void setIsDialog() {
        // Disables add-to-bag without hiding it.
        mLlAddBuyBag.setEnabled(false);
        mLlAddBuyBag.setClickable(false);
    }

    /**
     * 规格弹框
     *
     * @param from     打开入口
     * @param position 参与拼团时拼团的下标
     */
    private void showSpecificationsDialog(int from, int position) {
        // Both responses are required; until both requests succeed, every entry into the dialog
        // does nothing.
        if (goodsDetailResponse == null || goodsNormListResponse == null) {
            return;
        }
        // Stored in the field that the callbacks below read to see which entry opened the dialog.
        comeFromType = from;
        GoodsDetailResponse.DataBean data = goodsDetailResponse.getData();
        int saleFlag = data.getSaleFlag();
        // A sale flag of 3 maps to a first argument of 1; every other flag maps to 0.
        CustomGoodsDetailsSpecificationsDialog dialog = new CustomGoodsDetailsSpecificationsDialog(this,
                saleFlag == 3 ? 1 : 0, saleFlag, Constant.groupModel, shareFriendPhone, shareFriendImg, data.getIfDraw());
        List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> saleItems = saleItemsOf(goodsDetailResponse);
        // There are three setups. Joining a group passes the tapped position as well; otherwise
        // the sale items are passed when there are any; otherwise the shortest overload is used.
        if (from == COME_FROM_JOIN_GROUP) {
            dialog.setCustomGoodsDetailsSpecificationsDialog1(goodsNormListResponse, 0, 1, goodsId, data.getMainImage(), data.getMoney(),
                    data.getOriginMoney(), 0, data.getStockNum(), currentPosition, mainNormId, auxiliaryNormId, mainNormSelectedName,
                    auxiliaryNormSelectedName, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, false,
                    invitationOrderId, from, saleItems, position, data);
        } else if (saleItems.size() > 0) {
            dialog.setCustomGoodsDetailsSpecificationsDialog(goodsNormListResponse, 0, 1, goodsId, data.getMainImage(), data.getMoney(),
                    data.getOriginMoney(), 0, data.getStockNum(), currentPosition, mainNormId, auxiliaryNormId, mainNormSelectedName,
                    auxiliaryNormSelectedName, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, false,
                    invitationOrderId, from, saleItems, data);
        } else {
            dialog.setCustomGoodsDetailsSpecificationsDialog(goodsNormListResponse, 0, 1, goodsId, data.getMainImage(), data.getMoney(),
                    data.getOriginMoney(), 0, data.getStockNum(), currentPosition, mainNormId, auxiliaryNormId, mainNormSelectedName,
                    auxiliaryNormSelectedName, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, false,
                    invitationOrderId, from);
        }
        //选择完成：加入购物袋或立即购买；规格栏进入时只记录所选规格
        dialog.setOnSelectedClickListener(new CustomGoodsDetailsSpecificationsDialog.OnSelectedClickListener() {
            @Override
            public void onItemClick(View v, long mainNormId, long auxiliaryNormId, int buyGoodsNum, String mainNormSelectedName,
                                    String auxiliaryNormSelectedName, String mainImageUrl, int stockNum, int money, int currentPosition,
                                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                    int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean isAddToCartNoBuy) {
                // The selection is saved first because buyNow reads it from the fields rather than
                // from the callback's arguments.
                saveSelected(mainNormId, auxiliaryNormId, buyGoodsNum, mainNormSelectedName, auxiliaryNormSelectedName, currentPosition,
                        normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition);
                if (isAddToCartNoBuy) {
                    // Adds the chosen norm's goods when its id is above 0, otherwise the page's
                    // goodsId.
                    checkGoodsNumToCollect(normCartesianProductBean.getGoodsId() > 0 ? normCartesianProductBean.getGoodsId() : goodsId, buyGoodsNum);
                    dialog.dismiss();
                } else if (comeFromType == COME_FROM_SPECIFICATION && "确定".contentEquals(((TextView) dialog.findViewById(R.id.tv_is_ok)).getText())) {
                    // 按钮为“确定”时只是选规格
                    dialog.dismiss();
                } else {
                    // The dialog's checked state decides in buyNow whether the group sale id and
                    // invitation order are attached.
                    buyNow(dialog.isChecked());
                    dialog.dismiss();
                }
            }
        });
        //切换规格：换成该规格对应的商品
        dialog.setOnSpecificationSelectedClickListener(new CustomGoodsDetailsSpecificationsDialog.OnSpecificationSelectedClickListener() {
            @Override
            public void onItemClick(View v, long mainNormId, long auxiliaryNormId, int buyGoodsNum, String mainNormSelectedName,
                                    String auxiliaryNormSelectedName, String mainImageUrl, int stockNum, int money, int currentPosition,
                                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                    int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean isAddToCartNoBuy) {
                saveSelected(mainNormId, auxiliaryNormId, buyGoodsNum, mainNormSelectedName, auxiliaryNormSelectedName, currentPosition,
                        normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition);
                // Choosing a norm of another goods switches the whole page. goodsId,
                // evaluateGoodsId and Constant.goodsId move to it and the detail reloads.
                // isNormChanged makes that reload's success push the new sale items and the
                // existing norm list back to the listener; the norm list itself is not requested
                // again.
                long selectedGoodsId = normCartesianProductBean.getGoodsId();
                if (selectedGoodsId > 0 && selectedGoodsId != goodsId) {
                    isNormChanged = true;
                    goodsId = selectedGoodsId;
                    evaluateGoodsId = selectedGoodsId;
                    Constant.goodsId = selectedGoodsId;
                    getGoodsDetail(false);
                    if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                        getGoodsCollectionStatus();
                    }
                } else if (onNormSelectListener != null) {
                    // The goods is unchanged, so the current sale items and norms go to the
                    // listener right away.
                    onNormSelectListener.onNormSelect(saleItemsOf(goodsDetailResponse));
                    onNormSelectListener.onNormBeanSelect(goodsNormListResponse.getData().getNormCartesianProduct());
                }
            }
        });
        dialog.setOnCancelClickListener(new CustomGoodsDetailsSpecificationsDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Dropping the listener stops later detail reloads from pushing norm data to a
                // dialog that is gone.
                onNormSelectListener = null;
            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(dialog).show();
    }

    /**
     * Copies each value from the dialog callback into the matching field, as given.
     */
    private void saveSelected(long mainNormId, long auxiliaryNormId, int buyGoodsNum, String mainNormSelectedName, String auxiliaryNormSelectedName,
                              int currentPosition, GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                              int mainNormSelectedPosition, int auxiliaryNormSelectedPosition) {
        this.mainNormId = mainNormId;
        this.auxiliaryNormId = auxiliaryNormId;
        this.buyGoodsNum = buyGoodsNum;
        this.mainNormSelectedName = mainNormSelectedName;
        this.auxiliaryNormSelectedName = auxiliaryNormSelectedName;
        this.currentPosition = currentPosition;
        this.normCartesianProductBean = normCartesianProductBean;
        this.mainNormSelectedPosition = mainNormSelectedPosition;
        this.auxiliaryNormSelectedPosition = auxiliaryNormSelectedPosition;
    }

    /**
     * 立即购买：带上所选规格、数量和拼团进入确认订单
     *
     * @param isGroup 是否按拼团价购买
     */
    private void buyNow(boolean isGroup) {
        ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean = new ShopCartListResponse.DataBean.ListBean.GoodsListBean();
        // Uses the chosen norm's goods id when above 0, otherwise the page's goodsId; the name and
        // image still come from the loaded detail.
        goodsListBean.setGoodsId(normCartesianProductBean.getGoodsId() > 0 ? normCartesianProductBean.getGoodsId() : goodsId);
        goodsListBean.setName(goodsDetailResponse.getData().getName());
        goodsListBean.setMainImage(goodsDetailResponse.getData().getMainImage());
        goodsListBean.setMainNormId((int) mainNormId);
        goodsListBean.setAuxiliaryNormId(auxiliaryNormId);
        goodsListBean.setNum(buyGoodsNum);
        if (isGroup) {
            // Joining a group uses Constant.goodsSaleId, which is not set anywhere in this class;
            // other entries use the intent's goodsSaleId. A sale id that is not positive is left
            // off, but the invitation order id is attached to every group buy.
            long saleId = comeFromType == COME_FROM_JOIN_GROUP ? Constant.goodsSaleId : goodsSaleId;
            if (saleId > 0) {
                goodsListBean.setGoodsSaleId(saleId);
            }
            goodsListBean.setInvitationOrderId(invitationOrderId);
        }
        List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> list = new ArrayList<>();
        list.add(goodsListBean);
        Bundle bundle = new Bundle();
        // A one-item list is sent under the key listSelectedShopCartList, with isFromGoodsDetails
        // true, as a cart selection for the order page.
        bundle.putSerializable("listSelectedShopCartList", (Serializable) list);
        bundle.putBoolean("isFromGoodsDetails", true);
        ARouterUtils.navigation("/Order/OrderManageActivity", bundle);
    }

    /**
     * 加入购物袋前检查购物袋是否已满
     */
    private void checkGoodsNumToCollect(long cartGoodsId, int num) {
        // A non-empty list in the response means the bag must be cleared first, and the confirm
        // dialog opens. Otherwise the goods is added at once. A result of any other type only
        // hides the loading view.
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(String.valueOf(cartGoodsId), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingYD(mLoadingView);
                if (o instanceof CheckAddShoppingListResponse) {
                    CheckAddShoppingListResponse response = (CheckAddShoppingListResponse) o;
                    // 有返回商品时需用户确认清理购物袋
                    if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        showMultiGoodsAddShoppingDialog(response, cartGoodsId, num);
                    } else {
                        addToShopCartList(cartGoodsId, num);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
            }
        });
    }

    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse response, long cartGoodsId, int num) {
        // Only the first goods in the returned list is shown in the confirm dialog.
        CheckAddShoppingListResponse.DataBean.ListBean bean = response.getData().getList().get(0);
        CustomCommonX3Dialog customCommonX3Dialog = new CustomCommonX3Dialog(this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购", "购物袋已满", bean.getMainImage(),
                bean.getShowInfo(), "", "确认加购", true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommonX3Dialog.dismiss();
                // The left button is the confirm action: it closes the dialog and still adds the
                // goods.
                addToShopCartList(cartGoodsId, num);
            }

            @Override
            public void onCollectClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // Back and outside taps cannot close it, so the user has to use a button.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonX3Dialog)
                .show();
    }

    private void addToShopCartList(long cartGoodsId, int num) {
        // Sends one entry with the goods id and quantity. On success it posts an event that asks
        // the cart tab to refresh.
        List<AddCartDTOSResponse> cartDTOS = new ArrayList<>();
        AddCartDTOSResponse cartDTOSResponse = new AddCartDTOSResponse();
        cartDTOSResponse.setId(cartGoodsId);
        cartDTOSResponse.setNum(num);
        cartDTOS.add(cartDTOSResponse);
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().addToShopCartList(cartDTOS, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(GoodsDetailsActivity.this, "加入成功");
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(GoodsDetailsActivity.this, message);
            }

            @Override
            public void onResult(String errors) {
            }
        });
    }

    /**
     * 打开评价页（全部评价，默认排序）
     */
    public void evaluateStatus() {
        // Resets the shared evaluation filter to status 1, sort 2 and goods status 1 with all
        // norms, then shows the panel and loads tab 0.
        if (goodsDetailResponse == null) {
            return;
        }
        Constant.evaluateStatus = 1;
        Constant.evaluateSortStatus = 2;
        Constant.goodsStatus = 1;
        evaluateGoodsId = goodsId;
        evaluateMainNormSelectedPosition = -1;
        evaluateAuxiliaryNormSelectedPosition = -1;
        mTvEvaluateSelect.setText("筛选规格");
        initEvaluationTitle(goodsDetailResponse.getData().getGoodsEvaluateVO());
        // Hiding the scroll view and bottom bar makes the panel fill the page. hideEvaluationPage
        // reverses exactly these three views.
        mSrlGoodsDetails.setVisibility(View.GONE);
        mLlBottomBuy.setVisibility(View.GONE);
        mLlEvaluationPage.setVisibility(View.VISIBLE);
        evaluationDetailFragment.setCheckShort();
        evaluationDetailFragment.changeImage(false);
        isShowImageList = false;
        selectEvaluationTitle(0);
    }

    private void hideEvaluationPage() {
        mLlEvaluationPage.setVisibility(View.GONE);
        mSrlGoodsDetails.setVisibility(View.VISIBLE);
        mLlBottomBuy.setVisibility(View.VISIBLE);
    }

    /**
     * 评价类别：全部（好评率）、好评、中评、差评、图片
     */
    private void initEvaluationTitle(GoodsDetailResponse.DataBean.GoodsEvaluateVO vo) {
        // The 全部 tab carries the evaluation rate rather than a count. A null summary gives 0 for
        // every tab.
        listEvaluationTitle.clear();
        listEvaluationTitle.add(new EvaluationTitleBean("全部", vo == null ? 0 : vo.getGoodsEvaluateRate()));
        listEvaluationTitle.add(new EvaluationTitleBean("好评", vo == null ? 0 : vo.getGoodEvaluateCount()));
        listEvaluationTitle.add(new EvaluationTitleBean("中评", vo == null ? 0 : vo.getMiddleEvaluateCount()));
        listEvaluationTitle.add(new EvaluationTitleBean("差评", vo == null ? 0 : vo.getBadEvaluateCount()));
        listEvaluationTitle.add(new EvaluationTitleBean("图片", vo == null ? 0 : vo.getImgEvaluateCount()));
        evaluationTitleAdapter.notifyDataSetChanged();
    }

    /**
     * Example: tapping 差评 at position 3 marks only that tab and sets evaluateStatus to 4. It then
     * clears and scrolls the list, resets paging and loads page 1 with action 1, which replaces
     * the list.
     */
    private void selectEvaluationTitle(int position) {
        for (int i = 0; i < listEvaluationTitle.size(); i++) {
            listEvaluationTitle.get(i).setSelected(i == position);
        }
        // The changeSelect payload lets the adapter rebind only the selection state of each tab.
        evaluationTitleAdapter.notifyItemRangeChanged(0, listEvaluationTitle.size(), "changeSelect");
        // 类别与请求的 evaluateStatus 一一对应：1全部 2好评 3中评 4差评 5图片
        Constant.evaluateStatus = position + 1;
        evaluateTitle = listEvaluationTitle.get(position).getTitle();
        // Any tab change leaves image mode.
        isShowImageList = false;
        evaluationDetailFragment.changeImage(false);
        evaluationDetailFragment.removeData();
        evaluationDetailFragment.scrollTop();
        setCurrentPage();
        getGoodsEvaluateList(1, Constant.evaluateSortStatus, Constant.evaluateStatus, evaluateGoodsId, Constant.goodsStatus,
                EVALUATE_PAGE_SIZE, HelpUtil.getUserToken(), evaluateTitle, 1, 1);
    }

    /**
     * 评价页图片模式
     */
    public void setShowImageList(boolean showImageList) {
        // Switching image mode restarts paging; the next load-more sends the image title while the
        // flag is true.
        isShowImageList = showImageList;
        setCurrentPage();
    }

    /**
     * 回到第一页
     */
    public void setCurrentPage() {
        // resetNoMoreData reopens load-more after an earlier page ended the list.
        evaluatePage = 1;
        mSrlEvaluation.resetNoMoreData();
    }

    /**
     * 获取评价列表
     *
     * @param page       交给评价页的页码，第1页决定是否提供图片切换
     * @param actionType 1重新加载，其他追加
     */
    public void getGoodsEvaluateList(int currentPage, int evaluateSortStatus, int evaluateStatus, long goodsId, int goodsStatus, int pageSize,
                                     String token, String netWorkTitle, int page, int actionType) {
        // The loading state and layout mode are set before the request; showLayout gets true only
        // when goodsStatus is 1.
        evaluationDetailFragment.showLoading();
        evaluationDetailFragment.showLayout(goodsStatus == 1);
        GoodsRequsetManager.getInstance().getGoodsEvaluate(currentPage, evaluateSortStatus, evaluateStatus, goodsId, goodsStatus, pageSize, token,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String result) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        evaluationDetailFragment.hideLoading();
                        if (isFinishing() || !(result instanceof GoodsEvaluateResponse)) {
                            mSrlEvaluation.finishLoadMore();
                            return;
                        }
                        GoodsEvaluateResponse.DataBean data = ((GoodsEvaluateResponse) result).getData();
                        // The fragment gets page and actionType so it can choose between replacing
                        // and appending the list.
                        evaluationDetailFragment.setData(goodsId, netWorkTitle, evaluateStatus, data, page, actionType, data.getDefaultEvaluateCount());
                        // Example: with a page size of 20, 20 items keep load-more open; 12 items,
                        // or a missing list, mark the last page.
                        int size = data.getAppGoodsEvaluateListVO() == null || data.getAppGoodsEvaluateListVO().getList() == null
                                ? 0 : data.getAppGoodsEvaluateListVO().getList().size();
                        if (size < pageSize) {
                            mSrlEvaluation.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlEvaluation.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        evaluationDetailFragment.hideLoading();
                        // Only load-more pages roll back the shared evaluatePage, matching the
                        // increment in onLoadMore.
                        if (currentPage > 1) {
                            evaluatePage--;
                        }
                        mSrlEvaluation.finishLoadMore(false);
                        HelpUtil.showToast(GoodsDetailsActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 按规格筛选评价
     */
    private void showEvaluateDialog() {
        if (goodsDetailResponse == null || goodsNormListResponse == null) {
            return;
        }
        GoodsDetailResponse.DataBean data = goodsDetailResponse.getData();
        CustomGoodsDetailsEvaluateDialog evaluateDialog = new CustomGoodsDetailsEvaluateDialog(this);
        // The dialog gets the purchase selection for display but the evaluation-only positions as
        // its starting state.
        evaluateDialog.setCustomGoodsDetailsEvaluateDialog(goodsNormListResponse, goodsId, data.getMainImage(), normCartesianProductBean.getNormImage(),
                currentPosition, mainNormId, auxiliaryNormId, mainNormSelectedName, auxiliaryNormSelectedName, normCartesianProductBean, data,
                evaluateMainNormSelectedPosition, evaluateAuxiliaryNormSelectedPosition, goodsDetailResponse);
        evaluateDialog.setOnSpecificationSelectedClickListener(new CustomGoodsDetailsEvaluateDialog.OnSpecificationSelectedClickListener() {
            @Override
            public void onItemClick(View view, long mainId, long auxiliaryId, String mainNormSelectedName, String auxiliaryNormSelectedName,
                                    String normalImage, int position, GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                    int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean flag) {
                // Each norm tap inside the filter forwards the full norm list to the evaluation
                // listener, if one is set.
                if (onNormEvaluateListener != null) {
                    onNormEvaluateListener.onNormEvaluateSelect(goodsNormListResponse.getData().getNormCartesianProduct());
                }
            }
        });
        // 选中完整规格：只看该规格商品的评价
        evaluateDialog.setCommintClickListener(new CustomGoodsDetailsEvaluateDialog.OnOnCommintClickListener() {
            @Override
            public void onOnCommintClick(long goodsId, String evaluateSelectedText1, int goodsStatus, int mainNormSelectedPosition, int auxiliaryNormSelectedPosition) {
                // Confirming a full norm filters evaluations to that norm's goods id, puts the
                // chosen text on the filter button and reloads from the 全部 tab.
                evaluateGoodsId = goodsId;
                evaluateMainNormSelectedPosition = mainNormSelectedPosition;
                evaluateAuxiliaryNormSelectedPosition = auxiliaryNormSelectedPosition;
                mTvEvaluateSelect.setText(evaluateSelectedText1);
                evaluateDialog.dismiss();
                selectEvaluationTitle(0);
            }
        });
        // 未选完整规格：回到全部规格
        evaluateDialog.setCommintClickListener1(new CustomGoodsDetailsEvaluateDialog.OnOnCommintClickListener1() {
            @Override
            public void onOnCommintClick1() {
                // Resets to the page's current goodsId, clears the norm positions and reloads from
                // the 全部 tab.
                evaluateGoodsId = GoodsDetailsActivity.this.goodsId;
                evaluateMainNormSelectedPosition = -1;
                evaluateAuxiliaryNormSelectedPosition = -1;
                mTvEvaluateSelect.setText("筛选规格");
                selectEvaluationTitle(0);
            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(evaluateDialog).show();
    }

    /**
     * EventBus delivers this on the main thread. Either payment-success tag triggers a full reload
     * without the first-load extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        // 支付成功后刷新库存、拼团等信息
        if (ORDER_PAYMENT_PAY_SUCCESS.equals(messageEvent.getTag()) || ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI.equals(messageEvent.getTag())) {
            initData(false);
        }
    }

    private void onBack() {
        // Back closes the evaluation panel first; the page finishes only when the panel is hidden.
        if (mLlEvaluationPage.getVisibility() == View.VISIBLE) {
            hideEvaluationPage();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title's back button and consumes the
        // event while the panel is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLlEvaluationPage.getVisibility() == View.VISIBLE) {
            hideEvaluationPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance.
        if (mInstance == this) {
            mInstance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the sale-row timers, the group countdown, the banner and the guide animation that
        // this page started.
        pinTuanTimeAdapter.cancelAllTimers();
        goodsDetailGroupFragment.destroyCountDown();
        bannerFragment.stopBanner();
        floatingStatus();
    }

    public void setOnNormSelectListener(OnNormSelectListener onNormSelectListener) {
        this.onNormSelectListener = onNormSelectListener;
    }

    public void setOnNormEvaluateListener(OnNormEvaluateListener onNormEvaluateListener) {
        this.onNormEvaluateListener = onNormEvaluateListener;
    }

    /**
     * 规格弹框切换规格后，回传该规格商品的拼团列表和规格列表
     */
    public interface OnNormSelectListener {
        void onNormSelect(List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList);

        void onNormBeanSelect(List<GoodsNormListResponse.DataBean.NormCartesianProductBean> listNormCartesianProductBeanList);
    }

    /**
     * 评价规格筛选弹框切换规格后回传
     */
    public interface OnNormEvaluateListener {
        void onNormEvaluateSelect(List<GoodsNormListResponse.DataBean.NormCartesianProductBean> normCartesianProductBeanList);

        void onEvaluateSelect(GoodsDetailResponse goodsDetailResponse);
    }
}
