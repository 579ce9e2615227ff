/*
 * Shows a centered confirmation popup with a title, an optional tip, a formatted amount, a
 * question, two answer buttons and a cancel control. setCustomOrderImmediateDeliveryDialog stores
 * the texts and the amount in fields, and initView copies them into the views once, when onCreate
 * runs. They must therefore be set before the popup is created. Both answer buttons report to
 * OnDoYesClickListener, passing false for the do-no button and true for the do-yes button, and
 * they leave the popup open. The cancel control notifies OnCancelClickListener and then dismisses
 * the popup.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomOrderImmediateDeliveryDialog extends CenterPopupView {

    Context context;

    private OnDoYesClickListener onDoYesClickListener;
    private OnCancelClickListener onCancelClickListener;

    public CustomOrderImmediateDeliveryDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the values. Changing them after the popup has been created does not update the
     * views, because initView reads them just once.
     */
    public void setCustomOrderImmediateDeliveryDialog(String title, String tips, String titleContent, String doNo, String doYes,
                                                      int latestSettlementMoney) {

        this.title = title;
        this.tips = tips;
        this.titleContent = titleContent;
        this.doNo = doNo;
        this.doYes = doYes;
        this.latestSettlementMoney = latestSettlementMoney;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        //使用默认弹出动画
        return super.getPopupAnimator();
    }

    RelativeLayout mRlCancel;
    TextView mTvTitle;
    TextView mTvGroupTips;
    TextView mTvMoney;
    TextView mTvTitleContent;
    LinearLayout mLlDoNo;
    TextView mTvDoNo;
    LinearLayout mLlDoYes;
    TextView mTvDoYes;

    View view;
    String title;
    String tips;
    int latestSettlementMoney; //总成本

    String titleContent; //问句

    String doNo;
    String doYes;

    @Override
    protected int getPopupWidth() {
        // For example, a 1080 px wide screen gives 756 px. getMaxWidth uses the same 0.7 ratio, so
        // the cap matches this width.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    private void initView() {
        mRlCancel =  findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (null != onCancelClickListener) {
                    onCancelClickListener.onItemClick(v);
                }
                // The cancel callback runs before dismiss is called, and it runs only when a
                // cancel listener has been set.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvTitle =  findViewById(R.id.tv_title);
        mTvGroupTips =  findViewById(R.id.tv_group_tips);
        mTvMoney =  findViewById(R.id.tv_money);
        mTvTitleContent =  findViewById(R.id.tv_title_content);
        mLlDoNo =  findViewById(R.id.ll_do_no);
        mLlDoNo.setOnClickListener(new DoNoOnClickListener());
        mTvDoNo =  findViewById(R.id.tv_do_no);
        mLlDoYes =  findViewById(R.id.ll_do_yes);
        mLlDoYes.setOnClickListener(new DoYesOnClickListener());
        mTvDoYes =  findViewById(R.id.tv_do_yes);



        mTvTitle.setText(title);
        // Null or empty tips hide the tip line completely instead of leaving a blank row.
        if (TextUtils.isEmpty(tips)){
            mTvGroupTips.setVisibility(GONE);
        }else {
            mTvGroupTips.setText(tips);
        }

        // The raw int amount is passed through HelpUtil.changeF2Y with false, and that result
        // through HelpUtil.changeTVsize, before it is displayed.
        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(latestSettlementMoney,false)));
        mTvTitleContent.setText(titleContent);
        mTvDoNo.setText(doNo);
        mTvDoYes.setText(doYes);
    }


    /**
     * Both answer listeners call onDoYesClickListener without a null check, so
     * setOnDoYesClickListener must be called before either button can be tapped. Neither listener
     * dismisses the popup.
     */
    class DoNoOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            //不立即退款
            onDoYesClickListener.onItemClick(v, false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    class DoYesOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            //立即退款
            onDoYesClickListener.onItemClick(v, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {

        this.onDoYesClickListener = onDoYesClickListener;
    }

    /**
     * 立即退款
     */
    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isYes);
    }

    /**
     * 立即退款取消
     */
    public interface OnCancelClickListener {
        void onItemClick(View v);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_order_immediate_delivery;
    }
}
