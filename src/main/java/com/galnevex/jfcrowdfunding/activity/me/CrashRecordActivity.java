/*
 * Fetches the signed-in user's withdrawal records from the server and shows them in a vertical
 * list, with a loading animation while the request runs. onCreate calls initView, initRecycleView
 * and initData in that order, because the adapter needs the RecyclerView found in initView and the
 * request's success path needs the adapter. getTakeOutRecord posts the base parameter map with the
 * user token. Its callback either refills the shared listCrashRecord through insertData or shows a
 * toast. Both outcomes send message 10 to the handler, which hides the loading view.
 */
package com.galnevex.jfcrowdfunding.activity.me;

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
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.TakeOutRecordAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.TakeOutRecordResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashRecordActivity extends BaseActivity {
    Context context;

    private LinearLayout mLlNoData;
    private LoadingFlashView loadingView;//加载loading
    private RecyclerView mRecyclerView;
    private TakeOutRecordAdapter takeOutRecordAdapter;
    private SmartRefreshLayout mSwipeRefreshLayout;


    /**
     * Row layout handed to the adapter for each withdrawal record.
     */
    private int layoutIdCrashRecord = R.layout.item_crash_record;
    /**
     * Given to the adapter at construction; insertData clears and refills this same list object
     * instead of assigning a new one, then notifies the adapter.
     */
    private List<TakeOutRecordResponse.DataBean.ListBean> listCrashRecord = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_record);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.crash_crash), true);
        // Order matters: initView locates mRecyclerView before initRecycleView sets its adapter,
        // and initData comes last so the adapter already exists when a response arrives.
        initView();//初始化控件
        initRecycleView();//初始化列表
        initData();//初始化数据
    }

    /**
     * 沉浸式+白天模式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        //空界面
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initRecycleView() {
        takeOutRecordAdapter = new TakeOutRecordAdapter(this, listCrashRecord, layoutIdCrashRecord);
        mRecyclerView.setAdapter(takeOutRecordAdapter);
    }


    private void initData() {
        getTakeOutRecord(HelpUtil.getUserToken());
    }

    /**
     * 请求用户提现记录接口
     *
     * @param userToken
     */
    public void getTakeOutRecord(String userToken) {
        // Loading is shown before the request and hidden only through handler message 10, sent
        // from both onSuccess and onFailure.
        showLoadingYD(loadingView, 2);
        Map<String, String> mapLists = LibApplication.getBaseMapList();
        //请求服务器
        HLHttpUtils<TakeOutRecordResponse> httpUtils = new HLHttpUtils<>();
        httpUtils
                .postWithToken(mapLists, Cons.TAKE_OUT_RECORD(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<TakeOutRecordResponse>() {
                    @Override
                    public void onSuccess(TakeOutRecordResponse response) {
                        // When data is null, the list and the no-data view keep their previous
                        // state, but loading is still hidden below.
                        if (response.getData() != null) {
                            insertData(response);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String failureCode, String failureMsg) {
                        // On failure the list is left untouched; the loading view is hidden and
                        // the server's failure message is shown as a toast.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, failureMsg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    private void insertData(TakeOutRecordResponse response) {
        // Clearing before addAll replaces the old rows, so calling getTakeOutRecord again does not
        // duplicate entries.
        listCrashRecord.clear();
        listCrashRecord.addAll(response.getData().getList());

        takeOutRecordAdapter.notifyDataSetChanged();

        //显示没有数据的界面
        doHideNoDataView(mLlNoData, response.getData().getList().size() > 0 ? false : true);
    }

    /**
     * Created during construction with the callback-only constructor, so it is bound to the looper
     * of the constructing thread. It handles only what == 10 and returns false for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingView);
                    break;
            }
            return false;
        }
    });


    class CrashRecordOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
        }
    }

}
