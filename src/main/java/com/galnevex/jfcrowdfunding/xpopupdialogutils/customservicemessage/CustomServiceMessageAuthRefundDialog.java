/*
 * Shows a centred notice with a title, an icon, body text and a confirm button whose label the
 * caller supplies. All four values are set through the setter before the popup is created, and
 * initView copies them into the views once. The close area dismisses the popup without telling any
 * listener. The confirm button reports to the caller's listener with true. The width is held to
 * 80% of the screen width.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.customservicemessage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomServiceMessageAuthRefundDialog extends CenterPopupView {

    private RelativeLayout mRlCancel;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mTvContent;
    private LinearLayout mLlConfirm;

    Context context;

    private int drawableId;
    private String title;
    private String content;
    private TextView mTvBtnName;
    private String strBtn;

    /**
     * The parameter order (title, icon resource id, content, button label) differs from the order
     * the fields are declared in. Call this before the popup is shown, because the values are read
     * only in initView.
     */
    public void setCustomServiceMessageAuthRefundDialog( String title, int drawableId, String content,String strBtn) {
        this.title = title;
        this.drawableId = drawableId;
        this.content = content;
        this.strBtn = strBtn;
    }

    public CustomServiceMessageAuthRefundDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }


    //最大宽高
    @Override
    protected int getMaxWidth() {
         return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    //动画
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        int dialogWidth = (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
        return dialogWidth;
    }

    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        // Closing only dismisses the popup. No listener is called, so the caller learns nothing
        // from this tap.
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvTitle = findViewById(R.id.tv_title);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvContent = findViewById(R.id.tv_content);
        mLlConfirm = findViewById(R.id.ll_confirm);
        mTvBtnName = findViewById(R.id.tv_btn_name);

        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        mTvTitle.setText(title);
        // The icon resource id is applied as the background, not the image source. If the setter
        // was never called the id is 0, and Android then removes the background.
        mIvIcon.setBackgroundResource(drawableId);
        mTvContent.setText(content);
        mTvBtnName.setText(strBtn);
    }

    class DoYesOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The flag is always true. There is no null check, so setOnDoYesClickListener must be
            // called before confirm is tapped. The popup is not dismissed here, so the listener
            // decides whether to close it.
            onDoYesClickListener.onItemClick(v,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    private OnDoYesClickListener onDoYesClickListener;
    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }
    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isDo);
    }


    /**
     * Empty. onCreate still calls it after initView, and all the binding is done in initView.
     */
    private void initData() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_service_message_authentication;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
