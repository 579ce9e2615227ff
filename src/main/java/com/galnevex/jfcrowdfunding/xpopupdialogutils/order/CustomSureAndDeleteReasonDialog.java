/*
 * A centered confirmation popup with a title, a message, a confirm label, a cancel area and a
 * checkbox. The checkbox state is written to shared preferences under NO_REMIND. Texts go in
 * through setCustomCommonDialog before the popup is shown. initView, run from onCreate, binds them
 * and rebuilds one specific message with a colored middle phrase. Confirm is wired to the listener
 * and cancel to dismiss. Only checkbox changes made while the box is pressed update the stored
 * flag and the label color.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

public class CustomSureAndDeleteReasonDialog extends CenterPopupView {
    Context context;
    TextView mTvTitle;

    TextView mTvConfirm;

    String title;
    String content;
    String btnContent;

    LinearLayout mConfirm;
    LinearLayout mCancle;

    TextView mTvContent;

    CheckBox mCb;


    /**
     * This is the preference key for the checkbox flag. It is a public static field, so other code
     * can read the same key to learn the stored choice.
     */
    public static String NO_REMIND = "no_remind";

    public CustomSureAndDeleteReasonDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * The values are stored until initView applies them at creation. btnContent labels the confirm
     * button only.
     */
    public void setCustomCommonDialog(String title, String content, String btnContent) {
        this.title = title;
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
        mTvContent = findViewById(R.id.tv_title_content);

        mTvTitle.setText(title);
        // When content exactly equals the string resource, the message is rebuilt in three spans:
        // the middle phrase in blue and the text on either side in #333333. Any other content,
        // including null, is shown as plain text.
        if (TextUtils.equals(content, getResources().getString(R.string.dialog_goods_continue_wait_tips))) {
            RxTextTool.getBuilder("").append("未选中的商品将按照当前")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .append("最新结算价格")
                    .setForegroundColor(getResources().getColor(R.color.blue_4BC0FF))
                    .append("提前发货，可在待收货列表中查看该商品。")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .into(mTvContent);
        } else {
            mTvContent.setText(content);
        }

        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setText(btnContent);
        mConfirm = findViewById(R.id.ll_btn_confirm);
        mConfirm.setOnClickListener(new CustomSureAndDeleteReasonDialog.DoSureOnClickListener());
        mCancle = findViewById(R.id.ll_btn_cancle);
        // Cancel only dismisses the popup; the listener is not notified.
        mCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCb = (CheckBox) findViewById(R.id.checkbox);
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A change made while the box is not pressed, such as one made by setChecked in
                // code, is only tracked. The stored flag and the label color stay as they were.
                if (!compoundButton.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    return;
                }
                // Checking the box stores true and turns the label blue. Unchecking stores false
                // and turns it gray. Each change overwrites the previous value under the same key.
                if (isChecked) {
                    SPUtils.put(context, NO_REMIND, true);
                    mCb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                } else {
                    SPUtils.put(context, NO_REMIND, false);
                    mCb.setTextColor(context.getResources().getColor(R.color.gray_999999));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    /**
     * 对外提供用来实现点击事件的接口对象
     */
    public void setOnDoClickListener(CustomSureAndDeleteReasonDialog.OnDoClickListener onDoClickListener) {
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
    private CustomSureAndDeleteReasonDialog.OnDoClickListener onDoClickListener;


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_sure_and_delete_reason;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 确认按钮点击事件
     */
    class DoSureOnClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View view) {
            // Confirm forwards the tap to the listener, which must already be set, and leaves
            // dismissal to it.
            onDoClickListener.onSureClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
