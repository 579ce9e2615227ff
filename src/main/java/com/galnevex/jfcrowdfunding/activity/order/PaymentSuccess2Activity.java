/*
 * Shows the goods of a just-paid order and lets the user split them between immediate delivery and
 * continuing to wait, then sends the user on to the next screen. onCreate reads the order id, and
 * the presenter's result fills mList and counts the goods that can still be delivered now
 * (supportImmediateDelivery 1 and isSettlement 0); if there are any, it shows the bottom action
 * bar and the first-run mask guide. The current selection lives in the adapter's static
 * mSelectList, which the check-all box, both buttons and the request callbacks all read. Immediate
 * delivery sends the selected order ids. Continuing to wait sends the selected ids first and, on
 * success, requests immediate delivery for the eligible goods left unselected. A successful
 * HasSettlementResponse ends in a settlement dialog or in one of three navigation methods that
 * post EventBus refresh events and, 500 ms later, finish other screens through their static
 * instances.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ActivityDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goods.BestSellGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryActivityListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CouponGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisAllActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OptionalGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsTwoActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.me.BrowsingHistoryActivity;
import com.galnevex.jfcrowdfunding.activity.me.MyCollectionActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeOrderActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemAllActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.presenter.PaymentSuccessPresenter;
import com.galnevex.jfcrowdfunding.activity.order.view.IPaymentSuccessView;
import com.galnevex.jfcrowdfunding.adapter.order.PaymentSuccessGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.HasSettlementResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentHandMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccess2Mask1;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccess2Mask11Bottom;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccess2Mask2;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaymentSuccessMaskCheckNoPopping;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommon2Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonViewOrderDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureAndDeleteReasonDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IPaymentSuccessView so the presenter can hand back the goods list through
 * setPaymentSuccessData and failures through onPaymentError. getContext gives the presenter this
 * activity.
 */
public class PaymentSuccess2Activity extends BaseActivity implements IPaymentSuccessView {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rv_payment_success_goods)
    RecyclerView mRvPaySuccessGoods;
    @BindView(R.id.tv_continue_wait)
    TextView mTvContinueWait;
    @BindView(R.id.tv_immediate_delivery)
    TextView mTvImmediateDelivery;
    @BindView(R.id.iv_floating)
    ImageView mIvFloating;
    @BindView(R.id.ll_floating)
    LinearLayout mLlFloating;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    /**
     * In this class the ll_mask_* layouts are only used as target views, whose on-screen bounds
     * place the guide layers built in the showGuideView1 and showMaskGuideView* chain.
     */
    @BindView(R.id.ll_mask_1)
    LinearLayout mLlMask1;
    @BindView(R.id.ll_mask_11)
    LinearLayout mLlMask11;
    @BindView(R.id.ll_mask_11_bottom)
    LinearLayout mLlMask11Bottom;
    @BindView(R.id.ll_mask_2)
    LinearLayout mLlMask2;
    @BindView(R.id.ll_mask_check)
    LinearLayout mLlMaskCheck;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    /**
     * Shown by showLoadingYD before each delivery or wait request. It is hidden through handler
     * message 10, or directly once the goods list or a presenter error arrives.
     */
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    private PaymentSuccessPresenter mPresenter;
    private PaymentSuccessGoodsListAdapter mPaymentSuccessGoodsListAdapter;
    /**
     * Backs the adapter and is only ever appended to. doContinueWait scans it to find eligible
     * goods that the user did not select.
     */
    private List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> mList = new ArrayList<>();
    private String mOrderId;
    /**
     * Set in onCreate so other screens can reach the live instance statically. It is cleared in
     * onDestroy only while it still points to this activity.
     */
    public static PaymentSuccess2Activity mInstance;
    /**
     * Number of goods with supportImmediateDelivery 1 and isSettlement 0. The check-all box and
     * both buttons compare the selection size against it to tell "everything eligible selected"
     * from a partial selection.
     */
    private int mSupportImmediateryCount = 0;
    /**
     * Extra text handed to the immediate-delivery confirm dialog. It is set just before that
     * dialog opens.
     */
    private String mTips = "";
    /**
     * Shared scratch list. It is cleared and refilled by each id-building step, so its contents
     * are only meaningful right after that step runs.
     */
    private List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> mImmediateDeliveryList = new ArrayList<>();
    /**
     * Comma-joined ids from the last successful immediate-delivery request.
     * gotoApplyDeliveryActivity passes them to the next screen.
     */
    private String mOrderIds;
    /**
     * Both flags are loaded from SPUtils in initData and default to true. isFirstTimeStart2 runs
     * the guide automatically once. isShowMaskGuide2 decides whether the animated floating button
     * that replays the guide is offered.
     */
    private boolean isFirstTimeStart2;
    private boolean isShowMaskGuide2;
    /**
     * Each guide step uses two layers: a dimmed spotlight and a transparent companion that owns
     * the dismiss handler. The step's layers are kept here so that handler can close them both.
     */
    private Guide guide1Top, guide1Bottom, guide2Top, guide2Bottom, guide3Top, guide3Bottom;
    private Guide guideCheck;
    /**
     * Stays true unless the API 23+ scroll listener in setScrollView reports an offset. On older
     * devices, tapping the floating button therefore always starts the guide at once.
     */
    private boolean isScrollViewTop = true;
    /**
     * Set when the floating button is tapped away from the top. It asks the scroll listener to
     * start the guide once the scroll-up reaches offset 0.
     */
    private boolean isDoAutoRefresh = false;
    /**
     * Mirrors the "don't show again" checkbox in the last guide step. It is read only when that
     * step is dismissed.
     */
    private boolean isNotPoppingUp = false;
    /**
     * True while any guide layer is up; onKeyDown then swallows Back.
     */
    private boolean isHasMasks = false;
    /**
     * Only assigned in the floating-button branch of showMaskGuide, so onDestroy must null-check
     * it before stopping.
     */
    private AnimationDrawable mAnimNewPlayer;

    // 消息10：隐藏加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The network callbacks send message 10. This Handler was created with the activity's
            // thread looper, so hiding the loading view runs on that thread whatever thread the
            // callback used. Returning false also lets Handler's own handleMessage run.
            if (msg.what == 10) {
                hideLoadingYD(loadingView);
            }
            return false;
        }
    });

    @Override
    public void onPaymentError(String s) {
        // Presenter failure path for the goods-list request. It hides the loader and shows the
        // message; the list and the bottom bar stay as they were.
        hideLoadingYD(loadingView);
        HelpUtil.showToast(context, s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. ButterKnife.bind needs the layout set first. initData needs the bound
        // views, the presenter and mOrderId, because it ends by issuing the goods request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success2);
        mInstance = this;
        ButterKnife.bind(this);
        getBundleValue();
        initPresenter();
        initData();
    }

    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // statusBarView hands mTopView to ImmersionBar to stand in for the status bar area. Dark
        // status-bar text suits the light title shown once the page is scrolled.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();

        // Without an "orderId" extra, mOrderId stays null and is passed to the presenter as is.
        if (bundle.containsKey("orderId")) {
            mOrderId = bundle.getString("orderId");
        }
    }

    private void initPresenter() {
        mPresenter = new PaymentSuccessPresenter(this);
    }

    private void initData() {
        // The divider decoration uses a 0 dp height resource, so rows are effectively drawn
        // without visible separators.
        initNotDividerRecylerView(mRvPaySuccessGoods);
        mPaymentSuccessGoodsListAdapter = new PaymentSuccessGoodsListAdapter(R.layout.item_payment_success_goods, mList);
        mRvPaySuccessGoods.setAdapter(mPaymentSuccessGoodsListAdapter);
        mRvPaySuccessGoods.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.transparent),
                0));

        // mSelectList is static on the adapter and outlives any one activity. Clearing it here
        // keeps a selection left over from an earlier screen from counting toward this page's
        // buttons.
        PaymentSuccessGoodsListAdapter.mSelectList.clear();

        setScrollView();

        // The adapter calls back with its current selection; the parameter shadows the field
        // mList. The check-all box is ticked only when the selection size equals
        // mSupportImmediateryCount. For example, 2 selected of 3 eligible unticks it.
        mPaymentSuccessGoodsListAdapter.setOnCheckedListener(new PaymentSuccessGoodsListAdapter.onCheckedListener() {
            @Override
            public void onCheck(List<GoodsPaySuccessResponse2.DataBean.GoodsListBean> mList) {
                // 选中数量等于可即时发货的数量时，全选框为选中状态
                if (mList.size() == mSupportImmediateryCount) {
                    mCbAll.setChecked(true);
                } else {
                    mCbAll.setChecked(false);
                }
            }
        });

        // Ticked before the listener is attached, so this initial state does not trigger
        // isCheckAll.
        mCbAll.setChecked(true);
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The isPressed guard ignores the programmatic setChecked calls made from the
                // adapter's onCheck callback. Without it, unticking the box after a single item is
                // deselected would wipe the whole selection.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        mPaymentSuccessGoodsListAdapter.isCheckAll(true);
                        mPaymentSuccessGoodsListAdapter.notifyDataSetChanged();
                    } else {
                        // The shared selection is cleared before the adapter is told to uncheck
                        // all, so the adapter does not rebuild from stale entries.
                        PaymentSuccessGoodsListAdapter.mSelectList.clear();
                        mPaymentSuccessGoodsListAdapter.isCheckAll(false);
                        mPaymentSuccessGoodsListAdapter.notifyDataSetChanged();
                    }
                }
                // Reports every change of the box to the analytics library, whether it was pressed
                // or set in code.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        /** 引导页展示 **/
        // 是否第一次进入
        isShowMaskGuide2 = (boolean) SPUtils.get(context, "isShowMaskGuide2", true);
        // Both preferences default to true, so a fresh install gets the automatic guide first and
        // the replay button afterwards.
        isFirstTimeStart2 = (boolean) SPUtils.get(context, "isFirstTimeStart2", true);

        // The goods list arrives asynchronously through setPaymentSuccessData, and the guide
        // decision waits for it.
        getGoodsPaySuccess();
    }

    private void setScrollView() {
        // View.setOnScrollChangeListener exists only from API 23. Below that, the title keeps its
        // top-of-page look and isScrollViewTop stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset above 0 switches to a white title bar with dark text and shows
                    // the frame background. Returning to 0 restores the transparent bar with white
                    // text.
                    if (scrollY > 0) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mTvCompleted.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);
                        mTvCompleted.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Recomputed on every scroll event so the floating button knows whether to
                    // start the guide at once or scroll first.
                    isScrollViewTop = scrollY == 0;

                    // Fires once after a floating-button tap scrolled the page up. The flag is
                    // cleared before scheduling, so later scroll events at the top do not start
                    // the guide again.
                    if (isDoAutoRefresh && isScrollViewTop) {
                        isDoAutoRefresh = false;
                        // The 600 ms delay lets the scroll-to-top settle before the guide measures
                        // its target views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startGuideView();
                            }
                        }, 600);
                    }
                }
            });
        }
    }


    private void getGoodsPaySuccess() {
        // The user token is read at call time, not cached in a field.
        mPresenter.getGoodsPaySuccess(mOrderId, HelpUtil.getUserToken());
    }

    @Override
    public void setPaymentSuccessData(GoodsPaySuccessResponse2 baseModel) {
        // Appends rather than replaces, then refreshes the adapter before counting.
        mList.addAll(baseModel.getData().getGoodsList());
        mPaymentSuccessGoodsListAdapter.notifyDataSetChanged();
        // Only goods still allowed immediate delivery and not yet settled are counted. For
        // example, goods flagged (1,0), (1,1) and (0,0) give a count of 1.
        for (GoodsPaySuccessResponse2.DataBean.GoodsListBean dataBean : baseModel.getData().getGoodsList()) {
            if (dataBean.getSupportImmediateDelivery() == 1 && dataBean.getIsSettlement() == 0)
                mSupportImmediateryCount += 1;
        }

        // With no eligible goods there is nothing to choose between, so the bottom bar stays
        // hidden and no guide is shown.
        if (mSupportImmediateryCount == 0) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
            // The guide spotlights the bottom bar's buttons, so it is only offered when the bar is
            // visible.
            showMaskGuide();
        }

        // Hides the loader shown while the goods list request ran.
        hideLoadingYD(loadingView);
    }

    private void showMaskGuide() {
        // Three exclusive paths. A first visit runs the guide automatically. Later visits with
        // isShowMaskGuide2 still true show the animated replay button. Otherwise the replay button
        // stays hidden.
        if (isFirstTimeStart2) {
            isFirstTimeStart2 = false;
            // Persisted before the guide starts, so the automatic guide is not repeated if the
            // user leaves mid-guide.
            SPUtils.put(PaymentSuccess2Activity.this, "isFirstTimeStart2", false);
            mLlFloating.setVisibility(View.GONE);
            startGuideView();
        } else if (isShowMaskGuide2) {
            // 加载动画
            mIvFloating.setImageResource(R.drawable.anim_new_player_read);
            // 通过ImageView对象拿到显示的AnimationDrawable
            mAnimNewPlayer = (AnimationDrawable) mIvFloating.getDrawable();
            // The drawable set just above is an animation list, which is why the cast to
            // AnimationDrawable holds. The reference is kept so onDestroy can stop it.
            mAnimNewPlayer.start();

            mLlFloating.setVisibility(View.VISIBLE);
        } else {

            // This branch is also reached when the last guide step closes. It re-applies the
            // bottom bar's visibility from the eligible count.
            if (mSupportImmediateryCount == 0) {
                mRlBottom.setVisibility(View.GONE);
            } else {
                mRlBottom.setVisibility(View.VISIBLE);
            }
            mLlFloating.setVisibility(View.GONE);
        }
    }

    private void startGuideView() {
        // Posting to a view's queue defers the first guide layer to a later UI pass, after pending
        // layout, so the target views have real bounds to spotlight.
        mLlMask1.post(new Runnable() {
            @Override
            public void run() {
                showGuideView1();
            }
        });
    }

    @OnClick({R.id.tv_immediate_delivery, R.id.iv_floating, R.id.tv_continue_wait, R.id.tv_completed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue_wait:
                // Continue-wait logic: an empty selection only shows a hint. Selecting every
                // eligible item proceeds directly. A partial selection asks for confirmation
                // first, unless the NO_REMIND preference from that dialog is already true.
                if (PaymentSuccessGoodsListAdapter.mSelectList.size() == 0) {
                    ToastUtils.showShort(getResources().getString(R.string.payment_success_select_wait_goods_tips));
                } else {
                    if (PaymentSuccessGoodsListAdapter.mSelectList.size() == mSupportImmediateryCount) {
                        continueWaitNext();
                    } else {
                        if ((boolean) SPUtils.get(this, CustomSureAndDeleteReasonDialog.NO_REMIND, false)) {
                            continueWaitNext();
                        } else {
                            showContinueWaitDialog();
                        }


                    }
                }
                break;
            case R.id.tv_immediate_delivery:
                // Immediate delivery mirrors the wait button. A full selection sends the request
                // at once, while a partial one opens the confirm dialog with mTips.
                if (PaymentSuccessGoodsListAdapter.mSelectList.size() == 0) {
                    ToastUtils.showShort(getResources().getString(R.string.payment_success_select_delivery_goods_tips));
                } else {
                    if (PaymentSuccessGoodsListAdapter.mSelectList.size() == mSupportImmediateryCount) {
                        mImmediateDeliveryList.clear();
                        mImmediateDeliveryList.addAll(PaymentSuccessGoodsListAdapter.mSelectList);
                        // The ids are joined with commas and no trailing separator. For example,
                        // selected order ids 11, 12 and 13 give "11,12,13".
                        StringBuilder orderIds = new StringBuilder();
                        for (int i = 0; i < mImmediateDeliveryList.size(); i++) {
                            if (i == mImmediateDeliveryList.size() - 1) {
                                orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                            } else {
                                orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                                orderIds.append(",");
                            }
                        }
                        doImmediateDelivery(0, orderIds.toString(), HelpUtil.getUserToken(), false, 999999); // 999999代表默认false(从当前方法掉下是不会有此情况的，这个值会在doImmediateDelivery方法中更改掉)
                    } else {
                        // Only set on the partial-selection path; showImmediateDeliveryDialog
                        // reads it as its extra line.
                        mTips = getResources().getString(R.string.dialog_unselected_goods_tips);

                        showImmediateDeliveryDialog();
                    }
                }
                break;
            case R.id.iv_floating:
                // At the top, the guide starts now. Otherwise the page is scrolled up and the
                // scroll listener starts the guide once scrollY reaches 0.
                if (isScrollViewTop) {
                    isDoAutoRefresh = false;
                    startGuideView();
                } else {
                    isDoAutoRefresh = true;
                    mNestedScrollView.fullScroll(View.FOCUS_UP);
                }
                break;

            case R.id.tv_completed:
                // Passing 0 as hasSettlement means the refresh events carry "0".
                gotoYundaiActivity(0);
                break;
            default:
                break;
        }
    }

    private void showImmediateDeliveryDialog() {
        // 即时发货弹出层
        CustomCommon2Dialog customCommon2Dialog = new CustomCommon2Dialog(this);
        // Built with the confirm and cancel labels plus mTips. The right button sends the request
        // and the left one only dismisses.
        customCommon2Dialog
                .setCustomCommonDialog(getResources().getString(R.string.dialog_goods_tips),
                        getResources().getString(R.string.dialog_immediate_delivery_content_1_tips),
                        getResources().getString(R.string.dialog_sure_immediate_delivery_tips),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.rc_confirm),
                        mTips);
        customCommon2Dialog.setOnDoClickListener(new CustomCommon2Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommon2Dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Rebuilds the id list from mSelectList when the user confirms, so the request
                // reflects the selection at that moment.
                mImmediateDeliveryList.clear();
                mImmediateDeliveryList.addAll(PaymentSuccessGoodsListAdapter.mSelectList);
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < mImmediateDeliveryList.size(); i++) {
                    if (i == mImmediateDeliveryList.size() - 1) {
                        orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                    } else {
                        orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                        orderIds.append(",");
                    }
                }

                doImmediateDelivery(0, orderIds.toString(), HelpUtil.getUserToken(), false, 999999); // 999999代表默认false(从当前方法掉下是不会有此情况的，这个值会在doImmediateDelivery方法中更改掉)
                customCommon2Dialog.dismiss();
            }
        });
        // Back and outside taps are disabled, so the dialog closes only through one of its two
        // buttons.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommon2Dialog)
                .show();
    }

    private void showContinueWaitDialog() {
        // 继续等待二次确认弹窗
        CustomSureAndDeleteReasonDialog customSureAndDeleteReasonDialog = new CustomSureAndDeleteReasonDialog(this);
        // Only a confirm button is wired here. Its NO_REMIND preference is what the wait button
        // checks before opening this dialog again.
        customSureAndDeleteReasonDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_goods_tips), getResources().getString(R.string.dialog_goods_continue_wait_tips), getResources().getString(R.string.dialog_sure));
        customSureAndDeleteReasonDialog.setOnDoClickListener(new CustomSureAndDeleteReasonDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                // Sends the wait request before dismissing the dialog.
                continueWaitNext();
                customSureAndDeleteReasonDialog.dismiss();
            }
        });
        // Like the delivery dialog, this cannot be dismissed by Back or an outside tap.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSureAndDeleteReasonDialog)
                .show();
    }

    /**
     * 确认选择的订单即继续等待
     */
    private void continueWaitNext() {
        // Collects the current selection and joins its order ids the same way as the delivery
        // path. For example, 21 and 22 give "21,22".
        mImmediateDeliveryList.clear();
        mImmediateDeliveryList.addAll(PaymentSuccessGoodsListAdapter.mSelectList);
        StringBuilder orderIds = new StringBuilder();
        for (int i = 0; i < mImmediateDeliveryList.size(); i++) {
            if (i == mImmediateDeliveryList.size() - 1) {
                orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
            } else {
                orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                orderIds.append(",");
            }
        }
        // Only the selected ids are sent here. The unselected eligible ones are handled in
        // doContinueWait's success callback.
        doContinueWait(orderIds.toString(), HelpUtil.getUserToken());
    }

    /**
     * 显示多个订单中的存在提前结算产生的订单弹窗
     */
    private void showHasSettlementDialog(int type, int hasSettlement) {
        // The two empty strings leave those text slots of the dialog blank.
        CustomCommonViewOrderDialog customCommonViewOrderDialog = new CustomCommonViewOrderDialog(this);
        customCommonViewOrderDialog
                .setCustomCommonDialog(getResources().getString(R.string.dialog_goods_tips),
                        getResources().getString(R.string.dialog_multi_goods_settlement), "", "",
                        getResources().getString(R.string.immediate_delivery_view_order),
                        getResources().getString(R.string.dialog_multi_goods_sub_settlement));

        // Dismissing leaves the user on this page. Both the view-order button and the dialog's
        // onAutoComplted callback go to the order list, carrying hasSettlement into the refresh
        // events.
        customCommonViewOrderDialog.setOnDoClickListener(new CustomCommonViewOrderDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommonViewOrderDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                gotoAllOrderListActivity(hasSettlement);
                customCommonViewOrderDialog.dismiss();
            }

            @Override
            public void onAutoComplted() {
                gotoAllOrderListActivity(hasSettlement);
                customCommonViewOrderDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonViewOrderDialog)
                .show();
    }

    /**
     * 即时发货请求
     */
    private void doImmediateDelivery(int type, String orderIdList, String tokenId, boolean isFromContinueWait, int hasSettlement) {
        // No request is sent for an empty or blank id list. The result is routed straight from
        // hasSettlement: 1 opens the settlement dialog, anything else takes the continue-wait
        // route. For example, waiting on all 3 eligible goods leaves nothing to deliver, so this
        // branch runs.
        if (TextUtils.isEmpty(orderIdList.trim())) {
            if (hasSettlement == 1) {
                showHasSettlementDialog(1, hasSettlement);
            } else {
                immediateDeliverySuccessResult(1, hasSettlement);
            }
        } else {
            // The loader is hidden again through handler message 10 on both success and error.
            showLoadingYD(loadingView, 2);
            OrderRequsetManager.getInstance().doImmediateDelivery(orderIdList, tokenId, new ICurrencyResultCallBack() {
                @Override
                public void onSuccess(Object baseModel) {
                    // The loader is hidden first. If the response is not a HasSettlementResponse,
                    // nothing further happens and the user stays on this page.
                    handler.sendEmptyMessage(10);
                    if (baseModel instanceof HasSettlementResponse) {
                        HasSettlementResponse hasSettlementResponse = (HasSettlementResponse) baseModel;
                        // Remembered only after a successful request, so gotoApplyDeliveryActivity
                        // receives the ids that were actually submitted.
                        mOrderIds = orderIdList;
                        // 如果不是点击的继续等待的即时发货申请
                        if (!isFromContinueWait) {
                            // The direct path takes hasSettlement from this response and ignores
                            // the argument. The continue-wait path (isFromContinueWait true) uses
                            // the value passed from the wait response and always routes with type
                            // 1, so the incoming type is not consulted there.
                            if (hasSettlementResponse.getData().getHasSettlement() == 1) {
                                showHasSettlementDialog(0, hasSettlementResponse.getData().getHasSettlement());
                            } else {
                                immediateDeliverySuccessResult(type, hasSettlementResponse.getData().getHasSettlement());
                            }
                        } else {
                            if (hasSettlement == 1) {
                                showHasSettlementDialog(1, hasSettlement);
                            } else {
                                immediateDeliverySuccessResult(1, hasSettlement);
                            }
                        }
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    // Shows the error text while the selection stays unchanged, so the user can
                    // retry.
                    handler.sendEmptyMessage(10);
                    HelpUtil.showToast(context, msg);
                }

                @Override
                public void onResult(String response) {

                }
            });
        }
    }

    /**
     * 继续等待
     */
    private void doContinueWait(String orderIdList, String tokenId) {
        // The loader shown here is hidden by message 10 in both callbacks. The follow-up delivery
        // request shows it again if it sends anything.
        showLoadingYD(loadingView, 2);
        ConfirmOrderManager.getInstance().doContinueWaiting(orderIdList, tokenId, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object bean) {
                handler.sendEmptyMessage(10);
                // Any other success type is ignored apart from hiding the loader.
                if (bean instanceof HasSettlementResponse) {
                    HasSettlementResponse hasSettlementResponse = (HasSettlementResponse) bean;

                    // Gathers eligible goods the user did not select; matching uses getId(). For
                    // example, with eligible ids 1, 2, 3 and item 2 selected to wait, items 1 and
                    // 3 are queued for immediate delivery.
                    mImmediateDeliveryList.clear();
                    for (GoodsPaySuccessResponse2.DataBean.GoodsListBean dataBean : mList) {
                        boolean isHas = false;
                        for (GoodsPaySuccessResponse2.DataBean.GoodsListBean dataBean2 : PaymentSuccessGoodsListAdapter.mSelectList) {
                            if (dataBean.getId() == dataBean2.getId()) {
                                isHas = true;
                                break;
                            }
                        }
                        // 如果此订单支持即时发货
                        if (dataBean.getSupportImmediateDelivery() == 1 && dataBean.getIsSettlement() == 0
                                && !isHas) {
                            // Goods that are ineligible or were chosen to wait are skipped.
                            mImmediateDeliveryList.add(dataBean);
                        }
                    }

                    // 其余未选中且支持即时发货的订单ID
                    StringBuilder orderIds = new StringBuilder();
                    // Joined like the other id lists. If every eligible item was selected, the
                    // string is empty and doImmediateDelivery skips the network call.
                    for (int i = 0; i < mImmediateDeliveryList.size(); i++) {
                        if (i == mImmediateDeliveryList.size() - 1) {
                            orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                        } else {
                            orderIds.append(mImmediateDeliveryList.get(i).getOrderId());
                            orderIds.append(",");
                        }
                    }
                    // (doImmediateDelivery)这个type是1000000表示此请求来自继续等待的即时发货申请，
                    doImmediateDelivery(1000000, orderIds.toString(),
                            HelpUtil.getUserToken(), true, hasSettlementResponse.getData().getHasSettlement());
                }
            }

            @Override
            public void onError(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String response) {

            }
        });
    }

    // 当前是直接即时发货还是从继续等待申请的即时发货，即两个地方执行此方法，第一个参数如果为0是直接即时发货，为1是从继续等待申请的即时发货
    private void immediateDeliverySuccessResult(int type, int hasSettlement) {
        // Type 0, the direct delivery path, chooses between the full order list and the
        // apply-delivery page. The choice depends on whether the selection covered every eligible
        // item. Type 1 goes through gotoYundaiActivity. Any other type value does nothing.
        if (type == 0) {
            // 即时发货
            if (PaymentSuccessGoodsListAdapter.mSelectList.size() == mSupportImmediateryCount) {
                // 选中的订单即时发货数量 == 该批次的订单支持即时发货数量
                gotoAllOrderListActivity(hasSettlement);
            } else {
                // 否则,则跳到申请交货详情页
                gotoApplyDeliveryActivity(hasSettlement);
            }
        } else if (type == 1) {
            // 继续等待之后走的即时发货
            gotoYundaiActivity(hasSettlement);
        }

    }

    private void gotoApplyDeliveryActivity(int hasSettlement) {
        // Each key is posted both as MessageEvent and as MessageEventObject, so subscribers of
        // either event class receive it. hasSettlement travels as its decimal string.
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY, ""));

        // Runs 500 ms later. It finishes an open order list and order detail screen, then opens
        // the apply-delivery page with the ids stored in mOrderIds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish();
                }
                if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
                    OrderDetailActivity.mInstance.finish();
                }

                // This activity is not finished here, unlike in the other two navigation methods.
                IntentUtils.gotoApplyDeliverySuccessActivity(PaymentSuccess2Activity.this, mOrderIds, true);
            }
        }, 500);
    }

    /**
     * Posts the same refresh set as the other routes plus MainActivity's tab jump. Nothing new is
     * started, so after the delayed clean-up the user lands on whatever remains below in the
     * stack.
     */
    private void gotoYundaiActivity(int hasSettlement) {
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3, ""));
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY, ""));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each screen is closed only if its static instance exists and is not already
                // finishing, so absent or closing screens are skipped safely.
                if (SearchGoodsActivity.mInstance != null && !SearchGoodsActivity.mInstance.isFinishing()) {
                    SearchGoodsActivity.mInstance.finish();
                }
                if (SearchGoodsTwoActivity.mInstance != null && !SearchGoodsTwoActivity.mInstance.isFinishing()) {
                    SearchGoodsTwoActivity.mInstance.finish();
                }

                if (GoodsClassisAllActivity.mInstance != null && !GoodsClassisAllActivity.mInstance.isFinishing()) {
                    GoodsClassisAllActivity.mInstance.finish();
                }
                if (CategoryListActivity.mInstance != null && !CategoryListActivity.mInstance.isFinishing()) {
                    CategoryListActivity.mInstance.finish();
                }
                if (OptionalGoodsListActivity.mInstance != null && !OptionalGoodsListActivity.mInstance.isFinishing()) {
                    OptionalGoodsListActivity.mInstance.finish();
                }
                if (CouponGoodsListActivity.mInstance != null && !CouponGoodsListActivity.mInstance.isFinishing()) {
                    CouponGoodsListActivity.mInstance.finish();
                }
                if (CouponActivity.mInstance != null && !CouponActivity.mInstance.isFinishing()) {
                    CouponActivity.mInstance.finish();
                }
                if (CategoryActivityListActivity.mInstance != null && !CategoryActivityListActivity.mInstance.isFinishing()) {
                    CategoryActivityListActivity.mInstance.finish();
                }
                if (BestSellGoodsActivity.mInstance != null && !BestSellGoodsActivity.mInstance.isFinishing()) {
                    BestSellGoodsActivity.mInstance.finish();
                }
                if (ShoppingCartActivity.mInstance != null && !ShoppingCartActivity.mInstance.isFinishing()) {
                    ShoppingCartActivity.mInstance.finish();
                }
                if (ActivityDetailActivity.mInstance != null && !ActivityDetailActivity.mInstance.isFinishing()) {
                    ActivityDetailActivity.mInstance.finish();
                }
                if (MyCollectionActivity.mInstance != null && !MyCollectionActivity.mInstance.isFinishing()) {
                    MyCollectionActivity.mInstance.finish();
                }
                if (BrowsingHistoryActivity.mInstance != null && !BrowsingHistoryActivity.mInstance.isFinishing()) {
                    BrowsingHistoryActivity.mInstance.finish();
                }
                if (AfterSaleServiceActivity.mInstance != null && !AfterSaleServiceActivity.mInstance.isFinishing()) {
                    AfterSaleServiceActivity.mInstance.finish();
                }
                if (AfterSaleOrderDetailActivity.mInstance != null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()) {
                    AfterSaleOrderDetailActivity.mInstance.finish();
                }
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish();
                }
                if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
                    OrderDetailActivity.mInstance.finish();
                }
                if (MessageNoticeSystemAllActivity.mInstance != null && !MessageNoticeSystemAllActivity.mInstance.isFinishing()) {
                    MessageNoticeSystemAllActivity.mInstance.finish();
                }
                if (MessageNoticeSystemActivity.mInstance != null && !MessageNoticeSystemActivity.mInstance.isFinishing()) {
                    MessageNoticeSystemActivity.mInstance.finish();
                }
                if (MessageNoticeOrderActivity.mInstance != null && !MessageNoticeOrderActivity.mInstance.isFinishing()) {
                    MessageNoticeOrderActivity.mInstance.finish();
                }
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish();
                }
                if (ReceiveSuccessActivity.mInstance != null && !ReceiveSuccessActivity.mInstance.isFinishing()) {
                    ReceiveSuccessActivity.mInstance.finish();
                }
                if (OrderPaymentActivity.mInstance != null && !OrderPaymentActivity.mInstance.isFinishing()) {
                    OrderPaymentActivity.mInstance.finish();
                }
                // This activity is finished last, after the screens it may sit above.
                PaymentSuccess2Activity.this.finish();
            }
        }, 500);
    }

    private void gotoAllOrderListActivity(int hasSettlement) {
        // Same refresh events as gotoApplyDeliveryActivity, carrying hasSettlement.
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY, ""));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish();
                }
                if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
                    OrderDetailActivity.mInstance.finish();
                }
                // 支付选择页必须finish掉
                if (OrderPaymentActivity.mInstance != null && !OrderPaymentActivity.mInstance.isFinishing()) {
                    OrderPaymentActivity.mInstance.finish();
                }
                // The order screens and the payment page are finished first, so the new order list
                // does not stack on top of older copies.
                IntentUtils.gotoOrderActivity(PaymentSuccess2Activity.this, 0, true);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation exists only if the replay-button branch of showMaskGuide ran.
        if (mAnimNewPlayer!=null)mAnimNewPlayer.stop();
        // The identity check keeps a newer instance from being cleared if an older one is
        // destroyed after it was created.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    public void showGuideView1() {
        // Raised before the first layer appears, so Back is swallowed for the whole chain until
        // the check step is dismissed.
        isHasMasks = true;
        GuideBuilder builder = new GuideBuilder();
        // Step 1 spotlights mLlMask11 with a dimmed, rounded cut-out and a hand component. It has
        // no dismiss handler; the companion layer from showMaskGuideView1Bottom closes the step.
        builder.setTargetView(mLlMask11)
                .setAlpha(150)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90f))
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(14, -16));
        // Kept in a field so the bottom layer's dismiss handler can close it.
        guide1Top = builder.createGuide();
        guide1Top.show(this);

        // 底部蒙层
        showMaskGuideView1Bottom();
    }

    public void showMaskGuideView1Bottom() {
        GuideBuilder builder = new GuideBuilder();
        // Alpha 0 adds no further dimming over the step-1 layer. The listener here closes both
        // step-1 layers and opens step 2.
        builder.setTargetView(mLlMask11Bottom)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Both layers are closed explicitly before the next step is built, so step 2 does
                // not stack over step 1.
                guide1Top.dismiss();
                guide1Bottom.dismiss();
                showMaskGuideView2();
            }
        });
        builder.addComponent(new ComponentPaySuccess2Mask11Bottom(0, 0));
        guide1Bottom = builder.createGuide();
        guide1Bottom.show(this);
    }

    public void showMaskGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        // Step 2 spotlights the continue-wait button. Like step 1, its dim layer leaves dismissal
        // to the transparent layer built next.
        builder.setTargetView(mTvContinueWait)
                .setAlpha(150)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90f))
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(0, -17));
        // Kept so the step-2 top layer's handler can close it.
        guide2Bottom = builder.createGuide();
        guide2Bottom.show(this);

        // 顶部蒙层
        showMaskGuideView2Top();
    }

    public void showMaskGuideView2Top() {
        GuideBuilder builder = new GuideBuilder();
        // Transparent companion anchored on mLlMask1. Dismissing it closes both step-2 layers and
        // moves on to step 3.
        builder.setTargetView(mLlMask1)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setHighTargetPaddingTop(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismisses both layers of this step, then builds step 3.
                guide2Bottom.dismiss();
                guide2Top.dismiss();
                showMaskGuideView3();
            }
        });
        builder.addComponent(new ComponentPaySuccess2Mask1(0, 0));
        guide2Top = builder.createGuide();
        guide2Top.show(this);
    }

    public void showMaskGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        // Step 3 spotlights the immediate-delivery button and opens three layers at once: this
        // one, the mLlMask2 overlay and the check layer. Only the check layer has a dismiss
        // handler.
        builder.setTargetView(mTvImmediateDelivery)
                .setAlpha(150)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90f))
                .setHighTargetPaddingTop(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(0, -17));
        guide3Bottom = builder.createGuide();
        guide3Bottom.show(this);

        // 顶部蒙层
        showMaskGuideView3Top();

        // Added last, so the check layer is the one dismissed when the user finishes the guide.
        showMaskGuideViewCheck();
    }

    public void showMaskGuideView3Top() {
        GuideBuilder builder = new GuideBuilder();
        // Transparent and with an empty listener; it is closed from the check layer's onDismiss.
        builder.setTargetView(mLlMask2)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setHighTargetPaddingTop(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentPaySuccess2Mask2(0, 0));
        guide3Top = builder.createGuide();
        guide3Top.show(this);
    }

    private void showMaskGuideViewCheck() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mLlMaskCheck)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setHighTargetPaddingTop(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Ends the guide. Back works again, and every step-3 layer is closed.
                isHasMasks = false;
                guide3Bottom.dismiss();
                guide3Top.dismiss();
                guideCheck.dismiss();

                // Only a ticked "don't show again" box stops the replay button. The choice is kept
                // in memory and in SPUtils.
                if (isNotPoppingUp) {
                    isShowMaskGuide2 = false;
                    SPUtils.put(context, "isShowMaskGuide2", false);
                }

                // Re-runs showMaskGuide. isFirstTimeStart2 is already false by now, so it shows
                // the replay button or hides it according to isShowMaskGuide2. For example,
                // ticking the box on the first visit leaves no floating button.
                if (mSupportImmediateryCount == 0) {
                    mRlBottom.setVisibility(View.GONE);
                } else {
                    mRlBottom.setVisibility(View.VISIBLE);
                    showMaskGuide();
                }
            }
        });
        ComponentPaymentSuccessMaskCheckNoPopping componentPaymentSuccessMaskCheckNoPopping = new ComponentPaymentSuccessMaskCheckNoPopping(0, 0);
        // The component reports each toggle of its checkbox. Only the last value counts, because
        // the flag is read just once, when the guide closes.
        componentPaymentSuccessMaskCheckNoPopping.setOnNoPoppingClickListener(new ComponentPaymentSuccessMaskCheckNoPopping.OnNoPoppingClickListener() {
            @Override
            public void onItemClick(View view, boolean isCheck) {
                isNotPoppingUp = isCheck;
            }
        });
        builder.addComponent(componentPaymentSuccessMaskCheckNoPopping);
        guideCheck = builder.createGuide();
        guideCheck.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While guide layers are showing, Back is consumed so it cannot close the activity
        // underneath. At other times normal handling applies.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHasMasks) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public Context getContext() {
        // Supplies this activity as the Context for IPaymentSuccessView callers.
        return PaymentSuccess2Activity.this;
    }
}
