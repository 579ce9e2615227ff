/*
 * Shows a bottom sheet listing feedback problem types that it fetches from the data-dictionary
 * endpoint, and reports the type the user taps. onCreate builds the views and attaches the adapter
 * to listSuggestion, then starts the request. A successful response refills that same list and
 * refreshes the adapter. A tap on a row looks the entry up in listSuggestion by position and
 * passes it to the listener set through setOnSelectedClickListener, if one is set. The cancel row
 * only dismisses the sheet.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.feedback;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.SuggestionClassisListAdapter;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomFeedbackQuestionTypeDialog extends BottomPopupView {

    RecyclerView mRecyclerViewType;
    RelativeLayout mRlCancel;
    private SuggestionClassisListAdapter suggestionClassisListAdapter;
    private int layoutIdSuggestion = R.layout.item_feedback_problem;
    /**
     * Backing rows for the adapter. The network callback replaces its contents and the click
     * handler reads from it, so both must keep working on this one instance.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listSuggestion = new ArrayList<>();

    Context context;

    public CustomFeedbackQuestionTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at half the app height; an app height of 1920 px gives 960.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same half-height value as the maximum, so the sheet opens at that fixed height
        // whatever the number of rows.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);

        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //问题类型
        mRecyclerViewType = findViewById(R.id.recyclerView);

        // The adapter is attached before the request starts, so the response only has to refill
        // the list and notify.
        initRecycleViewType();
        getData();
    }

    private void getData() {
        //4-平台意见反馈问题
        getDataDictionaryList(4, 0, HelpUtil.getUserToken());
    }

    private void initRecycleViewType() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewType.setLayoutManager(manager);
        // The adapter receives listSuggestion itself, the same list that getDataDictionaryList
        // later clears and refills.
        suggestionClassisListAdapter = new SuggestionClassisListAdapter(getContext(), listSuggestion, layoutIdSuggestion);
        mRecyclerViewType.setHasFixedSize(true);
        mRecyclerViewType.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getColor(R.color.app_divider_color), 0));
        mRecyclerViewType.setAdapter(suggestionClassisListAdapter);

        suggestionClassisListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while no listener has been set.
                if (null != onSelectedClickListener) {
                    onSelectedClickListener.onItemClick(view, listSuggestion.get(position));
                }
            }
        });
    }

    /**
     * Builds the query from the base parameter map plus classisId and reasonType, both sent as
     * strings, and sends a GET with the given token.
     */
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("classisId", String.valueOf(classisId));
        params.put("reasonType", String.valueOf(reasonType));
        new HLHttpUtils<>().get(params, Cons.DATA_DICTIONARY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse data) {
                // A response without a data object leaves the current rows as they are. Otherwise
                // the list is cleared first, so repeated loads do not stack entries.
                if (null != data.getData()) {
                    listSuggestion.clear();
                    listSuggestion.addAll(data.getData().getList());
                    suggestionClassisListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure only the server message is shown as a toast, and the list keeps
                // whatever it already held.
                HelpUtil.showToast(getContext(), message);
            }

            @Override
            public void result(String test) {

            }
        });
    }

    private OnSelectedClickListener onSelectedClickListener;

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public interface OnSelectedClickListener {
        /**
         * Receives the tapped view and the dictionary entry at the tapped position.
         */
        void onItemClick(View view, DataDictionaryListResponse.DataBean.ListBean listBean);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_feedback_question_type;
    }
}
