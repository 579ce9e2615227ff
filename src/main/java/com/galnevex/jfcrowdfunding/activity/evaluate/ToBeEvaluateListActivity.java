/*
 * Shows orders waiting for evaluation. onCreate reads buttonType and combineOrderId from the
 * intent, sets up the RecyclerView over one shared list, and requests that list with the user
 * token; the callback refills the list in place and switches between the list and the empty view.
 * Tapping an entry's evaluate action fetches its evaluation details and opens the goods, logistics
 * or review screen for button type 1, 2 or 3. A failure there reloads the list with button type 4
 * and, after a delay, posts refresh events to the order screens. An EventBus event carrying
 * REFRESH_TO_BE_EVALUATE_LIST triggers the same reload.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.ToBeEvaluateListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 待评价列表页面
 */

public class ToBeEvaluateListActivity extends BaseActivity {
    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared in onDestroy.
     */
    public static ToBeEvaluateListActivity mInstance;
    //列表项布局
    private int layoutIdSystem = R.layout.item_to_be_evaluate_list;

    /**
     * These stay null until ButterKnife.bind runs in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.rv_evaluate_list)
    RecyclerView mRvEvaluateList;
    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingView;

    private ToBeEvaluateListAdapter mToBeEvaluateListAdapter;

    /**
     * When the intent lacks these extras, mCombineOrderId stays null and mButtonType stays 0, and
     * both are passed to the list request as they are.
     */
    private String mCombineOrderId;
    private int mButtonType;
    /**
     * Both request callbacks fill this list in place and then notify the adapter; the click
     * listeners index into it by adapter position.
     */
    private List<EvaluateOrderListResponse.DataBean.ListBean> mEvaluateOrderList = new ArrayList<>();
    /**
     * Event compares incoming tags with this value; posting a MessageEventObject with it reloads
     * the list using button type 4.
     */
    public static String REFRESH_TO_BE_EVALUATE_LIST="refresh_to_be_evaluate_list";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_evaluate_list);
        mInstance = this;
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check keeps onCreate from
        // throwing if the activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: the extras must be read before initData uses them, and the adapter must
        // be in place before the request callback notifies it.
        getBundleValue();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared only if it still points here, so destroying an older instance does not erase the
        // reference to a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        // Each key is checked on its own, so either extra may be present without the other.
        if (bundle != null && bundle.containsKey("buttonType")) {
            mButtonType = bundle.getInt("buttonType");
        }
        if (bundle != null && bundle.containsKey("combineOrderId")) {
            mCombineOrderId = bundle.getString("combineOrderId");
        }

    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRvEvaluateList.setLayoutManager(layoutManager);
        //设置adapter
        mToBeEvaluateListAdapter = new ToBeEvaluateListAdapter(this, mEvaluateOrderList, layoutIdSystem);
        mRvEvaluateList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent), getResources().getDimensionPixelOffset(R.dimen.dp_3), getResources().getColor(R.color.gray_F4F4F4), getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        mRvEvaluateList.setAdapter(mToBeEvaluateListAdapter);
        //设置点击
        mToBeEvaluateListAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mToBeEvaluateListAdapter.setOnEvaluateClickListener(new MyOnEvaluateClickListener());
    }

    private void initData() {
        // initData is also the reload path, so each reload sets the title and the rule button
        // again before requesting the list.
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_publish), true);
        showRightBtn(getString(R.string.evaluate_rule), new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                //关于评价规则
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_EVALUATION_H5(), "评价规则");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //获取待评价列表
        getEvaluateOrderList(mButtonType, mCombineOrderId, HelpUtil.getUserToken());
    }

    private void getEvaluateOrderList(int evaluateButtonType, String combineOrderId, String userToken) {
        showLoadingYD(mLoadingView, 1);
        EvaluateRequsetManager.getInstance().getEvaluateOrderList(evaluateButtonType, combineOrderId,userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(mLoadingView);
                // Clearing first makes a reload replace the rows rather than add to them. Entries
                // whose evaluateButtonType is 0 are dropped; for example, types 1, 0 and 3 give
                // two rows.
                mEvaluateOrderList.clear();
                if (data != null && data instanceof EvaluateOrderListResponse) {
                    EvaluateOrderListResponse response = (EvaluateOrderListResponse) data;
                    for (EvaluateOrderListResponse.DataBean.ListBean bean : response.getData().getList()) {
                        if (bean.getEvaluateButtonType() != 0) {
                            mEvaluateOrderList.add(bean);
                        }
                    }
                }
                mToBeEvaluateListAdapter.notifyDataSetChanged();
                // A result that is not an EvaluateOrderListResponse leaves the list empty, so the
                // no-data view is shown.
                if (mEvaluateOrderList != null && mEvaluateOrderList.size() > 0) {
                    mRvEvaluateList.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                } else {
                    mRvEvaluateList.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errCode, String errdesc) {
                hideLoadingYD(mLoadingView);
                // On error the stale rows are removed. Because the list was just cleared, the size
                // check that follows always takes the no-data branch.
                mEvaluateOrderList.clear();
                mToBeEvaluateListAdapter.notifyDataSetChanged();
                if (mEvaluateOrderList != null && mEvaluateOrderList.size() > 0) {
                    mRvEvaluateList.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                } else {
                    mRvEvaluateList.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(String data) {}
        });
    }

    class MyOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            //防止重复点击
            if (ClickUtils.isFastDoubleClick()) {
                // Ignores a tap that comes too soon after the previous one, so one tap cannot open
                // the details screen twice.
                return;
            }
            //跳转商品详情
            if (mEvaluateOrderList != null && mEvaluateOrderList.size() > position) {
                IntentUtils.gotoGoodsDetailsActivity(mEvaluateOrderList.get(position).getGoodsId());
            }
        }
    }

    class MyOnEvaluateClickListener implements ToBeEvaluateListAdapter.OnEvaluateClickListener {
        @Override
        public void onItemClick(View view, int position, EvaluateOrderListResponse.DataBean.ListBean bean) {
            //防止重复点击
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            //获取评价详情并去评价
            getEvaluateDetailInfo(bean.getEvaluateButtonType(), String.valueOf(bean.getOrderId()), HelpUtil.getUserToken());
        }
    }

    private void getEvaluateDetailInfo(int evaluateButtonType, String orderId, String userToken) {
        showLoadingYD(mLoadingView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(evaluateButtonType, orderId, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(mLoadingView);
                if (data != null && data instanceof EvaluateDetailInfoResponse) {
                    EvaluateDetailInfoResponse response = (EvaluateDetailInfoResponse) data;
                    // Only types 1 to 3 open a screen; any other value hides the loader and does
                    // nothing more.
                    switch (evaluateButtonType) {
                        case 1:
                            //跳转评价商品页面
                            IntentUtils.gotoEvaluateGoodsActivity(activity, orderId, response.getData());
                            break;
                        case 2:
                            //跳转评价物流页面
                            IntentUtils.gotoEvaluateLogicsticsActivity(activity, response.getData());
                            break;
                        case 3:
                            //跳转查看评价页面
                            IntentUtils.gotoEvaluateReviewActivity(activity, response.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(String errCode, String errdesc) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(activity, errdesc);
                //重构订单列表数据
                mButtonType = 4;
                initData();
                //延时通知订单相关页面刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                        // This refresh is sent as a MessageEvent rather than a MessageEventObject,
                        // so only subscribers to that type receive it.
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
            }

            @Override
            public void onResult(String data) {}
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // The constant is on the left, so an event with a null tag is simply ignored.
        if(REFRESH_TO_BE_EVALUATE_LIST.equals(event.getTag())){
            //刷新待评价列表
            mButtonType = 4;
            initData();
        }
    }
}
