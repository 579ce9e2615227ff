/*
 * Shows a bottom sheet, 80% of the app height, that lists the cash coupons for one goods item on
 * two tabs: claimable (tab 1) and claimed (tab 2). setCashData must be called before the sheet is
 * created, because onCreate sends two GET requests with goodsId and hands pageType to the adapter.
 * Each response sorts its items into leftList or rightList by each item's own status. changeData
 * then copies the selected tab's list into mList, which both the adapter and the click handlers
 * index by position. A row button either opens the place where the coupon can be used or claims
 * the coupon; a successful claim adds the item to rightList and redraws the list.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.adapter.coupon.CashCouponListAdapter;
import com.galnevex.jfcrowdfunding.bean.coupon.CashListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CashGoodsDetailsDialog extends BottomPopupView implements View.OnClickListener {

    private String pageTips;


    private TextView claimable;
    private TextView claimed;
    private ImageView claimableTab;
    private ImageView claimedTab;
    private RecyclerView mRvCouponList;
    private RelativeLayout relativeLayout;

    /**
     * Rows currently shown. changeData rebuilds it from leftList or rightList, and the click
     * handlers index it by adapter position.
     */
    private List<CashListResponse.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Items whose status is 1; the claimable tab shows these.
     */
    private List<CashListResponse.DataBean.ListBean> leftList = new ArrayList<>();
    /**
     * Items with any other status, plus items claimed in this sheet; the claimed tab shows these.
     */
    private List<CashListResponse.DataBean.ListBean> rightList = new ArrayList<>();

    private CashCouponListAdapter cashCouponListAdapter;

    private LinearLayout mLlNoData;
    private LoadingFlashView mLoadingView;
    private int mLayoutItemCoupon = R.layout.item_cash;
    private TextView noDataTxt;

    /**
     * Passed to the adapter. The value 1 also makes a tap on a whole-store coupon finish the host
     * activity.
     */
    private int pageType; //页面

    private String goodsId; //当前商品Id
    /**
     * 1 for the claimable tab and 2 for the claimed tab. It starts at 1 to match the styling set
     * in initView.
     */
    private int currentClick = 1; //当前点击Tab


    private Activity activity;

    public CashGoodsDetailsDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initData sends both requests before initRecylerView creates the adapter. The response
        // handlers call changeData, and changeData uses that adapter.
        initView();
        initData();
        initRecylerView();

    }

    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvCouponList.setLayoutManager(linearLayoutManager);
        cashCouponListAdapter = new CashCouponListAdapter(mLayoutItemCoupon, mList, activity);
        // pageType must already hold the value from setCashData at this point.
        cashCouponListAdapter.setPageType(pageType);
        mRvCouponList.setAdapter(cashCouponListAdapter);

        cashCouponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        cashCouponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.available_goods: //可用商品
                        // The coupon is taken from mList at the tapped position, so it is the row
                        // the adapter shows there.
                        CashListResponse.DataBean.ListBean listBean=mList.get(position);

                        // A non-empty jump link wins over the application type and opens in the
                        // web view.
                        if(!TextUtils.isEmpty(listBean.getJumpLink())){
                            IntentUtils.gotoWebViewActivity(listBean.getJumpLink(),"");
                        }else {
                            //应用类型 1:全场通用/免邮  2:指定商品/免邮  3:分类类型  4:品牌
                            if(listBean.getApplicationType() == 1){
                                // A whole-store coupon asks MainActivity through EventBus to
                                // refresh and switch tab. It then closes any open WebViewActivity
                                // instance and starts MainActivity.
                                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
                                //关闭webview
                                if (WebViewActivity.mInstance != null && !WebViewActivity.mInstance.isFinishing()) {
                                    WebViewActivity.mInstance.finish();
                                }
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                // From page type 1 the host activity is also finished, with no
                                // transition animation.
                                if (pageType == 1) {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                }
                            }else if(listBean.getApplicationType() == 2){
                                // A single listed goods id opens that goods page directly. The id
                                // string is parsed as a long, so an id that is not numeric throws
                                // NumberFormatException. An empty id list opens nothing.
                                if(listBean.getGoodsIdList().size()==1){
                                    IntentUtils.gotoGoodsDetailsActivity(Long.parseLong(listBean.getGoodsIdList().get(0)));

                                }else if(listBean.getGoodsIdList().size()>1) {
                                    IntentUtils.gotoCouponCanUseGoodsListActivity(activity, String.valueOf(listBean.getId()),
                                            String.valueOf(listBean.getThresholdFlag()),
                                            String.valueOf(listBean.getThresholdMoney()),
                                            String.valueOf(listBean.getFaceValueMoney()),
                                            false);
                                }
                            }else if(listBean.getApplicationType() == 3){
                                // Category and brand coupons open the same usable-goods list as a
                                // multi-goods coupon. They pass the id, threshold flag, threshold
                                // money and face value as strings.
                                IntentUtils.gotoCouponCanUseGoodsListActivity(activity, String.valueOf(listBean.getId()),
                                        String.valueOf(listBean.getThresholdFlag()),
                                        String.valueOf(listBean.getThresholdMoney()),
                                        String.valueOf(listBean.getFaceValueMoney()),
                                        false);
                            }else if(listBean.getApplicationType() == 4){
                                IntentUtils.gotoCouponCanUseGoodsListActivity(activity, String.valueOf(listBean.getId()),
                                        String.valueOf(listBean.getThresholdFlag()),
                                        String.valueOf(listBean.getThresholdMoney()),
                                        String.valueOf(listBean.getFaceValueMoney()),
                                        false);
                            }
                        }

                        // Each tap on this button closes the sheet, even when no destination was
                        // opened, for example with application type 5 or an empty goods list.
                        dismiss();
                        break;
                    case R.id.immediate_claim: //立即领取
                        // Without a token, the user is sent to login unless
                        // ClickUtils.isCashLoginClick() reports true, and the sheet is closed.
                        // With a token, the coupon at this position is claimed.
                        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                            if (!ClickUtils.isCashLoginClick()) {
                                IntentUtils.toLogin(getContext());
                                dialog.dismiss();
                            }
                        } else {
                            Log.d("99999", "onGetCheck: " + position);
                            loadCashData(mList.get(position).getId(), HelpUtil.getUserToken(), position);
                        }

                        break;
                }

            }
        });

    }

    /**
     * Must be called before the sheet is created. goodsId is sent as goodsIdList through
     * String.valueOf, so a null id is sent as the text "null".
     */
    public void setCashData(String goodsId, int pageType) {
        this.pageType = pageType;
        this.goodsId = goodsId;
    }

    private void initView() {
        claimable = findViewById(R.id.claimable);
        claimed = findViewById(R.id.claimed);
        relativeLayout = findViewById(R.id.rl_cancel);
        claimableTab = findViewById(R.id.claimable_tab);
        claimedTab = findViewById(R.id.claimed_tab);
        mRvCouponList = findViewById(R.id.cash_rlv);
        mLlNoData = findViewById(R.id.ll_no_data);
        noDataTxt = findViewById(R.id.no_data_txt);
        mLoadingView = findViewById(R.id.loadingView);
        // The claimable tab starts selected, in line with currentClick starting at 1.
        claimable.setTextColor(getResources().getColor(R.color.black_333333));
        claimableTab.setSelected(true);
        relativeLayout.setOnClickListener(this);
        claimable.setOnClickListener(this);
        claimed.setOnClickListener(this);
    }

    private void initData() {
        // One loading indicator covers both requests. A success hides it 300 ms later and a
        // failure hides it at once, so whichever response arrives first ends it.
        showLoadingYD(mLoadingView, 1);
        getData(1, HelpUtil.getUserToken());
        getData(2, HelpUtil.getUserToken());

    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 80% of the app height; 2000 px gives 1600.
        return (int) (XPopupUtils.getAppHeight(getContext())*.8f);
    }

    @Override
    protected int getPopupHeight() {
        // Same value as the maximum, so the sheet always opens at that height.
        return (int) (XPopupUtils.getAppHeight(getContext())*.8f);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.claimable:
                // Tapping the tab that is already selected only records the click and returns,
                // with no restyle or redraw.
                if (currentClick == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Switches the selection, bolds and darkens this tab, greys out the other tab, and
                // then redraws the rows for tab 1.
                currentClick = 1;
                claimable.setTextColor(getResources().getColor(R.color.black_333333));
                claimable.setTypeface(Typeface.DEFAULT_BOLD);
                claimableTab.setSelected(true);
                claimed.setTextColor(getResources().getColor(R.color.black_666666));
                claimed.setTypeface(Typeface.DEFAULT);
                claimedTab.setSelected(false);
                changeData(currentClick);
                break;
            case R.id.claimed:
                if (currentClick == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentClick = 2;
                claimed.setTextColor(getResources().getColor(R.color.black_333333));
                claimed.setTypeface(Typeface.DEFAULT_BOLD);
                claimedTab.setSelected(true);
                claimable.setTextColor(getResources().getColor(R.color.black_666666));
                claimable.setTypeface(Typeface.DEFAULT);
                claimableTab.setSelected(false);
                changeData(currentClick);
                break;
            case R.id.rl_cancel:
                dismiss();
                break;
        }
        // Reached by the tab switches and by the cancel row, so each click is tracked exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param status 1可领取(现金券);2已领取(现金券)
     */
    private void getData(int status, String token) {
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        params.put("goodsIdList", String.valueOf(goodsId));
        // status is sent as a string beside the goods id. The response is still split by each
        // item's own status below.
        params.put("status", String.valueOf(status));


        new HLHttpUtils<>().get(params, Cons.SELECT_COUPON_GOODS(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CashListResponse>() {
            @Override
            public void onSuccess(CashListResponse data) {
                if (data instanceof CashListResponse) {
                    // mList is cleared here and then rebuilt by changeData from the split lists.
                    mList.clear();
                    List<CashListResponse.DataBean.ListBean> dataBean = data.getData().getListBean();
                    for (int i = 0; i < dataBean.size(); i++) {
                        // Status 1 goes to leftList and any other value goes to rightList,
                        // whichever of the two requests returned the item.
                        if (dataBean.get(i).getStatus() == 1) {
                            leftList.add(dataBean.get(i));
                        } else {
                            rightList.add(dataBean.get(i));
                        }
                    }

                    // After each response the list shows the items of the tab that is selected
                    // at that moment.
                    changeData(currentClick);
                    // The indicator stays visible for another 300 ms after the list has been
                    // drawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingYD(mLoadingView);
                        }
                    }, 300);

                }


            }

            @Override
            public void onFailure(String code, String message) {
                // A failed request leaves both lists unchanged and only hides the indicator.
                hideLoadingYD(mLoadingView);
            }

            @Override
            public void result(String test) {

            }
        });
    }

    /**
     * clickNumber 1 shows leftList and 2 shows rightList. Any other value leaves mList empty, so
     * the empty view appears.
     */
    private void changeData(int clickNumber) {
        mList.clear();
        switch (clickNumber) {
            case 1:
                mList.addAll(leftList);
                break;
            case 2:
                mList.addAll(rightList);
                break;
        }
        // mList itself is given to the adapter as its data, which keeps mList.get(position) in the
        // click handlers lined up with the rows the adapter shows.
        cashCouponListAdapter.setNewData(mList);
        emptyView(clickNumber);
        cashCouponListAdapter.notifyDataSetChanged();
    }

    //空布局
    private void emptyView(int currentPosition) {
        // An empty list hides the RecyclerView and shows the message. The wording follows
        // currentClick, not the argument.
        if (mList == null || mList.size() == 0) {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvCouponList.setVisibility(View.GONE);
            if (currentClick == 1) {
                noDataTxt.setText("暂无可领的现金券");
            } else {
                noDataTxt.setText("暂无已领的现金券");
            }
        } else {
            mLlNoData.setVisibility(View.GONE);
            mRvCouponList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 领取现金券
     */
    private void loadCashData(long cashID, String token, int position) {
        // The item is taken before the request starts, so the callback updates that coupon even if
        // mList is rebuilt in the meantime.
        final CashListResponse.DataBean.ListBean item = mList.get(position);
        ConfirmOrderManager.getInstance().getImmediatelyDrawCoupon(cashID, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                HelpUtil.showToast(getContext(), "领取成功");
                // The item is the one that was tapped when the claim started. Its display flags
                // change, it is added to rightList, and the selected tab is redrawn. Errors are
                // shown as a toast.
                item.setShowAvailableGoods(true); //显示可用商品
                item.setShowIvCoupon(true);
                // The contains check stops a second success for the same item from adding it
                // twice.
                if (!rightList.contains(item)) {
                    rightList.add(item);
                }
                changeData(currentClick);
            }

            @Override
            public void onError(String code, String message) {
                // Falls back to a generic failure text when the server sends no message.
                HelpUtil.showToast(getContext(), TextUtils.isEmpty(message) ? "领取失败" : message);
            }

            @Override
            public void onResult(String test) {

            }
        });

    }

    private void showLoadingYD(LoadingFlashView loadingView, int timeType) {
        // Starts the animation only while the indicator is hidden, so a second call during loading
        // does nothing.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(timeType);
        }
    }

    private void hideLoadingYD(LoadingFlashView loadingView) {
        // Checks for null and acts only while the indicator is visible, so both responses can call
        // it safely in any order.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoading();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_cash_goods_details;
    }


}
