/*
 * Shows a bottom sheet, capped at and sized to 70% of the app height, that lists the user's bound
 * bank cards plus one trailing action row. A caller hands in a card-list response with
 * setCustomBankDialog before the popup is created. onCreate then builds the list and fills it
 * through insertData, and getBindBankCardList can later refetch and refill it. Tapping a real card
 * broadcasts it over EventBus in two forms and closes the popup, while the action row opens the
 * add-card or change-card screen. The popup registers with EventBus when built and unregisters on
 * destroy.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.setting.BankAddActivity;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.setting.BindBankCardList2Adapter;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：银行卡对话框
 */
public class CustomBankDialog extends BottomPopupView implements View.OnClickListener {

    private RelativeLayout mRlCancel;                          //取消事件
    private RecyclerView mRecyclerView;                        //列表
    private BindBankCardListResponse mBindBankCardListResponse;//列表数据
    /**
     * Row layout handed to the adapter for every entry, including the synthetic action row.
     */
    private int layoutId = R.layout.item_bind_bank_card;       //声明布局
    private BindBankCardList2Adapter bindBankCardList2Adapter;
    /**
     * Backing list handed to the adapter; insertData clears and refills this same object and then
     * notifies the adapter, so the field is never reassigned.
     */
    private List<BindBankCardListResponse.DataBean.ListBean> listBankCard = new ArrayList<>();
    private OnSelectedClickListener onSelectedClickListener;   //回调接口
    /**
     * Kept as given because item clicks cast it to Activity, so the popup must be built with an
     * Activity context.
     */
    private Context context;

    public CustomBankDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the response; initView reads it once during onCreate, so it must be set before
     * the popup is shown for it to appear in the first render.
     */
    public void setCustomBankDialog(BindBankCardListResponse mBindBankCardListResponse) {
        this.mBindBankCardListResponse = mBindBankCardListResponse;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_bank;    //返回自定义弹窗的布局
    }

    @Override
    protected int getMaxHeight() {
        // Example: an app height of 2000 px gives a cap of 1400 px; the cast drops any fraction.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);   //设置最大高度，70%屏幕高度
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 70% as getMaxHeight, so the sheet opens at its full allowed height rather
        // than wrapping its content.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);   //设置弹窗的弹窗高度，70%屏幕高度
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded; the
        // Event method below gives the class the subscriber method EventBus requires before it
        // accepts a registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mRecycleManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mRecycleManager);//添加布局管理
        bindBankCardList2Adapter= new BindBankCardList2Adapter(context, listBankCard, layoutId);
        // Divider drawn in the app default color with a dp_0 thickness.
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),

                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.app_default_color),0));
        mRecyclerView.setAdapter(bindBankCardList2Adapter);
        //添加点击
        bindBankCardList2Adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types 100 and 200 come only from the synthetic rows that insertData appends;
                // real cards fall through to the last branch.
                Integer type = listBankCard.get(position).getType();
                if (type == 100) {
                    // Shared flag cleared before opening the bind screen in bind mode.
                    Cons.isFromBankCome = false;
                    IntentUtils.gotoBandAddOneActivity((Activity) context, BankAddActivity.BANK_BIND, false);
                } else if (type == 200) {
                    Cons.isFromBankCome = false;
                    IntentUtils.gotoBandAddOneActivity((Activity) context, BankAddActivity.BANK_UPDATE, false);
                } else {

                    // The chosen card goes out twice: as the bean under the withdrawal selection
                    // key, and as a JSON string under the loan key, so subscribers of either can
                    // react.
                    EventBus.getDefault().post(new MessageEventObject(WithdrawalZfbCardActivity.CHOOSE_PAYMENT_ACCONUT_SUCCESS, listBankCard.get(position)));
                    String prestExpenditure = GsonUtil.toJson(listBankCard.get(position));
                    EventBus.getDefault().post(new MessageEventObject(Cons.LOAN_RECEIVE_AND_REPAYMENT,prestExpenditure));
                    // Only a real card closes the sheet; the two action rows open a screen and
                    // leave the popup as it is.
                    dismiss();
                }
            }
        });
        // Fills the list from the response given to setCustomBankDialog; a null response yields
        // just the add-card row.
        insertData(mBindBankCardListResponse);
    }

    /**
     * Refetches the card list for regionId and refills the popup; it relies on the adapter built
     * in initView, so call it only after onCreate.
     */
    public void getBindBankCardList(String regionId) {
        //1.获取公参
        Map<String, String> stringMap = LibApplication.getBaseMapList();
        //2.请求网络
        HLHttpUtils<BindBankCardListResponse> hlHttpUtils = new HLHttpUtils<>();
        // The app's common request parameters go with the region id to the bind-card list
        // endpoint; only onSuccess and onFailure act on the reply.
        hlHttpUtils.get(stringMap, Cons.BIND_BANKCARD_LIST(), regionId).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {
            @Override
            public void result(String result) {
            }

            @Override
            public void onSuccess(BindBankCardListResponse bindBankCardListResponse) {
                // A response without data is ignored and the current rows stay; passed on,
                // insertData would have replaced them with the add-card row.
                if (bindBankCardListResponse.getData() != null) {
                    insertData(bindBankCardListResponse);
                }
            }

            @Override
            public void onFailure(String resultCode, String message) {
                // Failure shows the server message as a toast and keeps the existing rows.
                HelpUtil.showToast(context, message);
            }
        });
    }

    /**
     * Rebuilds the rows from a response. With at least one card, the cards are copied in order and
     * a type 200 change-card row is appended, so two cards give three rows. A null response, null
     * data, null list or empty list each give a single type 100 add-card row.
     */
    private void insertData(BindBankCardListResponse bindBankCardListResponse) {
        if (bindBankCardListResponse != null && bindBankCardListResponse.getData() != null
                && bindBankCardListResponse.getData().getList() != null
                && bindBankCardListResponse.getData().getList().size() > 0) {
            listBankCard.clear();
            listBankCard.addAll(bindBankCardListResponse.getData().getList());

            BindBankCardListResponse.DataBean.ListBean listBean = new BindBankCardListResponse.DataBean.ListBean();
            listBean.setType(200);
            listBean.setBankName("更换银行卡");
            listBankCard.add(listBean);

            bindBankCardList2Adapter.notifyDataSetChanged();

        } else {
            listBankCard.clear();
            BindBankCardListResponse.DataBean.ListBean listBean = new BindBankCardListResponse.DataBean.ListBean();
            listBean.setType(100);
            listBean.setBankName("添加银行卡");
            listBankCard.add(listBean);
            bindBankCardList2Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row dismisses; analytics tracking runs after the switch for every click.
        switch (v.getId()) {
            case R.id.rl_cancel:
                //取消对话框
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding or calling the destroyed popup; the guard
        // mirrors the one in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every MessageEvent on the main thread and ignores it; having this method is what
     * lets register succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
    }

    //**********************************************************
    /**
     * 1.定义一个回调接口
     * 描述：点击响应事件接口
     */
    public interface OnSelectedClickListener {

        void onItemClick(View v);
    }

    /**
     * 2.set方法.用于将OnSelectedClickListener接口传递到类里面,也就是对外提供接口
     *
     * @param onSelectedClickListener
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }
}
