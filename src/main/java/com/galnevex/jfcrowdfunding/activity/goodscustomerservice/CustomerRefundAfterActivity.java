/*
 * Lets the user pick goods from one combined order and start an after-sale refund for them.
 * onCreate reads the combined order id and asks the presenter for the order detail.
 * setOrderDetailSuccessData then fills mList, which backs the adapter. The adapter callback and
 * the "select all" checkbox keep mSelectList in step with each bean's checked flag. Confirm sends
 * the selected order ids to checkOrderApplyAfterSettlement with ifCheckGroupStatus 0. Its response
 * either finishes the screen, opens the next refund screen, or shows a dialog. Those dialogs
 * repeat the check with ifCheckGroupStatus 1 over every good in mList, and the result then goes to
 * the next screen.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.presenter.CustomerRefundAfterPresenter;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.view.ICustomerRefundAfterView;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.customerrefund.CustomerRefundAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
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

public class CustomerRefundAfterActivity extends BaseActivity implements ICustomerRefundAfterView {
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_question)
    ImageView mIvQuestion;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.tips_content)
    TextView mTipsContent;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;

    /**
     * Read from the "combineOrderId" intent extra and stays 0 if the key is absent. Every order
     * detail request and next-screen navigation uses it.
     */
    private long mCombineOrderId;

    /**
     * Event tag that the Event subscriber reacts to.
     */
    public static String SELECT_REFUND_GOODS="select_refund_goods";

    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy. Request
     * callbacks finish the screen through it.
     */
    public static CustomerRefundAfterActivity mInstance;

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;

    /**
     * The same list object is handed to the adapter, so it must be cleared and refilled in place,
     * then followed by notifyDataSetChanged, never replaced.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mList = new ArrayList<>();
    private CustomerRefundAfterPresenter mPresenter;
    private CustomerRefundAdapter mAdapter;

    /**
     * Goods whose checked flag is set. Their order ids are what confirm submits.
     */
    public List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mSelectList = new ArrayList<>();

    /**
     * Latest order detail result. The navigation calls read the receiver name and phone from it,
     * so it must be loaded before any check response is handled.
     */
    private OrderDetailResponse orderDetailResponse;

    /**
     * Data of the most recent check response, passed on to the next screen or its dialogs.
     */
    private CustomerRefundResponse.DataBean customerRefundResponseDataBean;

    private int mOrderStatus;

    /**
     * Goods the first-pass check reports as not yet refunded. applyAfterSaleNext and the right
     * button of showReturnDialog reuse them.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mCanRefundBeanList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_refund);
        mInstance=this;
        ButterKnife.bind(this);
        setTopViewHeight();
        getBundleValue();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        // If a newer instance has already replaced the static handle, it is left alone.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Sizes the spacer view to the status bar height, and initImmersionBar uses it as the status
     * bar view, so the content starts below the status bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("combineOrderId")) {
            mCombineOrderId = bundle.getLong("combineOrderId");
        }
    }

    private void initPresenter() {
        mPresenter=new CustomerRefundAfterPresenter(this);
    }

    private void initData() {
        EventBus.getDefault().register(this);
        //设置recyclerView
        initNotDividerRecylerView(mRecyclerView);
        mAdapter = new CustomerRefundAdapter(R.layout.item_customer_refund, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.transparent), 0));
        mAdapter.setOnCheckedListener(new CustomerRefundAdapter.onCheckedListener() {
            @Override
            public void onCheck(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
                // A good with goodsStatus 0 or 1 and ifOtherGroup 1 cannot be selected, and it
                // counts toward "all". For example, with 4 goods, 1 locked and 3 checked, 3 + 1 =
                // 4 and the checkbox becomes checked. This setChecked is programmatic, so the
                // checkbox listener below sees isPressed false and ignores it.
                List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mSelectGroupList=new ArrayList<>();
                mSelectList.clear();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : list) {
                    if (bean.isChecked())
                        mSelectList.add(bean);
                    if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus()==1) && bean.getIfOtherGroup() == 1){
                        mSelectGroupList.add(bean);
                    }
                }
                if (mSelectList.size()+mSelectGroupList.size() == mList.size()) {
                    mCbCheck.setChecked(true);
                } else {
                    mCbCheck.setChecked(false);
                }
            }
        });

        mCbCheck.setChecked(false);
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic changes still report the click to the analytics helper before
                // returning.
                if (!buttonView.isPressed()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }//只响应手动触发（即buttonView.isPressed()返回true表示是手动选择）
                if (isChecked) {
                    //选择只取能退款，没有申请过的正导团或者其它状态的
                    mSelectList.clear();
                    for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                        if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus()==1) && bean.getIfOtherGroup() == 1){

                        }else {
                            bean.setChecked(true);
                            mSelectList.add(bean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Unchecking clears the flag only on goods that are not locked; locked goods
                    // keep their flag.
                    for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
                        if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus()==1) && bean.getIfOtherGroup() == 1){

                        }else {
                            bean.setChecked(false);
                        }
                    }
                    mSelectList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Builds the tips text with a clickable span that opens the compensation page, the same
        // page the question icon opens.
        TextSpannable.setSpannableString(this, mTipsContent, getResources().getString(R.string.customer_refund_after), 13, 12, 23, 24, Cons.ABOUT_COMPENSATION_H5(), "");
        // The result arrives in setOrderDetailSuccessData through the view interface.
        mPresenter.getOrderDetail(mCombineOrderId, HelpUtil.getUserToken());
    }

    @OnClick({R.id.rl_back, R.id.iv_question, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_question:
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                break;
            case R.id.ll_confirm:
                if (mSelectList.size()==0){
                    ToastUtils.showShort("请选择退款商品");
                    return;
                }
                //检查订单信息是否可以申请售后
                List<String> orderIdList=new ArrayList<>();
                for(OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean:mSelectList){
                    // Order ids are sent as strings, built by concatenating with an empty string.
                    orderIdList.add(bean.getOrderId()+"");
                }
                // First-pass check: ifCheckGroupStatus 0, type 2, only the selected goods.
                checkOrderApplyAfterSettlement(0,2,orderIdList,HelpUtil.getUserToken());
                break;
        }
    }

    /**
     * Shows the loading view and sends the check request. onSuccess branches on the
     * ifCheckGroupStatus argument captured by the callback. With 0 it decides from the server's
     * combined order status. With any other value it forwards the returned goods to the next
     * screen. Loading is hidden on both success and error.
     */
    private void checkOrderApplyAfterSettlement(int ifCheckGroupStatus,int type, final List<String> orderIdList, String token) {
        showLoadingYD(loadingView,2);
        AfterSaleRequsetManager.getInstance().checkOrderApplyAfterSettlement(ifCheckGroupStatus,type,orderIdList, token, new ICurrencyResultCallBack() {

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // instanceof already rejects null, so any non-response object is ignored after
                // hiding loading.
                if (object != null &&  object instanceof CustomerRefundResponse) {
                    CustomerRefundResponse response= (CustomerRefundResponse) object;
                    customerRefundResponseDataBean=response.getData();
                    if (ifCheckGroupStatus==0){
                        //判断是否可以提交申请
                        //可退款商品（去掉申请过正退款的商品
                        mCanRefundBeanList.clear();
                        mCanRefundBeanList.addAll(response.getData().getUnRefundOrderInfoList());
                        // If nothing refundable is left, it posts ORDER_DETAIL_TIPS so listeners
                        // can refresh, then closes this screen.
                        if (mCanRefundBeanList.size()==0){
                            //发送订单信息更改
                            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_TIPS,""));
                            if ((mInstance != null) && (mInstance.isFinishing() == false)) {
                                mInstance.finish();
                            }
                            return;
                        }
                        // Status 3 passes the server's status to applyAfterSaleNext. Status 4 or 5
                        // opens the next screen with no response data. Any other value does
                        // nothing further.
                        int combineOrderStatus=response.getData().getCombineOrderStatus();
                        if (combineOrderStatus==3){
                            //退款限制时间内
                            applyAfterSaleNext(response.getData().getStatus());

                        }else if (combineOrderStatus==4 || combineOrderStatus==5){
                            //退款限制时间外
                            IntentUtils.gotoCustomerRefundAfterNextctivity(CustomerRefundAfterActivity.this, mCombineOrderId,mCanRefundBeanList, null, false,false, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), mOrderStatus,false);
                        }
                    }else {
                       // Maps the returned unrefunded goods back to the local beans by orderId, so
                       // the next screen gets mList's objects. For example, returned ids {11, 12}
                       // and mList ids {10, 11, 12} give [11, 12]. A repeated id in mList would be
                       // added twice.
                       List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list=new ArrayList<>();
                        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean:customerRefundResponseDataBean.getUnRefundOrderInfoList()){
                            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listBean:mList){
                                if (bean.getOrderId()==listBean.getOrderId()){
                                   list.add(listBean);
                                }
                            }
                        }
                        // Copies the pay money and freight from the order detail into the response
                        // bean before it is passed on.
                        if (orderDetailResponse!=null){
                            customerRefundResponseDataBean.setPayMoney(orderDetailResponse.getData().getPayMoney());
                            customerRefundResponseDataBean.setFreight(orderDetailResponse.getData().getFreight());
                        }
                        // Unlike the first-pass navigation, this passes the response bean and true
                        // as the fifth argument.
                        IntentUtils.gotoCustomerRefundAfterNextctivity(CustomerRefundAfterActivity.this, mCombineOrderId,list,customerRefundResponseDataBean , true,false,orderDetailResponse.getData().getReceiveUserName(),orderDetailResponse.getData().getReceiveUserPhone(),mOrderStatus,false);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingView);
                // Code 400706 replaces the server message with a fixed toast, posts
                // ORDER_DETAIL_TIPS and finishes. Code 400722 shows the message and reloads the
                // order detail, which resets the selection. Any other code only shows the message.
                if (!TextUtils.equals(code, "400706")) {
                    HelpUtil.showToast(context,msg);
                }
                if (TextUtils.equals(code, "400722")){//存在其它正退款等商品状态更改,刷新数据
                    mPresenter.getOrderDetail(mCombineOrderId, HelpUtil.getUserToken());
                }else if (TextUtils.equals(code, "400706")){
                    HelpUtil.showToast(context,"订单已提交退款申请，请勿重复操作");
                    //发送订单信息更改
                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_TIPS,""));
                    if ((mInstance != null) && (mInstance.isFinishing() == false)) {
                        mInstance.finish();
                    }
                }
            }
        });
    }

    /**
     * Status 1 or 2 opens the next screen with the first-pass goods and response. Status 3 shows
     * the whole-order dialog. Status 4 shows the sub-order dialog. Status 5 shows the coupon
     * dialog. Any other status does nothing.
     */
    private void applyAfterSaleNext(int status) {

        switch (status) {
            case 1:
            case 2:
                //跳转下一个页面
                IntentUtils.gotoCustomerRefundAfterNextctivity(this, mCombineOrderId, mCanRefundBeanList, customerRefundResponseDataBean, false,false, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), mOrderStatus,false);
                break;
            case 3:
                //正导整单提示
                showReturnDialog(getResources().getString(R.string.customer_return_tips));
                break;
            case 4:
                //退款子单提示
                showReturnDialog2(getResources().getString(R.string.customer_return_tips2));
                break;
            case 5:
                //现金券提示
                showCaseCouponDialog();
                break;

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        // The event message must be a Collection of goods beans, otherwise the cast fails at
        // runtime.
        if (SELECT_REFUND_GOODS.equals(messageEvent.getTag())) {
            HelpUtil.showToast(this,"部分商品已提交退款申请，请勿重复操作");
            List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> selectList=new ArrayList<>();
            Collection<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list= (Collection<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) messageEvent.getMessage();
            selectList.addAll(list);
        }

    }

    @Override
    public void setOrderDetailSuccessData(OrderDetailResponse orderDetailResponse) {
        if (orderDetailResponse!=null){
            this.orderDetailResponse=orderDetailResponse;
            mOrderStatus = orderDetailResponse.getData().getOrderStatus();
            mSelectList.clear();
            mList.clear();
            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean :orderDetailResponse.getData().getGoodsOrderInfoVOList()){
                if (bean.getGoodsOrderStatus()!=7 && bean.getGoodsOrderStatus()!=8){
                    mList.add(bean);
                }
            }
            mAdapter.notifyDataSetChanged();
            mTvOrderNumber.setText("订单编号：" + orderDetailResponse.getData().getCombineOrderId());
            List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mSelectGroupList=new ArrayList<>();
            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {

                if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus()==1) && bean.getIfOtherGroup() == 1){
                    mSelectGroupList.add(bean);
                }
            }
            // When every shown good is locked, confirm and the checkbox are disabled. This also
            // holds for an empty list, since 0 == 0. Both branches uncheck the box
            // programmatically, so its listener ignores the change.
            if (mList.size()==mSelectGroupList.size()){
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
                mLlConfirm.setEnabled(false);
                mCbCheck.setEnabled(false);
                mCbCheck.setChecked(false);
            }else {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                mLlConfirm.setEnabled(true);
                mCbCheck.setEnabled(true);
                mCbCheck.setChecked(false);
            }
        }

    }
    /**
     * Whole-order dialog for status 3. The left button reruns the check in second-pass mode over
     * every good in mList, not just the selection. The right button opens the next screen with the
     * first-pass goods and true as the sixth argument.
     */
    private void showReturnDialog(String content) {
        CustomCommonXDialog customCommonXDialog = new CustomCommonXDialog(this);
        customCommonXDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips),
                content, "整单取消", "补齐运费", true);
        customCommonXDialog.setOnDoClickListener(new CustomCommonXDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                //整单取消
                List<String> orderIdList=new ArrayList<>();
                for(OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean:mList){
                    orderIdList.add(bean.getOrderId()+"");
                }
                checkOrderApplyAfterSettlement(1,2,orderIdList,HelpUtil.getUserToken());
              customCommonXDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                //跳转到下一个页面+多可退款订单
                IntentUtils.gotoCustomerRefundAfterNextctivity(CustomerRefundAfterActivity.this, mCombineOrderId,mCanRefundBeanList, customerRefundResponseDataBean, false,true, orderDetailResponse.getData().getReceiveUserName(), orderDetailResponse.getData().getReceiveUserPhone(), mOrderStatus,false);
                customCommonXDialog.dismiss();
            }
        });
        // The dialog cannot be closed with back or by tapping outside, so the user has to choose
        // one of its buttons.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonXDialog)
                .show();
    }

    /**
     * Dialog for status 4. Cancel only dismisses it. Confirm runs the second-pass check over every
     * good in mList.
     */
    private void showReturnDialog2(String content) {
        CustomCommonXDialog customCommonXDialog = new CustomCommonXDialog(this);
        customCommonXDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips),
                content, getResources().getString(R.string.cancel),getResources().getString(R.string.jx_confirm), false);
        customCommonXDialog.setOnDoClickListener(new CustomCommonXDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommonXDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {

                List<String> orderIdList=new ArrayList<>();
                for(OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean:mList){
                    orderIdList.add(bean.getOrderId()+"");
                }
                checkOrderApplyAfterSettlement(1,2,orderIdList,HelpUtil.getUserToken());
                customCommonXDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonXDialog)
                .show();
    }

    /**
     * Dialog for status 5. It works like showReturnDialog2 but uses the plain CustomCommonDialog
     * and the coupon tip text.
     */
    private void showCaseCouponDialog() {
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(this);
        customCommonDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips),
                getResources().getString(R.string.dialog_cutomer_refund_case_coupon_tips), getResources().getString(R.string.cancel),getResources().getString(R.string.jx_confirm));
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                List<String> orderIdList=new ArrayList<>();
                for(OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean:mList){
                    orderIdList.add(bean.getOrderId()+"");
                }
                checkOrderApplyAfterSettlement(1,2,orderIdList,HelpUtil.getUserToken());
                customCommonDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonDialog)
                .show();
    }

}
