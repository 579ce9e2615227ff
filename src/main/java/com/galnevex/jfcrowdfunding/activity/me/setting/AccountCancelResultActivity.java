/*
 * Shows the outcome of an account cancellation request, chosen by the errorCode string in the
 * launching intent's extras. The code 200 shows the success icon and message. Any other value,
 * including a missing one, shows the failure icon, and four known codes add an explanation ending
 * in a tappable link to the cancellation notice page. The confirm button, the title back arrow and
 * the hardware back key all leave through onBackPressed. That path finishes the settings screens
 * still open beneath this one and, on success, posts a MessageEvent tagged
 * MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.me.SettingsActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import org.greenrobot.eventbus.EventBus;

//账号注销结果页面
public class AccountCancelResultActivity extends BaseActivity implements View.OnClickListener {


    /***********
     * 控件声明开始
     ********************/
    private ImageView mIvResult;
    private TextView mTvResult;
    private TextView mTvTips;
    private LinearLayout mLlSure;
    /***********
     * 控件声明结束
     ********************/

    private String mErrorCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel_result);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.account_cancellation_title), true);
        // Routes the title bar's back arrow through onBackPressed, so it gets the same cleanup as
        // the back key and the confirm button.
        setOnClickClickListener(new OnClickBackListener() {   //设置返回按钮监听
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });

        // initView must come first, because initData writes into the views it looks up.
        initView();
        initData();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE) //状态栏颜色
                .autoDarkModeEnable(true)
                .init();   //初始化，默认透明状态栏和黑色导航栏
    }




    //初始化核心组件
    private void initView() {
        mIvResult = this.findViewById(R.id.iv_result);
        mTvResult = this.findViewById(R.id.tv_result);
        mTvTips = this.findViewById(R.id.tv_tips);
        mLlSure = this.findViewById(R.id.ll_sure);
        mLlSure.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Left null when the intent carries no extras; TextUtils.equals then matches none of
            // the codes below, so a null code takes the failure branch.
            mErrorCode = bundle.getString("errorCode");
        }
        // LinkMovementMethod is what lets the ClickableSpan in the failure tips respond to taps,
        // and the transparent highlight hides the tap background.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        // Only the exact string 200 counts as success. For example, 5013 lands in the failure
        // branch and then in its own tip case below.
        if (TextUtils.equals(mErrorCode,"200")) {  //注销成功
            mIvResult.setBackgroundResource(R.drawable.icon_account_cancel_success);
            mTvResult.setText("您的云待账号注销成功");
            mTvTips.setText("感谢您与云待走过的这一段旅程，期待不久后可以再次与您相遇！");
        } else {  //注销失败
            mIvResult.setBackgroundResource(R.drawable.icon_account_cancel_failure);
            mTvResult.setText("您的云待账号注销失败");
            if (TextUtils.equals(mErrorCode,"5013")){
                // Each known code builds the same three-part text: the reason in dark grey, the
                // word 查看 in lighter grey, and the notice title in blue. The click span is set
                // right after the notice title is appended.
                RxTextTool.getBuilder("").append("您的账号已注销或不存在，无需重复申请。")
                        .setForegroundColor(context.getResources().getColor(R.color.black_666666))
                        .append("查看").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append("《云待账号注销须知》").setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF))
                        .setClickSpan(new ClickableSpan() {//开启部分文字点击
                            @Override
                            public void onClick(View widget) {
                                // Opens the cancellation notice page from Cons.ACCOUNT_CANCE; all
                                // four cases use the same address and title.
                                IntentUtils.gotoWebViewActivity(Cons.ACCOUNT_CANCE(),"账号注销");
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);   //神策统计AOP插件
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Repaints the link in the same blue as its foreground colour and
                                // drops the underline that ClickableSpan draws by default.
                                ds.setColor(Color.parseColor("#4BC0FF")); //设置点击后字体颜色
                                ds.setUnderlineText(false);// 设置点击后有 无下划线
                            }
                        })
                        .into(mTvTips);
            }else if (TextUtils.equals(mErrorCode,"100605")){
                RxTextTool.getBuilder("").append("您的账号注册时间不满90天，暂不可注销。")
                        .setForegroundColor(context.getResources().getColor(R.color.black_666666))
                        .append("查看").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append("《云待账号注销须知》").setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF))
                        .setClickSpan(new ClickableSpan() {//开启部分文字点击
                            @Override
                            public void onClick(View widget) {
                                IntentUtils.gotoWebViewActivity(Cons.ACCOUNT_CANCE(),"账号注销");
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);   //神策统计AOP插件
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(Color.parseColor("#4BC0FF")); //设置点击后字体颜色
                                ds.setUnderlineText(false);// 设置点击后有 无下划线
                            }
                        })
                        .into(mTvTips);
            }else if (TextUtils.equals(mErrorCode,"100604")){
                RxTextTool.getBuilder("").append("您的账号钱包内尚有余额，请前往【我的—钱包余额】进行提现后再申请注销。")
                        .setForegroundColor(context.getResources().getColor(R.color.black_666666))
                        .append("查看").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append("《云待账号注销须知》").setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF))
                        .setClickSpan(new ClickableSpan() {//开启部分文字点击
                            @Override
                            public void onClick(View widget) {
                                IntentUtils.gotoWebViewActivity(Cons.ACCOUNT_CANCE(),"账号注销");
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);   //神策统计AOP插件
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(Color.parseColor("#4BC0FF")); //设置点击后字体颜色
                                ds.setUnderlineText(false);// 设置点击后有 无下划线
                            }
                        })
                        .into(mTvTips);
            }else if (TextUtils.equals(mErrorCode,"100612")){
                // A failure code outside these four cases still shows the failure icon and title,
                // but this method sets no tip text for it.
                RxTextTool.getBuilder("").append("您的账号存在交易中的订单/售后，为保证交易信息的安全和完整性，请交易结束（交易成功/关闭）后再申请注销。")
                        .setForegroundColor(context.getResources().getColor(R.color.black_666666))
                        .append("查看").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append("《云待账号注销须知》").setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF))
                        .setClickSpan(new ClickableSpan() {//开启部分文字点击
                            @Override
                            public void onClick(View widget) {
                                IntentUtils.gotoWebViewActivity(Cons.ACCOUNT_CANCE(),"账号注销");
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);   //神策统计AOP插件
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(Color.parseColor("#4BC0FF")); //设置点击后字体颜色
                                ds.setUnderlineText(false);// 设置点击后有 无下划线
                            }
                        })
                        .into(mTvTips);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button leaves the same way as back, so the cleanup in clickFinish runs
            // for it too.
            case R.id.ll_sure: //确定按钮
                onBackPressed();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);   //神策统计AOP插件
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled here; returning true consumes it so
        // the default key handling does not also run. Repeats from a held key fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; clickFinish then closes the screens below and, on success,
        // posts the main-screen event.
        super.onBackPressed();
        clickFinish();
    }

    private void clickFinish() {
        if (TextUtils.equals(mErrorCode,"200")) {
            // Posted only for the code 200, so a failed attempt returns without this event.
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
        }

        // Each mInstance is a static reference to an open screen. The null and isFinishing checks
        // skip screens that are already gone or already closing.
        if (SettingsActivity.mInstance != null && !SettingsActivity.mInstance.isFinishing()) {
            SettingsActivity.mInstance.finish();
        }
        if (AccountSecurityActivity.mInstance != null && !AccountSecurityActivity.mInstance.isFinishing()) {
            AccountSecurityActivity.mInstance.finish();
        }
        if (AccountCancellationActivity.mInstance != null && !AccountCancellationActivity.mInstance.isFinishing()) {
            AccountCancellationActivity.mInstance.finish();
        }
        // Schedules another finish 20 ms later on the current thread's looper. Back handling runs
        // on the UI thread, so that is where it runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 20);
    }
}
