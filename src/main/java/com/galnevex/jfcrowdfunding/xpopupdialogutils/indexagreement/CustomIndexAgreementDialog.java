/*
 * Shows a centered agreement popup whose body is built from styled paragraphs and whose buttons
 * report the user's choice. The caller first passes the two button labels and a listener, then
 * XPopup calls onCreate, and initView binds the views, fills four text views through RxTextTool
 * and wires both button rows. Two bracketed titles in the text carry ClickableSpans that open
 * WebViewActivity with a page address and a label in a Bundle. Both rows report through the one
 * OnDoYesClickListener, told apart by its boolean argument.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.indexagreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

/**
 * Description: 首页协议弹框
 */
public class CustomIndexAgreementDialog extends CenterPopupView {

    /**
     * Bound in initView, so these stay null until onCreate has run.
     */
    TextView mTvContent1;
    TextView mTvContent2;
    TextView mTvContent3;
    TextView mTvDescription;
    TextView mTvDoYes;
    TextView mTvDoNo;
    /**
     * Label texts for the decline and agree buttons, copied into mTvDoNo and mTvDoYes.
     */
    String doNo;
    String doYes;
    /**
     * Must be set before either row is tapped, because both click handlers call it without a null
     * check.
     */
    private OnDoYesClickListener onDoYesClickListener;

    /**
     * Kept so the link spans can build and start their intents.
     */
    Context context;
    LinearLayout mLlDoNo;
    LinearLayout mLlDoYes;

    public CustomIndexAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before the popup is created, because initView reads the labels only once;
     * calling it later does not change the labels already shown.
     */
    public void setCustomIndexAgreementDialog(String doNo, String doYes) {
        this.doNo = doNo;
        this.doYes = doYes;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up and filled here, once per creation of the popup.
        initView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_index_agreement_policy;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 80% of the screen width, e.g. a 1080 px screen gives (int) 864.0 = 864
        // px. getPopupWidth uses the same formula, so the popup is exactly that wide.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    private void initView() {
        mTvContent1 = findViewById(R.id.tv_content1);
        mTvContent2 = findViewById(R.id.tv_content2);
        mTvContent3 = findViewById(R.id.tv_content3);
        mTvDescription = findViewById(R.id.tv_description);
        mTvDoYes = findViewById(R.id.tv_do_yes);
        mTvDoNo = findViewById(R.id.tv_do_no);
        mLlDoYes = findViewById(R.id.ll_do_yes);
        mLlDoNo = findViewById(R.id.ll_do_no);

        // The LinearLayout rows, not the inner TextViews, receive the taps, so the whole row area
        // responds.
        mLlDoYes.setOnClickListener(new DoYesOnClickListener());
        mLlDoNo.setOnClickListener(new DoNoOnClickListener());

        // LinkMovementMethod is what routes touches to ClickableSpans; without it the spans are
        // drawn but never receive onClick.
        mTvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent3.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击后的背景
        mTvContent1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvContent2.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvContent3.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvDescription.setHighlightColor(getResources().getColor(android.R.color.transparent));

        //请您了解，您需要注册成为云待商城用户后方可使用本软件上的购物功能（关于注册，您可参考《云待用户协议》）。您可以在云待商城浏览、搜索、购买云待商城商品，云待商城将按照《云待隐私政策》处理您的个人信息。
        RxTextTool.getBuilder("")
                .append("请您了解，您需要注册成为云待商城用户后方可使用本软件上的购物功能（关于注册，您可参考")
                .append("《云待用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the user agreement address under "H5Url" and a page label under "Flags"
                // in a Bundle, using the constructor's context to start the activity.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundle.putString("Flags", "用户协议");
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Reports the tap to Sensors Data analytics, as every click handler in this class
                // does.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides ClickableSpan's default link styling: a fixed color and no underline.
                ds.setColor(Color.parseColor("#4BC0FF"));
                ds.setUnderlineText(false);
            }
        }).append("）。您可以在云待商城浏览、搜索、购买云待商城商品，云待商城将按照")
                .append("《云待隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses a different fixed color from the other link, again with no underline.
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }
        }).append("处理您的个人信息。").into(mTvContent1);

        //请您务必仔细阅读、充分理解协议中的条款后再点击同意（尤其是有粗体或下划线标志的条款，因为这些条款可能会明确您应履行的义务或对您的权利有所限制）。
        RxTextTool.getBuilder("")
                .append("请您务必仔细阅读、充分理解协议中的条款后再点击同意（尤其是有粗体或下划线标志的条款，因为这些条款可能会明确您应履行的义务或对您的权利有所限制）。")
                .into(mTvContent2);
//        【温馨提示】如果您不同意上述协议或其中任何条款规定，请您停止注册。您停止注册后将仅可以浏览我们的商品信息，但无法享受我们的产品或服务。如您按照注册流程提示填写信息、阅读并点击同意上述协议且完成全部注册流程，即表示您已经充分阅读、理解并接受协议的全部内容
        RxTextTool.getBuilder("")
                .append("【温馨提示】如果您不同意上述协议或其中任何条款规定，请您停止注册。您停止注册后将仅可以浏览我们的商品信息，但无法享受我们的产品或服务。如您按照注册流程提示填写信息、阅读并点击同意上述协议且完成全部注册流程，即表示您已经充分阅读、理解并接受协议的全部内容")
                .into(mTvContent3);

//        关于您个人信息更详细的内容，详见《云待隐私政策》全文，请您认真阅读并充分理解，我们会不断完善技术和安全管理，保护您的个人信息。
        RxTextTool.getBuilder("")
                .append("关于您个人信息更详细的内容，详见")
                .append("《云待隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same intent shape as the user agreement link, but carrying the privacy policy
                // address from Cons.PRIVACH_POLICY.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.PRIVACH_POLICY());
                bundle.putString("Flags", "隐私政策");
                intent.putExtras(bundle);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4BC0FF"));
                ds.setUnderlineText(false);
            }
        }).append("全文，请您认真阅读并充分理解，我们会不断完善技术和安全管理，保护您的个人信息。").into(mTvDescription);

        // If setCustomIndexAgreementDialog was never called, both fields are null here.
        mTvDoNo.setText(doNo);
        mTvDoYes.setText(doYes);
    }


    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    /**
     * Handles the agree row by passing true to the shared listener.
     */
    class DoYesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Handles the decline row by passing false to the same listener that receives agree taps.
     */
    class DoNoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * One callback serves both buttons; isYes tells the caller which row was tapped.
     */
    public  interface OnDoYesClickListener {
        void onItemClick(View view, boolean isYes);
    }
}
