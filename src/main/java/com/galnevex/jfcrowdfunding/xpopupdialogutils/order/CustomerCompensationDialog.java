/*
 * Shows a centered popup asking the buyer to confirm a refund that deducts a compensation amount,
 * with one of three messages picked by type. onCreate runs initView once, which reads type and
 * num, so setType must be called before the popup is first shown. setSpannableString turns the
 * HTML message into styled text and places a tappable question-mark icon over one character.
 * Confirm and cancel only forward clicks to the caller's listeners, and no code here dismisses the
 * popup, so the caller must do it.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 买家同意并赔付
 */
public class CustomerCompensationDialog extends CenterPopupView {

    Context context;
    TextView mTvContent, mCancle, mConfirm;
    /**
     * Picks the message and icon position: 1, 2 and 3 each have their own tail text, and any other
     * value leaves the message empty with no icon.
     */
    int type;
    /**
     * Amount shown in red in the message after formatting by HelpUtil.changeF2Y and
     * HelpUtil.changeTVsize.
     */
    int num;

    public void setType(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public CustomerCompensationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_customer_compensation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Scales with the screen: on a 1080 px wide screen this gives (int) 734.4 = 734 px, while
        // getPopupWidth gives 864 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.68f);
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    private void initView() {
        mCancle = findViewById(R.id.tv_cancel_cust);
        mConfirm = findViewById(R.id.tv_confirm_cust);
        mTvContent = findViewById(R.id.tv_title_content);

        // Stays empty when type is not 1, 2 or 3, so the content view ends up with blank text.
        String money = "";
        if (type == 1) {
            // Joins a string resource, the bold red amount and a fixed tail, in which the
            // standalone 占 marks where the icon goes.
            money = context.getResources().getString(R.string.dialog_after_settle_tips_1) +
                    "<b><font color=\"#D11321\">¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(num, false)) + "</font></b>的成团补偿金 占 ，" +
                    "您当前云币余额不足，将使用退款商品金额抵扣，是否确认？";
        } else if (type == 2) {
            money = context.getResources().getString(R.string.dialog_after_settle_tips_2) +
                    "<b><font color=\"#D11321\">¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(num, false)) + "</font></b>的成团补偿金 占 ，" +
                    "您的退款行为过于频繁，将使用退款商品金额抵扣，是否确认？";
        } else if (type == 3) {
            money = context.getResources().getString(R.string.dialog_after_settle_tips_3) +
                    "<b><font color=\"#D11321\">¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(num, false)) + "</font></b>的成团补偿金 占 ，" +
                    "将使用等值云币抵扣，是否确认？";
        }

        // Any exception from building the spans is swallowed; the content view then keeps whatever
        // text the layout gave it.
        try {
            setSpannableString(mTvContent, money);
        } catch (Exception e) {
        }
        mCancle.setOnClickListener(new DoCancelOnClickListener());
        mConfirm.setOnClickListener(new DoSureOnClickListener());
    }

    // 补偿金图标添加点击跳转
    private void setSpannableString(TextView textView, String money) {
        // Offsets below count characters of the converted text, so the HTML tags add nothing to
        // them.
        SpannableString spannableString = new SpannableString(Html.fromHtml(money));

        Drawable drawable = getResources().getDrawable(R.drawable.icon_money_question);
        drawable.setBounds(context.getResources().getDimensionPixelSize(R.dimen.dp_1), DisplayUtils.dp2px(context, 0),
                context.getResources().getDimensionPixelSize(R.dimen.dp_13), context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        // 用图标替换文案中的“占”字，居中显示图片
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The icon offset is counted from the end because the amount and resource text vary in
        // length. For type 1, 29 characters follow 占 (" ，您当前云币余额不足，将使用退款商品金额抵扣，是否确认？"), so it sits
        // at length-30. Type 2 has 30 after it and type 3 has 17, which gives -31 and -18.
        if (type == 1)
            spannableString.setSpan(imageSpan, spannableString.length() - 30, spannableString.length() - 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (type == 2)
            spannableString.setSpan(imageSpan, spannableString.length() - 31, spannableString.length() - 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (type == 3)
            spannableString.setSpan(imageSpan, spannableString.length() - 18, spannableString.length() - 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Covers the same single character as the icon, so tapping the icon opens the compensation
        // web page; updateDrawState drops the usual link underline.
        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        if (type == 1)
            spannableString.setSpan(mClickableSpan, spannableString.length() - 30, spannableString.length() - 29, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (type == 2)
            spannableString.setSpan(mClickableSpan, spannableString.length() - 31, spannableString.length() - 30, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (type == 3)
            spannableString.setSpan(mClickableSpan, spannableString.length() - 18, spannableString.length() - 17, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 注意设置这个属性
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private OnDoClickListener onDoClickListener;

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    public interface OnDoClickListener {
        void onSureClick(View v);
    }

    class DoSureOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // setOnDoClickListener must have been called first, because the listener is used here
            // without a null check.
            onDoClickListener.onSureClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 取消事件
    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        void onCancelClick(View v);
    }

    class DoCancelOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // setOnCancelClickListener must have been called first, because this listener is also
            // used without a null check.
            onCancelClickListener.onCancelClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
