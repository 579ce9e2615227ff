/*
 * Centered popup with a title, an optional tip line, a message and two buttons, plus a close
 * control that dismisses it. The texts set with setCustomOrderImmediateDeliveryDialog are read
 * once in initView, so they must be set before the popup is created. Both buttons report through
 * one listener with a flag naming the one pressed, and neither dismisses the popup.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CustomOrderImmediateDeliveryDialog extends CenterPopupView {

    RelativeLayout mRlCancel;
    TextView mTvTitle;
    TextView mTvGroupTips;
    TextView mTvTitleContent;
    LinearLayout mLlDoNo;
    TextView mTvDoNo;
    LinearLayout mLlDoYes;
    TextView mTvDoYes;

    String title, tips, titleContent, doNo, doYes;

    private OnDoYesClickListener onDoYesClickListener;

    Context context;
    View view;

    /**
     * Only stores the texts; they reach the views when initView runs.
     */
    public void setCustomOrderImmediateDeliveryDialog(String title, String tips, String titleContent, String doNo, String doYes) {
        this.title = title;
        this.tips = tips;
        this.titleContent = titleContent;
        this.doNo = doNo;
        this.doYes = doYes;
    }


    public CustomOrderImmediateDeliveryDialog(@NonNull Context context) {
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
        // window, while a height of 0 leaves sizing to the layout.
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
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * .7f);
    }

    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        // Close dismisses without calling the listener.
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvTitle = findViewById(R.id.tv_title);
        mTvGroupTips = findViewById(R.id.tv_group_tips);
        mTvTitleContent = findViewById(R.id.tv_title_content);
        mLlDoNo = findViewById(R.id.ll_do_no);
        mLlDoNo.setOnClickListener(new DoNoOnClickListener());
        mTvDoNo = findViewById(R.id.tv_do_no);
        mLlDoYes = findViewById(R.id.ll_do_yes);
        mLlDoYes.setOnClickListener(new DoYesOnClickListener());
        mTvDoYes = findViewById(R.id.tv_do_yes);

        mTvTitle.setText(title);
        // An empty or null tip hides the line with INVISIBLE, which keeps its space, so the rest
        // of the layout does not shift.
        if (TextUtils.isEmpty(tips)) {
            mTvGroupTips.setVisibility(View.INVISIBLE);
        } else {
            mTvGroupTips.setText(tips);
        }
        mTvTitleContent.setText(titleContent);
        mTvDoNo.setText(doNo);
        mTvDoYes.setText(doYes);
    }

    /**
     * The callback gets false from the do-no row and true from the do-yes row; it must be set
     * before either is tapped.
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
        return R.layout.xpopup_custom_order_immediate_delivery;
    }

    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isYes);
    }
}
