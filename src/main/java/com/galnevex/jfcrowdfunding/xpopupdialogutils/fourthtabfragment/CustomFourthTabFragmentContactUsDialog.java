/*
 * Shows a centered popup, 70% of the screen width, with a confirm row and a phone-number text.
 * Tapping the number dials whatever text that view holds, after trimming it. Tapping the confirm
 * row passes true to the listener set through setOnDoYesClickListener. That listener is called
 * without a null check, so it has to be set before the confirm row is tapped.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.fourthtabfragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomFourthTabFragmentContactUsDialog extends CenterPopupView {

    LinearLayout mLlConfirm;
    private OnDoYesClickListener onDoYesClickListener;
    TextView mTvCallTel;

    Context context;

    public CustomFourthTabFragmentContactUsDialog(Context context) {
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
        // Limits the width to 70% of the screen width. On a 1080 px screen the cast gives 756, and
        // getPopupWidth returns the same value.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    /**
     * The height limit and the animator are left to the base popup.
     */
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
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    private void initView() {
        mLlConfirm = findViewById(R.id.ll_confirm);
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        mTvCallTel = findViewById(R.id.tv_call_tel);
        mTvCallTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialled number is read from the view's displayed text, so changing that text
                // in the layout changes the number called.
                HelpUtil.callPhone(mTvCallTel.getText().toString().trim(), context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class DoYesOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Passes false to the same listener that the confirm row uses.
     */
    class DoNoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    public interface OnDoYesClickListener {
        /**
         * yesOrNo is true from the confirm row and false from DoNoOnClickListener.
         */
        void onItemClick(View view, boolean yesOrNo);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_fourth_tab_fragment_contact_us;
    }
}
