/*
 * Shows the refund details of a combined order before settlement. onCreate reads combineOrderId
 * from the intent extras, sizes the status-bar spacer, and then starts a GET request through
 * initData. The success callback stores the response in data, fills the goods list, and shows or
 * hides the tip, coin and detail rows. The detail dialog later reads that stored data, so it
 * depends on the request having succeeded first. Both back paths post ORDER_STATUS_CHANGE on
 * EventBus before finishing.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.adapter.BillingBeforeRefundDetailAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.aftersaleorder.BillingRefundDetailResponse;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomRefundDetailsDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BillingBeforeRefundDetailActivity extends BaseActivity {

    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.billing_tips)
    TextView billing_tips;
    @BindView(R.id.billing_tips1)
    TextView billing_tips1;
    @BindView(R.id.ll_billing_tips)
    LinearLayout ll_billing_tips;
    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;
    @BindView(R.id.rl_contact_seller)
    RelativeLayout rl_contact_seller;
    @BindView(R.id.tv_refund_money)
    TextView mTvRefundMoney;
    @BindView(R.id.tv_refund_time2)
    TextView mTvRefundTime2;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_back_yunb)
    LinearLayout mLlBackYunb;
    @BindView(R.id.tv_yunb_num)
    TextView mTvYunbNum;
    @BindView(R.id.tv_refund_reason)
    TextView mTvRefundReason;
    @BindView(R.id.ll_refund_detail)
    LinearLayout mLlRefundDetail;

    /**
     * Stays 0 when the launching intent carries no "combineOrderId" extra, and that 0 is still
     * sent to the server.
     */
    private long combineOrderId;
    /**
     * Points to the most recently created instance. onDestroy clears it only if it still points
     * here, so an older instance destroyed late cannot unset a newer one.
     */
    public static BillingBeforeRefundDetailActivity mInstance;

    // 退款明细数据
    private BillingRefundDetailResponse.DataBean data;

    /**
     * The same list object is handed to the adapter, and it is cleared and refilled on every
     * successful response.
     */
    private List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> mGoodsList = new ArrayList<>();

    //对应item的布局
    private int layoutIdGoodsDetails = R.layout.item_billing_before_details_goods_list;
    /**
     * Holds the compensation text built in the success callback; setSpannableString receives it
     * with " ；" appended.
     */
    private String mBillTips;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Ties the status bar to top_view with dark font enabled and auto dark mode on;
        // setTopViewHeight then gives top_view the status bar height.
        ImmersionBar.with(this)
                .statusBarView(top_view)
                .fullScreen(false)
                .statusBarDarkFont(true)//修改状态栏字体颜色
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_before_refund_detail);
        ButterKnife.bind(this);
        mInstance = this;

        //获取传输过来的数据
        Bundle bundle = getIntent().getExtras();
        // Both checks are needed: getExtras may return null, and a missing key would otherwise
        // leave combineOrderId at 0 silently.
        if (bundle != null) {
            if (bundle.containsKey("combineOrderId")) {
                combineOrderId = bundle.getLong("combineOrderId");
            }
        }

        //设置顶部头部高度
        setTopViewHeight();
        //初始化界面数据
        initData();
    }

    //设置顶部头部高度
    private void setTopViewHeight() {
        ViewGroup.LayoutParams para2;
        // These are LinearLayout params sized to the full width and to exactly the status bar
        // height, so the content below starts under the status bar.
        para2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) para2).width = LinearLayout.LayoutParams.MATCH_PARENT;

        ((LinearLayout.LayoutParams) para2).height = ImmersionBar.getStatusBarHeight(this);   //状态栏高度 top_view是状态栏下面的空间位置
        top_view.setLayoutParams(para2);
    }

    /**
     * Passes false for isShowLoading and takes the token from HelpUtil at call time.
     */
    private void initData() {
        // 退款明细
        getRefundDetailData(combineOrderId, HelpUtil.getUserToken(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_contact_seller, R.id.ll_refund_detail})
    public void onViewClicked(View view) {
        // All three views bound by @OnClick arrive here and are routed by view id.
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                onClickBack();
                break;
            case R.id.rl_contact_seller:
                //联系商家
                CustomServiceJXImUtils.getInstance().doReadMessage();
                CustomServiceJXImUtils.getInstance().doJXImJump(BillingBeforeRefundDetailActivity.this, 0, "", "", "", 0,
                        "", "", 0, "10001",
                        "service",
                        "在线客服");
                break;
            case R.id.ll_refund_detail:
                //退款明细
                showRefundDetails();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key, where the repeat count is 0, is taken over.
        // Returning true stops the default handling, so finish runs once, through onClickBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack() {
        // Runs on both the back button and the back key, so any subscriber to ORDER_STATUS_CHANGE
        // is notified before this screen closes.
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_STATUS_CHANGE, ""));
        finish();
    }

    /**
     * 退款明细
     */
    private void getRefundDetailData(Long combineOrderId, String token, boolean isShowLoading) {
        // The base parameter map is extended with the order id, and the token is passed to get
        // separately.
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("combineOrderId", String.valueOf(combineOrderId));
        HLHttpUtils requestUtils = new HLHttpUtils();
        requestUtils.get(baseMapList, Cons.BEFORE_SETTLE_REFUND_DETAIL(), token).setCallBackGet(
                new AbstarctGenericityHttpUtils.CallBack<BillingRefundDetailResponse>() {

                    @Override
                    public void onSuccess(BillingRefundDetailResponse o) {
                        // data is assigned before the null check, so a response with no payload
                        // leaves data null and leaves every view unchanged.
                        data = o.getData();
                        if (o.getData() !=null) {
                            List<BillingRefundDetailResponse.DataBean.OrderInfoListBean> list = data.getOrderInfoList();
                            mGoodsList.clear();
                            mGoodsList.addAll(list);
                            // A new layout manager and adapter are attached on every success
                            // instead of notifying an existing adapter.
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            rv_goods_list.setLayoutManager(layoutManager1);
                            BillingBeforeRefundDetailAdapter staggeredGoodsDetailsAdapter12 = new BillingBeforeRefundDetailAdapter(context, mGoodsList, layoutIdGoodsDetails);
                            rv_goods_list.setAdapter(staggeredGoodsDetailsAdapter12);
                            mTvRefundReason.setText(data.getRefundReason());

                           // 实退金额为0时隐藏明细入口
                            if (data.getActualRefundPrice() == 0) {
                                mLlRefundDetail.setVisibility(View.INVISIBLE);
                            } else {
                                mLlRefundDetail.setVisibility(View.VISIBLE);
                            }
                            mTvRefundTime2.setText(data.getRefundTime());
                            // Money fields are formatted through HelpUtil.changeF2Y before
                            // display; the refund amount is also passed through changeTVsize.
                            mTvRefundMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getActualRefundPrice(),false)));
                            mBillTips = "退款补偿金" + "\u00A5" + HelpUtil.changeF2Y(data.getCompensation(),false);
                            // The appended " ；" is two characters. setSpannableString puts the
                            // icon and the click target on the second-to-last one, the space. For
                            // example, in "x ；" (length 3), the span covers [1,2).
                            setSpannableString(billing_tips,  mBillTips + " ；");
                            // The coin suffix appears only when freightCoin > 0. With
                            // freightRefund 500 and freightCoin 800 it reads "（云币抵扣）"; with
                            // freightRefund 500 and freightCoin 200 it reads "（云币抵扣部分）".
                            billing_tips1.setText("运费" + "\u00A5" + HelpUtil.changeF2Y(data.getFreightRefund(),false)+(data.getFreightCoin()>0?(data.getFreightRefund()<=data.getFreightCoin()?"（云币抵扣）":"（云币抵扣部分）"):""));
                            mTvYunbNum.setText(data.getRefundCoin() + "个");
                            if (data.getCompensation() > 0) {
                                billing_tips.setVisibility(View.VISIBLE);
                            } else {
                                billing_tips.setVisibility(View.GONE);
                            }
                            if(data.getFreightRefund() >0) {
                                billing_tips1.setVisibility(View.VISIBLE);
                            }else{
                                billing_tips1.setVisibility(View.GONE);
                            }
                            // The container is hidden only when neither compensation nor freight
                            // refund is positive, matching the two row checks above.
                            if (data.getCompensation() <= 0 && data.getFreightRefund() <= 0) {
                                ll_billing_tips.setVisibility(View.GONE);
                            } else {
                                ll_billing_tips.setVisibility(View.VISIBLE);
                            }
                            // The divider and the coin row are shown or hidden together.
                            if (data.getRefundCoin() > 0) {
                                mViewLine.setVisibility(View.VISIBLE);
                                mLlBackYunb.setVisibility(View.VISIBLE);
                            } else {
                                mViewLine.setVisibility(View.GONE);
                                mLlBackYunb.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s, String message) {
                        // On failure only a toast is shown; data and the views keep whatever they
                        // held before.
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void result(String result) {

                    }
                }
        );
    }
    /**
     * Span offsets are taken from the raw str, not from the Html.fromHtml result, so they line up
     * only while str has no tags or entities that change its length.
     */
    private void setSpannableString(TextView tv, String str) {
        SpannableString spannableString;
        spannableString = new SpannableString(Html.fromHtml(str));
        final Drawable drawable = getDrawable(R.drawable.icon_money_question);
        // The bounds run from 1 to 11 dp horizontally and from 0 to 10 dp vertically, giving a
        // 10×10 dp icon shifted 1 dp right.
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 11), DisplayUtils.dp2px(context, 10));
        spannableString.setSpan(new CenterAlignImageSpan(drawable), str.length() - 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span covers the same single character as the icon, so tapping the icon
        // opens the compensation web page. updateDrawState turns off the link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, str.length() - 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // ClickableSpan receives taps only when LinkMovementMethod is set; the transparent
        // highlight hides the tap highlight.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 退款明细
     */
    private void showRefundDetails() {
        final CustomRefundDetailsDialog customRefundDetailsDialog = new CustomRefundDetailsDialog(BillingBeforeRefundDetailActivity.this);
        // The second amount is derived. For example, with actualRefundPrice 1000 and refundBalance
        // 300, the dialog receives 300 and 700, followed by four zeros.
        customRefundDetailsDialog.setCustomDialog(data.getPayType(), data.getRefundBalance(), data.getActualRefundPrice()-data.getRefundBalance(), 0, 0, 0, 0);
        customRefundDetailsDialog.setOnDoYesClickListener(new CustomRefundDetailsDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View v, boolean isYes) {
                if (isYes) {
                    customRefundDetailsDialog.dismiss();
                }
            }
        });
        // Back press and outside touches cannot close the popup, so it closes only through the
        // listener when isYes is true.
        new XPopup.Builder(BillingBeforeRefundDetailActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(customRefundDetailsDialog)
                .show();

    }

}
