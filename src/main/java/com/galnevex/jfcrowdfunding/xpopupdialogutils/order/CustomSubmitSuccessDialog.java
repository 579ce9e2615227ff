/*
 * A centered success popup with an optional message and a single confirm area. The message is
 * stored by setCustomDialog before the popup is shown. initView, run from onCreate, shows the
 * message or hides its view when it is empty, and routes the confirm tap to the listener set
 * through setOnDoClickListener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomSubmitSuccessDialog extends CenterPopupView {
    Context context;

    TextView mTvContent;
    String mContent;

    LinearLayout mLlIsOk;

    public CustomSubmitSuccessDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * The value is only stored and is applied in initView when the popup is created.
     */
    public void setCustomDialog(String mContent) {
        this.mContent = mContent;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    @Override
    protected int getMaxWidth() {
        // The maximum width is 80% of the screen width; for example, 720 px gives 576.
        return (int) ((XPopupUtils.getScreenWidth(getContext())) * 0.8f);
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
        return (int) ((XPopupUtils.getScreenWidth(getContext())) * 0.8f);
    }

    @Override
    protected int getPopupHeight() {
        // Height is taken from the base class's maximum height rather than from the content, so
        // the popup's height follows that limit.
        return super.getMaxHeight();
    }


    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(mContent);
        // A null or empty message hides the text view entirely, so no blank gap remains above the
        // confirm area. Otherwise the view is made visible explicitly.
        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
        }

        mLlIsOk = (LinearLayout) findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(new DoOKOnClickListener());
    }

    /**
     * 对外提供用来实现点击事件的接口对象
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }


    /**
     * 用来实现点击事件的接口
     */

    public interface OnDoClickListener {
        void onIsOKClick(View view);
    }

    /**
     * 接口对象
     */
    private CustomSubmitSuccessDialog.OnDoClickListener onDoClickListener;


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_submit_success;
    }

    /**
     * 确定按钮点击事件
     */
    class DoOKOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A listener must be set before the tap. The popup does not dismiss itself, so the
            // listener decides whether to close it.
            onDoClickListener.onIsOKClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
