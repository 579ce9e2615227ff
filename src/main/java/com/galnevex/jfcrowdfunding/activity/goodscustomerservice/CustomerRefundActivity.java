/*
 * Runs a one-tap refund request for a combined order. It loads the order's goods, lets the user
 * pick items, and asks the server whether the picked orders can be refunded. Based on the reply it
 * opens the next refund screen or shows a confirmation dialog. The presenter's order-detail
 * callback fills mList for the adapter, and both the adapter's tick callback and the select-all
 * box rebuild mSelectList. Submitting sends the selected order ids to checkApplyBeforeSettle,
 * whose server status picks a branch in applyAfterSaleNext; the dialogs call it again for every
 * listed order with the group flag set to 1.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.presenter.CustomerRefundPresenter;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.view.ICustomerRefundView;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.customerrefund.CustomerRefundAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonXDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：商品售后-一键退款售后
 */
public class CustomerRefundActivity extends BaseActivity implements ICustomerRefundView {


    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this instance; the server callbacks finish the screen through it.
     */
    public static CustomerRefundActivity mInstance;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.iv_question)
    ImageView mIvQuestion;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.tips_content)
    TextView mTipsContent;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    /**
     * Goods shown in the list. The same list object is handed to the adapter when the adapter is
     * created, so it is only cleared and refilled in place, followed by notifyDataSetChanged.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mList = new ArrayList<>();
    /**
     * Items the user has ticked. Their order ids are what the confirm button sends to the
     * pre-settlement check, and an empty list stops submission with a toast.
     */
    public List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mSelectList = new ArrayList<>();
    private CustomerRefundPresenter mPresenter;
    private CustomerRefundAdapter mAdapter;
    /**
     * Combined order id read from the launching intent; it stays 0 if the extra is absent.
     */
    private long mCombineOrderId;
    /**
     * Event tag matched in Event.
     */
    public static String SELECT_REFUND_GOODS = "select_refund_goods";

    /**
     * Orders the server reports as still refundable after a check with group flag 0. This list is
     * what the status 1 and 2 paths and the freight dialog's right button pass to the next screen.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mCanRefundBeanList = new ArrayList<>();
    /**
     * Data from the most recent pre-settlement check, forwarded to the next refund screen.
     */
    private CustomerRefundResponse.DataBean customerRefundResponseDataBean;
    /**
     * Null until the order detail arrives; the navigation calls read the receiver's name and phone
     * from it.
     */
    private OrderDetailResponse orderDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_refund);
        // Set before initData starts any network work, so callbacks that finish the screen through
        // mInstance find it.
        mInstance = this;
        ButterKnife.bind(this);
        setTopViewHeight();
        getBundleValue();
        initPresenter();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Paints the status bar through mTopView with dark icons and without fullscreen, so the
        // spacer sized in setTopViewHeight is what sits under the bar.
        ImmersionBar.with(this).statusBarView(mTopView).fullScreen(false).statusBarDarkFont(true).autoDarkModeEnable(true).addTag("PicAndColor").init();
    }

    /**
     * Gives the spacer view above the title the full width and exactly the status bar height, so
     * the title starts below the status bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    /**
     * Requires the launching intent to carry an extras bundle. When the bundle lacks
     * combineOrderId, mCombineOrderId keeps 0 and that value is what the order-detail request
     * sends.
     */
    private void getBundleValue() {
        // 通过getExtras()获取Bundle后再获取里面的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("combineOrderId")) {
            mCombineOrderId = bundle.getLong("combineOrderId");
        }
    }

    private void initPresenter() {
        mPresenter = new CustomerRefundPresenter(this);
    }

    private void initData() {
        // Registers for EventBus so Event receives SELECT_REFUND_GOODS messages posted while the
        // screen exists.
        EventBus.getDefault().register(this);
        initNotDividerRecylerView(mRecyclerView);
        mAdapter = new CustomerRefundAdapter(R.layout.item_customer_refund, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.transparent), 0));
        // The adapter calls this with its item list after a tick changes. mSelectList is rebuilt
        // from the ticked items. The select-all box is ticked when ticked items plus blocked items
        // (status 0 or 1 with ifOtherGroup 1) equal the list size; for example, 5 items with 2
        // blocked and 3 ticked gives 3 + 2 = 5, so the box is ticked.
        mAdapter.setOnCheckedListener(new CustomerRefundAdapter.onCheckedListener() {
            @Override
            public void onCheck(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
                mSelectList.clear();
                List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> needSelectBeanList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : list) {
                    if (bean.isChecked()) {
                        mSelectList.add(bean);
                    }
                    //如果是待提货状态  或者 待配送状态-》增加一个一件退款限制条件：
                    // 商品存在其他未成团订单（不包含当前订单）的商品，不能一键申请退款，能组团成功 则继续，不能组团成功则不能申请售后
                    if (bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) {
                        if (bean.getIfOtherGroup() == 1) {
                            needSelectBeanList.add(bean);
                        }
                    }
                }
                if (mSelectList.size() + needSelectBeanList.size() == mList.size()) {
                    mCbCheck.setChecked(true);
                } else {
                    mCbCheck.setChecked(false);
                }
            }
        });
        //选择框
        mCbCheck.setChecked(false);
        // Ticking selects every item except blocked ones. Unticking clears the ticks of every
        // non-blocked item and empties mSelectList. Blocked items keep whatever state they had.
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a user press changes the items. setChecked calls made by the adapter
                // callback or by setOrderDetailSuccessData also fire this listener but leave the
                // selection alone.
                if (compoundButton.isPressed()) {
                    if (b) {
                        mSelectList.clear();
                        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                            //如果是待提货状态  或者 待配送状态-》增加一个一件退款限制条件：
                            // 商品存在其他未成团订单（不包含当前订单）的商品，不能一键申请退款，能组团成功 则继续，不能组团成功则不能申请售后
                            if (bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) {
                                if (bean.getIfOtherGroup() == 1) {
                                    // Blocked items are skipped, so select-all never adds them to
                                    // mSelectList.
                                    continue;
                                }
                                bean.setChecked(true);
                                mSelectList.add(bean);
                            } else {
                                bean.setChecked(true);
                                mSelectList.add(bean);
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                            //如果是待提货状态  或者 待配送状态-》增加一个一件退款限制条件：
                            // 商品存在其他未成团订单（不包含当前订单）的商品，不能一键申请退款，能组团成功 则继续，不能组团成功则不能申请售后
                            if (bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) {
                                if (bean.getIfOtherGroup() == 1) {
                                    continue;
                                }
                                bean.setChecked(false);
                            } else {
                                bean.setChecked(false);
                            }

                        }
                        mSelectList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Reports the change to the analytics click tracker, whether or not it came from a
                // press.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        setSpannableString(mTipsContent, getResources().getString(R.string.customer_refund_after));
        // The list stays empty until the presenter calls setOrderDetailSuccessData with the
        // result.
        mPresenter.getOrderDetail(mCombineOrderId, HelpUtil.getUserToken());
    }

    @OnClick({R.id.iv_question, R.id.ll_confirm, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_question://跳转web运费赔付说明
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                break;
            case R.id.ll_confirm://提交申请
                if (mSelectList.size() == 0) {
                    ToastUtils.showShort("请选择退款商品");
                    return;
                }
                // Order ids are sent as strings, one per selected item.
                List<String> orderIdList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mSelectList) {
                    orderIdList.add(bean.getOrderId() + "");
                }
                // Group flag 0 marks a check of the user's own selection, so onSuccess runs the
                // status branch instead of going straight to the next screen.
                checkApplyBeforeSettle(0, 1, 1, 0, 2, orderIdList, HelpUtil.getUserToken());


                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Shows the loading view, sends the pre-settlement check and routes the reply. With
     * ifCheckGroupStatus 0, the reply's unrefunded order list decides. If it is empty, nothing is
     * left, so the order-detail screen is told through ORDER_DETAIL_TIPS and this screen closes.
     * If its size differs from mSelectList, a toast warns that part was already submitted and the
     * flow continues; otherwise applyAfterSaleNext takes the server status. With any other flag
     * value, the reply goes straight to the next screen.
     */
    private void checkApplyBeforeSettle(int checkType, int otherCenter, int orderType, int ifCheckGroupStatus, int settleType, List<String> orderIdList, String userToken) {
        CustomerRefundActivity.this.showLoadingYD(loadingView, 2);
        AfterSaleRequsetManager.getInstance().checkApplyBeforeSettle(checkType, otherCenter, orderType, ifCheckGroupStatus, settleType, orderIdList, userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                CustomerRefundActivity.this.hideLoadingYD(loadingView);
                // Replies of any other type do nothing beyond hiding the loading view.
                if (o != null && o instanceof CustomerRefundResponse) {
                    CustomerRefundResponse response = (CustomerRefundResponse) o;
                    customerRefundResponseDataBean = response.getData();
                    //status=3：补齐运费；status=4：取消售后；status=5：下一步+ 提示去领取优惠券
                    if (ifCheckGroupStatus == 0) {
                        mCanRefundBeanList.clear();
                        mCanRefundBeanList.addAll(response.getData().getUnRefundOrderInfoList());
                        if (mCanRefundBeanList.size() == 0) {
                            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_TIPS, ""));
                            if (mInstance != null && !mInstance.isFinishing()) {
                                mInstance.finish();
                            }
                        } else if (mCanRefundBeanList.size() > 0 && mCanRefundBeanList.size() != mSelectList.size()) {
                            HelpUtil.showToast(context, "部分商品已提交退款申请，请勿重复操作");
                            applyAfterSaleNext(response.getData().getStatus());
                        } else {
                            applyAfterSaleNext(response.getData().getStatus());
                        }
                    } else {
                        // Whole-order path: each order id in the reply is matched against mList,
                        // so the next screen gets the locally loaded goods objects in reply order.
                        // Ids with no local match are dropped.
                        List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> needAddList = new ArrayList<>();
                        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean refundBean : customerRefundResponseDataBean.getUnRefundOrderInfoList()) {
                            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsBean : mList) {
                                if (refundBean.getOrderId() == goodsBean.getOrderId()) {
                                    needAddList.add(goodsBean);
                                }
                            }
                        }
                        // Payment amount and freight from the loaded order detail overwrite the
                        // reply's values before they are forwarded.
                        if (orderDetailResponse != null) {
                            customerRefundResponseDataBean.setPayMoney(orderDetailResponse.getData().getPayMoney());
                            customerRefundResponseDataBean.setFreight(orderDetailResponse.getData().getFreight());
                        }
                        // Unlike the status 1 and 2 path, the first boolean passed here is true.
                        IntentUtils.gotoCustomerRefundNextctivity(CustomerRefundActivity.this, mCombineOrderId, needAddList
                                , customerRefundResponseDataBean, true, false, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), false);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                CustomerRefundActivity.this.hideLoadingYD(loadingView);
                // Every error shows the server message except 400706, which gets its own fixed
                // toast below.
                if (!TextUtils.equals(code, "400706")) {
                    HelpUtil.showToast(context, message);
                }
                // 400722 reloads the order detail, which resets the list and the selection. 400706
                // notifies the order-detail screen through ORDER_DETAIL_TIPS and closes this one.
                // Other codes only show the message.
                if (TextUtils.equals(code, "400722")) {
                    //"刷新数据"
                    mPresenter.getOrderDetail(mCombineOrderId, HelpUtil.getUserToken());
                } else if (TextUtils.equals(code, "400706")) {
                    //提示
                    HelpUtil.showToast(context, "商品已提交退款申请，请勿重复操作");
                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_TIPS, ""));
                    if (mInstance != null && !mInstance.isFinishing()) {
                        mInstance.finish();
                    }

                }
            }

            // Raw string results are not used on this screen.
            @Override
            public void onResult(String s) {

            }
        });
    }

    /**
     * Maps the server status from a check with group flag 0. Status 1 and 2 open the next refund
     * screen with the refundable orders, 3 to 5 each open a dialog, and any other value does
     * nothing.
     */
    private void applyAfterSaleNext(int status) {
        switch (status) {
            case 1://下一步
            case 2://下一步
                IntentUtils.gotoCustomerRefundNextctivity(CustomerRefundActivity.this, mCombineOrderId, mCanRefundBeanList
                        , customerRefundResponseDataBean, false, false, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), false);
                break;
            case 3: //补齐运费
                showReturnDialog(getResources().getString(R.string.customer_return_tips));
                break;
            case 4://取消售后
                showReturnDialog2(getResources().getString(R.string.customer_return_tips2));
                break;
            case 5://下一步+ 提示去领取优惠券
                showCaseCouponDialog();
                break;

        }
    }

    /**
     * Handles the SELECT_REFUND_GOODS tag on the main thread: it shows a duplicate-submission
     * toast and copies the message's goods into a local list. The message must be a collection of
     * goods beans, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        if (SELECT_REFUND_GOODS.equals(messageEventObject.getTag())) {
            HelpUtil.showToast(CustomerRefundActivity.this, "部分商品已提交退款申请，请勿重复操作");
            List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> receiveBeanList = new ArrayList<>();
            receiveBeanList.addAll((Collection<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) messageEventObject.getMessage());
        }
    }

    /**
     * Presenter callback with the order detail. It stores the detail for later navigation, clears
     * the list and the selection, keeps every goods entry except those with goodsOrderStatus 7 or
     * 8, and shows the combined order number. When every remaining item is blocked, the confirm
     * button and select-all box are greyed and disabled; an empty list counts as all blocked,
     * since 0 equals 0. In both branches the box is reset to unticked without a press, so its
     * listener leaves the items alone.
     */
    @Override
    public void setOrderDetailSuccessData(OrderDetailResponse orderDetailResponse) {
        if (orderDetailResponse != null) {
            this.orderDetailResponse = orderDetailResponse;
            mSelectList.clear();
            mList.clear();
            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : orderDetailResponse.getData().getGoodsOrderInfoVOList()) {
                if (bean.getGoodsOrderStatus() == 7 || bean.getGoodsOrderStatus() == 8) {
                    continue;
                }
                mList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
            mTvOrderNumber.setText("订单编号：" + orderDetailResponse.getData().getCombineOrderId());
            List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> needSelectBeanList = new ArrayList<>();
            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                //如果是待提货状态  或者 待配送状态-》增加一个一件退款限制条件：
                // 商品存在其他未成团订单（不包含当前订单）的商品，不能一键申请退款，能组团成功 则继续，不能组团成功则不能申请售后
                if (bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) {
                    if (bean.getIfOtherGroup() == 1) {
                        needSelectBeanList.add(bean);
                    }
                }
            }
            if (mList.size() == needSelectBeanList.size()) {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
                mLlConfirm.setEnabled(false);//设置控件点击屏蔽
                mCbCheck.setEnabled(false);
                mCbCheck.setChecked(false);
            } else {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                mLlConfirm.setEnabled(true);
                mCbCheck.setEnabled(true);
                mCbCheck.setChecked(false);
            }
        }
    }


    /**
     * showReturnDialog  status = 3 ;整单取消 补齐运费 弹窗；
     */
    private void showReturnDialog(String tipsContent) {
        CustomCommonXDialog customDialog = new CustomCommonXDialog(this);
        customDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips), tipsContent, "整单取消", "补齐运费", true);
        // The left button (cancel the whole order) re-runs the check for every listed order with
        // group flag 1, so the reply goes straight to the next screen. The right button (pay the
        // remaining freight) opens the next screen with the refundable orders and the second
        // boolean set to true.
        customDialog.setOnDoClickListener(new CustomCommonXDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                List<String> orderIdList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                    orderIdList.add(bean.getOrderId() + "");
                }
                checkApplyBeforeSettle(0, 1, 1, 1, 2, orderIdList, HelpUtil.getUserToken());
                customDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                IntentUtils.gotoCustomerRefundNextctivity(CustomerRefundActivity.this, mCombineOrderId, mCanRefundBeanList
                        , customerRefundResponseDataBean, false, true, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), false);
                customDialog.dismiss();
            }
        });

        // Back presses and outside taps cannot close the dialog, so one of its two buttons must be
        // chosen; the other two dialogs use the same setup.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(customDialog)
                .show();
    }


    /**
     * showReturnDialog2  status = 4 ;取消售后 弹窗；
     */
    private void showReturnDialog2(String tipsContent) {
        CustomCommonXDialog customDialog = new CustomCommonXDialog(this);
        customDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips), tipsContent, getResources().getString(R.string.cancel), getResources().getString(R.string.jx_confirm), false);
        customDialog.setOnDoClickListener(new CustomCommonXDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customDialog.dismiss();
            }

            // Confirm re-runs the check for every listed order, not just the selection, with group
            // flag 1, so the reply leads straight to the next screen.
            @Override
            public void onRightClick(View view) {
                List<String> orderIdList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                    orderIdList.add(bean.getOrderId() + "");
                }
                checkApplyBeforeSettle(0, 1, 1, 1, 2, orderIdList, HelpUtil.getUserToken());
                customDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(customDialog)
                .show();
    }

    /**
     * showCaseCouponDialog  status = 5 ;提示去领取优惠券 弹窗；
     */
    private void showCaseCouponDialog() {
        CustomCommonDialog customDialog = new CustomCommonDialog(this);
        customDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips), getResources().getString(R.string.dialog_cutomer_refund_case_coupon_tips)
                , getResources().getString(R.string.cancel), getResources().getString(R.string.jx_confirm));
        customDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customDialog.dismiss();
            }

            // Confirm works like the cancel-after-sale dialog: every listed order is checked again
            // with group flag 1.
            @Override
            public void onRightClick(View view) {
                List<String> orderIdList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                    orderIdList.add(bean.getOrderId() + "");
                }
                checkApplyBeforeSettle(0, 1, 1, 1, 2, orderIdList,HelpUtil.getUserToken());
                customDialog.dismiss();
            }
        });

        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(customDialog)
                .show();
    }

    /**
     * 设置字符串某个地方  文字添加图片
     *
     * @param textView
     * @param content
     */
    private void setSpannableString(TextView textView, String content) {
        // Html.fromHtml turns the resource's markup into styled text first. The fixed positions 23
        // to 24 therefore count characters of the converted text, not of the raw resource, and
        // editing the string moves both the icon and the tap target.
        SpannableString spannableString = new SpannableString(Html.fromHtml(content));
        Drawable drawable = getDrawable(R.drawable.icon_money_question);
        // Bounds of left 1dp, top 0, right 13dp and bottom 12dp give a 12dp by 12dp icon shifted
        // 1dp to the right.
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0),
                DisplayUtils.dp2px(context, 13), DisplayUtils.dp2px(context, 12));//设置图片的大小
        CenterAlignImageSpan alignImageSpan = new CenterAlignImageSpan(drawable);
        // The image span draws the icon in place of the single character at index 23. The
        // clickable span below covers the same character, so tapping the icon opens the
        // compensation page.
        spannableString.setSpan(alignImageSpan, 23, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//23、24为起始、结束位置

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //修改样式，去掉下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan, 23, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//23、24为起始、结束位置
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight hides the press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's handle intact when an older screen is
        // destroyed after the newer one opened.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the context for the ICustomerRefundView contract.
        return CustomerRefundActivity.this;
    }

}
