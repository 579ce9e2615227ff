/*
 * Centered popup that shows a cloud coin reward amount and chooses between two price notes based
 * on the isYundai flag. setCustomPaymentSuccessDialog must run before onCreate, because initView
 * reads both values once to decide which views are visible. The confirm row is wired only when all
 * four views are found in the layout. Its tap goes to OnDoClickListener and is then logged for
 * analytics.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomPaymentSuccessDialog extends CenterPopupView {


    private OnDoClickListener onDoClickListener;
    LinearLayout mLlIsOk,mLlRewardYunb;
    TextView mTvRewardYunb,mTvLowestPrice,mTvLowestPrice2;
    Context context;
    int cloudCoin;
    boolean isYundai;

    public CustomPaymentSuccessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the reward amount and flag for initView; an amount of zero or less hides the reward
     * row.
     */
    public void setCustomPaymentSuccessDialog(int cloudCoin,boolean isYundai) {
        this.cloudCoin = cloudCoin;
        this.isYundai = isYundai;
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
    protected int getPopupWidth() {

        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }
    @Override
    protected int getPopupHeight() {
        // Uses the parent's maximum height as the popup height.
        return super.getMaxHeight();
    }

    private void initView() {
        mLlRewardYunb = findViewById(R.id.ll_reward_yunb);
        mTvRewardYunb = findViewById(R.id.tv_reward_yunb);
        mTvLowestPrice = findViewById(R.id.tv_lowest_price);
        mTvLowestPrice2 = findViewById(R.id.tv_lowest_price2);

        Log.d("bbbb","------1-------");

        // If any of the four views is missing, visibility is left untouched and the confirm row
        // gets no click listener.
        if (mLlRewardYunb != null && mTvRewardYunb != null && mTvLowestPrice != null &&  mTvLowestPrice2 != null){

            Log.d("bbbb","------2-------");

            // With isYundai set, both price notes are hidden whatever the amount, and only the
            // reward row depends on cloudCoin.
            if (isYundai){

                Log.d("bbbb","------3-------");

                mTvLowestPrice.setVisibility(View.GONE);
                mTvLowestPrice2.setVisibility(View.GONE);

                if (cloudCoin > 0){
                    mLlRewardYunb.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the int into text, so 25 is shown
                    // as "25".
                    mTvRewardYunb.setText(""+cloudCoin);

                }else {
                    mLlRewardYunb.setVisibility(View.GONE);
                }

            }else {
                Log.d("bbbb","------4-------");
                // Without isYundai, exactly one price note is shown: the first together with the
                // reward row when cloudCoin is positive, and the second when it is 0 or less.
                if (cloudCoin > 0){
                    mLlRewardYunb.setVisibility(View.VISIBLE);
                    mTvRewardYunb.setText(""+cloudCoin);
                    mTvLowestPrice.setVisibility(View.VISIBLE);
                    mTvLowestPrice2.setVisibility(View.GONE);

                }else {
                    mLlRewardYunb.setVisibility(View.GONE);
                    mTvLowestPrice.setVisibility(View.GONE);
                    mTvLowestPrice2.setVisibility(View.VISIBLE);
                }

            }

            mLlIsOk = findViewById(R.id.ll_is_ok);
            mLlIsOk.setOnClickListener(new DoOKOnClickListener());
        }


    }

    /**
     * The OK handler calls this listener without a null check, so it has to be set before the
     * confirm row can be tapped.
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_payment_success;
    }

    public interface OnDoClickListener {
        void onIsOKClick(View v);

    }

    /**
     * Passes the tapped OK row view to the listener first, then logs the click for analytics.
     */
    class DoOKOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onIsOKClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
