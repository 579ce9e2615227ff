/*
 * Drives the settings, account security and account cancellation screens against a local test
 * server and checks what ends up in RxSPTool preferences. setUp marks the agreement accepted, logs
 * in as user 5 with token t-5, stores the account number and answers the profile and membership
 * requests the screens make. Logout and cancellation are both confirmed through popups found by
 * class with Shell.popup, and App.settle lets pending work finish before assertions. The later
 * tests answer with error JSON to check an empty code, a refusal, and the 401 and 4001 codes,
 * using ServerRule.await to wait for a condition before settling.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.accountcancellation.CustomAccountCancellationDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Log out from the settings, and cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A JUnit rule on an instance field, so every test gets its own server and its own stubbed
     * answers.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws IOException {
        App.agreed();
        // the 401/4001 handling answers once in 2 s: each test starts fresh
        App.login("t-5", 5);
        // The settings screen is expected to show this stored number, and the cancellation dialog
        // repeats it.
        RxSPTool.putString(App.app(), "account", "13900002222");
        // ok takes only the data payload, whereas the json calls in later tests give a full body
        // with errCode and errMsg.
        server.ok("user/information", "{\"nickName\":\"阿云\",\"headImageUrl\":\"\"}");
        // Level 3 is what the settings test expects to see shown as 金卡会员.
        server.ok("mine/member/ship/level", "{\"level\":3}");
    }

    /**
     * Logged out means both the token and the stored account read back empty; checking only one
     * would pass on a partial logout.
     */
    private static boolean loggedOut() {
        return RxSPTool.getString(App.app(), "token").isEmpty() && RxSPTool.getString(App.app(), "account").isEmpty();
    }

    @Test
    public void loggingOutFromTheSettingsForgetsTheUser() {
        Activity settings = App.open("/Me/SettingsActivity", new Bundle());
        String shown = App.texts(settings);
        assertTrue(shown, shown.contains("13900002222"));
        assertTrue(shown, shown.contains("金卡会员"));
        App.click(settings, R.id.ll_logout);
        // The logout confirmation is a CustomConfirmReceiveGoodsDialog; Shell.popup returns null
        // when no such popup is shown, as a later test relies on.
        View dialog = Shell.popup(settings, CustomConfirmReceiveGoodsDialog.class);
        dialog.findViewById(R.id.ll_confirm).performClick();
        // Settling lets the confirm click's work finish before the token and account are checked.
        App.settle();
        assertTrue(loggedOut());
        // Confirming must also finish the settings screen, not just clear the stored user.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sayingNoKeepsTheUserLoggedIn() {
        Activity settings = App.open("/Me/SettingsActivity", new Bundle());
        App.click(settings, R.id.ll_logout);
        Shell.popup(settings, CustomConfirmReceiveGoodsDialog.class).findViewById(R.id.ll_cancel).performClick();
        App.settle();
        // Cancel must leave the token from setUp untouched.
        assertEquals("t-5", RxSPTool.getString(App.app(), "token"));
        assertTrue(!settings.isFinishing());
    }

    @Test
    public void aGuestSeesNoLogoutRow() {
        // Removing only the token is enough for the screen to treat the user as a guest and hide
        // the logout row.
        RxSPTool.remove(App.app(), "token");
        Activity settings = App.open("/Me/SettingsActivity", new Bundle());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_logout).getVisibility());
    }

    @Test
    public void cancellingTheAccountWithItsSmsCodeDeletesItAndLogsOut() {
        Activity security = App.open("/Me/AccountSecurityActivity", new Bundle());
        App.click(security, R.id.ll_cancellation);
        // App.next returns the activity the click started, here the cancellation screen.
        Activity cancel = App.next();
        ((CheckBox) cancel.findViewById(R.id.cb_selected)).setChecked(true);
        // The notice box is ticked first, otherwise no dialog appears and no code is sent.
        App.click(cancel, R.id.ll_account_cancellation);
        View dialog = Shell.popup(cancel, CustomAccountCancellationDialog.class);
        assertTrue(App.texts(dialog), App.texts(dialog).contains("13900002222"));
        // Showing the dialog has already requested an SMS code; type 7 is the cancellation code,
        // while the login flow sends type 6.
        String code = server.server.requests("get/verifycode").get(0).body;
        assertTrue(code, code.contains("\"type\":\"7\""));
        ((EditText) dialog.findViewById(R.id.edt_verification)).setText("135790");
        dialog.findViewById(R.id.ll_confirm).performClick();
        // The DELETE arrives after the click returns, so the test waits until the server has
        // recorded it before settling.
        ServerRule.await(() -> !server.server.requests("log/off").isEmpty());
        App.settle();
        assertEquals("DELETE", server.server.requests("log/off").get(0).method);
        // Query and body are joined because the test accepts the code in either part.
        String sent = server.server.requests("log/off").get(0).query + server.server.requests("log/off").get(0).body;
        assertTrue(sent, sent.contains("135790"));
        assertTrue(loggedOut());
        // A successful cancellation starts a result screen that carries the success message.
        Activity result = App.next();
        assertTrue(App.texts(result), App.texts(result).contains("您的云待账号注销成功"));
    }

    @Test
    public void theNoticeMustBeTickedBeforeAnyCodeIsSent() {
        Activity cancel = App.open("/Me/AccountCancellationActivity", new Bundle());
        App.click(cancel, R.id.ll_account_cancellation);
        // A toast is the only feedback: no popup is shown and no code request reaches the server.
        assertEquals("请仔细阅读并勾选须知", ShadowToast.getTextOfLatestToast());
        assertNull(Shell.popup(cancel, CustomAccountCancellationDialog.class));
        assertTrue(server.server.requests("get/verifycode").isEmpty());
    }

    // --- the rules logout and cancellation rest on ---

    @Test
    public void anEmptyCodeIsNotSentAndARefusalShowsWhy() throws IOException {
        // The refusal is stubbed before the screen opens; its errCode 100612 is expected back
        // unchanged as the errorCode extra.
        server.json("log/off", "{\"errCode\":100612,\"errMsg\":\"账号存在未完成订单\"}");
        Activity cancel = App.open("/Me/AccountCancellationActivity", new Bundle());
        ((CheckBox) cancel.findViewById(R.id.cb_selected)).setChecked(true);
        App.click(cancel, R.id.ll_account_cancellation);
        View dialog = Shell.popup(cancel, CustomAccountCancellationDialog.class);
        dialog.findViewById(R.id.ll_confirm).performClick();
        // With the code field empty the confirm click only toasts, so log/off stays unrequested.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("log/off").isEmpty());
        ((EditText) dialog.findViewById(R.id.edt_verification)).setText("135790");
        dialog.findViewById(R.id.ll_confirm).performClick();
        ServerRule.await(() -> !server.server.requests("log/off").isEmpty());
        App.settle();
        // The refusal starts an activity carrying the server's errCode as a string, and the token
        // from setUp stays stored.
        Intent result = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("100612", result.getStringExtra("errorCode"));
        assertEquals("t-5", RxSPTool.getString(App.app(), "token"));
    }

    @Test
    public void a401AnswerLogsTheUserOutOfTheMainScreen() throws IOException {
        // A 401 on the profile request MainActivity makes is expected to clear both token and
        // account.
        server.json("user/information", "{\"errCode\":401,\"errMsg\":\"未认证\"}");
        Activity main = App.open("/Home/MainActivity", new Bundle());
        // Waits on loggedOut itself, since the clearing follows the response rather than the open
        // call.
        ServerRule.await(AccountTest::loggedOut);
        App.settle();
        // Once logged out, the user name view falls back to the login/register prompt.
        assertTrue(App.texts(main.findViewById(R.id.tv_user_name)).contains("登录/注册"));
    }

    @Test
    public void a4001AnswerRenewsTheLoginWithTheRefreshToken() throws IOException {
        // 4001 must lead to a token renewal instead of a logout.
        server.json("user/information", "{\"errCode\":4001,\"errMsg\":\"令牌过期\"}");
        server.ok("get/access/token", "{\"token\":\"t-renewed\",\"refreshToken\":\"r-renewed\",\"userId\":5}");
        App.open("/Home/MainActivity", new Bundle());
        ServerRule.await(() -> "t-renewed".equals(RxSPTool.getString(App.app(), "token")));
        // The renewal request carries the stored refresh token as a query parameter; refresh-t-5
        // is the value the test expects from the t-5 login in setUp.
        assertTrue(server.server.requests("get/access/token").get(0).query.contains("refreshToken=refresh-t-5"));
        // The new refresh token replaces the old one along with the token.
        assertEquals("r-renewed", RxSPTool.getString(App.app(), "refreshToken"));
    }
}
