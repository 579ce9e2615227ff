/*
 * Shows the details of one after-sale refund. onCreate reads the "serviceId" extra, finds the
 * views, sizes the status-bar spacer and then requests the refund detail from the server. The
 * success callback stores the response data and fills the goods list. From the status code it
 * chooses the status text, the icon and a three-step progress bar, and it shows or hides each
 * amount row by whether that amount is above zero. The refund-details dialog reads the stored data
 * later, so it relies on a load having completed. Leaving through the back row or the back key
 * posts an order-status-change event before the screen finishes.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.enjoytoday.shadow.ShadowLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.adapter.BillingAfterRefundDetailAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.aftersaleorder.BillingRefundDetailResponse;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomRefundDetailsDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后已退款详情
 */

public class BillingAfterRefundDetailActivity extends BaseActivity {

   /**
    * Spacer whose height setTopViewHeight sets to the status bar height; initImmersionBar also
    * hands it to ImmersionBar as the status bar view.
    */
   private View top_view;
    private ImageView icon_status;
    private LinearLayout ll_progress;
    private TextView tv_status_progress,tv_description;
    private ShadowLayout sr_contact_detail;

    private RelativeLayout rl_contact_seller;

    private TextView iv_title,billing_pre,billing_pre_detailed;

    private RelativeLayout rl_back;

    private RecyclerView rv_goods_list;
    //商品列表，加载Adapter数据
    private List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> mGoodsList = new ArrayList<>();
    private int layoutIdGoodsDetails = R.layout.item_billing_after_details_goods_list;//商品清单
    /**
     * Null until a response arrives. A response without data also sets it back to null.
     * showRefundDetails reads it.
     */
    private BillingRefundDetailResponse.DataBean data;
    private TextView billing_tips,billing_tips1;
    /**
     * Stays 0 when the extra is missing and is sent to the server as the "id" parameter.
     */
    private long serviceId;
    /**
     * Points at the live screen from onCreate until that same screen is destroyed.
     */
    public static BillingAfterRefundDetailActivity mInstance;
    /**
     * The four annotated fields are filled by ButterKnife.bind in onCreate, before initView
     * attaches a listener to mLlRefundDetail.
     */
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_back_yunb)
    LinearLayout mLlBackYunb;
    @BindView(R.id.tv_yunb_num)
    TextView mTvYunbNum;
    @BindView(R.id.ll_refund_detail)
    LinearLayout mLlRefundDetail;
    private LinearLayout ll_billing_tips;
    /**
     * Compensation text without the trailing separator that setSpannableString needs.
     */
    private String mBillTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_after_refund_detail);
        // Must run before initView, because initView sets a click listener on the bound
        // mLlRefundDetail field.
        ButterKnife.bind(this);
        mInstance = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without the key, serviceId keeps its default of 0.
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getLong("serviceId");
            }
        }

        // initView must come first: setTopViewHeight resizes top_view, and the request callback
        // writes into the views it finds.
        initView();
        setTopViewHeight();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this screen, so a newer instance
        // that has already replaced it is not cleared by an older one's destruction.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over the top_view spacer, with automatic dark-mode handling.
        ImmersionBar.with(this)
                .statusBarView(top_view)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    private void setTopViewHeight() {
        // The width and height passed here are overwritten at once. The height becomes the status
        // bar height in pixels, so content starts below the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        top_view.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Loads the detail for the id from the intent, using the current user token.
        getRefundDetailData(serviceId, HelpUtil.getUserToken(), false);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

    private void initView() {
        top_view = findViewById(R.id.top_view);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_title = (TextView) findViewById(R.id.iv_title);
        icon_status = (ImageView) findViewById(R.id.icon_status);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        tv_status_progress = (TextView) findViewById(R.id.tv_status_progress);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_goods_list = (RecyclerView) findViewById(R.id.rv_goods_list);
        sr_contact_detail = (ShadowLayout) findViewById(R.id.sr_contact_detail);
        billing_pre = (TextView) findViewById(R.id.billing_pre);
        billing_tips = (TextView) findViewById(R.id.billing_tips);
        billing_tips1 = (TextView) findViewById(R.id.billing_tips1);
        billing_pre_detailed = (TextView) findViewById(R.id.billing_pre_detailed);
        ll_billing_tips = (LinearLayout) findViewById(R.id.ll_billing_tips);
        rl_contact_seller = (RelativeLayout) findViewById(R.id.rl_contact_seller);
        // The back row takes the same path as the back key: post the event, then finish.
        rl_back.setOnClickListener(v -> {
            onClickBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rl_contact_seller.setOnClickListener(v -> {
                //联系在线客服
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CustomServiceJXImUtils.getInstance().doReadMessage();
                // Opens the online customer-service chat with fixed values; the order-specific
                // arguments are empty strings and zeros.
                CustomServiceJXImUtils.getInstance().doJXImJump(BillingAfterRefundDetailActivity.this, 0, "", "", "", 0, "", "", 0,
                        "10001", "service", "在线客服");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //退款详情
        mLlRefundDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, because repeats have a count above 0. Returning true
        // consumes the key, so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack() {
        //点击返回
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_STATUS_CHANGE, ""));
        finish();
    }

    /**
     * 售后订单详情
     */
    private void getRefundDetailData(Long orderInfoId, String token, boolean isLoadMore) {
        // Starts from the shared base parameters and adds the service id as "id".
        Map<String, String> GendMap = LibApplication.getBaseMapList();
        GendMap.put("id", String.valueOf(orderInfoId));

        // A GET request to the refund-detail endpoint with the token. The callbacks below fill the
        // screen or show an error.
        new HLHttpUtils<BillingRefundDetailResponse>().get(GendMap, Cons.AFTER_SETTLE_REFUND_DETAIL(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BillingRefundDetailResponse>() {
            @Override
            public void onSuccess(BillingRefundDetailResponse responseBean) {
                // Stored before the null check, so a response without data leaves the field null
                // and the screen unchanged.
                data = responseBean.getData();
                if (responseBean.getData() != null) {
                    //获取商品列表
                    List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> orderInfoList = data.getOrderInfoList();
                    mGoodsList.clear();
                    mGoodsList.addAll(orderInfoList);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    rv_goods_list.setLayoutManager(linearLayoutManager);
                    // A new adapter is built on every success rather than notifying an existing
                    // one.
                    BillingAfterRefundDetailAdapter billingAfterRefundDetailAdapter = new BillingAfterRefundDetailAdapter(context, mGoodsList, layoutIdGoodsDetails);
                    rv_goods_list.setAdapter(billingAfterRefundDetailAdapter);
                    //title
                    switch (data.getStatus()) {
                        case 1:
                            tv_status_progress.setText(context.getResources().getString(R.string.billing_refund_detail_1));
                            tv_description.setText(context.getResources().getString(R.string.billing_refund_detail_1_tips));
                            icon_status.setBackground(getResources().getDrawable(R.drawable.time_status));
                            initProgress(1);
                            break;
                        case 2:

                            tv_status_progress.setText(context.getResources().getString(R.string.billing_refund_detail_3));
                            tv_description.setText(context.getResources().getString(R.string.billing_refund_detail_3_tips));
                            icon_status.setBackground(getResources().getDrawable(R.drawable.time_cancel));
                            initProgress(0);
                            break;
                        case 3:
                            tv_status_progress.setText(context.getResources().getString(R.string.billing_refund_detail_2));
                            tv_description.setText(context.getResources().getString(R.string.billing_refund_detail_2_tips));
                            icon_status.setBackground(getResources().getDrawable(R.drawable.time_commit));
                            initProgress(3);
                            break;
                        case 4:
                            tv_status_progress.setText(context.getResources().getString(R.string.billing_refund_detail_4));
                            tv_description.setText(context.getResources().getString(R.string.billing_refund_detail_4_tips));
                            icon_status.setBackground(getResources().getDrawable(R.drawable.time_status));
                            initProgress(1);
                            break;
                    }

                    //状态为3时显示联系入口
                    if(data.getStatus()==3){
                        sr_contact_detail.setVisibility(View.VISIBLE);
                    }else{
                        sr_contact_detail.setVisibility(View.GONE);
                    }
                    //billing_pre

                    int total_refund = data.getRefundPrice()+data.getMinerPrice();
                    billing_pre.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(total_refund, false)));
                    // The breakdown text is built but hidden straight after, so only the total
                    // shows.
                    billing_pre_detailed.setText("（原路返还¥" + HelpUtil.changeF2Y(data.getRefundPrice(), false) +
                            "; 钱包返款¥" + HelpUtil.changeF2Y(data.getMinerPrice(), false) + ")");
                    billing_pre_detailed.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE, so with a zero total the row keeps its space but
                    // cannot be seen or tapped.
                    if (total_refund == 0) {
                        mLlRefundDetail.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRefundDetail.setVisibility(View.VISIBLE);
                    }
                    //补偿金额
                    mBillTips = "退款补偿金¥" + HelpUtil.changeF2Y(data.getCompensation(), false);
                    // The appended " ；" gives setSpannableString its anchor: the span covers the
                    // second-to-last character, which is the space, so the icon replaces it just
                    // before the semicolon.
                    setSpannableString(billing_tips,mBillTips + " ；");
                    billing_tips1.setText("运费¥" + HelpUtil.changeF2Y(data.getFreightRefund(), false));
                    // Refund coin count followed by the unit character.
                    mTvYunbNum.setText(data.getRefundCoin()+"个");
                    // Each extra row shows only when its amount is above zero. The container below
                    // shows if either one is, so a zero compensation with freight 800 shows only
                    // the freight row.
                    if(data.getCompensation()>0){
                        billing_tips.setVisibility(View.VISIBLE);
                    }else{
                        billing_tips.setVisibility(View.GONE);
                    }
                    if(data.getFreightRefund()>0){
                        billing_tips1.setVisibility(View.VISIBLE);
                    }else{
                        billing_tips1.setVisibility(View.GONE);
                    }
                    if (data.getCompensation()> 0 || data.getFreightRefund() > 0){
                        ll_billing_tips.setVisibility(View.VISIBLE);
                    }else {
                        ll_billing_tips.setVisibility(View.GONE);
                    }
                    // The coin row and its divider line are shown or hidden together.
                    if (data.getRefundCoin() > 0){
                        mViewLine.setVisibility(View.VISIBLE);
                        mLlBackYunb.setVisibility(View.VISIBLE);
                    }else {
                        mViewLine.setVisibility(View.GONE);
                        mLlBackYunb.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                // On failure only a toast with the server's description appears; the views keep
                // their layout defaults.
                HelpUtil.showToast(context, desc);
            }

            @Override
            public void result(String s) {
            }
        });
    }

    /**
     * 设置带问号图标的可点击文字
     * *
     */
    private void setSpannableString(TextView tvView, String string) {
        // The span indices come from the raw string but are applied to the parsed text, so they
        // line up only while the string holds no markup or entities that change its length.
        SpannableString spannableString = new SpannableString(Html.fromHtml(string));
        int len = string.length();
        Drawable drawableleft = getDrawable(R.drawable.icon_money_question);
        // Bounds from 1 to 11 dp across and 0 to 10 dp down give a 10 dp icon shifted 1 dp right.
        drawableleft.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 11), DisplayUtils.dp2px(context, 10));
        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawableleft);
        // Covers one character, index len-2. For "A ；" (len 3) that is index 1, the space.
        spannableString.setSpan(centerAlignImageSpan, len - 2, len - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // The click target is the same single character as the icon, so only a tap on the icon
        // opens the compensation page.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(),"");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the span gets neither the link colour nor an underline
                // and keeps the text's own look.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, len - 2, len - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // removes the pressed background.
        tvView.setMovementMethod(LinkMovementMethod.getInstance());
        tvView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 设置进度条
     * *
     */
    private void initProgress(int i) {
        // i is the current step: 0 uses the first label array, and 1 to 3 use the second. With i =
        // 3, all three steps count as done. Values above 3 leave the bar empty, because the views
        // are removed first and nothing is added.
        int RED_2 = 2;
        ll_progress.removeAllViews();
        // RED_2 + 1 is 3, the highest step value drawn.
        if (i <= RED_2 + 1) {
            String[] status_Array=null;
            if(i==0){
                status_Array = getResources().getStringArray(R.array.billing_refund_status1);
            }else{
                status_Array= getResources().getStringArray(R.array.billing_refund_status2);
            }
            List<String> status_Array_List = Arrays.asList(status_Array);
            // Always three steps, so the chosen array needs at least three labels, or get(x)
            // throws.
            for (int x = 0; x < 3; x++) {
                @SuppressLint("InflateParams")
                View fragment = LayoutInflater.from(this).inflate(R.layout.progress_billing_refund, null);
                View view_left = fragment.findViewById(R.id.view_left);
                ImageView iv_image = fragment.findViewById(R.id.iv_image);
                View view_right = fragment.findViewById(R.id.view_right);
                TextView tv_text = fragment.findViewById(R.id.tv_text);
                tv_text.setText(status_Array_List.get(x));
                // With i = 0 the first step gets the billing_pre icon and the later two get
                // billing_pre1, all in white. This is the layout used for status 2.
                if (i == 0 && x == i) {
                    view_left.setVisibility(View.VISIBLE);
                    //之前色值
                    view_left.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_image.setBackgroundResource(R.drawable.billing_pre);
                    view_right.setBackgroundColor(getResources().getColor(R.color.white));
                    view_right.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(getResources().getColor(R.color.white));
                } else if (i == 0 && x > i) {
                    view_left.setVisibility(View.VISIBLE);
                    view_left.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_image.setBackgroundResource(R.drawable.billing_pre1);
                    view_right.setBackgroundColor(getResources().getColor(R.color.white));
                    view_right.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(getResources().getColor(R.color.white));
                }else if (x < i) {
                    view_left.setVisibility(View.VISIBLE);
                    view_left.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_image.setBackgroundResource(R.drawable.billing_pre);
                    view_right.setBackgroundColor(getResources().getColor(R.color.white));
                    view_right.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(getResources().getColor(R.color.white));
                } else if (i > 0 && x == i) {
                    //显示前后 颜色
                    view_left.setVisibility(View.VISIBLE);
                    view_left.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_image.setBackgroundResource(R.drawable.billing_pre1);
                    view_right.setBackgroundColor(getResources().getColor(R.color.blue_9CE1FF));
                    view_right.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    view_left.setVisibility(View.VISIBLE);
                    view_left.setBackgroundColor(getResources().getColor(R.color.blue_9CE1FF));
                    iv_image.setBackgroundResource(R.drawable.billing_pre2);
                    view_right.setBackgroundColor(getResources().getColor(R.color.blue_9CE1FF));
                    view_right.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(getResources().getColor(R.color.blue_BDEAFF));
                }

                // Hides the outer connectors, so the line starts at the first dot and ends at the
                // last.
                if (x == 0) {
                    view_left.setVisibility(View.GONE);
                } else if (x == 2) {
                    view_right.setVisibility(View.GONE);
                }
                // The width is the screen width minus the bar's 40 dp of padding, split into three.
                // For example, 1080 at density 1 gives (1080 - 40) / 3 = 346.
                int SCREEN_W = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 40)) / 3;
                RelativeLayout.LayoutParams fl_tabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                fl_tabParams.width = SCREEN_W;
                // Each step is a fixed 35 dp high, with the width computed above.
                fl_tabParams.height = DisplayUtils.dp2px(this, 35);
                fragment.setLayoutParams(fl_tabParams);
                // Set again on every pass of the loop; the value is always 3.
                ll_progress.setWeightSum(3);
                ll_progress.addView(fragment);
            }
        }
    }

    private void showRefundDetails(){

        CustomRefundDetailsDialog customRefundDetailsDialog = new CustomRefundDetailsDialog(BillingAfterRefundDetailActivity.this);
        // Passes the pay type, the balance part, the rest of the refund price, and the wallet
        // part, then zeros. For example, refundPrice 1500 and refundBalance 300 give 1200 as the
        // third value.
        customRefundDetailsDialog.setCustomDialog(data.getPayType(),data.getRefundBalance(),
                data.getRefundPrice() - data.getRefundBalance(),data.getMinerPrice(),0,
                0,0);

        customRefundDetailsDialog.setOnDoYesClickListener((view, isClose) -> {
            //隐藏弹窗
            if(isClose)
                customRefundDetailsDialog.dismiss();
        });

        // Back press and outside touches are turned off, so the dialog's own listener is the only
        // way to close it.
        new XPopup.Builder(BillingAfterRefundDetailActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customRefundDetailsDialog)
                .show();
    }
}
