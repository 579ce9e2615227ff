/*
 * Lets the user choose one feedback category from a two-column list fetched from the server, type
 * a description, and submit both. onCreate builds the views and the grid adapter, then initData
 * adds the title-bar submit button and requests the categories. The item click listener keeps
 * classisId in step with the single checked category. The submit handler checks classisId and the
 * text before it calls doSubmitSuggestion. Both requests show a loading dialog that the handler
 * closes on message 10, and a successful submit shows a toast and finishes the activity.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.SuggestionClassisListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.SuggestionClassisListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的--反馈
 */
public class FeedbackActivitysss extends BaseActivity {

    Context context;

    // 问题类型
    private RecyclerView mRecyclerView;
    private int layoutIdSuggestion = R.layout.item_feedback_problem;
    /**
     * Filled in place by insertData and read by the click listener, which toggles each item's
     * checked flag.
     */
    private List<SuggestionClassisListResponse.DataBean.ListBean> listSuggestion = new ArrayList<>();
    private SuggestionClassisListAdapter suggestionClassisListAdapter;
    /**
     * 0 means no category is chosen. The submit button refuses to send while it is 0, and the
     * click listener sets it back to 0 when the checked item is tapped again.
     */
    private int classisId = 0;

    // 描述
    private EditText mEdtTips;
    // 字数
    private TextView mTvWordsNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;

        showTitleNameAndBackArrow(getString(R.string.feedback_feedback), true);
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        mEdtTips = (EditText) this.findViewById(R.id.edt_tips);
        mEdtTips.addTextChangedListener(new MyTextWatcherListener());
        mTvWordsNumber = (TextView) this.findViewById(R.id.tv_words_number);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // initRecycleView runs next and sets a GridLayoutManager, which replaces this one.
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initRecycleView() {
        suggestionClassisListAdapter = new SuggestionClassisListAdapter(context, listSuggestion, layoutIdSuggestion);

        // 每个Item大小不变
        mRecyclerView.setHasFixedSize(true);
        // 设置Item间距, 首尾间距, 是否包含header和footer
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Shows the categories in two columns.
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The first argument matches the two-column span count of the grid.
        GridSpaceingItemDecoration spaceItemDecoration = new GridSpaceingItemDecoration(2, 12, 0, false);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setAdapter(suggestionClassisListAdapter);

        // 添加点击事件监听器
        suggestionClassisListAdapter.setOnItemClickListener(new SuggestionOnItemClickListener());
    }

    private void initData() {
        // 设置提交按钮
        showRightBtn(getString(R.string.feedback_submit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the category first, then a non-empty description. Only when
                // both pass is the request sent, with an empty image value.
                if (classisId == 0) {
                    HelpUtil.showToast(context, "请选择问题类别");
                    return;
                } else if (TextUtils.isEmpty(editTextContent(mEdtTips))) {
                    // 判空
                    HelpUtil.showToast(context, getString(R.string.feedback_tips));
                    return;
                } else {
                    // 提交意见反馈
                    doSubmitSuggestion(classisId, "", editTextContent(mEdtTips), Cons.token);
                }
            }
        });

        // 获取意见反馈列表
        getSuggestionClassisList();
    }

    /**
     * 获取意见反馈列表
     */
    public void getSuggestionClassisList() {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<SuggestionClassisListResponse> hlHttpUtils = new HLHttpUtils<>();
        // Sent without a token, unlike the submit request, which uses postWithToken.
        hlHttpUtils.post(map, Cons.SUGGESTION_CLASSIS_LIST())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SuggestionClassisListResponse>() {
                    @Override
                    public void onSuccess(SuggestionClassisListResponse response) {
                        // A null data field leaves the current categories as they are; the dialog
                        // is dismissed either way.
                        if (response.getData() != null) {
                            insertData(response);
                        }

                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String response) {

                    }
                });
    }

    private void insertData(SuggestionClassisListResponse response) {
        // Clears and refills the same list object that was given to the adapter, then notifies it,
        // so a reload replaces the categories instead of adding to them.
        listSuggestion.clear();
        listSuggestion.addAll(response.getData().getList());
        suggestionClassisListAdapter.notifyDataSetChanged();
    }

    /**
     * 提交意见反馈
     */
    public void doSubmitSuggestion(int classisId, String image, String content, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        // classisId is sent as a string, for example 7 becomes "7".
        map.put("classisId", String.valueOf(classisId));
        map.put("image", image);
        map.put("content", content);

        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(map, Cons.SUBMIT_SUGGESTION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, getString(R.string.feedback_submit_success));
                        // Closes the screen only on success. On failure the screen stays open with
                        // the text and selection kept, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String response) {

                    }
                });
    }

    // 消息 10：关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        // Created as a field initializer, so it exists before onCreate even though it is declared
        // below the methods that use it.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    // 自定义TextWatcher
    class MyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 150, for example "37/150".
            mTvWordsNumber.setText(s.length() + "/" + 150);

            // The toast fires only when the length is exactly 150.
            if (s.length() == 150) {
                HelpUtil.showToast(context, "请输入150字以内的反馈内容");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 点击事件
    class SuggestionOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // 将以前的选中状态重置
            if (listSuggestion.get(position).isChecked()) {
                for (SuggestionClassisListResponse.DataBean.ListBean listBean : listSuggestion) {
                    listBean.setChecked(false);
                }
                classisId = 0;
            } else {
                for (SuggestionClassisListResponse.DataBean.ListBean listBean : listSuggestion) {
                    listBean.setChecked(false);
                }

                listSuggestion.get(position).setChecked(true);
                classisId = listSuggestion.get(position).getId();
            }

            // Redraws every row so each checked state matches the list.
            suggestionClassisListAdapter.notifyDataSetChanged();
        }
    }
}
