/*
 * Robolectric tests for the old login and password screens, checking each form's request body, its
 * toasts and what it stores in RxSPTool preferences. The code-login step opens through its route
 * with the userAccount extra. Register, forgotten password and change password are started
 * directly by start, which builds them through setup() and then settles. Fields are filled by
 * type, the button is clicked through App, and body fields are read with LegacyTabsTest.param. The
 * tests check that the forms refuse a short phone number and unequal passwords, that both login
 * responses are stored, and that no typed password is kept on the device.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.login.ForgetPasswordActivity;
import com.galnevex.jfcrowdfunding.activity.login.RegisterActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.ModifyPasswordActivity;
import com.jyn.vcview.VerificationCodeView;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The old login and password screens: the code step of the old login opens by its route; register, forgotten
 * password and change password have no route or caller and open by Intent. Each sends its form and shows the
 * server's answer; the forms refuse a wrong phone length or unequal passwords before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Only the agreed state is set; no login is made, since these screens are the way in.
        App.agreed();
    }

    /**
     * setup() takes the activity through create, start and resume; App.settle then lets its
     * start-up work finish before the test types into it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(App.app(), type)).setup().get();
        App.settle();
        return activity;
    }

    /**
     * Setting the text directly fires the EditText's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void oldLoginAndPasswordScreensSendTheirFormsAndShowTheAnswers() throws Exception {
        // 旧登录第二步：输满 6 位验证码即以快捷登录提交，错误信息显示在输入框下
        server.json("quick/login", "{\"errCode\":5001,\"errMsg\":\"验证码错误\"}");
        // The screen shows this userAccount and sends it as the account field.
        Bundle account = new Bundle();
        account.putString("userAccount", "13800000008");
        Activity code = App.open("/Login/LoginTwoActivity", account);
        assertTrue(App.texts(code), App.texts(code).contains("13800000008"));
        // Six digits are written into the first box; filling the code view triggers the
        // quick-login send without any button.
        VerificationCodeView boxes = code.findViewById(R.id.verificationcode);
        ((EditText) boxes.getChildAt(0)).setText("123456");
        // The send and its reply are asynchronous, so settle before reading the recorded body.
        App.settle();
        String body = server.server.requests("quick/login").get(0).body;
        assertEquals("13800000008", param(body, "account"));
        assertEquals("123456", param(body, "verifyCode"));
        // Error 5001 is shown in the screen's own text under the input, not only as a toast.
        assertTrue(App.texts(code), App.texts(code).contains("验证码错误"));

        // 注册：手机号位数不对不发验证码；填好后提交，成功后记下账号
        server.ok("register", "{}");
        // register answers with success and an empty data object.
        RegisterActivity register = start(RegisterActivity.class);
        // Seven digits are too short, so the code request must be refused locally with a toast.
        type(register, R.id.edt_account, "1380000");
        App.click(register, R.id.tv_verification);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("get/verifycode").isEmpty());
        type(register, R.id.edt_account, "13800000009");
        App.click(register, R.id.tv_verification);
        // type 1 is the code purpose the register screen sends, unlike type 4 on the withdrawal
        // screen.
        assertEquals("1", param(server.server.requests("get/verifycode").get(0).body, "type"));
        type(register, R.id.edt_verification, "4321");
        type(register, R.id.edt_password, "secret1");
        type(register, R.id.edt_confirm, "secret1");
        App.click(register, R.id.btn_register);
        body = server.server.requests("register").get(0).body;
        // The password goes out as the MD5 hex string of the typed text, so the test hashes
        // "secret1" the same way to compare.
        assertEquals(RxEncryptTool.encryptMD5ToString("secret1"), param(body, "password"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After success the account is saved under the preference key account.
        assertEquals("13800000009", RxSPTool.getString(App.app(), "account"));
        assertTrue(register.isFinishing());

        // 忘记密码：两次密码不同不提交；提交后显示服务器的信息
        server.json("find/password", "{\"errCode\":200,\"errMsg\":\"密码已重置\",\"data\":null}");
        // errCode 200 is a success, and its errMsg is what the screen toasts.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.edt_account, "13800000009");
        type(forget, R.id.edt_verification, "8765");
        type(forget, R.id.edt_password, "secret2");
        type(forget, R.id.edt_confirm, "secret3");
        // secret2 and secret3 differ, so the button must only toast the mismatch.
        App.click(forget, R.id.btn_complete);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_confirm, "secret2");
        App.click(forget, R.id.btn_complete);
        // The first recorded request carries the code typed earlier, sent only after the
        // confirmation was made equal.
        assertEquals("8765", param(server.server.requests("find/password").get(0).body, "verifyCode"));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // 修改密码
        server.json("modify/password", "{\"errCode\":200,\"errMsg\":\"修改成功\",\"data\":null}");
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        type(modify, R.id.edt_original_pwd, "secret2");
        type(modify, R.id.edt_new_pwd, "secret4");
        type(modify, R.id.edt_new_pwd_complete, "secret4");
        App.click(modify, R.id.btn_complete);
        body = server.server.requests("modify/password").get(0).body;
        // The old password is hashed like the others before it is sent.
        assertEquals(RxEncryptTool.encryptMD5ToString("secret2"), param(body, "oldPassword"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
    }

    /**
     * A successful quick login must save the token and then the nickname from user/information,
     * and only then close the screen.
     */
    @Test
    public void aCodeLoginOnTheOldScreenStoresTheSessionAndCloses() throws Exception {
        server.ok("quick/login", "{\"token\":\"tk-8\",\"refreshToken\":\"rt-8\",\"userId\":8,\"isAuth\":0,\"canLoan\":0}");
        server.ok("user/information", "{\"nickName\":\"小八\"}");
        Bundle account = new Bundle();
        account.putString("userAccount", "13800000008");
        Activity code = App.open("/Login/LoginTwoActivity", account);
        VerificationCodeView boxes = code.findViewById(R.id.verificationcode);
        ((EditText) boxes.getChildAt(0)).setText("123456");
        // Both replies arrive asynchronously, so this polls until the screen is finishing before
        // reading preferences.
        ServerRule.await(code::isFinishing);
        assertEquals("tk-8", RxSPTool.getString(App.app(), "token"));
        assertEquals("小八", RxSPTool.getString(App.app(), "userNickName"));
    }

    @Test
    public void thePasswordFormsKeepNoTypedPasswordOnTheDevice() throws Exception {
        server.ok("register", "{}");
        sendCodeAndPassword(start(RegisterActivity.class), "4321", "secret5", R.id.btn_register);

        server.json("find/password", "{\"errCode\":200,\"errMsg\":\"密码已重置\",\"data\":null}");
        sendCodeAndPassword(start(ForgetPasswordActivity.class), "8765", "secret6", R.id.btn_complete);

        server.json("modify/password", "{\"errCode\":200,\"errMsg\":\"修改成功\",\"data\":null}");
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        type(modify, R.id.edt_original_pwd, "secret6");
        type(modify, R.id.edt_new_pwd, "secret7");
        type(modify, R.id.edt_new_pwd_complete, "secret7");
        App.click(modify, R.id.btn_complete);
        assertTrue(modify.isFinishing());
        // Checked again after the change-password form, which has no account or code fields and so
        // does not use the helper.
        assertEquals("", RxSPTool.getString(App.app(), "password"));
    }

    /** Fills the account, code, password and its confirmation, sends them, and sees the form close keeping no password. */
    private void sendCodeAndPassword(Activity form, String code, String password, int send) {
        // Every form gets the same account, and the confirmation equals the password, so only a
        // server answer can stop the send.
        type(form, R.id.edt_account, "13800000009");
        type(form, R.id.edt_verification, code);
        type(form, R.id.edt_password, password);
        type(form, R.id.edt_confirm, password);
        App.click(form, send);
        assertTrue(form.isFinishing());
        assertEquals("", RxSPTool.getString(App.app(), "password"));
    }
}
