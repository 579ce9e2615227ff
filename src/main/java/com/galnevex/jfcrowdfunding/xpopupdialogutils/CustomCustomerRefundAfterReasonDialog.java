/*
 * Shows a bottom sheet, 70% of the app height, where the user picks one after-sale reason from a
 * list and confirms it. The caller fills the list and a preselected id through
 * setCustomGoodsDetailsParamDialog before the popup is created, because onCreate runs initView and
 * then initData once, and initData marks the item with the matching id as selected. Tapping a row
 * records that row's id and text and makes it the only selected row. The confirm button hands the
 * current id and text to the listener from setOnSelectedClickListener and then dismisses. The tip
 * line above the list gets an inline icon that opens a web page when tapped.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice.CustomGoodsCustomerReasonAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：售后原因选择框
 */
public class CustomCustomerRefundAfterReasonDialog extends BottomPopupView {
    Context context;
    RelativeLayout mRlCancel;
    TextView mTipsContent;
    RecyclerView mRecyclerView;
    LinearLayout mLlBtnConfirm;

    //点击的回调事件
    private OnSelectedClickListener onSelectedClickListener;

    /*************************************数据规格************************************/
    CustomGoodsCustomerReasonAdapter customGoodsCustomerReasonAdapter;
    /**
     * Holds the id of the chosen reason. It is 0 until a caller passes an id or the user taps a
     * row, and 0 is what confirm reports when nothing was chosen.
     */
    long reasonId = 0;
    /**
     * Holds the text of the chosen reason. It stays empty until initData finds a matching id or
     * the user taps a row.
     */
    String reasonContent = "";
    private int layoutIdDataDictionaryList = R.layout.item_xpopup_custom_goods_customer_reason;
    /**
     * This is the same list instance that initView hands to the adapter, so other code must refill
     * it in place and never replace it, or the adapter would keep showing the old list.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();

    //入口的数据
    public void setCustomGoodsDetailsParamDialog(List<DataDictionaryListResponse.DataBean.ListBean> listSpecification,long reasonId) {
        // The list is cleared and then refilled rather than reassigned so that the adapter's
        // reference stays valid.
        listDataDictionaryList.clear();
        listDataDictionaryList.addAll(listSpecification);
        this.reasonId = reasonId;
    }

    public CustomCustomerRefundAfterReasonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initView must run before initData because initData changes the selection flags on the items
     * that the adapter built in initView renders.
     */
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    protected int getMaxHeight() {
        // Uses the same 70% as getPopupHeight, so the sheet opens at its full allowed height. For
        // example, an app height of 2000 px gives 1400 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_customer_refund_after;
    }

    private void initView() {
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mTipsContent = (TextView) findViewById(R.id.tips_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLlBtnConfirm = (LinearLayout) findViewById(R.id.ll_btn_confirm);

        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        customGoodsCustomerReasonAdapter = new CustomGoodsCustomerReasonAdapter(context, listDataDictionaryList, layoutIdDataDictionaryList);
        LinearLayoutManager layoutManagerLive = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManagerLive);
        // The list's own size does not depend on its contents, so adapter changes do not force a
        // re-layout of the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(customGoodsCustomerReasonAdapter);
        customGoodsCustomerReasonAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row stores its id and content for the confirm button. For example,
                // tapping position 2 sets reasonId to item 2's id, sets item 2 as selected and
                // sets every other item to not selected. notifyDataSetChanged then redraws all
                // rows so that only one row shows as checked.
                reasonId = listDataDictionaryList.get(position).getId();
                reasonContent = listDataDictionaryList.get(position).getContent();
                for(int i = 0; i< listDataDictionaryList.size(); i++){
                    if(position == i){
                        listDataDictionaryList.get(position).setSelected(true);
                    }else{
                        listDataDictionaryList.get(i).setSelected(false);
                    }
                }
                customGoodsCustomerReasonAdapter.notifyDataSetChanged();
            }
        });

        mLlBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports whatever reasonId and reasonContent hold at that moment: the
                // preselection from initData, the last row tapped, or 0 and an empty string if
                // neither happened. The listener is called directly, so it must be set before
                // confirm can be tapped.
                onSelectedClickListener.onItemClick(v,reasonId,reasonContent);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //提示文字
        setSpannableString(mTipsContent, context.getResources().getString(R.string.customer_refund_after));
    }

    private void initData() {
        // Preselection only happens when the list is non-empty and the passed id is positive. It
        // stops at the first item whose id matches. It sets that item's flag to selected and does
        // not clear the flags on other items. If no item matches, reasonContent stays empty.
        if(listDataDictionaryList.size() > 0){
            if(reasonId > 0){
                for (int i = 0; i< listDataDictionaryList.size(); i++){
                    if(listDataDictionaryList.get(i).getId() == reasonId){
                        reasonId = listDataDictionaryList.get(i).getId();
                        reasonContent = listDataDictionaryList.get(i).getContent();
                        listDataDictionaryList.get(i).setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    private void setSpannableString(TextView view, String content) {
        // Html.fromHtml parses the string resource first, so the span positions below count
        // characters of the parsed text, not of the raw markup.
        SpannableString string = new SpannableString(Html.fromHtml(content));
        // 设置图片
        // 这里需要注意的是要为图片设置边界，setBounds(left, top, right, bottom)
        // 其中，left、top调整位置，right、bottom决定图片大小，这里并没有做适配的处理，需要根据实际情况去调整
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.icon_money_question);
        // The bounds run from 1dp to 13dp horizontally and from 0dp to 12dp vertically, which
        // draws the icon 12dp wide and 12dp tall.
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 13), DisplayUtils.dp2px(context, 12));
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The image span covers the single character at index 26 of the parsed text and draws the
        // icon in its place. The text must be at least 27 characters long.
        string.setSpan(imageSpan, 26, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //补偿说明跳转
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(),"");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //默认会给textview里的超链接加一个下划线，这里去掉代表去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // The click span covers the same single character as the image, so tapping the icon opens
        // the page.
        string.setSpan(click, 26, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        view.setText(string);
        // 解决textView点击span无效的问题
        view.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击span时的蓝色背景，如果不去掉点击span时会有蓝色的背景出现
        view.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 确认的点击事件
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public interface OnSelectedClickListener {
        void onItemClick(View view, long reasonLong, String reasonContent);
    }
}
