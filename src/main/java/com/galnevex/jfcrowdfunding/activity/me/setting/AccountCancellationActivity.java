/*
 * Shows the account-cancellation notice screen. Below the notice is a checkbox whose label has a
 * tappable link to the cancellation terms web page. Once the box is ticked, the cancel button
 * opens a dialog that asks for a verification code. Confirming sends a log-off request with the
 * stored account, that code and the user token. On success the dialog closes, the local session is
 * logged out and, 200 ms later, the result screen opens with code "200". Four specific error codes
 * open the same result screen with their own code; any other error only shows the server message.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.utils.LogoutUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.accountcancellation.CustomAccountCancellationDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

public class AccountCancellationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance, assigned in onCreate; nothing here clears it.
     */
    public static AccountCancellationActivity mInstance = null;

    //背景
    private LinearLayout mLlBg;

    //提示文本
    private TextView mTvAccountCancellation;
    //账号注销按钮
    private LinearLayout mLlAccountCancellation;
    //底部查看
    private LinearLayout mLlBottom;
    //按钮文字
    private TextView mTvCheckText;
    //已阅读
    private CheckBox mCbChecked;

    /**
     * A new dialog is created on each accepted button tap. doLogOff's success callback dismisses
     * it through this field, so that callback relies on onClick having assigned it first.
     */
    CustomAccountCancellationDialog customAccountCancellationDialog;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)//开启状态栏字体及图标反色
                .init();       //初始化
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        mInstance = this;
        // context must be set before initData, which reads colour resources through it.
        context = this;
        showTitleNameAndBackArrow(getString(R.string.account_cancellation_title), true);
        initView();
        initData();
    }

    private void initView() {
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
        mTvAccountCancellation = (TextView) findViewById(R.id.tv_account_cancellation);
        mLlAccountCancellation = (LinearLayout) findViewById(R.id.ll_account_cancellation);
        mLlAccountCancellation.setOnClickListener(this);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvCheckText = (TextView) findViewById(R.id.tv_check_text);
        mCbChecked = (CheckBox) findViewById(R.id.cb_selected);
    }

    private void initData() {
        // The box starts unticked, so the user has to tick it again each time this screen is
        // created.
        mCbChecked.setChecked(false);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // would not respond.
        mTvCheckText.setMovementMethod(LinkMovementMethod.getInstance());
        //点击链接时不显示背景高亮
        mTvCheckText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Builds three segments: grey lead-in text, the blue link title carrying the click span,
        // and a grey closing bracket. The result is written into the checkbox label.
        RxTextTool.getBuilder("").
                append("申请注销即表示您自愿放弃账号内所有的虚拟资产并同意《").
                setForegroundColor(context.getResources().getColor(R.color.black_999999)).
                append("云待账号注销须知").
                setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF)).
                setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        IntentUtils.gotoWebViewActivity(Cons.ACCOUNT_CANCE(), "账号注销");
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        textPaint.setColor(Color.parseColor("#4BC0FF"));
                        textPaint.setUnderlineText(false);
                    }
                }).
                append("》").
                setForegroundColor(context.getResources().getColor(R.color.black_999999)).
                into(mTvCheckText);
    }

    /**
     * 注销接口
     */
    private void doLogOff(String mobile, String verificationCode, String sequence) {
        // The sequence argument receives the user token passed from onClick.
        UserRequsetManager.getInstance().doLogOff(mobile, verificationCode, sequence, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object model) {
                customAccountCancellationDialog.dismiss();
                doLogout();
            }

            @Override
            public void onError(String code, String msg) {
                // These four codes hand over to the result screen, passing the code along. Any
                // other code only toasts msg and leaves the dialog open for another attempt.
                if (TextUtils.equals(code, "100612") ||
                        TextUtils.equals(code, "100604") ||
                        TextUtils.equals(code, "100605") ||
                        TextUtils.equals(code, "5013")
                ) {
                    IntentUtils.gotoAccountCancelResultActivity(activity, code);
                } else {
                    HelpUtil.showToast(context, msg);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_account_cancellation:
                // With the box unticked, a toast is shown and the switch is left, so no dialog
                // appears but the click is still tracked below.
                if(!mCbChecked.isChecked()){
                    HelpUtil.showToast(context,"请仔细阅读并勾选须知");
                    break;
                }
                customAccountCancellationDialog = new CustomAccountCancellationDialog(AccountCancellationActivity.this);
                customAccountCancellationDialog.setOnDoYesClickListener(new CustomAccountCancellationDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYes, String code) {
                        if (isYes) {
                            // An empty code returns from the listener without sending a request,
                            // and the dialog stays open.
                            if (TextUtils.isEmpty(code)) {
                                HelpUtil.showToast(context, "请输入验证码");
                                return;
                            }
                            doLogOff(HelpUtil.getUserAccount(), code, HelpUtil.getUserToken());
                        } else {
                            customAccountCancellationDialog.dismiss();
                        }
                    }
                });
                // Back presses and outside taps are disabled, so the dialog closes only through
                // its cancel button or a successful request.
                XPopup.Builder builder = new XPopup.Builder(AccountCancellationActivity.this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false);
                builder.asCustom(customAccountCancellationDialog).show();
                break;
        }
        // Runs for every click, including the blocked unticked case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 退出
     */
    private void doLogout() {
        LogoutUtils.getInstance().doLogout(this);
        // The result screen opens 200 ms after logout starts, posted through a Handler on the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                IntentUtils.gotoAccountCancelResultActivity(activity,"200");
            }
        }, 200);

    }
}
