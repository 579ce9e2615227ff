/*
 * Shows the user's shopping cart and handles select, quantity, delete, collect, coupon and
 * settlement actions for it. The cart comes from the server, or from a locally saved JSON copy
 * when offline. It is split into supplier groups in shopCartListAdapter, a foldable list of
 * invalid goods, and a two-column recommendation grid below. A goods entry's selection lives in
 * its clickStatus and is mirrored by reference in listSelectedShopCartList. Selection and quantity
 * changes go through estimatePriceData, whose answer writes checkEstimatePrice into the beans
 * before doSomeCalculate redraws the discount, total, button text and freight hint. Settlement
 * runs through the address check, isUserCannotPurchaseReminders, OPTIMALLIST, an optional coupon
 * dialog, OPTIMALLIST_Change and doSettlement.
 */
package com.galnevex.jfcrowdfunding.fragment.newfifthfragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.NoNetFrameLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.GoodsCanBuyBean;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab.ShopCartGoodsListAdapter;
import com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab.ShopCartInvalidListAdapter;
import com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab.ShopCartListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.GoodsFreightFreeInfoResponse;
import com.galnevex.jfcrowdfunding.bean.GoodsIdAndNumResponse;
import com.galnevex.jfcrowdfunding.bean.coupon.CashListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.OptimalListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.UserCannotPurchaseRemindersResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.OptimalAddressResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.CheckData;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.CheckDataList;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.GoodsEstimatedPriceResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ModifyCartClickStatusDTOList;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ModifyGoodsNumResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.NoCheckData;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomFreightRuleInstructionsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails.CashGoodsDetailsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomAddressListDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.ShopCartDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart.CustomShoppingCartAgainOpenGroupDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart.CustomShoppingCartItemLongDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart.ShopCartCashDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTextTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车页面
 */
public class NewFifthTabFragment extends BaseFragment implements View.OnClickListener {

    private static final int PAGE_SIZE = 20;
    /**
     * REFRESH and LOADMORE are the request types passed to getGoodsListNewest and
     * processingDataNewest: REFRESH replaces the recommendation grid, LOADMORE appends the page to
     * it.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Recommendation page number. pullDownRefresh and the logged-out branch of initData reset it
     * to 1; onLoadMore raises it only while it is below totalPageCount.
     */
    private int currentPage = 1;

    /**
     * Event tags that Event matches by string equality against MessageEventObject.getTag(); most
     * of the matched ones end in a full initData reload.
     */
    public static String REFRESH_BEACUSE_SELF_CLICK = "REFRESH_BEACUSE_SELF_CLICK";
    public static String REFRESH_BEACUSE_COUNT_DOWN = "REFRESH_BEACUSE_COUNT_DOWN";
    //关闭购物车商品弹框
    public static String SHOP_CARP_CLOSE_DIALOG = "shop_cart_close_dialog";
    public static String REFRESH_BECAUSE_SETTLEMENT_INVALID_GOODS = "REFRESH_BECAUSE_SETTLEMENT_INVALID_GOODS";
    //加购成功后刷新购物车
    public static String REFRESH_BECAUSE_ADD_TO_CART_SUCCESS = "REFRESH_BECAUSE_ADD_TO_CART_SUCCESS";
    public static String REFRESH_CLOSE_SHOPPING_CART_ACTIVITY = "REFRESH_CLOSE_SHOPPING_CART_ACTIVITY";
    /**
     * Written when the recommendation grid is filled or load-more runs out of pages; the boolean
     * parameter of getShopCartList has the same name and hides this field inside that method.
     */
    private boolean isNoMoreData = false;
    /**
     * When true, getShopCartList skips the loading view and setDataShopCart skips reloading the
     * recommendations. Only the count-down event sets it. A cart load, a cart failure, a pull-down
     * refresh and a load-more all clear it.
     */
    private boolean isRefreshRecommend = false;
    /**
     * Page count from the latest recommendation response. It stays 0 until the first response
     * arrives, so a load-more before then ends at once with the no-more-data footer.
     */
    private int totalPageCount = 0;

    public static String REFRESS_ADDRESS_ADD_TITLE = "refresh_address_add_title";//地址列表刷新 头部
    public static String REFRESS_ADDRESS_FROM_ACTIVITY_TO_FRAGMENT = "refresh_address_from_activity_to_fragment";//地址列表刷新 头部
    public static String REFRESH_HAS_INVALID_GOODS = "refresh_has_invalid_goods";

    private View view;

    private CustomAddressListDialog customAddressListDialog;
    private CustomCommonDialog customCommonDialog;
    /**
     * Id of the receiving address currently shown. A value above 0 lets the address row open the
     * address list and lets settlement continue; the optimal-address response sets it to -1 when
     * the server returns no address.
     */
    private long mAddressId;

    private TextView mTvAddress;
    private LinearLayout mLlAddress;
    private boolean isAllSelected = false; // 是否全部选中

    /**
     * Set by doAllSelectChange: true when it had to uncheck the select-all box because at least
     * one supplier group is unchecked, false when it checked the box.
     */
    private boolean isComeFromList = false;// 是否来自列表选择

    /**
     * Static flag set to 1 while the long-press dialog or the clear-invalid confirm dialog is
     * open. Their buttons set it back to 0.
     */
    public static int isShowShoppingCartDialog = 0;

    private CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsDialog;
    private CustomShoppingCartItemLongDialog customShoppingCartItemLongDialog;

    /**
     * Index in listGoodsListNewest of the recommendation item last tapped. onGoodsMoneyChange
     * updates that item when the detail page reports a change.
     */
    private int mPosition;
    public int pos;
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private int layoutIdShopCart = R.layout.item_rv_shopping_cart_normal;
    /**
     * Copy of shopCartListAdapter.groupPosition taken at the start of each cart item callback.
     * Those callbacks only receive the child index, so the group index has to come from the
     * adapter. myOnInnerCheckedChange reads this field instead of taking a parameter.
     */
    private int groupPosition = 0;
    /**
     * The same list instance is handed to shopCartListAdapter through setNewData. Adding, removing
     * or clearing it changes what the adapter shows once it is notified.
     */
    private List<ShopCartListResponse.DataBean.ListBean> listShopCartList = new ArrayList<>();
    /**
     * Holds the very GoodsListBean objects found in listShopCartList whose clickStatus is 1, so
     * contains and indexOf find them by object. setDataShopCart rebuilds it from the server's
     * clickStatus on every load.
     */
    private List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listSelectedShopCartList = new ArrayList<>();
    private ShopCartListAdapter shopCartListAdapter;

    private int layoutIdShopCartInvalid = R.layout.item_rv_shopping_cart_invalid;
    /**
     * Passed to the invalid-goods adapter when that adapter is built. doDeleteGoods reads the ids
     * to delete from it when invalid goods are cleared, and doRefreshItem empties it afterwards.
     */
    private List<ShopCartListResponse.DataBean.InvalidGoodsListBean> listInvalidGoodsList = new ArrayList<ShopCartListResponse.DataBean.InvalidGoodsListBean>();
    private ShopCartInvalidListAdapter shopCartInvalidListAdapter;

    /**
     * Refilled from the response's ineffective goods on every cart load. When it is non-empty the
     * tips banner is shown, and tapping the banner lists these goods in the reopen-group dialog.
     */
    private List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listIneffectiveGoodsList = new ArrayList<ShopCartListResponse.DataBean.ListBean.GoodsListBean>();

    private List<Long> goodsIdList;

    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * Backing list of the recommendation grid. Item clicks and onGoodsMoneyChange index into it
     * with adapter positions.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    //购物车
    private RecyclerView mRvGoodsList;//商品
    private LinearLayout mIvToTopLl;//大按钮
    private SmartRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView mNestedScrollView;
    /**
     * True while the NestedScrollView's scrollY is 0. scrollToTopAndRefresh uses it to decide
     * between refreshing now and scrolling up first.
     */
    private boolean isScrollViewTop = true;
    /**
     * Set by scrollToTopAndRefresh when the view is not at the top. The next scroll-change
     * callback starts autoRefresh and clears it again.
     */
    private boolean isDoAutoRefresh = false;
    private LoadingFlashView mLoadingView;

    private int money;
    /**
     * The discount-details popup anchored above bottomView. changImg records whether it is open,
     * and the popup shows the shopCartCashDialog built by the last estimate.
     */
    private BasePopupView shopCartDetailsDialog;

    /**
     * True while the discount-details popup is open. It picks the up or down arrow and decides
     * whether the next tap opens or dismisses the popup.
     */
    private boolean changImg;
    private TextView favorable;
    private ImageView favorableImg;
    private RelativeLayout favorableRlv;

    /**
     * Chooses which to-top control the scroll listener shows when the bottom bar is hidden: the
     * mIvToTopLl row when true, the mIvToTop1 image when false.
     */
    private boolean isShowImg;

    public void setToTop(boolean showFoldImg) {
        isShowImg = showFoldImg;
    }

    private List<GoodsCanBuyBean> goodsCanBuyBeanList = new ArrayList<GoodsCanBuyBean>();

    /**
     * Coupon data from the last getCashData answer. A non-empty coupon list sets showType on every
     * group of that cart load.
     */
    private CashListResponse.DataBean cashData;
    /**
     * Last freight answer. The freight-rule dialog opened from the "还差…免运费" row receives it.
     */
    private GoodsFreightFreeInfoResponse mGoodsFreightFreeInfoResponse;
    /**
     * Read in onAttach from the hosting ShoppingCartActivity. It shows or hides the back button
     * and sets the title margin in initView.
     */
    private boolean showBack = false;
    /**
     * When true, getUserOptimalAddress sends an empty address id instead of the saved one. Any
     * answer or error clears it.
     */
    private boolean mIsFromMeComeOperate = false;
    private int currentPosition;
    /**
     * Rebuilt after every successful estimate. Tapping the discount bar shows it in a popup, so
     * the popup has nothing to show until one estimate has succeeded.
     */
    private ShopCartCashDialog shopCartCashDialog; //优惠明细对话框

    public NewFifthTabFragment() {
    }

    /**
     * Stores the position directly as well. newInstance also writes it into the arguments, so a
     * fragment re-created through the no-argument constructor gets it back in onCreate.
     */
    public NewFifthTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static NewFifthTabFragment newInstance(int position) {
        // The "position" argument is what onCreate reads back. That lets the value survive when
        // the system re-creates the fragment without this factory.
        NewFifthTabFragment fragment = new NewFifthTabFragment(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the arguments carry "position" it overrides the constructor value. Without that key the
     * current value is passed as the default, so it stays unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position", currentPosition);
        }
    }

    /**
     * showBack must be known before onCreateView runs, because initView reads it to lay out the
     * title bar.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (ShoppingCartActivity.mInstance != null) {
            showBack = ShoppingCartActivity.mInstance.isShowBack();
        }
    }

    /**
     * The isRegistered guard stops a second registration when the view is created again;
     * onDestroyView unregisters. The setup order matters: initView finds the views that
     * setTopViewHeight and initRecycleView use, and initRecycleView creates shopCartListAdapter,
     * whose groupPosition the load path in initData reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_fifth_tab, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        setTopViewHeight();
        initRecycleView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View mTopView;
    private LinearLayout mLlBottom;
    private LinearLayout mLlSettlement;

    /**
     * 设置头部状态栏高度
     */
    private void setTopViewHeight() {
        // The spacer above the title bar is given exactly the status-bar height, so the content
        // starts below the status bar. The WRAP_CONTENT width from the constructor is overwritten
        // with MATCH_PARENT on the next line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    private TextView mTvEdit;
    private RelativeLayout mRlEdit;

    private LinearLayout mLlModelNormal;
    private LinearLayout mLlModelOff;
    private LinearLayout mLlModelOffOpen;
    private LinearLayout mLlModelOffOpenContent;
    private LinearLayout mLlModelOffFold;
    private LinearLayout mLlModelNewest;
    private LinearLayout mLlHasData;
    private LinearLayout mLlNoData;
    private LinearLayout mLlModelAllPrice;
    private LinearLayout mLlModelCollectDelete;

    private ImageView mIvToTop;
    private ImageView mIvToTop1;
    private ImageView mIvToTop2;
    private NoNetFrameLayout mNoNetFrameLayout;

    /**
     * Looks up every view once and attaches the click listeners. Several of these fields are
     * declared further down the class, next to the code that uses them.
     */
    private void initView(View view) {
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: without a token the login page opens; with a known address (id
                // above 0) the address list dialog opens; otherwise the add-address page opens.
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mActivity);
                } else if (mAddressId > 0) {
                    showAddressListDialog();
                } else {
                    IntentUtils.gotoAddReceivingAddressActivity(-1, true,
                            1, false, true);
                }
            }


        });
        // Anchor for the discount-details popup, which opens above it.
        bottomView = (LinearLayout) view.findViewById(R.id.bottom_view);

        mIvToTop = (ImageView) view.findViewById(R.id.iv_to_top);
        mIvToTop1 = (ImageView) view.findViewById(R.id.iv_to_top1);
        mIvToTop2 = (ImageView) view.findViewById(R.id.iv_to_top2);
        mIvToTopLl = (LinearLayout) view.findViewById(R.id.shop_care_to_top);
        favorable = (TextView) view.findViewById(R.id.shop_cart_dialog);
        favorableRlv = (RelativeLayout) view.findViewById(R.id.shop_cart_dialog_rlv);
        favorableImg = (ImageView) view.findViewById(R.id.shop_cart_dialog_img);
        favorableRlv.setOnClickListener(this);

        mIvToTop.setOnClickListener(this);
        mIvToTop1.setOnClickListener(this);
        mIvToTop2.setOnClickListener(this);
        mLoadingView = (LoadingFlashView) view.findViewById(R.id.loadingView);
        mTopView = view.findViewById(R.id.top_view);

        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        mRlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        mRlEdit.setOnClickListener(this);

        mLinBar = (LinearLayout) view.findViewById(R.id.lin_bar);
        mClassicsHeader = (MRefreshHeader) view.findViewById(R.id.classics_header);
        mRvNormal = (RecyclerView) view.findViewById(R.id.rv_normal);
        mLlModelNormal = (LinearLayout) view.findViewById(R.id.ll_model_normal);
        mTvOffEmpty = (TextView) view.findViewById(R.id.tv_off_empty);
        mTvOffEmpty.setOnClickListener(this);
        mRvOff = (RecyclerView) view.findViewById(R.id.rv_off);
        mLlModelOff = (LinearLayout) view.findViewById(R.id.ll_model_off);
        mLlModelOffOpen = (LinearLayout) view.findViewById(R.id.ll_model_off_open);
        mLlModelOffOpen.setOnClickListener(this);
        mLlModelOffOpenContent = (LinearLayout) view.findViewById(R.id.ll_model_off_open_content);
        mLlModelOffFold = (LinearLayout) view.findViewById(R.id.ll_model_off_fold);
        mLlModelOffFold.setOnClickListener(this);
        mLlHasData = (LinearLayout) view.findViewById(R.id.ll_has_data);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        mLlModelNewest = (LinearLayout) view.findViewById(R.id.ll_model_newest);
        mRvGoodsList = (RecyclerView) view.findViewById(R.id.rv_goods_list);
        //下拉刷新 上拉加载
        mSwipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        mCbCheck = (CheckBox) view.findViewById(R.id.cb_check);

        mTvAllPrice = (TextView) view.findViewById(R.id.tv_all_price);
        mTvAllPriceIcon = (TextView) view.findViewById(R.id.tv_all_price_icon);
        mTvAllPriceIcon.setText(getString(R.string.rmb));

        mTvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
        mLlSettlement = (LinearLayout) view.findViewById(R.id.ll_settlement);
        mLlSettlement.setOnClickListener(this);

        mLlModelAllPrice = (LinearLayout) view.findViewById(R.id.ll_model_all_price);
        mLlCollect = (LinearLayout) view.findViewById(R.id.ll_collect);
        mLlCollect.setOnClickListener(this);
        mLlDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
        mLlDelete.setOnClickListener(this);

        mLlModelCollectDelete = (LinearLayout) view.findViewById(R.id.ll_model_collect_delete);
        mLlGoToSee = (LinearLayout) view.findViewById(R.id.ll_go_to_see);
        mLlGoToSee.setOnClickListener(this);

        mLlBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);

        mLlFreightRelated = (LinearLayout) view.findViewById(R.id.ll_freight_related);
        mLlWorse = (LinearLayout) view.findViewById(R.id.ll_worse);
        mTvWorseTips = (TextView) view.findViewById(R.id.tv_worse_tips);
        mIvFreightInstructionsQuestion = (ImageView) view.findViewById(R.id.iv_freight_instructions_question);
        mTvFreeShippingTips = (TextView) view.findViewById(R.id.tv_free_shipping_tips);
        mLlWorse.setOnClickListener(this);


        mRlTips = (RelativeLayout) view.findViewById(R.id.rl_tips);

        //获取控件设置显示位置
        mIvBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mTvTitle.setGravity(Gravity.CENTER);


        if (showBack) {
            mIvBack.setVisibility(View.VISIBLE);
            rlp.setMarginStart(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_32));
            mTvTitle.setLayoutParams(rlp);
        } else {
            mIvBack.setVisibility(View.GONE);
            rlp.setMarginStart(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_12));
            mTvTitle.setLayoutParams(rlp);
        }

        // Finishes the hosting ShoppingCartActivity through its static instance. When no such
        // instance exists the tap does nothing.
        mIvBack.setOnClickListener(v -> {
            if (ShoppingCartActivity.mInstance != null) {
                ShoppingCartActivity.mInstance.finish();
            }
        });
        mRlTips.setOnClickListener(this);

        mRvNormal.setFocusable(false);//去除adapter自动获取焦点
        mRvNormal.setFocusableInTouchMode(false);
        mRvOff.setFocusable(false);//去除adapter自动获取焦点
        mRvOff.setFocusableInTouchMode(false);
        mRvGoodsList.setFocusable(false);//去除adapter自动获取焦点
        mRvGoodsList.setFocusableInTouchMode(false);


        mCbCheck.setChecked(false);
        // A click listener is used instead of a checked-change listener. The setChecked calls in
        // doAllSelectChange and setDataShopCart therefore do not re-enter this code. When onClick
        // runs, isChecked already returns the state after the tap.
        mCbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isComeFromList = false;
                isInner = false;
                // Only enabled groups that are not yet checked are touched. Within them only
                // enabled goods with clickStatus 0 are selected and appended, so nothing is added
                // twice. Example: group A already checked with 2 goods, group B unchecked with
                // statuses [1, 0]. Only B's second entry changes, and the selection grows from 3
                // to 4.
                if (mCbCheck.isChecked()) {
                    List<GoodsIdAndNumResponse> goodsIdAndNumList = new ArrayList<>();
                    for (int i = 0; i < listShopCartList.size(); i++) {//供应商组
                        if (listShopCartList.get(i).isCeked() == false && listShopCartList.get(i).isEnabled()) {
                            listShopCartList.get(i).setCeked(true);
                            for (int j = 0; j < listShopCartList.get(i).getGoodsList().size(); j++) {
                                //只把未选中的商品添加进去
                                if (listShopCartList.get(i).getGoodsList().get(j).getClickStatus() == 0) {
                                    if (listShopCartList.get(i).getGoodsList().get(j).isEnabled()) {
                                        listShopCartList.get(i).getGoodsList().get(j).setClickStatus(1);
                                        listSelectedShopCartList.add(listShopCartList.get(i).getGoodsList().get(j));
                                    }
                                }
                            }
                        }
                    }
                    isAllSelected = true;
                    // The adapter's groupPosition is passed as both the supplier and the child
                    // index. estimatePriceData range-checks the pair before using it.
                    estimatePriceData(listShopCartList, shopCartListAdapter.groupPosition, shopCartListAdapter.groupPosition, HelpUtil.getUserToken());
                } else {
                    if (!isComeFromList) {
                        List<GoodsIdAndNumResponse> goodsIdAndNumList = new ArrayList<>();
                        // Clears every group and entry and zeroes checkEstimatePrice, so
                        // doSomeCalculate adds nothing to the price. The estimate request is built
                        // from the beans' clickStatus and not from listSelectedShopCartList, so
                        // clearing that list after sending makes no difference to the request.
                        for (int i = 0; i < listShopCartList.size(); i++) {//供应商组
                            listShopCartList.get(i).setCeked(false);
                            for (int j = 0; j < listShopCartList.get(i).getGoodsList().size(); j++) {
                                listShopCartList.get(i).getGoodsList().get(j).setClickStatus(0);
                                listShopCartList.get(i).getGoodsList().get(j).setCheckEstimatePrice(0);
                            }
                        }
                        estimatePriceData(listShopCartList, shopCartListAdapter.groupPosition, shopCartListAdapter.groupPosition, HelpUtil.getUserToken());
                        listSelectedShopCartList.clear();
                        isAllSelected = false;
                        doSomeCalculate();
                    } else {
                        return;
                    }
                }
                // Both branches end here. The open details popup was built from the previous
                // estimate, so it is closed and the arrow is reset.
                shopCartListAdapter.notifyDataSetChanged();
                if (shopCartDetailsDialog != null) {
                    if (shopCartDetailsDialog.isShow()) {
                        shopCartDetailsDialog.dismiss();
                    }
                }
                changImg = false;
                favorableImg.setBackgroundResource(R.drawable.shop_cart_dialog_down);
            }

        });

        mNoNetFrameLayout = (NoNetFrameLayout) view.findViewById(R.id.noNetFrameLayout);
        mNoNetFrameLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDownRefresh();
            }
        });
        // View.setOnScrollChangeListener needs API 23. Below that, neither the to-top buttons nor
        // the deferred auto refresh react to scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    isScrollViewTop = scrollY == 0;
                    // Fires on the first scroll-change callback after scrollToTopAndRefresh set
                    // the flag, whatever scrollY is at that moment.
                    if (isDoAutoRefresh) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.autoRefresh();
                        }
                        isDoAutoRefresh = false;
                    }

                    //显示隐藏回到顶部按钮
                    if (isShowImg) {
                        if (mLlBottom.getVisibility() == View.VISIBLE) {
                            if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(getActivity())) {
                                mIvToTop.setVisibility(View.GONE);
                            } else {
                                mIvToTop.setVisibility(View.VISIBLE);
                            }
                            mIvToTopLl.setVisibility(View.GONE);
                        } else {
                            if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(getActivity())) {
                                mIvToTopLl.setVisibility(View.GONE);
                            } else {
                                mIvToTopLl.setVisibility(View.VISIBLE);
                            }
                            mIvToTop.setVisibility(View.GONE);
                        }

                    } else {
                        if (mLlBottom.getVisibility() == View.VISIBLE) {
                            if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(getActivity())) {
                                mIvToTop.setVisibility(View.GONE);
                            } else {
                                mIvToTop.setVisibility(View.VISIBLE);
                            }
                            mIvToTop1.setVisibility(View.GONE);
                        } else {
                            if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(getActivity())) {
                                mIvToTop1.setVisibility(View.GONE);
                            } else {
                                mIvToTop1.setVisibility(View.VISIBLE);
                            }
                            mIvToTop.setVisibility(View.GONE);
                        }

                    }

                }
            });
        }

    }

    /**
     * 回到顶部
     */
    private void recyclerViewScrollToPosition() {
        // Scrolls to the top at once, then repeats the jump 5 ms later through a Handler on the
        // current thread's looper. The repeat takes effect after any layout or fling step already
        // queued on that looper.
        mNestedScrollView.scrollTo(0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, 0);
            }
        }, 5);
    }

    /**
     * Checkbox state of the last child action. Plus and minus taps force it to true, because they
     * also select the entry.
     */
    private boolean checked;
    private LinearLayout mLlFreightRelated;
    private LinearLayout mLlWorse;
    private TextView mTvWorseTips;
    private ImageView mIvFreightInstructionsQuestion;
    private TextView mTvFreeShippingTips;


    private void initRecycleView() {


        // Fixed size and a null item animator stop the rows from flashing when notifyItemChanged
        // is called with a payload, which happens for every quantity or checkbox change.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvNormal.setLayoutManager(linearLayoutManager);
        shopCartListAdapter = new ShopCartListAdapter(layoutIdShopCart);
        mRvNormal.setHasFixedSize(true);
        mRvNormal.setItemAnimator(null);
        mRvNormal.setAdapter(shopCartListAdapter);
        // Unless ClickUtils.isLoginClick() returns true, opens the coupon dialog for every goods
        // entry in listBeans, the group list of the last cart response.
        shopCartListAdapter.setOnItemlClickListener(new ShopCartListAdapter.onCashItemClick() {
            @Override
            public void onCashItemClick(View view) {
                if (!ClickUtils.isLoginClick()) {
                    cashDialog(listBeans);
                    //获取优惠券列表
                }

            }
        });


        // The adapter passed in is the inner goods adapter of the touched group. It is saved in
        // shopCartGoodsListAdapter so that later single-row refreshes reach that group's list.
        // getId() is the cart entry id sent to modify, delete and collect; getGoodsId() is the
        // product id used for details and price matching.
        shopCartListAdapter.setOnItemChildClickListener((adapter, view, childViewPosition) -> {
            //主商品数量加减点击,主商品删除，主商品复选框点击
            groupPosition = shopCartListAdapter.groupPosition;

            //空指针处理
            if (groupPosition >= shopCartListAdapter.getData().size() || groupPosition == -1) {
                return;
            }
            List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goodsList = shopCartListAdapter.getData().get(groupPosition).getGoodsList();
            if (childViewPosition >= goodsList.size() || childViewPosition == -1) {
                return;
            }
            // 商品数量
            ShopCartListResponse.DataBean.ListBean.GoodsListBean bean = goodsList.get(childViewPosition);
            long id = bean.getId();
            int num = bean.getNum();
            // Plus selects the entry first: it marks it, adds it to the selection once, and
            // recomputes the group and select-all boxes. It then asks for num + 1 with type 0.
            // Example: num 3 sends num 4, and the bean shows 4 only after the server accepts.
            if (view.getId() == R.id.ll_plus) {
                shopCartGoodsListAdapter = (ShopCartGoodsListAdapter) adapter;
                listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition).setClickStatus(1);
                if (!listSelectedShopCartList.contains(listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition))) {
                    listSelectedShopCartList.add(listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition));
                }

                listShopCartList.get(groupPosition).setCeked(isGoodsListCheckAll(groupPosition));
                List<ModifyCartClickStatusDTOList> modifyCartClickStatusDTOList = new ArrayList<ModifyCartClickStatusDTOList>();
                ModifyCartClickStatusDTOList modifyObj = new ModifyCartClickStatusDTOList();
                modifyObj.setId(id);
                modifyObj.setClickStatus(1);
                modifyCartClickStatusDTOList.add(modifyObj);
                checked = true;
                doAllSelectChange();
                doModifyGoodsNum(id, 0, num + 1, shopCartListAdapter.groupPosition, childViewPosition, HelpUtil.getUserToken(), false);
            } else if (view.getId() == R.id.ll_minus) {
                shopCartGoodsListAdapter = (ShopCartGoodsListAdapter) adapter;
                listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition).setClickStatus(1);
                if (!listSelectedShopCartList.contains(listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition))) {
                    listSelectedShopCartList.add(listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition));
                }
                listShopCartList.get(groupPosition).setCeked(isGoodsListCheckAll(groupPosition));
                List<ModifyCartClickStatusDTOList> modifyCartClickStatusDTOList = new ArrayList<ModifyCartClickStatusDTOList>();
                ModifyCartClickStatusDTOList modifyObj = new ModifyCartClickStatusDTOList();
                modifyObj.setId(id);
                modifyObj.setClickStatus(1);
                modifyCartClickStatusDTOList.add(modifyObj);
                checked = true;
                doAllSelectChange();
                doModifyGoodsNum(id, 1, num - 1, shopCartListAdapter.groupPosition, childViewPosition, HelpUtil.getUserToken(), false);
            } else if (view.getId() == R.id.cb_check) {
                shopCartGoodsListAdapter = (ShopCartGoodsListAdapter) adapter;
                checked = ((CheckBox) view).isChecked();
                if (!checked) {
                    listShopCartList.get(shopCartListAdapter.groupPosition).getGoodsList().get(childViewPosition).setCheckEstimatePrice(0);
                }
                List<ModifyCartClickStatusDTOList> modifyCartClickStatusDTOList = new ArrayList<ModifyCartClickStatusDTOList>();
                ModifyCartClickStatusDTOList listSX = new ModifyCartClickStatusDTOList();
                listSX.setId(id);
                if (checked == false) {
                    listSX.setClickStatus(0);
                } else {
                    listSX.setClickStatus(1);
                }
                modifyCartClickStatusDTOList.add(listSX);
                myOnInnerCheckedChange(checked, childViewPosition);
                estimatePriceData(listShopCartList, shopCartListAdapter.groupPosition, childViewPosition, HelpUtil.getUserToken());
                doCancelAshSettingCheck(shopCartListAdapter.groupPosition, childViewPosition);
                doSomeCalculate();
            } else if (view.getId() == R.id.down_time) {
                shopCartGoodsListAdapter = (ShopCartGoodsListAdapter) adapter;
                if (Constant.delete_position > -1) {
                    goodsList.remove(childViewPosition);
                    shopCartGoodsListAdapter.notifyItemRemoved(childViewPosition);
                    shopCartGoodsListAdapter.notifyItemRangeChanged(childViewPosition, goodsList.size() - childViewPosition);
                }
            }


        });

        // Opens the goods detail page with the product id from getGoodsId(), not the cart entry
        // id.
        shopCartListAdapter.setOnItemClickListener((adapter, view, childViewPosition) -> {
            groupPosition = shopCartListAdapter.groupPosition;
            Long id = listShopCartList.get(groupPosition).getGoodsList().get(childViewPosition).getGoodsId();
            IntentUtils.gotoGoodsDetailsActivity(id, Cons.page_souse_shopping_bag,"");
        });

        // Long press offers collect or delete for this single entry. Back and outside taps are
        // disabled, so the dialog closes only through its buttons, and each button resets
        // isShowShoppingCartDialog.
        shopCartListAdapter.setOnItemLongClickListener((adapter, view, childPosition) -> {
            groupPosition = shopCartListAdapter.groupPosition;
            isShowShoppingCartDialog = 1;
            Long goodsId = listShopCartList.get(groupPosition).getGoodsList().get(childPosition).getId();

            customShoppingCartItemLongDialog = new CustomShoppingCartItemLongDialog(mActivity);
            customShoppingCartItemLongDialog.setOnDoClickListener((view1, isCollect) -> {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (isCollect) {
                    doCollectionAndDeleteGoods(true, groupPosition, childPosition, HelpUtil.getUserToken(), false);
                } else {
                    doDeleteGoods(false, true, groupPosition, childPosition, HelpUtil.getUserToken(), false);
                }
                isShowShoppingCartDialog = 0;
            });
            customShoppingCartItemLongDialog.setOnCancelClickListener(view12 -> isShowShoppingCartDialog = 0);
            new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customShoppingCartItemLongDialog).show();
            return true;
        });


        LinearLayoutManager linearLayoutManagerOff = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvOff.setLayoutManager(linearLayoutManagerOff);
        mRvOff.setHasFixedSize(true);
        mRvOff.setItemAnimator(null);
        shopCartInvalidListAdapter = new ShopCartInvalidListAdapter(mActivity, listInvalidGoodsList, layoutIdShopCartInvalid);

        mRvOff.setAdapter(shopCartInvalidListAdapter);

        // Two-column vertical staggered grid. Auto-measure lets the layout manager wrap its
        // content inside the NestedScrollView.
        StaggeredGridLayoutManager recyclerManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(recyclerManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(mActivity, listGoodsListNewest, layoutIdGoodsListNewest);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());

    }


    /**
     * True when no entry in the group has clickStatus 0, which makes an empty group count as fully
     * checked. Example: statuses [1, 1, 0] give false; [1, 1] give true.
     */
    private boolean isGoodsListCheckAll(int supplierPosition) {

        for (ShopCartListResponse.DataBean.ListBean.GoodsListBean obj : listShopCartList.get(supplierPosition).getGoodsList()) {
            if (obj.getClickStatus() == 0) {
                return false;
            }
        }
        return true;

    }

    /**
     * Data of the last successful estimate. doSomeCalculate reads finalReducePrice and priceStatus
     * from it. It is null until the first estimate succeeds, and then the discount bar only shows
     * when the per-entry difference is positive.
     */
    private GoodsEstimatedPriceResponse.DataBean goodsEstimatedDataBean;
    private List<GoodsEstimatedPriceResponse.DataBean.GoodsEstimatedPriceVOList> goodsEstimatedPriceVOList;

    /**
     * 当前商品变化
     *
     * @param obj
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange obj) {
        // Applies a change from the goods detail page to the recommendation item last opened;
        // mPosition is set by NewestGoodsOnItemClickListener. A saleFlag of 4 removes that item.
        // Otherwise setNewItem gets 1 when any sale item has the goods id of the item at mPosition,
        // and 0 in every other case.
        GoodsDetailResponse.DataBean goodsDetailResponse = obj.getGoodsDetailResponse();
        if (goodsDetailResponse == null) return;
        if (ceilingSuctionAdapter != null) {
            int oldSaleFlag = goodsDetailResponse.getSaleFlag();
            int oldMoney1 = goodsDetailResponse.getMoney();
            if (oldSaleFlag == 4) {
                ceilingSuctionAdapter.deleteItem(mPosition);
            } else {
                List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems = goodsDetailResponse.getGoodsSaleItems();
                if (!ListUtil.isEmpty(goodsSaleItems)) {
                    int newItem = 0;
                    for (GoodsDetailResponse.DataBean.GoodsSaleItemsBean goodsSaleItem : goodsSaleItems) {
                        long goodsSaleItemGoodId = goodsSaleItem.getGoodsId();
                        if (goodsSaleItemGoodId == listGoodsListNewest.get(mPosition).getId()) {
                            newItem = 1;
                        }
                    }
                    ceilingSuctionAdapter.setNewItem(mPosition, newItem);
                } else {
                    ceilingSuctionAdapter.setNewItem(mPosition, 0);
                }
            }
        }
    }

    /**
     * 无网络时的本地数据处理
     */
    private void showBaseLocalData() {
        // Replays the JSON that getShopCartList saved under "HomeNewFifthShopCartList" through the
        // normal REFRESH path, so the offline screen looks like the last successful load. That
        // path still sends the coupon, estimate and recommendation requests. Without saved JSON
        // the no-network page is shown.
        String shopCartListLocal = RxSPTool.getString(mActivity, "HomeNewFifthShopCartList");
        if (!TextUtils.isEmpty(shopCartListLocal)) {
            processingDataShopCart(GsonUtil.gsonToBean(shopCartListLocal, ShopCartListResponse.class), REFRESH);
            hideNoNetLayout();
        } else {
            showNoNetLayout();
        }
    }

    /**
     * 组件复选框状态改变也触发商品选中/取消选中item的列表
     *
     * @param isChecked     是否选中
     * @param childPosition 位置
     */
    private void myOnInnerCheckedChange(boolean isChecked, int childPosition) {

        // Works on the group in the groupPosition field, so that field must already hold the
        // touched group. Checking marks the group checked only when none of its entries is still
        // 0. Example: 3 entries with one left at 0 give n = 1, and the group stays unchecked.
        if (isChecked) {
            listShopCartList.get(groupPosition).getGoodsList().get(childPosition).setClickStatus(1);
            if (!listSelectedShopCartList.contains(listShopCartList.get(groupPosition).getGoodsList().get(childPosition))) {
                listSelectedShopCartList.add(listShopCartList.get(groupPosition).getGoodsList().get(childPosition));
            }
            //设置店铺cb


            int n = 0;
            for (int k = 0; k < listShopCartList.get(groupPosition).getGoodsList().size(); k++) {
                if (listShopCartList.get(groupPosition).getGoodsList().get(k).getClickStatus() == 0) {
                    n++;
                }
            }

            if (n > 0) {
                listShopCartList.get(groupPosition).setCeked(false);
            } else {
                listShopCartList.get(groupPosition).setCeked(true);
            }
        } else {
            // Unchecking also clears the row's limit warning. Because at least one entry is now 0,
            // the group box is cleared without counting.
            listShopCartList.get(groupPosition).getGoodsList().get(childPosition).setShowInvalidReason(false);
            listShopCartList.get(groupPosition).getGoodsList().get(childPosition).setInvalidReason("");
            listShopCartList.get(groupPosition).getGoodsList().get(childPosition).setClickStatus(0);
            listSelectedShopCartList.remove(listSelectedShopCartList.indexOf(listShopCartList.get(groupPosition).getGoodsList().get(childPosition)));
            //设置供应商组cb
            listShopCartList.get(groupPosition).setCeked(false);
        }

        //设置全选cb
        doAllSelectChange();

    }

    public void initData() {
        // Online and logged out: shows the empty cart and page 1 of recommendations. Online and
        // logged in: shows the cart layout and loads the cart with the loading view. Offline: uses
        // the saved copy, if the fragment still has an activity. The address is refreshed last;
        // initAddress does nothing offline.
        if (HelpUtil.isNetworkConnected(mActivity)) {
            //如果网络连接正常 隐藏缺省页
            hideNoNetLayout();
            //判断用户是否登录
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                mRlTips.setVisibility(View.GONE);
                mRlEdit.setVisibility(View.GONE);
                mLlHasData.setVisibility(View.GONE);
                mLlModelOff.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);
                currentPage = 1;
                getGoodsListNewest(1, PAGE_SIZE, REFRESH);
            } else {
                mRlEdit.setVisibility(View.VISIBLE);
                mLlHasData.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                mLlFreightRelated.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                getShopCartList(HelpUtil.getUserToken(), REFRESH, true);
            }
        } else {
            if (mActivity != null) {
                showBaseLocalData();
            }

        }
        initAddress();
    }


    /**
     * Group list of the latest cart response. It feeds the coupon dialog and the coupon request,
     * and it shares its bean objects with listShopCartList.
     */
    private List<ShopCartListResponse.DataBean.ListBean> listBeans;

    /**
     * 购物车内 优惠券列表
     * @param list
     */

    public void cashDialog(List<ShopCartListResponse.DataBean.ListBean> list) {
        //获取商品ID 组合字符串

        List<Long> id = new ArrayList<>();
        // Collects the product id of every entry in every group, selected or not, and joins them
        // with commas. Example: group A has 11 and 12, group B has 30, giving "11,12,30". An empty
        // cart gives an empty string.
        for (int i = 0; i < list.size(); i++) {
            List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goodsList = list.get(i).getGoodsList();
            for (int k = 0; k < goodsList.size(); k++) {
                id.add(goodsList.get(k).getGoodsId());
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < id.size(); i++) {
            if (i < id.size() - 1) {
                stringBuilder.append(id.get(i));
                stringBuilder.append(",");
            } else if (i == id.size() - 1) {
                stringBuilder.append(id.get(i));
            }
        }

        CashGoodsDetailsDialog cashGoodsDetailsDialog = new CashGoodsDetailsDialog(mActivity);
        cashGoodsDetailsDialog.setCashData(stringBuilder.toString(), 2);

        new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .enableDrag(false)
                .asCustom(cashGoodsDetailsDialog).show();

    }


    /**
     * 优惠券优惠价
     */
    private void getCashData(String token, List<ShopCartListResponse.DataBean.ListBean> listBeans) {


        // Builds the same comma-joined product id list as cashDialog and sends it as goodsIdList
        // with status "0" to the coupon query.
        List<Long> id = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goodsList = listBeans.get(i).getGoodsList();
            for (int k = 0; k < goodsList.size(); k++) {
                id.add(goodsList.get(k).getGoodsId());
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < id.size(); i++) {
            if (i < id.size() - 1) {
                stringBuilder.append(id.get(i));
                stringBuilder.append(",");
            } else if (i == id.size() - 1) {
                stringBuilder.append(id.get(i));
            }
        }
        Map objectMap = LibApplication.getBaseMapListObject();
        objectMap.put("goodsIdList", String.valueOf(stringBuilder));
        objectMap.put("status", String.valueOf(0));
        HLHttpUtils<CashListResponse> cashListResponseHLHttpUtils = new HLHttpUtils<>();
        cashListResponseHLHttpUtils.get(objectMap, Cons.SELECT_COUPON_GOODS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CashListResponse>() {
                    @Override
                    public void onSuccess(CashListResponse response) {
                        if (response.getData() != null) {
                            Log.d("99999", "onSuccess: SELECT_COUPON_GOODS");
                            cashData = response.getData();


                            // showType is true on every group when at least one coupon came back
                            // and false otherwise. These are the same beans that setDataShopCart
                            // later copies into listShopCartList, so the shown groups get the
                            // flag.
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (cashData.getListBean().size() > 0) {
                                    listBeans.get(i).setShowType(true);
                                } else {
                                    listBeans.get(i).setShowType(false);
                                }
                            }

                            doSomeCalculate();
                            // The "changedTips" payload rebinds only the first group row instead
                            // of redrawing the whole list. A failed coupon request changes
                            // nothing.
                            shopCartListAdapter.notifyItemChanged(0, "changedTips");


                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    /**
     * 初始化地址
     */
    public void initAddress() {
        // Logged out, the row just invites adding an address. Logged in, the best address comes
        // from the server. Offline nothing changes.
        if (HelpUtil.isNetworkConnected(mActivity)) {
            //判断用户是否登录
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                mTvAddress.setText("点击添加收货地址");
            } else {
                getUserOptimalAddress();
            }
        }
    }


    /**
     * 下拉刷新
     */
    private void pullDownRefresh() {
        // Offline, the header is finished and the no-network page shown. Online, both paths
        // restart at page 1. Logged-in users reload the cart without the full loading view, since
        // the pull header is already showing progress.
        if (!HelpUtil.isNetworkConnected(getContext())) {
            finishRefresh(true);
            showNoNetLayout();
            return;
        }
        hideNoNetLayout();
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            currentPage = 1;
            isRefreshRecommend = false;
            getGoodsListNewest(1, PAGE_SIZE, REFRESH);
        } else {
            currentPage = 1;
            getShopCartList(HelpUtil.getUserToken(), REFRESH, false);
        }
    }


    /**
     * When the view is already at the top, refreshes at once. Otherwise it scrolls up first, and
     * the scroll listener starts the refresh.
     */
    public void scrollToTopAndRefresh() {
        if (isScrollViewTop) {//已经在顶部了，不需要做回到顶部的操作，自动刷新
            isDoAutoRefresh = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.autoRefresh();
            }
        } else {
            //回到顶部会导致获取滚动的位置x,y 不准确，需要正在滚动完成才是准确的位置，所以等待顶部后自动刷新
            isDoAutoRefresh = true;
            mNestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }

    private MRefreshHeader mClassicsHeader;
    private LinearLayout mLinBar;
    private boolean isInner;
    private RecyclerView mRvNormal;
    private TextView mTvOffEmpty;
    private RecyclerView mRvOff;
    private LinearLayout mLlGoToSee;
    private RelativeLayout mRlTips;
    private TextView mTvAllPrice;
    private TextView mTvAllPriceIcon;
    private TextView mTvSettlement;
    private LinearLayout mLlCollect;
    private LinearLayout mLlDelete;


    /**
     * As a sticky subscriber it also receives the last sticky MessageEventObject as soon as it
     * registers, so a message posted before this fragment exists still causes a reload. Most tags
     * end in initData; the count-down tag sets isRefreshRecommend first so the recommendation grid
     * is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject object) {
        //登录成功
        if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(object.getTag())) {
            initData();
        } else if (REFRESH_BECAUSE_SETTLEMENT_INVALID_GOODS.equals(object.getTag())) {
            initData();
        } else if ("LOGOUT".equals(object.getTag())) {
            initData();
        } else if (REFRESH_BECAUSE_ADD_TO_CART_SUCCESS.equals(object.getTag())) {
            initData();
        } else if (REFRESH_BEACUSE_SELF_CLICK.equals(object.getTag())) {
            initData();
        } else if (REFRESH_BEACUSE_COUNT_DOWN.equals(object.getTag())) {
            //刷新购物车但不重新加载推荐商品
            isRefreshRecommend = true;
            initData();
        } else if (SHOP_CARP_CLOSE_DIALOG.equals(object.getTag())) {
            //购物车关闭商品弹框
            if (customShoppingCartAgainOpenGroupDialog != null) customShoppingCartAgainOpenGroupDialog.dismiss();
        } else if (NewFirstTabFragment.REFRESH_RECOMMEND.equals(object.getTag())) {
            initData();
        } else if (REFRESS_ADDRESS_ADD_TITLE.equals(object.getTag())) {
            if (customCommonDialog != null) {
                customCommonDialog.dismiss();
            }
            // The message must be a boxed Long for this cast to work. A positive id is saved and
            // the address fetched again. Zero or less sets mIsFromMeComeOperate, so the next fetch
            // ignores the saved id.
            mAddressId = (long) object.getMessage();
            if (mAddressId > 0) {
                //保存地址ID后重新获取地址
                HelpUtil.putAddressId(mActivity, mAddressId);
                initAddress();
            } else {
                mIsFromMeComeOperate =true;
                initAddress();
            }

        } else if (REFRESS_ADDRESS_FROM_ACTIVITY_TO_FRAGMENT.equals(object.getTag())) {
            initAddress();
        } else if (REFRESH_HAS_INVALID_GOODS.equals(object.getTag())){
            initData();
        }
    }


    /**
     * 计算全选cb是否被点击
     */
    private void doAllSelectChange() {

        // Counts unchecked groups. Any unchecked group unchecks the select-all box; none checks
        // it, which includes an empty cart. Example: three groups with one unchecked give k = 1,
        // so the box is cleared and isComeFromList becomes true.
        int k = 0;
        for (int i2 = 0; i2 < listShopCartList.size(); i2++) {
            if (listShopCartList.get(i2).isCeked() == false) {
                k++;
            }
        }
        if (k > 0) {
            isComeFromList = true;
            mCbCheck.setChecked(false);
        } else {
            isComeFromList = false;
            mCbCheck.setChecked(true);
        }
    }

    /**
     * 商品接口有返回状态码时的回选操作
     *
     * @param supplierPosition 供应商位置
     * @param childPosition    子项位置
     */
    private void doCancelAshSettingCheck(int supplierPosition, int childPosition) {
        // Re-enables the entry and its group and rebinds the row through the inner adapter last
        // touched, with the "num" payload. A disabled select-all box is re-enabled, unchecked.
        listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setEnabled(true);
        listShopCartList.get(supplierPosition).setEnabled(true);
        if (shopCartGoodsListAdapter != null) {
            shopCartGoodsListAdapter.notifyItemChanged(childPosition, "num");
        }
        if (!mCbCheck.isEnabled()) {
            mCbCheck.setChecked(false);
            mCbCheck.setEnabled(true);
        }
    }

    /**
     * 类似于点击结算的总价和总数量操作
     *
     */
    private void doSomeCalculate() {
        // All amounts are integers passed to HelpUtil.changeF2Y only for display. Only selected
        // entries with checkEstimatePrice above 0 add to the price. Example: money 1000, estimate
        // 800, num 2 give allGoodsPrice 2000 and allGoodsPriceDiscount 1600.
        int allGoodsPrice = 0;

        int allGoodsPriceDiscount = 0;
        for (int i3 = 0; i3 < listSelectedShopCartList.size(); i3++) {
            if (listSelectedShopCartList.get(i3).getCheckEstimatePrice() > 0) {
                allGoodsPrice = allGoodsPrice + listSelectedShopCartList.get(i3).getMoney() * listSelectedShopCartList.get(i3).getNum();
                allGoodsPriceDiscount = allGoodsPriceDiscount + listSelectedShopCartList.get(i3).getCheckEstimatePrice() * listSelectedShopCartList.get(i3).getNum();
            }
        }
        int couPrice = 0;
        if (goodsEstimatedDataBean != null && goodsEstimatedDataBean.getFinalReducePrice() > 0) {
            couPrice = couPrice + goodsEstimatedDataBean.getFinalReducePrice();
        }
        // Continuing the example: zbj = 2000 - 1600 = 400. With finalReducePrice 300 the overall
        // discount is 700, and the total shown is 2000 - 700 = 1300.
        int zbj = allGoodsPrice - allGoodsPriceDiscount;
        int Overall_discount = zbj + couPrice;
        // The discount bar needs a non-empty selection, either an estimate or a positive per-entry
        // difference, and an overall discount above 0. Its text, and the total further down, are
        // only rewritten when allGoodsPrice exceeds the overall discount. Otherwise both keep
        // their previous text.
        if (listSelectedShopCartList.size() > 0 && (goodsEstimatedDataBean != null || zbj > 0)) {
            if (Overall_discount > 0) {
                favorableRlv.setVisibility(View.VISIBLE);

                if (allGoodsPrice > Overall_discount) {
                    RxTextTool.getBuilder("")
                            .append("已优惠：¥")
                            .append(HelpUtil.changeTVsize(HelpUtil.changeF2Y(Overall_discount, false))
                                    .toString())
                            .append("    优惠明细")
                            .into(favorable);
                }
            } else {
                favorableRlv.setVisibility(View.GONE);
            }
        } else {
            favorableRlv.setVisibility(View.GONE);
        }
//计算商品结算价格


        int goodsNum = 0;

        //            选中商品计算
        if (listSelectedShopCartList.size() == 0) {
            //如果没有选择购物车商品，则数量变为0，价格也变为0.00,无邮费运费框

            mTvAllPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(0, false)));
            mTvSettlement.setText("去结算(0)");
            mLlFreightRelated.setVisibility(View.GONE);
        } else {

            // The count on the button sums quantities of every selected entry, including entries
            // still without an estimate. Example: quantities 2 and 3 give "去结算(5)".
            for (int j = 0; j < listSelectedShopCartList.size(); j++) {
                goodsNum += listSelectedShopCartList.get(j).getNum();
            }

            if (allGoodsPrice > Overall_discount) {
                mTvAllPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y((allGoodsPrice - Overall_discount), false)));
            }
            // The button text only changes once an estimate exists. priceStatus 1 switches it to
            // the coupon wording "领券结算".
            if (goodsEstimatedDataBean != null) {
                if (goodsEstimatedDataBean.getPriceStatus() == 1) {
                    mTvSettlement.setText("领券结算(" + goodsNum + ")");
                } else {
                    mTvSettlement.setText("去结算(" + goodsNum + ")");
                }
            }


            //获取数量
            List<GoodsIdAndNumResponse> list = new ArrayList<>();
            // One product id and quantity per selected entry, plus the sale id when it is set and
            // above 0, form the freight query. The freight query only runs with a non-empty
            // selection.
            for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                GoodsIdAndNumResponse obj = new GoodsIdAndNumResponse();
                obj.setGoodsId(listSelectedShopCartList.get(i).getGoodsId());
                obj.setGoodsNum(listSelectedShopCartList.get(i).getNum());
                if (listSelectedShopCartList.get(i).getGoodsSaleId() != null && listSelectedShopCartList.get(i).getGoodsSaleId() > 0) {
                    obj.setGoodsSaleId(listSelectedShopCartList.get(i).getGoodsSaleId());
                }
                list.add(obj);
            }
            getGoodsFreightFreeInfo(list, HelpUtil.getUserToken());
        }
    }

    /**
     * 获取购物车列表
     *
     * @param token 用户token
     * @param type  类型
     */
    public void getShopCartList(String token, int type, boolean isNoMoreData) {
        // The boolean parameter actually decides whether the full loading view appears; the
        // count-down refresh suppresses it again through isRefreshRecommend. A successful answer
        // with data is processed first and then saved as JSON for offline use.
        if (isNoMoreData) {
            if (!isRefreshRecommend)
                showLoadingYD(mLoadingView, 2);
        }
        Map<String, String> objectMap = LibApplication.getBaseMapList();
        HLHttpUtils<ShopCartListResponse> shopCartListResponseHLHttpUtils = new HLHttpUtils<>();
        shopCartListResponseHLHttpUtils.get(objectMap, Cons.SHOP_CART_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ShopCartListResponse>() {
                    @Override
                    public void onSuccess(ShopCartListResponse response) {
                        if (response.getData() != null) {
                            processingDataShopCart(response, type);
                            //保存本地数据
                            RxSPTool.putString(mActivity, "HomeNewFifthShopCartList", GsonUtil.toJson(response));
                        }
                        hideLoadingYD(mLoadingView);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // After a failure the count-down flag is cleared, so the next load reloads
                        // recommendations again.
                        isRefreshRecommend = false;
                        finishRefresh(true);
                        hideLoadingYD(mLoadingView);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Data of the current cart response. estimatePriceData copies finalReducePrice,
     * couponTemplateId and priceStatus into it and hands it to the discount-details dialog.
     */
    private ShopCartListResponse.DataBean listResponseData;

    /**
     * 处理购物车数据
     */
    private void processingDataShopCart(ShopCartListResponse response, int type) {
        // listShopCartList is the list the cart adapter was given through
        // setNewData. Clearing it empties the adapter's data until setDataShopCart refills it.
        // listResponseData must be set before setDataShopCart, because the estimate it starts
        // writes into it.
        finishRefresh(true);
        listShopCartList.clear();
        listResponseData = response.getData();
        setDataShopCart(response, type);
    }

    /**
     * 设置购物车内容
     */
    public void setDataShopCart(ShopCartListResponse response, int type) {


        // Runs in this order: coupon request, carrying limit warnings over from the old selection,
        // rebuilding the selection, the estimate, the layout mode, the tips banner, the
        // recommendations, and the totals.
        listBeans = response.getData().getList();
        List<ShopCartListResponse.DataBean.InvalidGoodsListBean> invalidGoodsListBeanList = response.getData().getInvalidGoodsList();

        if (listBeans.size() > 0) {

            getCashData(HelpUtil.getUserToken(), listBeans);
        }


        // Warnings are copied from the previous selection onto the new entries with the same
        // product id. A limit of 0 means no limit. When both limits are exceeded the smaller one
        // decides. Example: num 5, stock limit 3, purchase limit 4 give "当前库存仅剩{canBuyNum}件".
        // Limits 4 and 3 give "商品限购{canBuyNum}件". The count shown is the old entry's canBuyNum.
        for (int i = 0; i < listSelectedShopCartList.size(); i++) {
            if (listBeans.size() > 0) {
            for (int j = 0; j < listBeans.size(); j++) {
                if (j < listBeans.size()) {
                    for (int k = 0; k < listBeans.get(j).getGoodsList().size(); k++) {
                        if (listSelectedShopCartList.get(i).getGoodsId() == listBeans.get(j).getGoodsList().get(k).getGoodsId()) {
                            if (listSelectedShopCartList.get(i).getNum() > listSelectedShopCartList.get(i).getAppLimitStock() && listSelectedShopCartList.get(i).getAppLimitStock() != 0) {
                                listBeans.get(j).getGoodsList().get(k).setShowInvalidReason(true);
                                listBeans.get(j).getGoodsList().get(k).setInvalidReason("当前库存仅剩" + ((listSelectedShopCartList.get(i).getCanBuyNum())) + "件");
                                listBeans.get(j).getGoodsList().get(k).setPlusClick(false);
                            }
                            if (listSelectedShopCartList.get(i).getNum() > listSelectedShopCartList.get(i).getAppLimitNum() && listSelectedShopCartList.get(i).getAppLimitNum() != 0) {
                                listBeans.get(j).getGoodsList().get(k).setShowInvalidReason(true);
                                listBeans.get(j).getGoodsList().get(k).setPlusClick(false);
                                listBeans.get(j).getGoodsList().get(k).setInvalidReason("商品限购" + ((listSelectedShopCartList.get(i).getCanBuyNum())) + "件");
                            }
                            if (listSelectedShopCartList.get(i).getNum() > listSelectedShopCartList.get(i).getAppLimitNum() && listSelectedShopCartList.get(i).getAppLimitNum() != 0 && listSelectedShopCartList.get(i).getNum() > listSelectedShopCartList.get(i).getAppLimitStock() && listSelectedShopCartList.get(i).getAppLimitStock() != 0) {
                                if (listSelectedShopCartList.get(i).getAppLimitStock() < listSelectedShopCartList.get(i).getAppLimitNum()) {
                                    listBeans.get(j).getGoodsList().get(k).setShowInvalidReason(true);
                                    listBeans.get(j).getGoodsList().get(k).setInvalidReason("当前库存仅剩" + ((listSelectedShopCartList.get(i).getCanBuyNum())) + "件");
                                    listBeans.get(j).getGoodsList().get(k).setPlusClick(false);
                                } else if (listSelectedShopCartList.get(i).getAppLimitStock() > listSelectedShopCartList.get(i).getAppLimitNum() || listSelectedShopCartList.get(i).getAppLimitStock() == listSelectedShopCartList.get(i).getAppLimitNum()) {
                                    listBeans.get(j).getGoodsList().get(k).setShowInvalidReason(true);
                                    listBeans.get(j).getGoodsList().get(k).setPlusClick(false);
                                    listBeans.get(j).getGoodsList().get(k).setInvalidReason("商品限购" + ((listSelectedShopCartList.get(i).getCanBuyNum())) + "件");
                                }
                            }
                        }
                    }
                }
            }
            }
        }
        // From here the selection is exactly the entries the server returned with clickStatus 1.
        listSelectedShopCartList.clear();
        if (listBeans.size() > 0) {
            int allGoodsNum = 0;

            for (int i = 0; i < listBeans.size(); i++) {
                for (int j = 0; j < listBeans.get(i).getGoodsList().size(); j++) {
                    if (listBeans.get(i).getGoodsList().get(j).getClickStatus() == 1) {
                        listSelectedShopCartList.add(listBeans.get(i).getGoodsList().get(j));
                    }
                }
                allGoodsNum += listBeans.get(i).getGoodsList().size();
                // Re-evaluated after each group, so the value left after the last group decides.
                // The box is checked only when every entry of every group is selected. Example:
                // groups of 2 and 3 entries with 5 selected give checked; 4 selected give
                // unchecked.
                if (allGoodsNum == listSelectedShopCartList.size()) {
                    mCbCheck.setChecked(true);
                } else {
                    mCbCheck.setChecked(false);
                }
            }
            // Sent with listBeans before they are copied into listShopCartList. The estimate
            // callback writes into these same bean objects, so the shown list still gets the
            // prices.
            estimatePriceData(listBeans, shopCartListAdapter.groupPosition, shopCartListAdapter.groupPosition, HelpUtil.getUserToken());
        }

        isComeFromList = false;
        mCbCheck.setEnabled(true);
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getGoodsList() == null) {
                List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goodsListDemoNull = new ArrayList<>();
                listBeans.get(i).setGoodsList(goodsListDemoNull);
            }
        }

        // Three layouts: nothing at all shows the empty page; only invalid goods shows that list
        // already unfolded with the cart area hidden; otherwise the valid list shows, with the
        // invalid section folded when present.
        if (ListUtil.isEmpty(listBeans) && ListUtil.isEmpty(invalidGoodsListBeanList)) {
            mRlEdit.setVisibility(View.GONE);
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
        } else if (ListUtil.isEmpty(listBeans) && !ListUtil.isEmpty(invalidGoodsListBeanList)) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.GONE);
            mRlEdit.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mLlModelNormal.setVisibility(View.GONE);
            mLlModelOffOpenContent.setVisibility(View.VISIBLE);
            mLlModelOffOpen.setVisibility(View.GONE);
            mLlModelOff.setVisibility(View.VISIBLE);
            shopCartInvalidListAdapter.setData(response.getData().getInvalidGoodsList());
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            if (!ListUtil.isEmpty(listBeans)) {
                mRlEdit.setVisibility(View.VISIBLE);
                mLlFreightRelated.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                mLlModelNormal.setVisibility(View.VISIBLE);
                // The field list was cleared in processingDataShopCart. It is refilled here and
                // handed to the adapter, so the adapter and this class share one list.
                listShopCartList.addAll(listBeans);
                shopCartListAdapter.setNewData(listShopCartList);
            } else {
                mRlEdit.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                mLlModelNormal.setVisibility(View.GONE);
            }

            if (!ListUtil.isEmpty(invalidGoodsListBeanList)) {
                mLlModelOff.setVisibility(View.VISIBLE);
                mLlModelOffOpen.setVisibility(View.VISIBLE);
                mLlModelOffOpenContent.setVisibility(View.GONE);
                shopCartInvalidListAdapter.setData(invalidGoodsListBeanList);

            } else {
                mLlModelOff.setVisibility(View.GONE);
            }

        }

        listIneffectiveGoodsList.clear();
        // addAll needs a non-null ineffective goods list in the response.
        listIneffectiveGoodsList.addAll(response.getData().getIneffectiveGoodsList());
        //购物车头部提示
        if (listIneffectiveGoodsList.size() == 0) {
            mRlTips.setVisibility(View.GONE);
        } else {
            mRlTips.setVisibility(View.VISIBLE);
        }

        if (!isRefreshRecommend) {
            // Requests currentPage with REFRESH. pullDownRefresh resets that page to 1, but
            // initData's logged-in path does not, so the page requested depends on earlier
            // load-mores.
            getGoodsListNewest(currentPage, PAGE_SIZE, REFRESH);
        }
        isRefreshRecommend = false;
        doSomeCalculate();
    }


    /**
     * 获取推荐商品数据
     *
     * @param page        页码
     * @param pageSize    每页条数
     * @param requestType 刷新类型
     */
    public void getGoodsListNewest(int page, int pageSize, int requestType) {
        // Both outcomes hide the loading view. Only an answer of type GetTabGoodsResponse changes
        // the grid; other answers and errors leave it as it was.
        HomeRequsetManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), page, pageSize, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse goodsHomeResponse = (GetTabGoodsResponse) result;
                    processingDataNewest(goodsHomeResponse, requestType);
                }
                hideLoadingYD(mLoadingView);
            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(mLoadingView);
            }

            @Override
            public void onResult(String result) {
            }
        });

    }

    /**
     * 处理推荐商品数据
     *
     * @param goodsHomeResponse 响应数据
     * @param requestType       请求类型
     */
    private void processingDataNewest(GetTabGoodsResponse goodsHomeResponse, int requestType) {
        // The total page count is refreshed by every answer. For load-more, an empty page shows
        // the no-more-data footer instead of appending. Constant.isShowRedText, which a
        // stock-limit settlement failure sets, is cleared afterwards.
        totalPageCount = goodsHomeResponse.getData().getPage().getTotalPageCount();
        if (requestType == REFRESH) {
            finishRefresh(true);
            setDataNewest(goodsHomeResponse);
        } else if (requestType == LOADMORE) {
            if (goodsHomeResponse.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addDataNewest(goodsHomeResponse);
            }
        }
        Constant.isShowRedText = false;
    }

    /**
     * 设置推荐商品数据(刷新)
     */
    public void setDataNewest(GetTabGoodsResponse goodsHomeResponse) {
        // An empty first page hides the whole recommendation section. A non-empty one replaces the
        // grid's data.
        if (goodsHomeResponse.getData().getList().size() == 0) {
            mLlModelNewest.setVisibility(View.GONE);
        } else {
            mLlModelNewest.setVisibility(View.VISIBLE);
            if (ceilingSuctionAdapter == null) {
                return;
            }
            isNoMoreData = true;
            ceilingSuctionAdapter.setData(goodsHomeResponse.getData().getList());
        }

    }

    /**
     * 设置推荐商品数据（加载）
     */
    public void addDataNewest(GetTabGoodsResponse goodsHomeResponse) {
        // Appends the new page. An empty page only sets isNoMoreData.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        if (goodsHomeResponse.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        ceilingSuctionAdapter.addData(goodsHomeResponse.getData().getList());
    }


    /**
     * Kept in a field so the SHOP_CARP_CLOSE_DIALOG event can dismiss it.
     */
    CustomShoppingCartAgainOpenGroupDialog customShoppingCartAgainOpenGroupDialog;

    /**
     * 计算预估价
     *
     * @param listShopCartList
     * @param supplierPosition
     * @param childPosition
     * @param token
     */
    private void estimatePriceData(List<ShopCartListResponse.DataBean.ListBean> listShopCartList, int supplierPosition, int childPosition, String token) {
        // The parameter names hide the fields. Inside the loop, listSelectedShopCartList is the
        // current group's entries, not the selection. Unselected entries are sent as NoCheckData
        // with id and status. Selected entries become CheckData when goodsSaleId is non-null, even
        // 0, and CheckDataList otherwise, both carrying quantity and product id.
        showLoadingYD(mLoadingView, 2);
        //手动拼装
        List goodsIdAndNumDTOLists = new ArrayList<>();

        for (int i = 0; i < listShopCartList.size(); i++) {
            //供应商组
            List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listSelectedShopCartList = listShopCartList.get(i).getGoodsList();
            for (int j = 0; j < listSelectedShopCartList.size(); j++) {
                if (listSelectedShopCartList.get(j).getClickStatus() == 0) {
                    NoCheckData goodsIdAndNumDTOList = new NoCheckData();
                    goodsIdAndNumDTOList.setId(listSelectedShopCartList.get(j).getId());
                    goodsIdAndNumDTOList.setClickStatus(listSelectedShopCartList.get(j).getClickStatus());
                    goodsIdAndNumDTOLists.add(goodsIdAndNumDTOList);
                } else {
                    if (listSelectedShopCartList.get(j).getGoodsSaleId() != null) {

                        CheckData checkData = new CheckData();
                        checkData.setGoodsNum(listSelectedShopCartList.get(j).getNum());
                        checkData.setGoodsId(listSelectedShopCartList.get(j).getGoodsId());
                        checkData.setGoodsSaleId(listSelectedShopCartList.get(j).getGoodsSaleId());
                        checkData.setId(listSelectedShopCartList.get(j).getId());
                        checkData.setClickStatus(listSelectedShopCartList.get(j).getClickStatus());
                        goodsIdAndNumDTOLists.add(checkData);
                    } else {
                        CheckDataList checkDataList = new CheckDataList();
                        checkDataList.setGoodsNum(listSelectedShopCartList.get(j).getNum());
                        checkDataList.setGoodsId(listSelectedShopCartList.get(j).getGoodsId());
                        checkDataList.setId(listSelectedShopCartList.get(j).getId());
                        checkDataList.setClickStatus(listSelectedShopCartList.get(j).getClickStatus());
                        goodsIdAndNumDTOLists.add(checkDataList);
                    }
                }
            }
        }
        Map estimateCheck = LibApplication.getBaseMapListObject();
        estimateCheck.put("goodsIdAndNumDTOList", goodsIdAndNumDTOLists);
        HLHttpUtils<GoodsEstimatedPriceResponse> goodsEstimatedPriceResponseHLHttpUtils = new HLHttpUtils<>();
        goodsEstimatedPriceResponseHLHttpUtils.postWithToken(estimateCheck, Cons.GET_GOODS_ESTIMATE_PRICE_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsEstimatedPriceResponse>() {
                    @Override
                    public void onSuccess(GoodsEstimatedPriceResponse response) {
                        // The answer must carry data and a price list. listShopCartList in this
                        // callback is the parameter, which may be the new listBeans during a
                        // reload.
                        goodsEstimatedDataBean = response.getData();
                        goodsEstimatedPriceVOList = goodsEstimatedDataBean.getGoodsEstimatedPriceVOList();


                        // Every group receives new checkEstimatePrice values, matched by goodsId
                        // and only for items with clickStatus 1.
                        //返回的预估价和选中的商品重新设置
                        if (goodsEstimatedPriceVOList.size() > 0) {
                            for (ShopCartListResponse.DataBean.ListBean group : listShopCartList) {
                                for (ShopCartListResponse.DataBean.ListBean.GoodsListBean obj : group.getGoodsList()) {
                                    if (obj.getClickStatus() == 1) {
                                        for (GoodsEstimatedPriceResponse.DataBean.GoodsEstimatedPriceVOList objEst : goodsEstimatedPriceVOList) {
                                            if (obj.getGoodsId() == objEst.getGoodsId()) {
                                                obj.setCheckEstimatePrice(objEst.getEstimatePrice());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Needs listResponseData from processingDataShopCart. The details dialog
                        // is rebuilt here with the field selection, so it always reflects this
                        // latest estimate.
                        listResponseData.setFinalReducePrice(goodsEstimatedDataBean.getFinalReducePrice());
                        listResponseData.setCouponTemplateId(goodsEstimatedDataBean.getCouponTemplateId());
                        listResponseData.setPriceStatus(goodsEstimatedDataBean.getPriceStatus());

                        shopCartCashDialog = new ShopCartCashDialog(mActivity);
                        shopCartCashDialog.setCashData(listSelectedShopCartList, listResponseData);
                        shopCartCashDialog.setOnCheckedListener(new ShopCartCashDialog.ShopCartCancelListener() {
                            @Override
                            public void onClick() {
                                // This cancel button closes the popup opened from the discount
                                // bar, so that popup must have been created by then.
                                shopCartDetailsDialog.dismiss();
                                changImg = false;
                                favorableImg.setBackgroundResource(R.drawable.shop_cart_dialog_down);
                            }
                        });
                        shopCartListAdapter.notifyDataSetChanged();
                        // The field is read explicitly because the parameter may not be the shown
                        // list. The range check protects the select-all and reload paths, which
                        // pass the adapter's groupPosition for both indexes. Example:
                        // groupPosition 1 on a group with one entry gives child 1, which is out of
                        // range, so the step is skipped.
                        List<ShopCartListResponse.DataBean.ListBean> shownList = NewFifthTabFragment.this.listShopCartList;
                        if (supplierPosition >= 0 && supplierPosition < shownList.size()
                                && childPosition >= 0 && childPosition < shownList.get(supplierPosition).getGoodsList().size()) {
                            doCancelAshSettingCheck(supplierPosition, childPosition);
                        }
                        doSomeCalculate();
                        hideLoadingYD(mLoadingView);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        favorableRlv.setVisibility(View.GONE);
                        hideLoadingYD(mLoadingView);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    /**
     * 增加或减少商品数量
     *
     * @param id            子商品ID
     * @param type          类型 0：增加  1：减少
     * @param num           数量
     * @param supplierPosition
     * @param childPosition
     * @param token
     */
    private void doModifyGoodsNum(long id, int type, int num, int supplierPosition, int childPosition, String token, boolean refreshType) {
        // Sends the cart entry id and the new quantity. The local quantity only changes after the
        // server accepts.
        Map<String, String> midGoodsModifyMap = LibApplication.getBaseMapList();
        midGoodsModifyMap.put("id", String.valueOf(id));
        midGoodsModifyMap.put("num", String.valueOf(num));
        HLHttpUtils<ModifyGoodsNumResponse> modifyGoodsNumResponseHLHttpUtils = new HLHttpUtils<>();
        modifyGoodsNumResponseHLHttpUtils.put(midGoodsModifyMap, Cons.MODIFY_GOODS_NUM(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<ModifyGoodsNumResponse>() {
                    @Override
                    public void onSuccess(ModifyGoodsNumResponse response) {
                        // type 0 (plus) stores the new quantity and shows the warning when it has
                        // reached canBuyNum. Example: canBuyNum 4 and num 4 show it. type 3 leaves
                        // quantity and warning as they are. Any other type stores the quantity,
                        // clears the warning and re-enables plus.
                        listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setCanBuyNum(response.getData().getCanBuyNum());
                        if (type == 0) {
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setNum(num);
                            if (response.getData().getCanBuyNum() == listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).getNum()) {
                                listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setShowInvalidReason(true);
                            }
                        } else if (type == 3) {
                        } else {
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setNum(num);
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setShowInvalidReason(false);
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setInvalidReason("");
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setPlusClick(true);
                        }
                        listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setEstimatePrice(response.getData().getEstimatePrice());
                        estimatePriceData(listShopCartList, supplierPosition, childPosition, HelpUtil.getUserToken());
                        doCancelAshSettingCheck(supplierPosition, childPosition);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Any code other than 12000007 is shown as a toast; 12000007 instead sets
                        // the entry's set flag. A failed plus with one of the four listed codes
                        // also disables the plus button. The row is then rebound through the inner
                        // adapter saved by the child-click handler.
                        if (!TextUtils.equals(code, "12000007")) {
                            toastNavigation(mActivity, msg,0,0,0,0);
                        } else {
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setSet(true);
                        }
                        if (type == 0 && (TextUtils.equals(code, "12000001") || TextUtils.equals(code, "12000002") || TextUtils.equals(code, "12000003") || TextUtils.equals(code, "12000007"))) {
                            listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).setPlusClick(false);
                        }
                        shopCartGoodsListAdapter.notifyItemChanged(childPosition, "num");
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 删除商品, 要和失效商品清除或结算后刷新
     *
     * @param isCancelInvalid         是否为失效商品
     * @param isComeFromItemLongClick 单个删除商品
     * @param supplierPosition
     * @param childPosition
     * @param token
     */
    private void doDeleteGoods(boolean isCancelInvalid, boolean isComeFromItemLongClick, int supplierPosition, int childPosition, String token, boolean forRefresh) {
        // The ids come from one of three sources: every invalid entry, the single long-pressed
        // entry, or the whole selection. They are joined as "101,102". After success the local
        // data is trimmed and the whole cart reloaded through initData. A failure changes nothing.
        Map<String, String> cancelInvalidMap = LibApplication.getBaseMapList();
        StringBuilder stringBuilder = new StringBuilder();
        List goodsIds = new ArrayList();
        if (isCancelInvalid) {
            for (int i = 0; i < listInvalidGoodsList.size(); i++) {
                goodsIds.add(listInvalidGoodsList.get(i).getId());
            }
        } else if (isComeFromItemLongClick) {
            goodsIds.add(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).getId());
        } else {
            for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                goodsIds.add(listSelectedShopCartList.get(i).getId());
            }
        }
        for (int i = 0; i < goodsIds.size(); i++) {
            if (i < goodsIds.size() - 1) {
                stringBuilder.append(goodsIds.get(i));
                stringBuilder.append(",");
            } else if (i == goodsIds.size() - 1) {
                stringBuilder.append(goodsIds.get(i));
            }
        }
        cancelInvalidMap.put("ids", stringBuilder.toString());
        HLHttpUtils<BaseResponse> baseResponseHLHttpUtils = new HLHttpUtils<>();
        baseResponseHLHttpUtils.delete(cancelInvalidMap, Cons.DELETE_GOODS(), token)
                .setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        processingDataCancel(isCancelInvalid, isComeFromItemLongClick, supplierPosition, childPosition);
                        initData();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 删除商品
     * 数据操作
     *
     * @param isCancelInvalid         是否是清除失效商品
     * @param isComeFromItemLongClick 是否来自商品长按删除
     * @param supplierPosition
     * @param childPosition
     */
    private void processingDataCancel(boolean isCancelInvalid, boolean isComeFromItemLongClick, int supplierPosition, int childPosition) {
        // Clearing invalid goods dismisses the confirm dialog, so that dialog must have
        // been created by the clear-invalid tap.
        if (isCancelInvalid) {
            customConfirmReceiveGoodsDialog.dismiss();
            doRefreshItem(true, false, supplierPosition, childPosition);
        } else {
            if (isComeFromItemLongClick) {
                // The bean is removed from the selection before doRefreshItem removes its row.
                // After that, the same indexes would point at a different entry.
                if (listSelectedShopCartList.contains(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition))) {
                    listSelectedShopCartList.remove(listSelectedShopCartList.indexOf(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition)));
                }
                doRefreshItem(false, true, supplierPosition, childPosition);
            } else {
                doRefreshItem(false, false, supplierPosition, childPosition);
            }
            if (customShoppingCartItemLongDialog != null) {
                customShoppingCartItemLongDialog.dismiss();
            }

        }


        doSomeCalculate();

    }

    /**
     * 此接口包含子商品的收藏和删除
     * 收藏后删除商品
     *
     * @param isComeFromItemLongClick 是否是商品长按删除
     * @param supplierPosition          供应商组位置
     * @param childPosition           子项位置
     * @param token                   用户token
     */
    private void doCollectionAndDeleteGoods(boolean isComeFromItemLongClick, int supplierPosition, int childPosition, String token, boolean forRefresh) {
        // Unlike delete, the ids go as a JSON list of Long values, not a comma string. The
        // long-press path range-checks the indexes first. Each element is cast back to long, which
        // works because getId() results were boxed as Long when added.
        Map goodsCollectionAndDeleteMap = LibApplication.getBaseMapListObject();
        List goodsIds = new ArrayList();
        if (isComeFromItemLongClick) {
            if (listShopCartList.size() > supplierPosition) {
                if (listShopCartList.get(supplierPosition).getGoodsList().size() > childPosition) {
                    goodsIds.add(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition).getId());
                }
            }
        } else {
            for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                goodsIds.add(listSelectedShopCartList.get(i).getId());
            }
        }
        List<Long> jsonList = new ArrayList<>();
        for (int i = 0; i < goodsIds.size(); i++) {
            jsonList.add((long) goodsIds.get(i));
        }
        goodsCollectionAndDeleteMap.put("ids", jsonList);
        HLHttpUtils<BaseResponse> baseResponseHLHttpUtils = new HLHttpUtils<>();
        baseResponseHLHttpUtils.put(goodsCollectionAndDeleteMap, Cons.COLLENTION_AND_DELETE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success updates the list locally and asks for a new estimate, without
                        // the full reload that delete does.
                        if (isComeFromItemLongClick) {
                            if (listSelectedShopCartList.contains(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition))) {
                                listSelectedShopCartList.remove(listSelectedShopCartList.indexOf(listShopCartList.get(supplierPosition).getGoodsList().get(childPosition)));
                            }
                            doRefreshItem(false, true, supplierPosition, childPosition);
                        } else {
                            doRefreshItem(false, false, supplierPosition, childPosition);
                        }
                        if (customShoppingCartItemLongDialog != null) {
                            customShoppingCartItemLongDialog.dismiss();
                        }
                        estimatePriceData(listShopCartList, shopCartListAdapter.groupPosition, shopCartListAdapter.groupPosition, HelpUtil.getUserToken());
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 数据重新处理
     * 选中商品，数量加减，删除，收藏后全部刷新，只刷新具体某一个商品可根据此内容删减
     *
     * @param isCancelInvalid [清除失效商品]
     * @param isSingle        [单个商品操作]
     * @param supplierPosition  [供应商组]
     * @param childPosition   [子商品]
     */
    private void doRefreshItem(boolean isCancelInvalid, boolean isSingle, int supplierPosition, int childPosition) {
        // Single mode removes one row, drops the group when it becomes empty, and otherwise
        // recomputes the group box. Bulk mode removes every selected id from every group, then
        // drops empty groups and clears the selection. Both end with the same layout choice as
        // setDataShopCart.
        if (isCancelInvalid) {
            listInvalidGoodsList.clear();
            mLlModelOff.setVisibility(View.GONE);
            if (listShopCartList.size() == 0) {
                mRlEdit.setVisibility(View.GONE);
                mLlHasData.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);
            }
        } else {
            if (isSingle) {
                listShopCartList.get(supplierPosition).getGoodsList().remove(childPosition);
                if (listShopCartList.get(supplierPosition).getGoodsList().size() == 0) {
                    listShopCartList.remove(supplierPosition);
                } else {
                    int uncheckedNum = 0;

                    for (int i = 0; i < listShopCartList.get(supplierPosition).getGoodsList().size(); i++) {
                        if (listShopCartList.get(supplierPosition).getGoodsList().get(i).getClickStatus() == 0) {
                            uncheckedNum = uncheckedNum + 1;
                        }
                    }
                    if (uncheckedNum > 0) {
                        listShopCartList.get(supplierPosition).setCeked(false);
                    } else {
                        listShopCartList.get(supplierPosition).setCeked(true);
                    }
                }

                shopCartListAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                    for (int j = 0; j < listShopCartList.size(); j++) {
                        // Walks each group backwards so a removal cannot skip the next entry.
                        // Example: ids [5, 6, 7] with 6 selected: index 2 stays, index 1 is
                        // removed, index 0 stays, leaving [5, 7].
                        for (int k = listShopCartList.get(j).getGoodsList().size() - 1; k >= 0; k--) {
                            if (listSelectedShopCartList.get(i).getId() == listShopCartList.get(j).getGoodsList().get(k).getId()) {
                                listShopCartList.get(j).getGoodsList().remove(k);
                            }
                        }

                    }

                }
                // Empty groups are removed back to front for the same reason.
                for (int i = listShopCartList.size() - 1; i >= 0; i--) {
                    if (listShopCartList.get(i).getGoodsList().size() == 0) {
                        listShopCartList.remove(i);
                    }
                }
                if (listShopCartList.size() == 0) {
                    if (mCbCheck.isChecked()) {
                        mCbCheck.setChecked(false);
                    }
                }
                shopCartListAdapter.notifyDataSetChanged();
                listSelectedShopCartList.clear();
            }


            if (listShopCartList.size() == 0 && listInvalidGoodsList.size() == 0) {
                mRlEdit.setVisibility(View.GONE);
                mLlHasData.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);
            } else if (listShopCartList.size() == 0 && listInvalidGoodsList.size() > 0) {
                mLlHasData.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.GONE);
                mRlEdit.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                mLlModelNormal.setVisibility(View.GONE);
                mLlModelOffOpenContent.setVisibility(View.VISIBLE);
                mLlModelOffOpen.setVisibility(View.GONE);
                mLlModelOff.setVisibility(View.VISIBLE);
            } else {
                mLlHasData.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                if (listShopCartList.size() > 0) {
                    mRlEdit.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlModelNormal.setVisibility(View.VISIBLE);

                } else {
                    mRlEdit.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.GONE);
                    mLlModelNormal.setVisibility(View.GONE);
                }
                if (listInvalidGoodsList.size() > 0) {
                    mLlModelOff.setVisibility(View.VISIBLE);
                } else {
                    mLlModelOff.setVisibility(View.GONE);
                }
            }
        }
        doSomeCalculate();

    }

    /**
     * Pairs with the registration in onCreateView, so no events reach this fragment while it has
     * no view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs initView to have run, since the refresh layout is looked up there.
     */
    public void finishRefresh(boolean success) {
        mSwipeRefreshLayout.finishRefresh(success);
    }

    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
    }

    /**
     * Central handler for the view clicks wired in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit: {
                // The mode is read from the label text itself. Edit mode swaps the
                // price-and-settle bar for the collect-and-delete bar.
                if (mTvEdit.getText().toString().trim().equals(getString(R.string.new_fifthh_fragment_edit))) {
                    mTvEdit.setText(R.string.new_fifthh_fragment_complete);
                    mLlModelAllPrice.setVisibility(View.GONE);


                    mLlModelCollectDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvEdit.setText(R.string.new_fifthh_fragment_edit);
                    mLlModelAllPrice.setVisibility(View.VISIBLE);

                    mLlModelCollectDelete.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.ll_collect:
                if (listSelectedShopCartList.size() > 0) doCollectionAndDeleteGoods(false, 0, 0, HelpUtil.getUserToken(), false);
                else HelpUtil.showToast(getContext(), "请选择商品");
                break;
            case R.id.ll_delete:
                if (listSelectedShopCartList.size() > 0) {
                    doDeleteGoods(false, false, 0, 0, HelpUtil.getUserToken(), false);
                } else {
                    HelpUtil.showToast(getContext(), "请选择商品");
                }
                break;

            case R.id.ll_settlement:
                // ClickUtils.buyClick() returning true stops the tap. Without a known address the
                // set-address dialog opens instead of settling.
                if (ClickUtils.buyClick()) return;
                if (listSelectedShopCartList.size() > 0) {
                    if (mAddressId <= 0) {
                        showAddressNotRemindDialog();
                        break;
                    }
                    goodsIdList = new ArrayList<>();
                    for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                        goodsIdList.add(listSelectedShopCartList.get(i).getGoodsId());
                    }
                    //查询是否有商品在禁购时间
                    isUserCannotPurchaseReminders(goodsIdList);

                    // The tracking property gets the joined product ids, for example "11,30", as
                    // soon as the tap is handled, before the restriction check answers.
                    String goodsIds = StringUtils.join(goodsIdList, ",");
                    BuriedPointUtils.setViewProperties(mLlSettlement, goodsIds, 0, 0);
                } else {
                    HelpUtil.showToast(getContext(), "请选择商品");
                }
                break;
            case R.id.ll_go_to_see:
                // Asks the main activity to switch tabs through an EventBus message.
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
                break;
            case R.id.tv_off_empty:
                isShowShoppingCartDialog = 1;
                // The dialog is kept in a field because processingDataCancel dismisses it
                // after the delete succeeds.
                customConfirmReceiveGoodsDialog = new CustomConfirmReceiveGoodsDialog(getContext());
                customConfirmReceiveGoodsDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), "确定要删除商品吗？");
                customConfirmReceiveGoodsDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isTrue) {
                        if (isTrue) {
                            doDeleteGoods(true, false, 0, 0, HelpUtil.getUserToken(), false);
                        } else {
                            customConfirmReceiveGoodsDialog.dismiss();
                        }
                        isShowShoppingCartDialog = 0;
                    }
                });
                customConfirmReceiveGoodsDialog.setOnCancelClickListener(new CustomConfirmReceiveGoodsDialog.OnCancelClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        isShowShoppingCartDialog = 0;
                    }
                });
                new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customConfirmReceiveGoodsDialog).show();

                break;
            case R.id.ll_model_off_open:
                mLlModelOffOpen.setVisibility(View.GONE);
                mLlModelOffOpenContent.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_model_off_fold:
                mLlModelOffOpen.setVisibility(View.VISIBLE);
                mLlModelOffOpenContent.setVisibility(View.GONE);
                break;
            case R.id.rl_tips: {
                showAgainOpenGroupGoodsListDialog();
            }
            break;
            case R.id.ll_worse: {
                showFreightRuleInstructions(mGoodsFreightFreeInfoResponse);
            }
            break;
            case R.id.iv_to_top:
            case R.id.iv_to_top1:
            case R.id.iv_to_top2:
                recyclerViewScrollToPosition();
                break;
            case R.id.shop_cart_dialog_rlv:
                // Toggles the discount-details popup above the bottom bar. Click-through and view
                // mode keep the bar under it tappable. The shown content is the dialog built by
                // the last successful estimate.
                if (changImg) {
                    shopCartDetailsDialog.dismiss();
                    favorableImg.setBackgroundResource(R.drawable.shop_cart_dialog_down);
                } else {
                    favorableImg.setBackgroundResource(R.drawable.shop_cart_dialog_top);
                    shopCartDetailsDialog = new XPopup.Builder(mActivity)
                            .atView(bottomView)
                            .dismissOnTouchOutside(false)
                            .isViewMode(true)
                            .popupPosition(PopupPosition.Top)
                            .enableDrag(false)
                            .isClickThrough(true)
                            .asCustom(shopCartCashDialog).show();
                }
                changImg=!changImg;
                break;

            default:
                break;
        }
    }


    /**
     * 是否有商品在禁购时间
     *
     * @param goodsIdList
     */
    private void isUserCannotPurchaseReminders(List<Long> goodsIdList) {
        // Status 0 goes on to OPTIMALLIST with isChange 0. Statuses 1 and 3 show the restriction
        // notice with the due time, status 2 shows it without. Any other status, or a failure,
        // stops the flow silently.
        Map objectMap = LibApplication.getBaseMapListObject();
        objectMap.put("goodsIds", goodsIdList);
        HLHttpUtils<UserCannotPurchaseRemindersResponse> userCannotPurchaseRemindersResponseHLHttpUtils = new HLHttpUtils<>();
        userCannotPurchaseRemindersResponseHLHttpUtils.postWithToken(objectMap, Cons.USER_CANNOT_PURCHASE(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<UserCannotPurchaseRemindersResponse>() {
                    @Override
                    public void onSuccess(UserCannotPurchaseRemindersResponse response) {
                        UserCannotPurchaseRemindersResponse.DateBean date = response.getData();
                        int status = date.getStatus();
                        String disableDueTime = date.getDisableDueTime();
                        switch (status) {
                            case 0:
                                OPTIMALLIST(listSelectedShopCartList, 0);
                                break;
                            case 1:
                            case 3:
                                prohibitedTBuy(getResources().getString(R.string.reminders_content), disableDueTime);
                                break;
                            case 2:
                                prohibitedTBuy(getResources().getString(R.string.reminders_content), "");
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 禁购提示弹框
     *
     * @param reminders
     */
    private void prohibitedTBuy(String reminders, String dueTime) {
        // Single-button notice: back and outside taps are disabled, so it closes only through its
        // confirm button.
        CustomSureDialog customSureDialog = new CustomSureDialog(mActivity);
        customSureDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), reminders, dueTime, "1", getResources().getString(R.string.dialog_sure));
        customSureDialog.setOnDoClickListener(new CustomSureDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                customSureDialog.dismiss();
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customSureDialog).show();
    }

    /**
     * 重新开团展示商品列表
     */
    private void showAgainOpenGroupGoodsListDialog() {
        // Lists the ineffective goods. The three item callbacks do nothing in this class. The
        // dialog is stored in the field so the close event can dismiss it.
        customShoppingCartAgainOpenGroupDialog = new CustomShoppingCartAgainOpenGroupDialog(getContext());

        customShoppingCartAgainOpenGroupDialog.setCustomContentDialog(listIneffectiveGoodsList);
        customShoppingCartAgainOpenGroupDialog.setOnDialogItemClickListener(new CustomShoppingCartAgainOpenGroupDialog.OnDialogItemClickListener() {
            @Override
            public void onAddItemClick(View view) {
            }

            @Override
            public void onCollectItemClick(View view) {
            }

            @Override
            public void onDeleteItemClick(View view) {
            }
        });
        new XPopup.Builder(getContext()).enableDrag(false).asCustom(customShoppingCartAgainOpenGroupDialog).show();
    }


    /**
     * 商品结算时去除不合法商品后商品再次加入刷新
     */
    private void showConfirmAddDialog(String id) {
        // This local dialog hides the field of the same name. Either button leads to a cart reload
        // through the ADD_TO_CART_SUCCESS event: directly on the left button, and after a
        // successful re-add on the right one.
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(mActivity);
        customCommonDialog.setCustomCommonDialog("提示", "部分商品在当前周期已售卖结束，您也可以重新加入购物车后继续购买", "取消", "确认加入");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                EventBus.getDefault().post(new MessageEventObject(REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                reAddCart(id, HelpUtil.getUserToken());
                customCommonDialog.dismiss();
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * 重新加入购物车
     */
    private void reAddCart(String id, String token) {
        // Sends the comma-joined product ids from the settlement answer. Success posts the event
        // that reloads the cart; failure shows the server message.
        Map<String, String> objectMapParams = LibApplication.getBaseMapList();
        objectMapParams.put("goodsIds", id);
        HLHttpUtils<BaseResponse> baseResponseHLHttpUtils = new HLHttpUtils<>();
        baseResponseHLHttpUtils.postWithToken(objectMapParams, Cons.RE_ADD_CART(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        EventBus.getDefault().post(new MessageEventObject(REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(mActivity, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }


    /**
     * 结算
     *
     * @param addressId        收货地址
     * @param shippingId       快递公司
     * @param ceBeans
     */
    public void doSettlement(long addressId, long shippingId, List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> ceBeans) {
        // An address or company id of 0 or less is simply omitted, which is what the -1 arguments
        // used in this class do. The entries themselves are sent as objects in orderGoodsListDTOS.
        showLoadingYD(mLoadingView, 2);
        Map<String, Object> objectMapParams = LibApplication.getBaseMapListObject();
        if (addressId > 0)
            objectMapParams.put("receiveAddressId", String.valueOf(addressId));
        if (shippingId > 0)
            objectMapParams.put("logisticsCompanyId", String.valueOf(shippingId));
        objectMapParams.put("orderGoodsListDTOS", ceBeans);
        objectMapParams.put("isOrderBack", 2);
        objectMapParams.put("isNewVersion", String.valueOf(2));

        HLHttpUtils<SettlementResponse2> settlementResponseHLHttpUtils = new HLHttpUtils<>();
        settlementResponseHLHttpUtils.postWithTokenAndObject(objectMapParams, Cons.SETTLEMENT(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SettlementResponse2>() {
                    @Override
                    public void onSuccess(SettlementResponse2 response) {
                        hideLoadingYD(mLoadingView);
                        if (response.getData() == null) return;
                        // With no invalid sale goods, the entries are handed to the order page as
                        // a Serializable in the bundle. Otherwise their product ids are joined,
                        // for example "11,30", and the re-add dialog is shown.
                        if (response.getData().getInvalidSaleGoodsList() == null || response.getData().getInvalidSaleGoodsList().size() == 0) {
                            //跳转到下一页面
                            if (ceBeans != null && ceBeans.size() > 0) {
                                Bundle b = new Bundle();
                                b.putSerializable("listSelectedShopCartList", (Serializable) ceBeans);
                                ARouterUtils.navigation("/Order/OrderManageActivity", b);
                            } else {
                                HelpUtil.showToast(mActivity, "选择商品列表为空");
                            }
                        } else {

                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < response.getData().getInvalidSaleGoodsList().size(); i++) {
                                if (i < response.getData().getInvalidSaleGoodsList().size() - 1) {
                                    stringBuilder.append(response.getData().getInvalidSaleGoodsList().get(i).getGoodsId());
                                    stringBuilder.append(",");
                                } else if (i == response.getData().getInvalidSaleGoodsList().size() - 1) {
                                    stringBuilder.append(response.getData().getInvalidSaleGoodsList().get(i).getGoodsId());
                                }
                            }
                            showConfirmAddDialog(stringBuilder.toString());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoadingYD(mLoadingView);
                        //清空之前的集合，重新存


                        goodsCanBuyBeanList.clear();


                        // For these two codes, every selected entry whose quantity exceeds a
                        // non-zero canBuyNum is lowered to canBuyNum on the server, and modifyList
                        // then reloads the cart. Example: num 5 with canBuyNum 3 sends {id, 3}.
                        // Other codes only show the message.
                        if (TextUtils.equals(code, "12000004") || TextUtils.equals(code, "12000005")) {
                            Constant.isShowRedText = true;
                            //给剩标红色
                            for (int i = 0; i < listSelectedShopCartList.size(); i++) {
                                if (listSelectedShopCartList.get(i).getCanBuyNum() != 0) {


                                    Log.i("listselect", listSelectedShopCartList.get(i).getName() + "=>" + listSelectedShopCartList.get(i).getNum() + "=>" + listSelectedShopCartList.get(i).getCanBuyNum());


                                    if (listSelectedShopCartList.get(i).getNum() > listSelectedShopCartList.get(i).getCanBuyNum() && listShopCartList.size() > 0) {
                                        GoodsCanBuyBean goodsCanBuyBean = new GoodsCanBuyBean();
                                        goodsCanBuyBean.setNum(listSelectedShopCartList.get(i).getCanBuyNum());
                                        goodsCanBuyBean.setId(listSelectedShopCartList.get(i).getId());
                                        goodsCanBuyBeanList.add(goodsCanBuyBean);
                                    }
                                }
                            }

                            modifyList(goodsCanBuyBeanList);
                            toastNavigation(mActivity, "超出库存/限购数，已为您调整数量", 0, 0, 0, 0);
                        } else {
                            toastNavigation(mActivity, msg, 0, 0, 0, 0);
                        }
                    }

                    @Override
                    public void result(String result) {
                        Log.i("REs", result);
                    }
                });
    }

    /**
     * 显示缺省页
     */
    private void showNoNetLayout() {
        // Also hides the bottom bar. hideNoNetLayout does not show it again; the next data load
        // sets its visibility.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mNoNetFrameLayout.set404Visiable(true);
        mLlBottom.setVisibility(View.GONE);
    }

    /**
     * 隐藏缺省页
     */
    private void hideNoNetLayout() {
        mNoNetFrameLayout.set404Visiable(false);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 购物车
     *
     * @param ceBeans    商品集合
     * @param isChange   修改类型
     */
    public void OPTIMALLIST(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> ceBeans, int isChange) {
        // Sends the selected cart entry ids with isChange 0. A non-empty answer list opens the
        // coupon choice dialog; an empty one settles the selection directly.
        Map<String, Object> optimallist = LibApplication.getBaseMapListObject();
        //ids是合集
        List ids = new ArrayList<>();

        for (int i = 0; i < ceBeans.size(); i++) {
            ids.add(ceBeans.get(i).getId());
        }
        optimallist.put("ids", ids);
        optimallist.put("isChange", isChange);

        HLHttpUtils<OptimalListResponse> optimalListResponseHLHttpUtils = new HLHttpUtils<>();
        optimalListResponseHLHttpUtils.postWithTokenAndObject(optimallist, Cons.OPTIMALLIST(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OptimalListResponse>() {
                    @Override
                    public void onSuccess(OptimalListResponse response) {
                        if (response.getData().getList().size() > 0) {
                            disCountDialog(response.getData().getList());
                        } else {
                            doSettlement(-1, -1, listSelectedShopCartList);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getActivity(), msg);

                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }

    /**
     * Same request with the user's choice (1 confirm, 2 cancel from disCountDialog). Returned sale
     * ids are written into the matching entries, compared as strings so boxed and primitive ids
     * match by value. Null or 0 becomes 0L, which makes later estimates send these entries as
     * CheckData.
     */
    public void OPTIMALLIST_Change(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> ceBeans, int isChange, ShopCartDialog customConfirmReceiveGoodsDialog) {
        Map<String, Object> optimallist = LibApplication.getBaseMapListObject();
        //ids是合集
        List ids = new ArrayList<>();

        for (int i = 0; i < ceBeans.size(); i++) {
            ids.add(ceBeans.get(i).getId());
        }
        optimallist.put("ids", ids);
        optimallist.put("isChange", isChange);

        HLHttpUtils<OptimalListResponse> optimalListResponseHLHttpUtils = new HLHttpUtils<>();
        optimalListResponseHLHttpUtils.postWithTokenAndObject(optimallist, Cons.OPTIMALLIST(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OptimalListResponse>() {
                    @Override
                    public void onSuccess(OptimalListResponse response) {


                        //按商品ID回填返回的goodsSaleId，无效时置0
                        for (int i = 0; i < ceBeans.size(); i++) {
                            for (int j = 0; j < response.getData().getList().size(); j++) {

                                if (String.valueOf(response.getData().getList().get(j).getGoodsId()).equals(String.valueOf(ceBeans.get(i).getGoodsId()))) {
                                    if (response.getData().getList().get(j).getGoodsSaleId() != null && response.getData().getList().get(j).getGoodsSaleId() != 0) {
                                        ceBeans.get(i).setGoodsSaleId(response.getData().getList().get(j).getGoodsSaleId());
                                    } else {
                                        ceBeans.get(i).setGoodsSaleId(0L);
                                    }
                                }
                            }


                        }

                        doSettlement(-1, -1, ceBeans);
                        customConfirmReceiveGoodsDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getActivity(), msg);
                        customConfirmReceiveGoodsDialog.dismiss();
                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }


    /**
     * 开启优惠券弹窗
     *
     * @param optimalLists
     */
    private void disCountDialog(List<OptimalListResponse.DataBean.ListBean> optimalLists) {
        // Confirm and cancel both go through OPTIMALLIST_Change and differ only in isChange.
        // Cancel dismisses the dialog at once, and the callback dismisses it again when the
        // request ends.
        ShopCartDialog shopCartDialog = new ShopCartDialog(getActivity());
        shopCartDialog.setCustomConfirmReceiveGoodsDialog(optimalLists);
        shopCartDialog.setOnDoYesClickListener(new ShopCartDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isTrue) {

                OPTIMALLIST_Change(listSelectedShopCartList, 1, shopCartDialog);

            }
        });
        shopCartDialog.setOnCancelClickListener(new ShopCartDialog.OnCancelClickListener() {
            @Override
            public void onItemClick(View view) {
                OPTIMALLIST_Change(listSelectedShopCartList, 2, shopCartDialog);
                shopCartDialog.dismiss();
            }
        });
        new XPopup.Builder(getActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(shopCartDialog).show();
    }


    /**
     * 设置toast显示时间和显示位置
     */
    public static void toastNavigation(Context currentContext, CharSequence showString, int showTime, int gravityMode, int x, int y) {
        // The callers here pass 0 for the duration, which is Toast.LENGTH_SHORT, and 0 for gravity
        // and offsets.
        Toast toast = Toast.makeText(currentContext, showString, showTime);
        toast.setGravity(gravityMode, x, y);
        toast.show();
    }


    /**
     * 修改购物车商品数量
     */

    public void modifyList(List<GoodsCanBuyBean> goodsCanBuyBeanList) {

        // Sends the list of {id, num} adjustments built by doSettlement's failure path. Success
        // reloads the cart; failure shows the message.
        Map objectMap = LibApplication.getBaseMapListObject();
        objectMap.put("list", goodsCanBuyBeanList);

        HLHttpUtils<BaseResponse> baseResponseHLHttpUtils = new HLHttpUtils<>();
        baseResponseHLHttpUtils.put(objectMap, Cons.MODIFY_CATE_NUMBER(), HelpUtil.getUserToken())
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        initData();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getActivity(), msg);
                    }

                    @Override
                    public void result(String result) {
                        Log.i("result", result);
                    }
                });


    }


    /**
     * 查询商品免运费信息
     */
    private void getGoodsFreightFreeInfo(List<GoodsIdAndNumResponse> list, String token) {
        // isShow 1 shows the freight row. A positive needPriceToFree shows the missing amount,
        // prefixed with "非生鲜" when goodsType is 0. Otherwise the free-shipping tip is shown.
        // Example: needPriceToFree 1500 is passed to changeF2Y and drawn in bold. Errors leave the
        // row as it was.
        OrderRequsetManager.getInstance().getGoodsFreightFreeInfo(list, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof GoodsFreightFreeInfoResponse) {
                    mGoodsFreightFreeInfoResponse = (GoodsFreightFreeInfoResponse) result;

                    int isShow = mGoodsFreightFreeInfoResponse.getData().getIsShow();
                    int goodsType = mGoodsFreightFreeInfoResponse.getData().getGoodsType();
                    int needPriceToFree = mGoodsFreightFreeInfoResponse.getData().getNeedPriceToFree();
                    if (isShow == 1) {
                        if (needPriceToFree > 0) {
                            RxTextTool.getBuilder("")
                                    .append((goodsType == 0 ? "非生鲜" : "") + "还差")
                                    .append(HelpUtil.changeF2Y(needPriceToFree, false)).setBold()
                                    .append("元免运费")
                                    .into(mTvWorseTips);
                            mLlWorse.setVisibility(View.VISIBLE);
                            mTvFreeShippingTips.setVisibility(View.GONE);
                        } else {
                            mLlWorse.setVisibility(View.GONE);
                            mTvFreeShippingTips.setVisibility(View.VISIBLE);
                        }
                        mLlFreightRelated.setVisibility(View.VISIBLE);
                    } else {
                        mLlFreightRelated.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 规则说明  运费说明
     *
     * @param goodsFreightFreeInfoResponse
     */
    private void showFreightRuleInstructions(GoodsFreightFreeInfoResponse goodsFreightFreeInfoResponse) {

        // Gets the last freight answer. In this class the "还差" row is only made visible in the
        // branch that also stores that answer.
        CustomFreightRuleInstructionsDialog customFreightRuleInstructionsDialog = new CustomFreightRuleInstructionsDialog(mActivity);

        customFreightRuleInstructionsDialog.setCustomDialog(goodsFreightFreeInfoResponse);
        customFreightRuleInstructionsDialog.setOnDoYesClickListener(new CustomFreightRuleInstructionsDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isTrue) {
                if (isTrue) {
                    customFreightRuleInstructionsDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customFreightRuleInstructionsDialog).show();
    }


    /**
     * 获取最优地址
     */
    private void getUserOptimalAddress() {
        // Sends the saved address id unless mIsFromMeComeOperate is set or no id above 0 is saved.
        // An answer without data deletes the saved id, resets the text and sets mAddressId to -1.
        OrderRequsetManager.getInstance().getUserOptimalAddress(!mIsFromMeComeOperate && HelpUtil.getAddressId(mActivity) > 0 ? String.valueOf(HelpUtil.getAddressId(mActivity)) : "",
                HelpUtil.getUserToken(),
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        mIsFromMeComeOperate = false;
                        if (result != null && (result instanceof OptimalAddressResponse)) {
                            OptimalAddressResponse optimalAddressResponse = (OptimalAddressResponse) result;
                            if (optimalAddressResponse.getData() != null) {
                                mTvAddress.setText("配送至：" + optimalAddressResponse.getData().getProvince() + optimalAddressResponse.getData().getCity() + optimalAddressResponse.getData().getRegion());
                                mAddressId = optimalAddressResponse.getData().getId();
                            } else {
                                HelpUtil.removeAddressId(mActivity);
                                mTvAddress.setText("点击添加收货地址");
                                mAddressId = -1;
                            }
                        }

                    }

                    @Override
                    public void onError(String code, String msg) {
                        mIsFromMeComeOperate = false;
                    }

                    @Override
                    public void onResult(String result) {

                    }
                });
    }


    /**
     * 地址列表选择展示及操作
     */
    private void showAddressListDialog() {
        // Picking an address updates the row, mAddressId and the saved id right away, without
        // another server call.
        customAddressListDialog = new CustomAddressListDialog(mActivity);
        customAddressListDialog.setCustomDialog();
        customAddressListDialog.setOnSelectedClickListener(new CustomAddressListDialog.OnSelectedClickListener() {
            @Override
            public void onItemClick(int position, ReceiveAddressListResponse.DataBean.ListBean listBean) {

                mTvAddress.setText("配送至：" + listBean.getProvince() + listBean.getCity() + listBean.getRegion());
                mAddressId = listBean.getId();
                HelpUtil.putAddressId(mActivity, mAddressId);
                if (customAddressListDialog != null) customAddressListDialog.dismiss();
            }
        });
        customAddressListDialog.setOnDoClickListener(new CustomAddressListDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(View view) {
                IntentUtils.gotoAddReceivingAddressActivity(-1, true,
                        1, false, true);
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).enableDrag(false).asCustom(customAddressListDialog).show();
    }

    /**
     * 未设置地址时的提示弹框
     */
    private void showAddressNotRemindDialog() {
        // Stored in the field so the address-added event can dismiss it once an address exists.
        customCommonDialog = new CustomCommonDialog(mActivity);
        customCommonDialog.setCustomCommonDialog("提示", "您还没有设置地址", "取消", "去设置");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                IntentUtils.gotoAddReceivingAddressActivity(-1,
                        true, 1,false,true);
                customCommonDialog.dismiss();
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * Closes the discount-details popup and resets the arrow.
     */
    public void setTabStatus() {
        changImg = false;
        favorableImg.setBackgroundResource(R.drawable.shop_cart_dialog_down);
        if (shopCartDetailsDialog!=null){
            shopCartDetailsDialog.dismiss();
        }
    }

    /**
     * Inner goods adapter of the group last touched. doCancelAshSettingCheck and
     * doModifyGoodsNum's failure path rebind single rows through it.
     */
    private ShopCartGoodsListAdapter shopCartGoodsListAdapter;
    private LinearLayout bottomView;
    private CheckBox mCbCheck;

    /**
     * 下拉刷新购物车，上拉加载推荐商品
     */
    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        /**
         * Load-more only pages the recommendation grid, the same way whether or not a token
         * exists. Example: with totalPageCount 3 and currentPage 3, it shows the no-more-data
         * footer instead of requesting page 4. Offline it also ends with that footer.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if (!HelpUtil.isNetworkConnected(getContext())) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            isRefreshRecommend = false;
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                if (currentPage < totalPageCount) {
                    currentPage++;
                    getGoodsListNewest(currentPage, PAGE_SIZE, LOADMORE);
                } else {
                    isNoMoreData = true;
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (currentPage < totalPageCount) {
                    currentPage++;
                    getGoodsListNewest(currentPage, PAGE_SIZE, LOADMORE);
                } else {
                    isNoMoreData = true;
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The selection is emptied before reloading. setDataShopCart then has no earlier
            // selection to copy limit warnings from, and rebuilds it from the server.
            isRefreshRecommend = false;
            listSelectedShopCartList.clear();
            pullDownRefresh();
        }
    }

    /**
     * 推荐商品点击
     */
    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        /**
         * Records the position and price for onGoodsMoneyChange. The detail page opens only when
         * sellOutFlag is 0.
         */
        @Override
        public void onItemClick(View view, int position) {
            mPosition = position;
            money = listGoodsListNewest.get(position).getMoney();
            GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(position);
            if (listBean.getSellOutFlag() == 0) {
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId(), Cons.page_souse_shopping_bag,
                        Cons.page_souse_search_recommended);
            }
        }
    }

    class MyOnAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }
}
