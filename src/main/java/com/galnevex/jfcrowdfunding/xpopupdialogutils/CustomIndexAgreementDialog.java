/*
 * Centered popup with a title, a body whose two links open the service agreement and privacy
 * policy page, and two buttons. Texts set with setCustomIndexAgreementDialog are read once in
 * initView, so they must be set before the popup is created. Both buttons report to the same
 * listener with a flag telling which one was pressed, and the popup does not dismiss itself.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.vondear.rxtool.RxTextTool;

public class CustomIndexAgreementDialog extends CenterPopupView {

    TextView mTvTitle;
    TextView mTvContent;
    LinearLayout mLlDoNo;
    TextView mTvDoNo;
    LinearLayout mLlDoYes;
    TextView mTvDoYes;

    String title, titleContent, doNo, doYes;

    private OnDoYesClickListener onDoYesClickListener;

    Context context;
    View view;

    public void setCustomIndexAgreementDialog(String title, String titleContent, String doNo, String doYes) {
        this.title = title;
        this.titleContent = titleContent;
        this.doNo = doNo;
        this.doYes = doYes;
    }


    public CustomIndexAgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Width is both capped and fixed at 70% of the window width, e.g. 756 px on a 1080 px
        // window.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * .7f);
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
        // Returning 0 leaves the height to the layout instead of forcing a size.
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * .7f);
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLlDoNo = findViewById(R.id.ll_do_no);
        mLlDoNo.setOnClickListener(new DoNoOnClickListener());
        mTvDoNo = findViewById(R.id.tv_do_no);
        mLlDoYes = findViewById(R.id.ll_do_yes);
        mLlDoYes.setOnClickListener(new DoYesOnClickListener());
        mTvDoYes = findViewById(R.id.tv_do_yes);

        mTvTitle.setText(title);

        // LinkMovementMethod lets the text view pass taps on to the clickable spans; without it
        // the links would be drawn but would not respond.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The body joins six string resources; each setClickSpan applies to the segment appended
        // just before it, so the third and fifth pieces become the links.
        RxTextTool.getBuilder("")
                .append(context.getString(R.string.index_dialog_content_1))
                .append(context.getString(R.string.index_dialog_content_2))
                .append(context.getString(R.string.index_dialog_content_3))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the in-app web page through the router, passing the page address
                        // and a title flag.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                        mBundle.putString("Flags", "服务协议和隐私政策");
                        ARouterUtils.navigation("/WebView/WebViewActivity", mBundle);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#07a9e2"));//设置高亮文本的颜色
                        ds.setUnderlineText(false);//取消下划线
                    }
                })
                .append(context.getString(R.string.index_dialog_content_4))
                .append(context.getString(R.string.index_dialog_content_5))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The second link goes to the same address with the same flag as the
                        // first.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                        mBundle.putString("Flags", "服务协议和隐私政策");
                        ARouterUtils.navigation("/WebView/WebViewActivity", mBundle);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#07a9e2"));//设置高亮文本的颜色
                        ds.setUnderlineText(false);//取消下划线
                    }
                })
                .append(context.getString(R.string.index_dialog_content_6))
                .into(mTvContent);

        mTvDoNo.setText(doNo);
        mTvDoYes.setText(doYes);
    }

    /**
     * Both listeners call the same callback, with false from ll_do_no and true from ll_do_yes; the
     * callback must be set before a tap, and the popup stays open until the callback closes it.
     */
    class DoNoOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoYesClickListener.onItemClick(v, false);
        }
    }

    class DoYesOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoYesClickListener.onItemClick(v, true);
        }
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_index_agreement_policy;
    }

    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isYes);
    }
}
