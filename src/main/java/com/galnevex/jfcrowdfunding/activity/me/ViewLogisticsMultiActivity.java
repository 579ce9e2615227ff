/*
 * Lists every shipment of one combined order. onCreate reads combineOrderId, binds views through
 * ButterKnife and calls initData, which builds the vertical list and its adapter before sending
 * the one request, so the response is appended straight into mList. Tapping an entry passes that
 * entry's number and carrier, together with the combined order id, to
 * IntentUtils.gotoViewLogisticsActivity.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.ViewLogisticsMultiAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.ViewLogisticsMultiResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查看多个物流列表
 */
public class ViewLogisticsMultiActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    private ViewLogisticsMultiAdapter viewLogisticsGoodsAdapter;
    /**
     * Stays 0 when the launching intent carries no combineOrderId extra.
     */
    private long combineOrderId;
    private List<ViewLogisticsMultiResponse.DataBeanX.ListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_logistics_multi);
        // Must come after setContentView, because it fills the @BindView fields from the inflated
        // layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("combineOrderId")) {
            combineOrderId = bundle.getLong("combineOrderId");
        }
        showTitleNameAndBackArrow(getString(R.string.view_logistics_title), true);
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initData() {
        LinearLayoutManager layoutManagerG = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManagerG);
        viewLogisticsGoodsAdapter = new ViewLogisticsMultiAdapter(R.layout.item_view_logistics_multi, mList);
        // Transparent dividers sized from dp_8, used only as spacing between the shipment cards.
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRecyclerView.setAdapter(viewLogisticsGoodsAdapter);

        // The adapter is given the same combined order id that the click handler passes on.
        viewLogisticsGoodsAdapter.setCombineOrderId(combineOrderId);
        viewLogisticsGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewLogisticsMultiResponse.DataBeanX.ListBean item = (ViewLogisticsMultiResponse.DataBeanX.ListBean) adapter.getItem(position);
                if (item != null) {
                    // The string concatenation turns the entry's number into a String for the
                    // call.
                    IntentUtils.gotoViewLogisticsActivity(combineOrderId, "" + item.getNu(), item.getExpressName());
                }
            }
        });
        // The only request, made once with the loading view shown.
        viewLogisticsFront(combineOrderId, HelpUtil.getUserToken(), true);
    }

    private void viewLogisticsFront(long combineOrderId, String token, boolean isLoading) {
        if (isLoading) {
            showLoadingYD(loadingView, 2);
        }
        AfterSaleRequsetManager.getInstance().viewLogisticsFront(combineOrderId, token, new ICurrencyResultCallBack<ViewLogisticsMultiResponse>() {
            @Override
            public void onSuccess(ViewLogisticsMultiResponse response) {
                // The loading view is hidden on both success and error.
                hideLoadingYD(loadingView);
                // Any null level leaves the list empty. The new entries are appended without
                // clearing, which only holds because this runs once; a second call would append
                // duplicate entries.
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    mList.addAll(response.getData().getList());
                    viewLogisticsGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String response_code, String message) {
                HelpUtil.showToast(ViewLogisticsMultiActivity.this, message);
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
