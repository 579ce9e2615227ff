/*
 * A centered confirmation popup with a title, an image, a message, a confirm label and a cancel
 * area. setCustomCommonDialog stores the values, and initView, run from onCreate, binds them to
 * the views. Confirm forwards the tap to the listener from setOnDoClickListener, and cancel simply
 * dismisses the popup.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomSureAndDeleteReasonImageDialog extends CenterPopupView {
    Context context;
    TextView mTvTitle;

    TextView mTvConfirm;

    String title;
    String content;
    String btnContent;
    int resId;

    LinearLayout mConfirm;
    LinearLayout mCancle;

    TextView mTvContent;

    ImageView mIvImage;

    public CustomSureAndDeleteReasonImageDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * resId is a drawable resource id that is applied as the image view's background. If this
     * method is never called, resId stays 0, and setBackgroundResource(0) leaves the image view
     * with no background.
     */
    public void setCustomCommonDialog(String title, int resId, String content, String btnContent) {
        this.title = title;
        this.resId = resId;
        this.content = content;
        this.btnContent = btnContent;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    @Override
    protected int getMaxWidth() {
        // The maximum width is 80% of the screen width, the same value getPopupWidth returns.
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


    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvImage = findViewById(R.id.iv_image);
        mTvContent = findViewById(R.id.tv_title_content);


        mTvTitle.setText(title);
        // The drawable is set as a background rather than as the image source, so it is drawn to
        // fill the view's bounds.
        mIvImage.setBackgroundResource(resId);
        mTvContent.setText(content);

        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setText(btnContent);
        mConfirm = findViewById(R.id.ll_btn_confirm);
        mConfirm.setOnClickListener(new DoSureOnClickListener());
        mCancle = findViewById(R.id.ll_btn_cancle);
        // Cancel dismisses the popup without calling the listener.
        mCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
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
        void onSureClick(View view);
    }

    /**
     * 接口对象
     */
    private OnDoClickListener onDoClickListener;


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_sure_and_delete_reason_image;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 确认按钮点击事件
     */
    class DoSureOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener must already be set. The popup stays open unless the listener dismisses
            // it.
            onDoClickListener.onSureClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
