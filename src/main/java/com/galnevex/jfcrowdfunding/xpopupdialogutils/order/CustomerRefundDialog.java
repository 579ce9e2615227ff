/*
 * Shows a centered popup asking the user to confirm a refund. It has two text views and picks one
 * by type: type 0 shows a fixed message in the first, and types 1 and 2 show a message with a red
 * formatted amount in the second. setType must come before the popup is created, because initView
 * reads type and num only once, from onCreate. In every branch setSpannableString puts a
 * question-mark icon linked to the compensation web page over the seventh character from the end.
 * Confirm, cancel and tips clicks are forwarded to caller-set listeners.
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
import android.widget.ImageView;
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
 * 用户 退款 二次确认弹框
 */
public class CustomerRefundDialog extends CenterPopupView {

    Context context;
    TextView  mTvContent,mTvContent1,mCancle, mConfirm;
    /**
     * Chooses the branch: 0, 1 and 2 are handled, and any other value sets no text and leaves each
     * view's visibility as the layout defines it.
     */
    int type;
    int num;
    /**
     * Hidden in each handled branch, but it still gets a click listener.
     */
    ImageView mTips;

    public void setType(int type, int num) {
        this.type = type;
        this.num =num;
    }

    public CustomerRefundDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_sure1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Example: on a 1080 px wide screen this is 734 px, while getPopupWidth returns 864 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) *0.68f);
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
        mCancle =  findViewById(R.id.tv_cancel_cust);
        mConfirm =  findViewById(R.id.tv_confirm_cust);
        mTips =  findViewById(R.id.tips_cust);
        mTvContent  =  findViewById(R.id.tv_title_content);
        mTvContent1 =  findViewById(R.id.tv_title_content1);
        String money = "";
        // Type 0 uses tv_title_content and hides the second view and the tips view; its message
        // ends with 占, which the icon covers.
        if (type == 0) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent1.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            money = context.getResources().getString(R.string.dialog_customer_tips)+"占，是否确认？";
            setSpannableString(mTvContent, money);
        } else if(type ==1){
            mTvContent.setVisibility(View.GONE);
            mTvContent1.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.GONE);
            String text = context.getResources().getString(R.string.dialog_goods_customer_tips) +
                            "<font color=\"#D11321\">¥" +  HelpUtil.changeTVsize(HelpUtil.changeF2Y(num,false)) + "</font>"+
                    "成团补偿金位，是否确认？";
            setSpannableString(mTvContent1, text);
        }else if(type == 2){
            mTvContent.setVisibility(View.GONE);
            mTvContent1.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.GONE);
            String text = context.getResources().getString(R.string.dialog_goods_customer_tips) +
                            "<font color=\"#D11321\">" + "¥" +
                            HelpUtil.changeTVsize(HelpUtil.changeF2Y(num,false)) +
                            "</font>" + "补偿金位，是否确认？";
            setSpannableString(mTvContent1, text);
        }
        // Each button calls its own listener with no null check, so the matching setter must be
        // called before the user can tap it.
        mCancle.setOnClickListener(new DoCancelOnClickListener());
        mConfirm.setOnClickListener(new DoSureOnClickListener());
        mTips.setOnClickListener(new DoTipsOnClickListener());
    }

    // 补偿金图标添加跳转功能
    private void setSpannableString(TextView textView,String money) {
        // Html.fromHtml removes the font tags, so the offsets below count only visible characters.
        SpannableString spannableString = new SpannableString(Html.fromHtml(money));

        Drawable drawable = getResources().getDrawable(R.drawable.icon_money_question);
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0),
                DisplayUtils.dp2px(context, 13), DisplayUtils.dp2px(context, 12));
        // 用图标替换文案倒数第7个字，居中显示图片
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // Worked example: each handled message ends in a placeholder character followed by the six
        // characters "，是否确认？", so the placeholder lies in the range [length-7, length-6). Text
        // shorter than seven characters would make setSpan throw, and nothing here catches it.
        spannableString.setSpan(imageSpan, spannableString.length() - 7, spannableString.length()-6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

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
        // Uses the same range as the icon, so tapping the icon opens the compensation page without
        // showing an underline.
        spannableString.setSpan(mClickableSpan, spannableString.length() - 7, spannableString.length()-6, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // The ClickableSpan only receives taps once LinkMovementMethod is set.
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
            onDoClickListener.onSureClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    //取消事件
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
            onCancelClickListener.onCancelClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // Tips 事件
    private OnTipsClickListener onTipsClickListener;

    public void setOnTipsClickListener(OnTipsClickListener onTipsClickListener) {
        this.onTipsClickListener = onTipsClickListener;
    }

    public interface OnTipsClickListener {
        void onTipsClick(View v);
    }

    class DoTipsOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // setOnTipsClickListener must have been called first, because the listener is used
            // without a null check.
            onTipsClickListener.onTipsClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
