/*
 * Lets a signed-in user change their password from three input fields. Tapping the complete button
 * runs validateInfo, and only if every check passes does doModifyPassword send MD5 hashes of the
 * old and new passwords with the session token. A loading dialog opens before the request and is
 * closed through the handler's message 10 on both success and failure. On success the saved
 * "password" preference is overwritten with an empty string and the screen closes; on failure it
 * stays open with the server's message shown.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

/**
 * <p>
 * 功能：修改密码
 */

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; every toast, the loading dialog and the preference write
     * use it, so it must be set before any click can arrive.
     */
    Context context;
    private EditText mEdtOriginalPwd;
    private EditText mEdtNewPwd;
    private EditText mEdtNewPwdComplete;
    private Button mBtnComplete;

    /**
     * Minimum length in characters for the original and new passwords; the confirmation has no own
     * length check because it must equal the new password.
     */
    public static final int PASSWORD_MIN = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Assigned before initView so that later calls already see it.
        context = this;
        showTitleNameAndBackArrow(getString(R.string.modify_password), true);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch to dark status icons so
        // they stay visible on the light background.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mEdtOriginalPwd = findViewById(R.id.edt_original_pwd);
        mEdtNewPwd = findViewById(R.id.edt_new_pwd);
        mEdtNewPwd = findViewById(R.id.edt_new_pwd);
        mEdtNewPwdComplete = findViewById(R.id.edt_new_pwd_complete);
        mBtnComplete = findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // validateInfo shows its own toast for the first failing check, so a failed result
                // just returns without sending anything.
                boolean test = validateInfo(editTextContent(mEdtOriginalPwd), editTextContent(mEdtNewPwd), editTextContent(mEdtNewPwdComplete));
                if (!test) {
                    return;
                }
                // Only hashes are sent, and the confirmation is not sent because validateInfo has
                // already proved it equals the new password; the token comes from the global
                // Cons.token.
                doModifyPassword(RxEncryptTool.encryptMD5ToString(editTextContent(mEdtOriginalPwd)),
                        RxEncryptTool.encryptMD5ToString(editTextContent(mEdtNewPwd)), Cons.token);
                break;
            default:
                break;
        }
    }

    /**
     * 验证界面输入值
     *
     * @param originalPwd
     * @param newPwd
     * @param newPwdComplete
     * @return
     */
    public boolean validateInfo(String originalPwd, String newPwd, String newPwdComplete) {
        // Checks run in a fixed order and stop at the first failure, so one click shows at most
        // one toast; for example an original of "abc12" (5 chars) fails here at the length check
        // before the new fields are looked at.
        if (TextUtils.isEmpty(originalPwd)) {
            HelpUtil.showToast(context, getString(R.string.modify_original_pwd_hide));
            return false;
        }

        if (PASSWORD_MIN > originalPwd.length()) {
            HelpUtil.showToast(context, getString(R.string.toast_register_password_format));
            return false;
        }

        if (TextUtils.isEmpty(newPwd)) {
            HelpUtil.showToast(context, getString(R.string.toast_login_password));
            return false;
        }

        if (PASSWORD_MIN > newPwd.length()) {
            HelpUtil.showToast(context, getString(R.string.toast_register_password_format));
            return false;
        }

        if (TextUtils.isEmpty(newPwdComplete)) {
            HelpUtil.showToast(context, getString(R.string.toast_register_confirm));
            return false;
        }

        // Exact, case-sensitive match: "abcdef" against "abcdeF" fails with the compare toast.
        if (!newPwdComplete.equals(newPwd)) {
            HelpUtil.showToast(context, getString(R.string.toast_register_compare));
            return false;
        }

        return true;
    }

    /**
     * 修改密码
     *
     * @param originalPwd
     * @param newPwd
     * @param token
     */
    public void doModifyPassword(String originalPwd, String newPwd, String token) {
        // Dialog opened here is closed only by handler message 10, sent from both callbacks.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // Starts from the base parameter map supplied by LibApplication, then adds the two hashed
        // passwords.
        Map<String, String> params = LibApplication.getBaseMapList();

        params.put("oldPassword", originalPwd);
        params.put("password", newPwd);

        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(params, Cons.MODIFY_PASSWORD(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // After the server accepts the change, the locally saved password is replaced with
                // an empty string.
                RxSPTool.putString(context, "password", "");
                HelpUtil.showToast(context, response.getErrmsg());
                // The dialog is dismissed through the handler before finish() closes the screen.
                handler.sendEmptyMessage(10);
                finish();
            }

            @Override
            public void onFailure(String errmsg, String msg) {
                // On failure the dialog closes but the activity stays open so the user can correct
                // the input and retry; msg, not errmsg, is shown.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String s) {

            }
        });
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, the main
     * thread, so the dialog is cancelled there; only what == 10 is handled, and returning false
     * lets Handler's default handleMessage, which does nothing, also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
                default:
                    break;
            }
            return false;
        }
    });    // 用于关闭加载中对话框
}
