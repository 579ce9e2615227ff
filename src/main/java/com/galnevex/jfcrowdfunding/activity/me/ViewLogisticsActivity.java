/*
 * Shows tracking details for one shipment: the tracking number, the carrier, a vertical timeline
 * of tracking steps and a horizontal strip of goods images. onCreate reads orderId, logisticsNo
 * and logisticsCompany from the launching intent, then binds views, builds both lists and, only
 * when a tracking number was passed, requests the tracking record; with no number it shows a
 * "暂无信息" placeholder instead. The request callback switches which panels are visible and refills
 * the two lists the adapters were built over, so the adapters must exist before any response
 * arrives. Tapping the number copies it, and tapping the carrier phone or a timeline entry's phone
 * starts a call.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.ViewLogisticsAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.ViewLogisticsGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.ViewLogisticsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 *   类名：查看物流
 *
 **/
public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before initRecycleView, because both adapters and the divider
     * decoration are built from it.
     */
    Context context;
    private TextView mTvLogisticsNumbers,mTvLogisticsCarrier,mTvLogisticsCarrierPhone,mTvDate;
    private LinearLayout mLlLogisticsIdCopy,mLlRecyclerView;
    private ShadowNoRadiusLayout mSrlNoLogisticsNo,mSrlGoodsList;
    private RelativeLayout mRlNoLogisticsNo;
    private RecyclerView mRecyclerView,mRvGoods;
    private ViewLogisticsAdapter viewLogisticsAdapter;
    private ViewLogisticsGoodsAdapter viewLogisticsGoodsAdapter;
    private int layoutId = R.layout.item_view_logistics;
    /**
     * Backing list handed to viewLogisticsAdapter; the success callback clears and refills it in
     * place, so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<ViewLogisticsResponse.DataBeanX.DataBean> listViewLogistics = new ArrayList<>();

    /**
     * Boxed id read from the extras; Bundle.getLong gives 0 when the key is absent, and only a
     * positive value selects the order endpoint in getViewLogistics.
     */
    private Long orderId;
    private String logisticsNo;
    private String logisticsCompany;
    private int layoutIdGoodsImg = R.layout.item_view_logistics_goods;
    /**
     * Image strings for the goods strip, refilled in place on success just like listViewLogistics.
     */
    private List<String> listGoodsImgList = new ArrayList<>();
    private TextView mTvGoodsTitle;
    /**
     * The switch has no cases and the callback returns false, so any message posted here falls
     * through to Handler's own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_logistics);
        // Must precede initRecycleView, which passes context to both adapters.
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            logisticsNo = bundle.getString("logisticsNo");
            logisticsCompany = bundle.getString("logisticsCompany");
        }
        showTitleNameAndBackArrow(getString(R.string.view_logistics_title), true);
        // Order matters: initView fills the view fields used by the later steps, and
        // initRecycleView creates the adapters that initData's request callback notifies.
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch to dark status-bar icons
        // so they stay visible on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mTvLogisticsNumbers = findViewById(R.id.tv_logistics_numbers);
        mLlLogisticsIdCopy = findViewById(R.id.ll_logistics_id_copy);
        mLlLogisticsIdCopy.setOnClickListener(this);
        mTvLogisticsCarrier = findViewById(R.id.tv_logistics_carrier);
        mTvLogisticsCarrierPhone = findViewById(R.id.tv_logistics_carrier_phone);
        mTvLogisticsCarrierPhone.setOnClickListener(this);
        mLlRecyclerView = findViewById(R.id.ll_recycleView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSrlNoLogisticsNo = findViewById(R.id.srl_no_logistics_no);
        mRlNoLogisticsNo = findViewById(R.id.rl_no_logistics_no);


        mSrlGoodsList = findViewById(R.id.srl_goods_list);
        mTvGoodsTitle = findViewById(R.id.tv_goods_title);
        mRvGoods = findViewById(R.id.rv_goods);
        mTvDate = findViewById(R.id.tv_date);
    }


    private void initData() {
        // A null or empty number means nothing can be looked up, so no request is made and only
        // the placeholder panels and the date view are shown. The request branch is therefore
        // reached only with a non-null bundle, so orderId is set by then.
        if (TextUtils.isEmpty(logisticsNo)) {
            mLlLogisticsIdCopy.setVisibility(View.GONE);
            mLlRecyclerView.setVisibility(View.GONE);
            mSrlGoodsList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mSrlNoLogisticsNo.setVisibility(View.VISIBLE);
            mRlNoLogisticsNo.setVisibility(View.VISIBLE);
            mTvDate.setVisibility(View.VISIBLE);
            mTvLogisticsNumbers.setText("暂无信息");
            mTvLogisticsCarrier.setText("暂无信息");
            mTvDate.setText("暂无信息");
        } else {
            // The user token from HelpUtil is passed to the GET request.
            getViewLogistics(orderId, logisticsNo, logisticsCompany,HelpUtil.getUserToken());
        }
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        viewLogisticsAdapter = new ViewLogisticsAdapter(context, listViewLogistics, layoutId);
        mRecyclerView.setAdapter(viewLogisticsAdapter);
        // Each timeline entry can report a phone number, which is dialed directly.
        viewLogisticsAdapter.setOnDoYesClickListener(new ViewLogisticsAdapter.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, String phone) {
                HelpUtil.callPhone(phone, context);
            }
        });

        // Goods images scroll horizontally, separate from the vertical timeline above.
        LinearLayoutManager layoutManagerG = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRvGoods.setLayoutManager(layoutManagerG);
        viewLogisticsGoodsAdapter = new ViewLogisticsGoodsAdapter(context, listGoodsImgList, layoutIdGoodsImg);

        // Transparent dividers, sized from dp_5 and dp_0, used only as spacing between the goods
        // images.
        mRvGoods.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_5),
                context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_0)));
        mRvGoods.setAdapter(viewLogisticsGoodsAdapter);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_logistics_id_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the number view currently shows: the server's number after a
                // successful response, or the passed-in logisticsNo after a failure.
                clipboard.setText(textViewTextContent(mTvLogisticsNumbers));
                HelpUtil.showToast(context, "物流运单号已复制");
                break;
            case R.id.tv_logistics_carrier_phone:
                HelpUtil.callPhone(textViewTextContent(mTvLogisticsCarrierPhone), context);
                break;
        }
        // Runs after the switch, so the analytics click event is recorded for every handled view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     *
     * @param orderId 订单id
     * @param logisticsNo 物流编号
     * @param logisticsCompany 物流公司
     */
    private void getViewLogistics(long orderId, String logisticsNo, String logisticsCompany,String token) {
        // Starts from the shared base parameter map from LibApplication and adds the tracking
        // fields to it.
        Map<String, String> params = LibApplication.getBaseMapList();
        String url = "";
        // Chooses the endpoint: orderId 123 sends orderId=123 to VIEW_LOGISTICS, while 0 uses
        // VIEW_LOGISTICS_AFTER_SALE with no orderId parameter.
        if (orderId > 0) {
            params.put("orderId", orderId + "");
            url = Cons.VIEW_LOGISTICS( );
        } else {
            url = Cons.VIEW_LOGISTICS_AFTER_SALE();
        }
        params.put("logisticsNo", logisticsNo);
        params.put("logisticsCompany", logisticsCompany);

        new HLHttpUtils<ViewLogisticsResponse>().get(params, url, token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ViewLogisticsResponse>() {
            @Override
            public void onSuccess(ViewLogisticsResponse response) {
                // Every success first switches from the placeholder layout to the result layout;
                // the branches below then adjust the copy row, the goods panel and the timeline.
                mLlLogisticsIdCopy.setVisibility(View.VISIBLE);
                mLlRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSrlNoLogisticsNo.setVisibility(View.GONE);
                mRlNoLogisticsNo.setVisibility(View.GONE);
                mTvDate.setVisibility(View.GONE);
                // An empty carrier code, an empty number and state 0 together mean the carrier has
                // no record of this number; because nu is empty here, the number view ends up
                // blank and the copy row is hidden. A null data object falls into the else branch,
                // which then does nothing.
                if (response.getData() != null && TextUtils.isEmpty(response.getData().getCom()) && TextUtils.isEmpty(response.getData().getNu()) && response.getData().getState() == 0) {
                    //当前物流公司，该物流运单号不存在
                    HelpUtil.showToast(context, "当前物流公司，该物流运单号不存在");
                    mTvLogisticsNumbers.setText(response.getData().getNu());
                    mTvLogisticsCarrier.setText(response.getData().getExpressName()); //物流公司
                    if (!TextUtils.isEmpty(response.getData().getNu())) {
                        mLlLogisticsIdCopy.setVisibility(View.VISIBLE);
                    } else {
                        mLlLogisticsIdCopy.setVisibility(View.GONE);
                    }
                } else {
                    //物流公司有该物流单号
                    if (response.getData() != null) {

                        // The goods panel appears only for a positive count, for example
                        // "本运单包含商品（3件）" when the count is 3.
                        if (response.getData().getGoodsCount() > 0) {
                            mSrlGoodsList.setVisibility(View.VISIBLE);
                            mTvGoodsTitle.setText("本运单包含商品（" + response.getData().getGoodsCount() + "件）");
                            listGoodsImgList.clear();
                            listGoodsImgList.addAll(response.getData().getImgList());
                            viewLogisticsGoodsAdapter.notifyDataSetChanged();
                        } else {
                            mSrlGoodsList.setVisibility(View.GONE);
                        }


                        listViewLogistics.clear();  //物流步骤列表
                        listViewLogistics.addAll(response.getData().getData());
                        // For each pair with i < j, a later step whose status equals an earlier
                        // one is relabelled "点", so only the first step of each status keeps its
                        // label. Trace [A, A, B, A]: i=0 turns indices 1 and 3 into "点"; i=1, now
                        // "点", matches index 3 again; the result is [A, 点, B, 点].
                        for (int i = 0; i < listViewLogistics.size(); i++) {
                            for (int j = 0; j < listViewLogistics.size(); j++) {
                                if (i < j) {
                                    if (listViewLogistics.get(i).getStatus().equals(listViewLogistics.get(j).getStatus())) {
                                        listViewLogistics.get(j).setStatus("点");
                                    } else {
                                        listViewLogistics.get(j).setStatus(listViewLogistics.get(j).getStatus());
                                    }
                                }
                            }
                        }
                        if (listViewLogistics.size() > 0) {
                            // A trailing "点" is renamed "揽收", so in the trace above the list ends
                            // as [A, 点, B, 揽收].
                            if (listViewLogistics.get(listViewLogistics.size() - 1).getStatus().equals("点")) {
                                listViewLogistics.get(listViewLogistics.size() - 1).setStatus("揽收");
                            }
                            viewLogisticsAdapter.notifyDataSetChanged();
                        } else {
                            // With no steps, the whole timeline container is hidden rather than
                            // left empty.
                            mLlRecyclerView.setVisibility(View.GONE);
                        }

                        mTvLogisticsNumbers.setText(response.getData().getNu());
                        // Falls back to "暂无信息" when the response has no carrier name.
                        mTvLogisticsCarrier.setText(TextUtils.isEmpty(response.getData().getExpressName()) ? "暂无信息" : response.getData().getExpressName()); //物流公司

                        if (!TextUtils.isEmpty(response.getData().getNu())) {
                            mLlLogisticsIdCopy.setVisibility(View.VISIBLE);
                        } else {
                            mLlLogisticsIdCopy.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error_code, String message) {
                // Shows the server message and falls back to the number the screen was opened
                // with, keeping the copy row visible so that number can still be copied.
                HelpUtil.showToast(context, message);
                mTvLogisticsNumbers.setText(logisticsNo);
                mTvLogisticsCarrier.setText("暂无信息"); //物流公司
                mLlLogisticsIdCopy.setVisibility(View.VISIBLE);
            }

            @Override
            public void result(String result) {

            }
        });
    }
}
