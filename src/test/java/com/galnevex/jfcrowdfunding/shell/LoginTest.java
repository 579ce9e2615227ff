/*
 * Covers the login flows: a guest reaching LoginActivity from the main screen, the one-click
 * page's link to SMS login, and the two-step phone-number login through LoginActivity and
 * LoginTwo2Activity. Successful runs stub get/verifycode, quick/login, user/information and
 * getuserisnew, then check both the requests the server recorded and the values stored with
 * RxSPTool. Validation tests check toasts and that no request went out. The coupon test sets the
 * static Cons.isComeHomeCoupon and resets it in finally, since a static flag left set would carry
 * into later tests.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.utils.UiConfigs;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.server.ShopServer;

import java.lang.reflect.Field;
import java.util.List;

/** One-click login, which falls back here, and logging in with the phone number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A JUnit rule on an instance field, so every test gets its own server and stubs.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Joins query and body so a value can be found whichever part it was sent in.
     */
    private static String sent(ShopServer.Request request) {
        return request.query + " " + request.body;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Pops the next started intent from the shadow application; it is null when nothing was
     * started.
     */
    private static Intent nextIntent() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void aGuestTappingTheMeHeaderGetsTheSmsLoginWhenOneClickFindsNoCarrier() {
        Activity main = App.open("/Home/MainActivity", new Bundle());
        // The user info header is clicked directly; App.next below expects the login screen to
        // have been started.
        main.findViewById(R.id.rl_user_info).performClick();
        App.settle();
        Activity login = App.next();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // the prefetch failed, so the login page offers no one-click row
        assertEquals(View.GONE, login.findViewById(R.id.rl_local_mobile).getVisibility());
    }

    @Test
    public void theOneClickPagesOtherLoginLinkOpensTheSmsLogin() throws Exception {
        Activity login = App.open("/Login/LoginActivity", new Bundle());
        // The one-click page's config is built for the login activity; its customViews field is
        // read by reflection, and the first entry's own view field holds the layout with the
        // other-login link.
        UnifyUiConfig config = UiConfigs.uiConfig(login);
        Field views = UnifyUiConfig.class.getDeclaredField("customViews");
        views.setAccessible(true);
        Object custom = ((List<?>) views.get(config)).get(0);
        Field view = custom.getClass().getDeclaredField("view");
        view.setAccessible(true);
        View other = ((View) view.get(custom)).findViewById(R.id.tv_text);
        // The separator " | " is stripped so the label compares exactly.
        assertEquals("其他手机号登录", App.texts(other).replace(" | ", ""));
        other.performClick();
        App.settle();
        assertEquals(".activity.login.LoginActivity", nextIntent().getComponent().getShortClassName());
    }

    @Test
    public void aPhoneNumberAndItsSmsCodeLogTheUserIn() throws Exception {
        // verificationFlag 0 is the answer here; compare the flag 1 case below, where the invite
        // code row is shown and required.
        server.ok("get/verifycode", "{\"verificationFlag\":0}");
        server.ok("quick/login", "{\"token\":\"tk-9\",\"refreshToken\":\"rt-9\",\"userId\":9,\"isAuth\":0,\"canLoan\":0}");
        server.ok("user/information", "{\"nickName\":\"小云\",\"headImageUrl\":\"\"}");
        server.ok("getuserisnew", "{\"show\":false}");
        Activity login = App.open("/Login/LoginActivity", new Bundle());
        type(login, R.id.edt_account, "13800001111");
        // Ticks the agreement; without it no code is sent, as a later test checks.
        login.findViewById(R.id.cb_agree).performClick();
        App.click(login, R.id.ll_go);
        String code = sent(server.server.requests("get/verifycode").get(0));
        // Type 6 marks the login code, against type 7 for account cancellation.
        assertTrue(code, code.contains("13800001111") && code.contains("\"type\":\"6\""));

        Activity second = App.next();
        assertTrue(App.texts(second), App.texts(second).contains("13800001111"));
        type(second, R.id.edt_verification, "246810");
        App.click(second, R.id.ll_complete);
        // The code screen finishes once the login completes; the stored values checked below are
        // expected to be in place by then.
        ServerRule.await(second::isFinishing);
        String quick = sent(server.server.requests("quick/login").get(0));
        assertTrue(quick, quick.contains("246810") && quick.contains("13800001111"));
        assertEquals("tk-9", RxSPTool.getString(App.app(), "token"));
        assertEquals(9L, RxSPTool.getLong(App.app(), "userId"));
        assertEquals("小云", RxSPTool.getString(App.app(), "userNickName"));
        // The phone number is stored as the push alias.
        assertEquals("13800001111", RxSPTool.getString(App.app(), "JPushAlias"));
        // The getuserisnew request must carry a macAddress field.
        assertTrue(sent(server.server.requests("getuserisnew").get(0)).contains("macAddress"));
    }

    @Test
    public void fromTheCouponPopupANewcomerGetsTheNewcomerZoneAndAnOldFriendIsTold() throws Exception {
        server.ok("quick/login", "{\"token\":\"tk-9\",\"refreshToken\":\"rt-9\",\"userId\":9,\"isAuth\":0,\"canLoan\":0}");
        server.ok("user/information", "{\"nickName\":\"小云\",\"headImageUrl\":\"\"}");
        // The flag is static, so it is reset in finally whatever the outcome.
        Cons.isComeHomeCoupon = true;
        try {
            // show true marks a newcomer, whose login ends by opening the newcomer zone page with
            // the token appended.
            server.ok("getuserisnew", "{\"show\":true}");
            Activity second = codeScreen();
            ServerRule.await(second::isFinishing);
            assertEquals(Cons.NEW_BORN_ZONE() + "?token=tk-9", nextIntent().getStringExtra("H5Url"));

            // Re-stubbed for the second run; codeScreen opens a new code screen each time.
            server.ok("getuserisnew", "{\"show\":false}");
            second = codeScreen();
            ServerRule.await(second::isFinishing);
            assertEquals("您已经是老朋友了", ShadowToast.getTextOfLatestToast());
            // An old friend gets only the toast and no page is started.
            assertNull(nextIntent());
        } finally {
            Cons.isComeHomeCoupon = false;
        }
    }

    @Test
    public void aProfileWithoutDataStillEndsTheLogin() throws Exception {
        server.ok("quick/login", "{\"token\":\"tk-9\",\"refreshToken\":\"rt-9\",\"userId\":9,\"isAuth\":0,\"canLoan\":0}");
        // errCode 200 with no data must still let the login finish, keeping the token from
        // quick/login.
        server.json("user/information", "{\"errCode\":200,\"errMsg\":\"success\"}");
        server.ok("getuserisnew", "{\"show\":false}");
        Activity second = codeScreen();
        ServerRule.await(second::isFinishing);
        assertEquals("tk-9", RxSPTool.getString(App.app(), "token"));
    }

    /**
     * Opens LoginTwo2Activity for a fixed number, enters a six-digit code and taps complete,
     * leaving the caller to wait for the outcome.
     */
    private static Activity codeScreen() {
        Bundle extras = new Bundle();
        extras.putString("userAccount", "13800001111");
        Activity second = App.open("/Login/LoginTwo2Activity", extras);
        type(second, R.id.edt_verification, "246810");
        App.click(second, R.id.ll_complete);
        return second;
    }

    @Test
    public void aShortPhoneNumberSendsNoCode() {
        Activity login = App.open("/Login/LoginActivity", new Bundle());
        // Ten digits, one short of the eleven used elsewhere, so the number check fails before any
        // request.
        type(login, R.id.edt_account, "1380000111");
        login.findViewById(R.id.cb_agree).performClick();
        App.click(login, R.id.ll_go);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("get/verifycode").isEmpty());
        assertNull(nextIntent());
    }

    // --- the checks the two login screens make ---

    @Test
    public void withoutTheAgreementTickedNoCodeIsSent() {
        Activity login = App.open("/Login/LoginActivity", new Bundle());
        type(login, R.id.edt_account, "13800001111");
        App.click(login, R.id.ll_go);
        // Only the prefix of the toast is checked.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请"));
        assertTrue(server.server.requests("get/verifycode").isEmpty());
    }

    @Test
    public void aCodeOfTheWrongLengthOrAMissingTestCodeIsRefused() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("userAccount", "13800001111");
        // verificationFlag 1 shows the invite code field, which then has to be filled.
        extras.putInt("verificationFlag", 1);
        Activity second = App.open("/Login/LoginTwo2Activity", extras);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_invite_code).getVisibility());
        // Five digits fail the length check first; with six digits the empty invite code is
        // refused next, so the checks run in that order and neither sends quick/login.
        type(second, R.id.edt_verification, "24681");
        App.click(second, R.id.ll_complete);
        assertEquals("请输入6位验证码！", ShadowToast.getTextOfLatestToast());
        type(second, R.id.edt_verification, "246810");
        App.click(second, R.id.ll_complete);
        assertEquals("请填写公测码！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("quick/login").isEmpty());
    }

    @Test
    public void aRefusedCodeKeepsTheUserOnTheCodeScreen() throws Exception {
        // A 1002 refusal, whose errMsg is expected as the toast.
        server.json("quick/login", "{\"errCode\":1002,\"errMsg\":\"验证码错误\"}");
        Bundle extras = new Bundle();
        extras.putString("userAccount", "13800001111");
        Activity second = App.open("/Login/LoginTwo2Activity", extras);
        type(second, R.id.edt_verification, "000000");
        App.click(second, R.id.ll_complete);
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal stores no token and the screen stays open for another try.
        assertEquals("", RxSPTool.getString(App.app(), "token"));
        assertEquals(false, second.isFinishing());
    }
}
