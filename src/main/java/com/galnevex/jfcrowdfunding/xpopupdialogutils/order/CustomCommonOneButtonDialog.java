/*
 * Shows a centered XPopup dialog with a title, a body text and one button, and reports the tap
 * through OnDoClickListener.onButtonClick. When the body has the form message + "，请于" + delay +
 * "后再试", initView rebuilds it as styled text, with the delay in red and the rest in dark grey. Any
 * other body is shown as plain text. The texts and the listener must be set with a setter before
 * the dialog is created and tapped.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

public class CustomCommonOneButtonDialog extends CenterPopupView {
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvButton;
    LinearLayout mLlButton;
    Context context;
    /**
     * message is set only by the four-argument setter and is used only to recognise and split the
     * body text.
     */
    String title , content, buttonText,message;
    private OnDoClickListener onDoClickListener;

    public CustomCommonOneButtonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves message unset. If no earlier call set it, the prefix tested in initView becomes the
     * text "null，请于", so an ordinary body is shown as plain text.
     */
    public void setCustomCommonOneButtonDialog(String title, String content, String buttonText){
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;

    }
    public void setCustomCommonOneButtonDialog(String title, String content, String message,String buttonText){
        this.title = title;
        this.content = content;
        this.message = message;
        this.buttonText = buttonText;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_one_button;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_title_content);
        mTvButton = (TextView) findViewById(R.id.tv_button);

        mTvTitle.setText(title);

        // The body is split only when it contains the prefix and "后再试" first occurs at or after
        // the prefix length. Example: message "操作频繁" with body "操作频繁，请于10分钟后再试" gives a prefix of
        // length 7 and the marker at index 11, so substring(7, 11) is "10分钟". The substring always
        // starts at the prefix length, which lines up with the delay only when the body begins
        // with the prefix. A null body throws NullPointerException here.
        if (content.contains(message+"，请于") && content.indexOf("后再试") >= (message+"，请于").length()){
            int i = content.indexOf("后再试");
            // Each setForegroundColor colors the segment appended just before it. Text after "后再试"
            // is never appended, so it does not appear in the styled result.
            RxTextTool.getBuilder("")
                    .append(message+"，请于")
                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                    .append(content.substring((message+"，请于").length(),i))
                    .setForegroundColor(context.getResources().getColor(R.color.red_EC2525))
                    .append("后再试")
                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                    .into(mTvContent);
        }else{
            mTvContent.setText(content);
        }

        mTvButton.setText(buttonText);
        mLlButton = (LinearLayout) findViewById(R.id.ll_button);
        mLlButton.setOnClickListener(new DoButtonOnClickListener());
    }


    /*按钮 点击*/
    class DoButtonOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Called without a null check, so the listener must be set before a tap. Otherwise a
            // NullPointerException is thrown before the click is tracked.
            onDoClickListener.onButtonClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }






    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    /**
     * 按钮点击回调
     */
    public interface OnDoClickListener {
        void onButtonClick(View view);//按钮
    }
}
