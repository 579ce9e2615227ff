/*
 * Shows the paged list of goods a coupon can be used on. The user can narrow it by brand or
 * category, sort it, search it, and add items to the cart, while a bottom bar shows how the cart
 * total compares with the coupon's threshold. Every list load goes through getData to the
 * presenter, which answers through onGoodsListByCouponSuccess or onGoodsListByCouponFailure.
 * processingData then sets up the filter tab once, replaces or appends rows according to the
 * stored mActionType, and updates the empty and end-of-list views. Filter, sort and search state
 * lives in fields that each change resets to page 1 before reloading. Cart additions pass through
 * a stock check and an optional confirmation dialog to addToShopCartList, after which
 * getGoodsPrice refreshes the totals, as it also does on every resume.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.presenter.SelectGoodsListByCouponPresenter;
import com.galnevex.jfcrowdfunding.activity.coupon.view.ISelectGoodsListByCouponView;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.CouponCanUseGoodsListAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.GoodsPriceResponse;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomBrandDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCategoryDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks. The presenter is created in onCreate before the first
 * getData, and its success callback depends on the mActionType set by the latest getData call.
 */
public class CouponCanUseGoodsListActivity extends BaseActivity implements ISelectGoodsListByCouponView {

    /**
     * Shows the current search term set by SEARCH_RESULT events. Its text is passed along when the
     * search screen is opened.
     */
    @BindView(R.id.tv_search_tips)
    TextView mEdtSearch;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingFlashView;
    /**
     * Arrow next to label1: drop-up while a brand or category dropdown is open, drop-down
     * otherwise. Both dialogs' onDismiss callbacks reset it, however they are closed.
     */
    @BindView(R.id.iv_drop_label1)
    ImageView mIvDropLabel1;
    @BindView(R.id.ll_label1)
    LinearLayout mLlLabel1;
    @BindView(R.id.ll_label2)
    LinearLayout mLlLable2;
    @BindView(R.id.iv_price_label3)
    ImageView mIvPriceLabel3;
    @BindView(R.id.ll_label3)
    LinearLayout mLlLabel3;
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.iv_to_top)
    ImageView mIvToTop;
    /**
     * mLlEmptyNormal and mLlEmptySearch are alternative layouts inside the empty view.
     * setEmptyView picks one by whether a search term is set.
     */
    @BindView(R.id.ll_normal)
    LinearLayout mLlEmptyNormal;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_search_bg)
    LinearLayout mLlSearchBg;
    @BindView(R.id.tv_no_more)
    TextView mTvNoMore;
    @BindView(R.id.tv_rmb)
    TextView mTvRmb;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_prompt_tips)
    TextView mTvPromptTips;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    /**
     * Made visible only when mThresholdFlag is 1. This is decided on the first successful list
     * response.
     */
    @BindView(R.id.rl_coupon_threshold_tips)
    RelativeLayout mRlCouponThresholdTips;
    @BindView(R.id.tv_coupon_threshold_tips)
    TextView mTvCouponThresholdTips;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.ll_search)
    LinearLayout mLlEmptySearch;

    private CustomCategoryDialog mCustomCategoryDialog;
    private CustomBrandDialog mCustomBrandDialog;
    private CustomCommonX3Dialog customCommonX3Dialog;
    /**
     * Set to 2 when the first response has neither brand nor category options, 3 when it has
     * brands only, and 4 when it has categories only. Chosen once in processingData and used by
     * every click handler to pick which dropdown to toggle or close.
     */
    private int mApplicationType;

    /**
     * Latest list response. The dialogs read their brand and category options from it and
     * setEmptyView reads its total count, so those paths need a completed load first.
     */
    private SelectGoodsListByCouponResponse mSelectGoodsListByCouponResponse;
    /**
     * Parsed from the "couponTemplateId" extra and stays 0 when that extra is absent. Sent with
     * every list query, and also as a string as the coupon code for price queries.
     */
    private long mCouponTemplateId;
    /**
     * Search term; an empty value means no name filter. Besides the query, setEmptyView uses it to
     * choose the search-empty layout.
     */
    private String mGoodName = "";
    /**
     * Sub-category id string sent with the query; an empty string means no sub-category filter. It
     * is null until a search or a category choice sets it.
     */
    private String mSubSelectCategoryId;
    /**
     * mSelectCategoryId and mCurrentPosition record the dialog's last top-level selection and are
     * passed back when the category dialog is rebuilt. They are not sent with the query.
     */
    private long mSelectCategoryId;
    /**
     * mSelectBrandList holds the chosen brand beans that are passed back into the brand dialog.
     * mSelectBrandIdList mirrors their ids and is what the query sends. A new search clears both.
     */
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> mSelectBrandList = new ArrayList<>();
    private List<Long> mSelectBrandIdList = new ArrayList<>();
    private int mSortRule = 3;// 排序规则，默认3

    /**
     * Written by getData and read when the asynchronous response arrives, because the presenter
     * callback does not say whether it answers a refresh or a load-more. If two requests overlap,
     * both responses are handled with the later call's type.
     */
    private int mActionType;
    private SelectGoodsListByCouponPresenter mPresenter;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Total page count from the latest response. onLoadMore fetches the next page only while
     * mPageNo is below it; e.g. with 3 pages, reaching page 3 shows no-more-data instead. A value
     * of zero also makes setEmptyView show the empty view.
     */
    private int totalPageCount = 0;
    private int mPageNo = 1;
    private int mPageSize = 20;
    private int layoutId = R.layout.item_rv_coupon_can_use_goods;

    private CouponCanUseGoodsListAdapter mCouponCanUseGoodsListAdapter;
    /**
     * The list object handed to the adapter at construction. The click handlers index into it by
     * adapter position.
     */
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean> mListGoods = new ArrayList<>();

    /**
     * Static handle to the live instance. onDestroy clears it only if it still points to this
     * activity, so a newer instance keeps its handle.
     */
    public static CouponCanUseGoodsListActivity mInstance;

    /**
     * While a brand or category dropdown is open, taps on label2, label3 or the search controls
     * only close the dropdown. Each inner break leaves the switch before any sort or navigation
     * runs.
     */
    @OnClick({R.id.ll_back, R.id.ll_label1, R.id.ll_label2, R.id.ll_label3, R.id.ll_search_all, R.id.iv_to_top, R.id.tv_search, R.id.ll_delete, R.id.tv_go_shopping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Toggles the dropdown that matches mApplicationType. A visible dialog is closed;
            // otherwise a new dialog is built and shown at this view. With type 2, label1 is
            // hidden and no branch applies.
            case R.id.ll_label1:
                if (mApplicationType == 3) {
                    if (mCustomBrandDialog != null && !mCustomBrandDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomBrandDialog.dismiss();
                        break;
                    } else {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_up);
                        showBrandDialog(view);
                    }
                } else if (mApplicationType == 4) {
                    if (mCustomCategoryDialog != null && !mCustomCategoryDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomCategoryDialog.dismiss();
                        break;
                    } else {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_up);
                        showCategoryDialog(view);
                    }
                }
                break;
            case R.id.ll_label2:
                if (mApplicationType == 3) {
                    if (mCustomBrandDialog != null && !mCustomBrandDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomBrandDialog.dismiss();
                        break;
                    }
                } else if (mApplicationType == 4) {
                    if (mCustomCategoryDialog != null && !mCustomCategoryDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomCategoryDialog.dismiss();
                        break;
                    }
                }
                // Label2 selects the default sort, rule 3. The reload runs only when the rule
                // actually changes, so repeated taps do not refetch.
                mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                mTvLabel3.setTextColor(context.getResources().getColor(R.color.black_333333));
                mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
                if (mSortRule != 3) {
                    mSortRule = 3;
                    mPageNo = 1;
                    getData(mPageNo, mPageSize, REFRESH, true);
                }
                break;
            case R.id.ll_label3:
                if (mApplicationType == 3) {
                    if (mCustomBrandDialog != null && !mCustomBrandDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomBrandDialog.dismiss();
                        break;
                    }
                } else if (mApplicationType == 4) {
                    if (mCustomCategoryDialog != null && !mCustomCategoryDialog.isDismiss()) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                        mCustomCategoryDialog.dismiss();
                        break;
                    }
                }
                mTvLabel2.setTextColor(context.getResources().getColor(R.color.black_333333));
                // Cycles the price sort. From 3 or 2 it moves to 1 with the "small" icon, and from
                // 1 it moves to 2 with the "big" icon; e.g. three taps from the default give 1, 2,
                // 1. Unlike label2, every tap reloads page 1.
                switch (mSortRule) {
                    case 1:
                        mSortRule = 2;
                        mTvLabel3.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                        mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_big);
                        break;
                    case 2:
                    case 3:
                        mSortRule = 1;
                        mTvLabel3.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                        mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_small);
                        break;
                }
                mPageNo = 1;
                getData(mPageNo, mPageSize, REFRESH, true);
                break;
            case R.id.ll_search_all:
            case R.id.tv_search:
            case R.id.ll_delete:
                if (mApplicationType == 3) {
                    if (mCustomBrandDialog != null && !mCustomBrandDialog.isDismiss()) {
                        mCustomBrandDialog.dismiss();
                        break;
                    }
                } else if (mApplicationType == 4) {
                    if (mCustomCategoryDialog != null && !mCustomCategoryDialog.isDismiss()) {
                        mCustomCategoryDialog.dismiss();
                        break;
                    }
                }
                // Opens the search screen with the current term. Its result comes back through the
                // SEARCH_RESULT event handled in Event.
                IntentUtils.gotoCouponCanUseGoodsListSearchActivity(activity, textViewTextContent(mEdtSearch));
                break;
            case R.id.iv_to_top:
                recyclerViewScrollToPosition();
                break;
            case R.id.tv_go_shopping:
                // When is2000Click returns true the tap is dropped, so quick repeats do not
                // navigate to the cart twice.
                if (ClickUtils.is2000Click()) {
                    return;
                }
                ARouterUtils.navigation("/Goods/ShoppingCart/ShoppingCartActivity");
                break;
        }
    }

    /**
     * 消息事件处理-刷新
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // A search result resets every filter: label1 gets the all-brands or all-categories text,
        // any open dropdown closes, sorting returns to rule 3, brands and sub-category are
        // cleared, and page 1 reloads with the new term. mSelectCategoryId and mCurrentPosition
        // keep their values. The message is cast to String, so it must carry one.
        if (SEARCH_RESULT.equals(event.getTag())) {
            if (mApplicationType == 3) {
                if (mCustomBrandDialog != null && !mCustomBrandDialog.isDismiss()) {
                    mTvLabel1.setText("全部品牌");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                    mCustomBrandDialog.dismiss();
                } else {
                    mTvLabel1.setText("全部品牌");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                }
            } else if (mApplicationType == 4) {
                if (mCustomCategoryDialog != null && !mCustomCategoryDialog.isDismiss()) {
                    mTvLabel1.setText("全部分类");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                    mCustomCategoryDialog.dismiss();
                } else {
                    mTvLabel1.setText("全部分类");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                }
            }
            mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
            mTvLabel3.setTextColor(context.getResources().getColor(R.color.black_333333));
            mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
            mGoodName = (String) event.getMessage();
            mEdtSearch.setText(mGoodName);
            if (TextUtils.isEmpty(mGoodName)) {
                mLlDelete.setVisibility(View.GONE);
            } else {
                mLlDelete.setVisibility(View.VISIBLE);
            }
            mSubSelectCategoryId = "";
            mSelectBrandList.clear();
            mSelectBrandIdList.clear();
            mSortRule = 3;
            mPageNo = 1;
            getData(mPageNo, mPageSize, REFRESH, true);
        } else if (REFRESH_COUPON_CAN_USE_GOODS_LIST.equals(event.getTag())) {
        }
    }

    //静态刷新
    public static String REFRESH_COUPON_CAN_USE_GOODS_LIST = "refresh_coupon_can_use_goods_list";
    //接收商品listSearch的结果
    public static String SEARCH_RESULT = "search_result";
    private int mCurrentPosition = 0;
    /**
     * Lets processingData set up the threshold tip and the filter tab layout from the first
     * successful response only. Later reloads leave them as they are.
     */
    private boolean mIsFirstComeInit = true;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with fitsSystemWindows, so the content sits below the bar.
        // autoDarkModeEnable lets the bar's icons turn dark against the light colour.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).fitsSystemWindows(true).statusBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

    /**
     * mThresholdFlag, mThresholdMoney and mFaceValueMoney come from string extras and stay 0 if
     * absent. Flag 1 shows the threshold tip and selects the threshold prompts in getGoodsPrice.
     */
    private int mThresholdFlag;
    private int mThresholdMoney;
    private int mFaceValueMoney;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_can_use_goods_list);
        mInstance = this;
        // Binding must follow setContentView and come before any step that touches the bound
        // views.
        ButterKnife.bind(this);
        // The check prevents registering the same subscriber twice. The matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each extra is read as a string and parsed, so a non-numeric value throws
        // NumberFormatException here. Absent or null values leave the field at 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("couponTemplateId") && extras.getString("couponTemplateId") != null) {
                mCouponTemplateId = Long.parseLong(extras.getString("couponTemplateId"));
            }
            if (extras.containsKey("thresholdFlag") && extras.getString("thresholdFlag") != null) {
                mThresholdFlag = Integer.parseInt(extras.getString("thresholdFlag"));
            }
            if (extras.containsKey("thresholdMoney") && extras.getString("thresholdMoney") != null) {
                mThresholdMoney = Integer.parseInt(extras.getString("thresholdMoney"));
            }
            if (extras.containsKey("faceValueMoney") && extras.getString("faceValueMoney") != null) {
                mFaceValueMoney = Integer.parseInt(extras.getString("faceValueMoney"));
            }
        }
        // The order matters: the presenter must exist and the adapter must be attached before the
        // first getData, whose response fills the adapter.
        initPresenter();
        initSearch();
        initRecyclerView();
        getData(mPageNo, mPageSize, REFRESH, true);
    }

    private void initRecyclerView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll offset; the back-to-top button appears once
                    // the user has scrolled at least one screen height. The listener is set only
                    // on API 23 and above, where View.setOnScrollChangeListener exists.
                    int dragDistance = Math.abs(i1);
                    int screenHeight = ScreenUtil.getScreenHeight(context);
                    //顶部显示控制
                    if (dragDistance < screenHeight) {
                        mIvToTop.setVisibility(View.GONE);
                    } else {
                        mIvToTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // A one-column staggered grid with auto-measure, so the RecyclerView sizes itself to its
        // content inside the NestedScrollView, which does the actual scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mCouponCanUseGoodsListAdapter = new CouponCanUseGoodsListAdapter(context, mListGoods, layoutId);
        mRecyclerView.setAdapter(mCouponCanUseGoodsListAdapter);
        mCouponCanUseGoodsListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips positions past the list size before reading the item. The item's goods id
                // opens its details page.
                if (position > mListGoods.size()) {
                    return;
                }
                IntentUtils.gotoGoodsDetailsActivity(mListGoods.get(position).getId());
            }
        });
        mCouponCanUseGoodsListAdapter.setOnAddShoppingClickListener(new CouponCanUseGoodsListAdapter.OnAddShoppingClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops rapid repeat taps, then runs the stock check for this goods id before
                // anything is added to the cart.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (position > mListGoods.size()) {
                    return;
                }
                checkGoodsNumToCollect(String.valueOf(mListGoods.get(position).getId()), position);
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the next page without the full-screen loading view; processingData appends
                // the result. Once mPageNo reaches totalPageCount, the footer switches to
                // no-more-data without sending a request.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getData(mPageNo, mPageSize, LOADMORE, false);
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull-down spinner closes at once, and the full-screen loading view shown by
                // getData covers the reload from page 1.
                mSmartRefreshLayout.finishRefresh();
                mPageNo = 1;
                getData(mPageNo, mPageSize, REFRESH, true);
            }
        });
    }

    private void checkGoodsNumToCollect(String goodsId, final int position) {
        // The loading view is hidden on error and on success. When success leads to
        // addToShopCartList, that method shows it again.
        showLoadingYD(mLoadingFlashView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(goodsId, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(mLoadingFlashView);
                if (object != null && (object instanceof CheckAddShoppingListResponse)) {
                    CheckAddShoppingListResponse response = (CheckAddShoppingListResponse) object;
                    // A non-empty list from the check leads to the confirmation dialog. An empty
                    // list adds one unit of the tapped goods at once, with its listed money. A
                    // response of any other type only hides the loading view.
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        showMultiGoodsAddShoppingDialog(response, position);
                    } else {
                        List<AddCartDTOSResponse> addCartList = new ArrayList<>();
                        SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean listBean = mListGoods.get(position);
                        AddCartDTOSResponse addCartDTOS = new AddCartDTOSResponse();
                        addCartDTOS.setId(listBean.getId());
                        addCartDTOS.setNum(1);
                        addCartDTOS.setMoney(listBean.getMoney());
                        addCartList.add(addCartDTOS);
                        addToShopCartList(addCartList, HelpUtil.getUserToken());
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showShort(msg);
                hideLoadingYD(mLoadingFlashView);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Builds the dialog from the first entry of the check list, showing its main image and info.
     * Neither the back key nor an outside tap closes it, so one of its buttons must.
     */
    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse response, final int position) {
        List<CheckAddShoppingListResponse.DataBean.ListBean> list = response.getData().getList();
        CheckAddShoppingListResponse.DataBean.ListBean listBean = list.get(0);
        customCommonX3Dialog = new CustomCommonX3Dialog(CouponCanUseGoodsListActivity.this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购", "购物袋已满", listBean.getMainImage(), listBean.getShowInfo(), "", "确认加购", true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The left button closes the dialog and adds one unit of the tapped goods, the
                // same payload as the direct path in checkGoodsNumToCollect.
                customCommonX3Dialog.dismiss();
                List<AddCartDTOSResponse> addCartList = new ArrayList<>();
                SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean bean = mListGoods.get(position);
                AddCartDTOSResponse dto = new AddCartDTOSResponse();
                dto.setId(bean.getId());
                dto.setNum(1);
                dto.setMoney(bean.getMoney());
                addCartList.add(dto);
                addToShopCartList(addCartList, HelpUtil.getUserToken());
            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onCollectClick(View v) {

            }
        });
        new XPopup.Builder(CouponCanUseGoodsListActivity.this).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(customCommonX3Dialog).show();
    }

    /**
     * 收藏并删除商品
     *
     * @param goodsIdlist 商品id列表
     */
    private void doCollectionAndDeleteGoods(List<Long> goodsIdlist, String token, final CustomCommonX3Dialog customCommonX3Dialog) {
        // Sends the ids as a PUT to the collect-and-delete endpoint with the given token. Only
        // success closes the passed dialog; a failure leaves it open.
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        params.put("ids", goodsIdlist);
        HLHttpUtils utils = new HLHttpUtils();
        utils.put(params, Cons.COLLENTION_AND_DELETE_GOODS(), token).setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                //弹框消失
                customCommonX3Dialog.dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void result(String msg) {

            }
        });
    }

    private void initPresenter() {
        mPresenter = new SelectGoodsListByCouponPresenter(this);
    }

    /**
     * Every list request goes through here. The name, sub-category, brand-id and sort fields are
     * read at call time, so callers update them first and then call with page 1 for a refresh. The
     * third argument is always 3.
     */
    private void getData(int pageNo, int pageSize, int actionType, boolean loadingToUser) {
        mActionType = actionType;
        if (loadingToUser) {
            showLoadingYD(mLoadingFlashView, 2);
        }
        mPresenter.selectGoodsListPageByCoupon(mCouponTemplateId, mGoodName, 3, mSubSelectCategoryId, mSelectBrandIdList, mSortRule, pageNo, pageSize, HelpUtil.getUserToken());
    }

    @Override
    public void onGoodsListByCouponSuccess(SelectGoodsListByCouponResponse bean) {
        hideLoadingYD(mLoadingFlashView);
        // Stores the response before processingData runs, because its first-load branch and
        // setEmptyView read mSelectGoodsListByCouponResponse rather than the parameter.
        if (bean instanceof SelectGoodsListByCouponResponse) {
            mSelectGoodsListByCouponResponse = bean;
            processingData(bean, mActionType);
        }
    }

    @Override
    public void onGoodsListByCouponFailure(String code, String msg) {
        hideLoadingYD(mLoadingFlashView);
        // A failure only hides the loading view and shows the message. The rows and footer stay as
        // they were.
        HelpUtil.showToast(context, msg);
    }

    private void processingData(SelectGoodsListByCouponResponse bean, int actionType) {
        if (mIsFirstComeInit) {
            if (mThresholdFlag == 1) {
                // The tip combines the threshold and the face value, each formatted with
                // changeF2Y, between fixed characters.
                mTvCouponThresholdTips.setText("满" + HelpUtil.changeF2Y(context, mThresholdMoney) + "减" + HelpUtil.changeF2Y(context, mFaceValueMoney));
                mRlCouponThresholdTips.setVisibility(View.VISIBLE);
            } else {
                mRlCouponThresholdTips.setVisibility(View.GONE);
            }
            // Picks the filter mode from which option lists are non-empty: neither gives 2, brands
            // only gives 3, categories only gives 4. When both are non-empty no branch matches and
            // mApplicationType keeps its earlier value, 0 on the first load, so the switch below
            // applies no tab layout.
            if (mSelectGoodsListByCouponResponse.getData().getGoodsBrandSonVOList().size() == 0 && mSelectGoodsListByCouponResponse.getData().getGoodsCategoryTreeVOList().size() == 0) {
                mApplicationType = 2;
            } else if (mSelectGoodsListByCouponResponse.getData().getGoodsBrandSonVOList().size() > 0 && mSelectGoodsListByCouponResponse.getData().getGoodsCategoryTreeVOList().size() == 0) {
                mApplicationType = 3;
            } else if (mSelectGoodsListByCouponResponse.getData().getGoodsBrandSonVOList().size() == 0 && mSelectGoodsListByCouponResponse.getData().getGoodsCategoryTreeVOList().size() > 0) {
                mApplicationType = 4;
            }
            switch (mApplicationType) {
                case 2:
                    // Type 2 hides label1 and sets the tab weight sum to 2, so the two sort labels
                    // fill the row. Types 3 and 4 keep three slots.
                    mLlTab.setWeightSum(2);
                    mLlLabel1.setVisibility(View.GONE);
                    break;
                case 3:
                    mLlTab.setWeightSum(3);
                    mLlLabel1.setVisibility(View.VISIBLE);
                    mTvLabel1.setText("全部品牌");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                    mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                    break;
                case 4:
                    mLlTab.setWeightSum(3);
                    mLlLabel1.setVisibility(View.VISIBLE);
                    mTvLabel1.setText("全部分类");
                    mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);

                    break;
            }
            mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
            mTvLabel3.setTextColor(context.getResources().getColor(R.color.black_333333));
            mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
            mLlTab.setVisibility(View.VISIBLE);
            mIsFirstComeInit = false;
        }
        // A refresh clears the no-more-data flag, scrolls to the top and replaces the rows. A
        // load-more with an empty page ends paging; otherwise it closes the footer and appends.
        // Any other actionType skips both, but the empty view is still updated.
        if (actionType == REFRESH) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            recyclerViewScrollToPosition();
            setData(bean);
        } else if (actionType == LOADMORE) {
            if (bean.getData().getGoodsItemByCouponVOPage().getList().size() == 0) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                addData(bean);
            }
        }
        setEmptyView();
    }

    public void setData(SelectGoodsListByCouponResponse response) {
        // setData and addData both update totalPageCount from the page info before handing rows to
        // the adapter, so paging limits follow the latest response even when the adapter is null.
        totalPageCount = response.getData().getGoodsItemByCouponVOPage().getPage().getTotalPageCount();
        if (mCouponCanUseGoodsListAdapter == null) {
            return;
        }
        mCouponCanUseGoodsListAdapter.setData(response.getData().getGoodsItemByCouponVOPage().getList());
    }

    public void addData(SelectGoodsListByCouponResponse response) {
        totalPageCount = response.getData().getGoodsItemByCouponVOPage().getPage().getTotalPageCount();
        if (mCouponCanUseGoodsListAdapter == null) {
            return;
        }
        mCouponCanUseGoodsListAdapter.addData(response.getData().getGoodsItemByCouponVOPage().getList());
    }

    private void setEmptyView() {
        // A total page count of 0 hides the list and shows the empty view. With a search term, the
        // bottom price bar stays and the search-empty layout is used; otherwise the bar is hidden
        // and the normal empty layout is shown.
        if (totalPageCount == 0) {
            mSmartRefreshLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGoodName)) {
                mRlBottom.setVisibility(View.VISIBLE);
                mLlEmptyNormal.setVisibility(View.GONE);
                mLlEmptySearch.setVisibility(View.VISIBLE);
            } else {
                mRlBottom.setVisibility(View.GONE);
                mLlEmptyNormal.setVisibility(View.VISIBLE);
                mLlEmptySearch.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        // When the server's total count equals the size of mListGoods, the no-more footer is shown
        // and the dp_14 bottom padding is applied; otherwise the padding is removed. E.g. a total
        // of 45 with 45 rows shows the footer, while 40 rows hide it.
        if (mSelectGoodsListByCouponResponse.getData().getGoodsItemByCouponVOPage().getPage().getTotalCount() == mListGoods.size()) {
            mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_14));

            mTvNoMore.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0));
            mTvNoMore.setVisibility(View.GONE);
        }
    }

    private void showCategoryDialog(View view) {
        // A new dialog is built on each open, fed the category tree from the latest response along
        // with the stored position, category id and sub-category id.
        mCustomCategoryDialog = new CustomCategoryDialog(context);
        mCustomCategoryDialog.setCustomCategoryDialog(mSelectGoodsListByCouponResponse.getData().getGoodsCategoryTreeVOList(), mCurrentPosition, mSelectCategoryId, mSubSelectCategoryId);
        mCustomCategoryDialog.setOnDoClickListener(new CustomCategoryDialog.OnDoClickListener() {
            @Override
            public void onClick(SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean childrenbean, final int _currentPosition, final long categoryId, final String subcategoryId) {
                // The dialog closes first, and the state update and reload are posted 100 ms
                // later. A null child resets label1 to the all-categories text and clears the
                // sub-category filter; otherwise the child's name and subcategoryId are used.
                mCustomCategoryDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPosition = _currentPosition;
                        mSelectCategoryId = categoryId;
                        if (childrenbean == null) {
                            mTvLabel1.setText("全部分类");
                            mSubSelectCategoryId = "";
                        } else {
                            mTvLabel1.setText(childrenbean.getCategoryName());
                            mSubSelectCategoryId = subcategoryId;
                        }
                        mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                        mTvLabel3.setTextColor(context.getResources().getColor(R.color.black_333333));
                        mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);

                        mSortRule = 3;
                        mPageNo = 1;
                        getData(mPageNo, mPageSize, REFRESH, true);

                    }
                }, 100);

            }
        });
        // Anchored at the tapped label, it lets touches pass through to views outside it and keeps
        // the keyboard closed. onDismiss resets the arrow however the dialog closes.
        new XPopup.Builder(this).atView(view)
                .isClickThrough(true)
                .autoOpenSoftInput(false)
                .isViewMode(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                    }
                })
                .asCustom(mCustomCategoryDialog).show();
    }

    private void showBrandDialog(View view) {
        // Rebuilt on each open from the response's brand list, with the current selection passed
        // in.
        mCustomBrandDialog = new CustomBrandDialog(context);
        mCustomBrandDialog.setCustomBrandDialog(mSelectGoodsListByCouponResponse.getData().getGoodsBrandSonVOList(), mSelectBrandList);
        mCustomBrandDialog.setOnDoClickListener(new CustomBrandDialog.OnDoClickListener() {
            @Override
            public void onClick(final List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> _selectBrandList) {
                mCustomBrandDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the selection with the dialog's list and rebuilds the id list
                        // from it. The label joins the names with commas, so brands A, B and C
                        // give "A,B,C" and an empty selection gives an empty label. Sorting then
                        // returns to rule 3 and page 1 reloads.
                        mSelectBrandList = _selectBrandList;
                        mSelectBrandIdList.clear();
                        for (SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean bean : mSelectBrandList) {
                            mSelectBrandIdList.add(bean.getId());
                        }
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mSelectBrandList.size(); i++) {
                            if (i < mSelectBrandList.size() - 1) {
                                builder.append(mSelectBrandList.get(i).getName());
                                builder.append(",");
                            } else if (i == mSelectBrandList.size() - 1) {
                                builder.append(mSelectBrandList.get(i).getName());
                            }
                        }
                        mTvLabel1.setText(builder.toString());
                        mTvLabel2.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                        mTvLabel3.setTextColor(context.getResources().getColor(R.color.black_333333));
                        mIvPriceLabel3.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
                        mSortRule = 3;
                        mPageNo = 1;
                        getData(mPageNo, mPageSize, REFRESH, true);
                    }
                }, 100);
            }
        });
        new XPopup.Builder(this).atView(view)
                .isClickThrough(true)
                .autoOpenSoftInput(false)
                .isViewMode(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        mIvDropLabel1.setBackgroundResource(R.drawable.icon_drop_down);
                    }
                })
                .asCustom(mCustomBrandDialog).show();
    }

    private void initSearch() {
    }

    private void addToShopCartList(List<AddCartDTOSResponse> dtos, String token) {
        // On error the loading view is hidden here. On success it stays up until getGoodsPrice's
        // response hides it.
        showLoadingYD(mLoadingFlashView, 2);
        OrderRequsetManager.getInstance().addToShopCartList(dtos, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                HelpUtil.showToast(CouponCanUseGoodsListActivity.this.context, "加入成功");
                // Closes the confirmation dialog if it is still showing and notifies other screens
                // through two EventBus posts. The bottom price bar is refreshed 60 ms later.
                if (customCommonX3Dialog != null && customCommonX3Dialog.isShow()) {
                    customCommonX3Dialog.dismiss();
                }
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_CART, ""));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGoodsPrice(String.valueOf(mCouponTemplateId), false);
                    }
                }, 60);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showShort(msg);
                hideLoadingYD(mLoadingFlashView);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    /**
     * Last known cart total for this coupon. It keeps its previous value when a price response is
     * null.
     */
    private int mSumPrice = 0;

    /**
     * The coupon template id is sent as customerCouponCode. The response's goods total drives the
     * bottom bar, and mThresholdFlag picks the prompt; values other than 0 or 1 leave both texts
     * unchanged.
     */
    public void getGoodsPrice(String customerCouponCode, boolean loadingToUser) {
        if (loadingToUser) {
            showLoadingYD(mLoadingFlashView, 2);
        }
        OrderRequsetManager.getInstance().getGoodsPrice(customerCouponCode, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(mLoadingFlashView);
                if (object != null) {
                    GoodsPriceResponse response = (GoodsPriceResponse) object;
                    mSumPrice = response.getData().getGoodsTotalPrice();
                }
                switch (mThresholdFlag) {
                    case 0:
                        // Without a threshold, the prompt appears only when the total exceeds the
                        // face value. E.g. with a face value of 500, a total of 300 shows no
                        // prompt and a total of 800 shows the deduction prompt.
                        if (mSumPrice <= mFaceValueMoney) {
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(mSumPrice, false)));
                            mTvPromptTips.setText("");
                        } else {
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(mSumPrice, false)));
                            mTvPromptTips.setText("下单使用该券可立减¥" + HelpUtil.changeF2Y(mFaceValueMoney, false));
                        }
                        break;
                    case 1:
                        // With a threshold, a total of 0 asks the user to shop, and a total at or
                        // above the threshold shows the deduction. A total below it shows the
                        // shortfall: a threshold of 10000 and a total of 7000 show 3000, formatted
                        // by changeF2Y.
                        if (mSumPrice == 0) {
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(0, false)));
                            mTvPromptTips.setText("快去选购商品享受优惠吧～");
                        } else if (mSumPrice < mThresholdMoney) {
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(mSumPrice, false)));
                            mTvPromptTips.setText("再买¥" + HelpUtil.changeF2Y((mThresholdMoney - mSumPrice), false) + "可享受优惠");
                        } else {
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(mSumPrice, false)));
                            mTvPromptTips.setText("已满足优惠条件，下单使用该券可立减¥" + HelpUtil.changeF2Y(mFaceValueMoney, false));
                        }
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showShort(msg);
                hideLoadingYD(mLoadingFlashView);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart total on every resume, so changes made on other screens appear here.
        // The first resume also runs it just after onCreate's list request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getGoodsPrice(String.valueOf(mCouponTemplateId), false);
            }
        }, 60);
    }

    /**
     * 自动滚动置顶
     */
    private void recyclerViewScrollToPosition() {
        // Scrolls to the top now and again 100 ms later, after new rows have had time to lay out
        // and change the content height.
        mNestedScrollView.scrollTo(0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while the static handle still points here. Unregistering from EventBus
        // stops further events from reaching this destroyed activity.
        if (mInstance == this) {
            mInstance = null;
        }
        if (EventBus.getDefault().isRegistered(CouponCanUseGoodsListActivity.this)) {
            EventBus.getDefault().unregister(CouponCanUseGoodsListActivity.this);
        }
    }
}
