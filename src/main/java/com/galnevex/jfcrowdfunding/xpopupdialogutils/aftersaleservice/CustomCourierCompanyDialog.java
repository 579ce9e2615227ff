/*
 * Builds a bottom popup that lists dictionary entries and lets the user pick exactly one, tracking
 * the pick as a string id plus its content. The caller supplies the title, the entries and the
 * current choice through setCustomGoodsDetailsParamDialog before the popup is built. onCreate then
 * builds the list and marks the entry whose content equals the given reasonContent. Tapping a row
 * moves the selected flag to that row, redraws the list and reports the id and content to the
 * listener at once. Cancel and confirm both only dismiss. The popup height is fixed at 70% of the
 * app height.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomCourierCompanyDialog extends BottomPopupView {

    Context context;
    RecyclerView mRecyclerView;
    CustomGoodsCustomerReasonAdapter customGoodsCustomerReasonAdapter;
    RelativeLayout mRlCancel;
    TextView mTvTitle;
    /**
     * 标题
     */
    String mTitle;
    LinearLayout mLlBtnConfirm;

    /**
     * Row layout passed to the adapter for each entry.
     */
    private int layoutIdDataDictionaryList;
    /**
     * 退换货原因对应字典的集合
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList;
    /**
     * Kept as a string; numeric ids are turned into text by concatenating them with "".
     */
    String reasonId;
    /**
     * An empty value means initData has nothing to match, so no row starts selected.
     */
    String reasonContent="";

    private OnSelectedClickListener onSelectedClickListener;

    public CustomCourierCompanyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.layoutIdDataDictionaryList = R.layout.item_xpopup_custom_goods_customer_reason;
        this.listDataDictionaryList = new ArrayList<>();
    }

    /**
     * Only the list container is copied; the entry objects are shared, so selected flags set later
     * also change the caller's objects. The title is read only once, in initView, so this must be
     * called before the popup is shown.
     */
    public void setCustomGoodsDetailsParamDialog(String title, List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList, String reasonId, String reasonContent) {
        this.listDataDictionaryList.clear();
        this.listDataDictionaryList.addAll(listDataDictionaryList);
        this.reasonId = reasonId;
        this.reasonContent = reasonContent;
        this.mTitle = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }


    /**
     * 指定弹窗的最大高和最大宽度
     *
     * @return
     */
    @Override
    protected int getMaxHeight() {
        // The cap is 70% of the app height; for example, 2000 px gives 1400.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    /**
     * 获取弹窗的高度
     *
     * @return
     */
    @Override
    protected int getPopupHeight() {
        // Equals getMaxHeight, so the sheet keeps a fixed height whatever the number of rows.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    /**
     * 指定弹窗的布局id
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_customer_reason;
    }



    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlBtnConfirm = findViewById(R.id.ll_btn_confirm);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(mTitle);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The adapter receives this same list instance, so selected flags changed on
        // listDataDictionaryList show up once the adapter is notified.
        customGoodsCustomerReasonAdapter = new CustomGoodsCustomerReasonAdapter(context, listDataDictionaryList, layoutIdDataDictionaryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(customGoodsCustomerReasonAdapter);
        customGoodsCustomerReasonAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is converted with + "", so an id of 12 becomes "12".
                reasonId = listDataDictionaryList.get(position).getId() + "";
                reasonContent = listDataDictionaryList.get(position).getContent();
                // After this loop exactly the tapped row is selected. For example, tapping
                // position 2 of 4 entries leaves flags false, false, true, false.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    if (position == i) {
                        listDataDictionaryList.get(position).setSelected(true);
                    } else {
                        listDataDictionaryList.get(i).setSelected(false);
                    }
                }
                // A full refresh is used because both the old and the new selected rows change.
                customGoodsCustomerReasonAdapter.notifyDataSetChanged();
                // The selection is reported on every tap, not on confirm, so the listener must be
                // set before the user can tap.
                onSelectedClickListener.onItemClick(view, reasonId,reasonContent);
            }
        });
        // Confirm only closes the popup, because the choice was already delivered on tap.
        mLlBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        if (listDataDictionaryList.size() > 0) {
            if (!TextUtils.isEmpty(reasonContent)) {
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    // The match is on content text; a null content is compared as the text "null".
                    // Only the first match is marked, and the method returns there.
                    if (TextUtils.equals(listDataDictionaryList.get(i).getContent() + "", reasonContent)) {
                        reasonId = listDataDictionaryList.get(i).getId() + "";
                        reasonContent = listDataDictionaryList.get(i).getContent();
                        listDataDictionaryList.get(i).setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public interface OnSelectedClickListener {
        void onItemClick(View view, String reasonId,String reasonContent);
    }


}
