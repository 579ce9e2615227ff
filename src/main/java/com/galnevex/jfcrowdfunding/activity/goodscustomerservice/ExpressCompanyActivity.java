/*
 * Lists express companies fetched as data dictionary entries of class 3 and lets the user pick
 * one. On create it builds a vertical RecyclerView whose adapter shares listDataDictionaryList,
 * then requests the list with the user token. Success replaces the list contents and the adapter
 * data and updates the no-data view. Tapping a row posts that entry on the default EventBus under
 * the AfterSaleServiceActivity refresh key and closes the screen. Failure sends message 10 to a
 * Handler that closes the shared loading dialog, and shows the error as a toast.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.ExpressCompanyListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择快递公司
 */
public class ExpressCompanyActivity extends BaseActivity {
    Context context;
    private RecyclerView mRecyclerView;
    private ExpressCompanyListAdapter expressCompanyListAdapter;
    private int layoutIdExpressCompany = R.layout.item_express_company;
    /**
     * The click listener reads rows by position from this list, so it must hold the same entries
     * in the same order as the adapter.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean>  listDataDictionaryList = new ArrayList<>();
    private LinearLayout mLlNoData;
    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity;
     * returning false lets Handler's own handleMessage run afterwards.
     */
    private Handler handler= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
                default:
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.express_company_title), true);
        initView();
        initRecycleView();
        getDataDictionaryList(3,HelpUtil.getUserToken());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    /******RecycleList*******/
    private void initRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given this same list instance, so clearing and refilling it later affects
        // the rows it shows.
        expressCompanyListAdapter = new ExpressCompanyListAdapter(this, listDataDictionaryList, layoutIdExpressCompany);
        mRecyclerView.setAdapter(expressCompanyListAdapter);
        //recyclerview的点击事件
        expressCompanyListAdapter.setOnItemClickListener(new ExpressCompanyOnItemClickListener());
    }

    /***recyclerview的点击事件****/
    class ExpressCompanyOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The entry at the tapped position is sent to the listener that waits for the express
            // company choice, then this screen finishes.
            EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_SELECT_EXPRESS_COMPANY,listDataDictionaryList.get(position)));
            finish();
        }
    }

	/**
     * 获取数据字典
     */
    private int exchangeGoodsPosition;
    private void getDataDictionaryList(int classisId,String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("classisId", String.valueOf(classisId));
        new HLHttpUtils<DataDictionaryListResponse>().get(map, Cons.DATA_DICTIONARY_LIST(),token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse entity) {
                // When data is null the list keeps its previous contents and only the no-data view
                // is updated.
                if(entity.getData()!=null){
                    // Cleared before addAll so the list holds only the new response and positions
                    // line up with the adapter rows.
                    listDataDictionaryList.clear();
                    listDataDictionaryList.addAll(entity.getData().getList());
                    expressCompanyListAdapter.setData(entity.getData().getList());
                }
                // The second argument is true when the response has no data or its list is empty.
                doHideNoDataView(mLlNoData,entity.getData()==null||entity.getData().getList().size()<=0);
            }
            @Override
            public void onFailure(String failue, String message) {
                // Message 10 makes the handler call loadingHttpCancel before the error toast is
                // shown.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, message);
            }
            @Override
            public void result(String success) {

            }
        });
    }

}
