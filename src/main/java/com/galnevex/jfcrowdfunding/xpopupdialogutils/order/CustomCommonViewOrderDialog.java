/*
 * Shows a centered XPopup dialog with a title, body texts, an optional tip and two button areas,
 * where the right button counts down and a callback fires when the countdown ends.
 * setCustomCommonDialog stores the texts. onCreate runs initView once to bind them, hide empty
 * parts and subscribe to RxCountDown.countDown(3). Each value the countdown emits rewrites the
 * right label with a seconds suffix, and completion calls onAutoComplted. A tap on either button
 * calls the listener and then logs the click with the Sensors Data tracker.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.counterdownutils.RxCountDown;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CustomCommonViewOrderDialog extends CenterPopupView {
    TextView mTvTitle;
    TextView mTvContent,mTvContent2,mTvTips;
    TextView mLeftButton;
    TextView mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    Context context;
    String title,content, content2,leftButtonText, rightButtonText,tips;
    /**
     * Holds the latest value from the countdown, which is appended to the right button label.
     */
    int mCountDownTime;
    private OnDoClickListener onDoClickListener;

    public CustomCommonViewOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the six texts. They reach the views when initView runs during onCreate, so call
     * this before the dialog is created.
     */
    public void setCustomCommonDialog(String title,String content, String content2, String leftButtonText, String rightButtonText,String tips){
        this.title = title;
        this.content = content;
        this.content2 = content2;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.tips = tips;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common2_goods;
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_title_content);
        mTvContent2 = (TextView) findViewById(R.id.tv_title_content2);
        mLeftButton = (TextView) findViewById(R.id.tv_left);
        mRightButton = (TextView) findViewById(R.id.tv_right);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvTitle.setText(title);
        // The title and the first body line are shown even when empty; only content2 and tips can
        // collapse.
        mTvContent.setText(content);
        if (TextUtils.isEmpty(content2)){
            mTvContent2.setVisibility(GONE);
        }else {
            mTvContent2.setText(content2);
            mTvContent2.setVisibility(VISIBLE);
        }
        // The right label is not set here. It is written only by the countdown below, so until the
        // first value arrives, the right button shows whatever text the layout gives it.
        mLeftButton.setText(leftButtonText);

        if (TextUtils.isEmpty(tips)){
            mTvTips.setVisibility(GONE);
        }else {
            mTvTips.setText(tips);
            mTvTips.setVisibility(VISIBLE);
        }

        mLleftButton = (LinearLayout) findViewById(R.id.ll_left);
        mLRightButton = (LinearLayout) findViewById(R.id.ll_right);
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());

        // An empty label hides its button area with GONE. A hidden right area still runs the
        // countdown, so onAutoComplted fires even when no right button is visible.
        if (TextUtils.isEmpty(leftButtonText)){
            mLleftButton.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(GONE);
        }

        // 右边按钮显示剩余秒数，倒计时结束后自动回调
        RxCountDown.countDown(3).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Integer integer) {
                // Example: with rightButtonText "确定" and an emitted value of 3, the right label
                // reads "确定(3s)". A null rightButtonText would show "null(3s)".
                mCountDownTime = new Integer(integer);
                mRightButton.setText(rightButtonText+"("+mCountDownTime+"s)");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Unlike the click handlers, completion checks for a null listener, so a dialog
                // without a listener finishes the countdown with no callback.
                if (onDoClickListener!=null){
                    onDoClickListener.onAutoComplted();
                }

            }
        });
    }


    /*左边按钮 点击*/
    class DoLeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // No null check here: a tap before setOnDoClickListener throws NullPointerException
            // and skips tracking.
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    /*右边按钮 点击*/
    class DoRightOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }





    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    /**
     * 按钮点击回调
     */
    public interface OnDoClickListener {
        void onLeftClick(View view);//左边按钮
        void onRightClick(View view);//右边按钮
        /**
         * Called when the countdown completes, not in response to a tap.
         */
        void onAutoComplted();
    }
}
