/*
 * A centered notice popup with a title, a message, an optional deadline line, an image shown only
 * for one status value, and a single button. setCustomCommonDialog stores the values before the
 * popup is shown. initView, run from onCreate, binds them and decides which optional views are
 * visible. The single button area forwards taps to the listener's onSureClick.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomSureDialog extends CenterPopupView {
    Context context;
    TextView mTvTitle;

    ImageView mIvImage;

    TextView mTvConfirm;

    String title;
    String content;
    String disableDueTime;
    String status;
    String btnContent;

    LinearLayout mCancle;

    TextView mTvContent;
    TextView mTvTime;



    public CustomSureDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * The parameters are assigned by name, not by their order. status must not be null, because
     * initView calls equals on it.
     */
    public void setCustomCommonDialog(String title,String content,String disableDueTime, String status,String btnContent) {
        this.title = title;
        this.content = content;
        this.btnContent = btnContent;
        this.status = status;
        this.disableDueTime = disableDueTime;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    @Override
    protected int getMaxWidth() {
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
        // This popup is narrower than its 80% maximum width, at 67.5% of the screen width; for
        // example, 1080 px gives 729.
        return (int) ((XPopupUtils.getScreenWidth(getContext())) * 0.675f);
    }


    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvImage = findViewById(R.id.iv_image);
        mTvContent = findViewById(R.id.tv_title_content);
        mTvTime = findViewById(R.id.tv_content_time);

        mTvTitle.setText(title);
        mTvContent.setText(content);
        // A non-empty value is shown as "(截止至" + value + ")". A null or empty value hides the time
        // line.
        if(!TextUtils.isEmpty(disableDueTime)){
            mTvTime.setText("(截止至"+disableDueTime+")");
            mTvTime.setVisibility(View.VISIBLE);
        }else{
            mTvTime.setVisibility(View.GONE);
        }

        // The image is visible only when status is exactly the string "9"; any other value hides
        // it.
        if(status.equals("9")){
            mIvImage.setVisibility(View.VISIBLE);
        }else{
            mIvImage.setVisibility(View.GONE);
        }

        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setText(btnContent);
        // The view with the cancel id is the popup's only button. It triggers the sure callback
        // rather than dismissing the popup.
        mCancle = findViewById(R.id.ll_btn_cancle);
        mCancle.setOnClickListener(new DoSureOnClickListener());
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
        return R.layout.xpopup_custom_sure;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 按钮点击事件
     */
    class DoSureOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A listener must be set before the tap. Closing the popup is left to the listener.
            onDoClickListener.onSureClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
