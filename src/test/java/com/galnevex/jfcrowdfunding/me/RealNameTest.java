/*
 * Robolectric tests drive the real-name, bank-card and ID-photo screens by tapping and typing,
 * then check what each screen sends to the server rule, what it shows and which screen it starts.
 * setUp logs in, stores the account phone and resets four static Cons flags so every test starts
 * with them false. It also gives default answers for the certification info, the card lookup and
 * the bound-card list. A test that needs another answer registers it with server.ok or server.json
 * before the screen asks. Screens open by route through App.open, and each App.next call takes the
 * activity started by the previous tap, so taps and next calls must follow the flow's order.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.body;
import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static com.galnevex.jfcrowdfunding.me.Steps.toast;
import static com.galnevex.jfcrowdfunding.me.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.vondear.rxtool.RxSPTool;



import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Real-name authentication by bank card, changing the real name, and managing bank cards. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * A fresh rule for each test: the tests give answers through it and read back the requests the
     * app made.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-r", 7);
        RxSPTool.putString(App.app(), "account", "13800001234");
        Cons.isComeUpdateAuthActivity = false;
        Cons.isComeUpdateAuthActivity2 = false;
        Cons.isComeUpdateAuthActivity3 = false;
        Cons.isFromBankCome = false;
        // Defaults: the authenticated name and 18-digit ID number, the card lookup's bank and card
        // type, and one bound card. That card's phone differs from the account phone, which lets
        // the unbind test tell the two apart.
        server.ok("certification/info", "{\"name\":\"张小云\",\"idCardNo\":\"110101199001011234\"}");
        server.ok("bank/card", "{\"bankName\":\"示例银行\",\"cardType\":\"储蓄卡\",\"changeBankCardNo\":\"**** 2233\"}");
        server.ok("bind/bankcard/list", "{\"list\":[{\"bankName\":\"示例银行\",\"bankCardNo\":\"6222000011112233\","
                + "\"changeBankCardNo\":\"**** **** **** 2233\",\"phone\":\"13900005678\"}]}");
    }

    /**
     * Fills the card authentication form with a fixed name and card number and the given ID
     * number, then taps confirm; callers pass a wrong-length ID to reach the local check.
     */
    private static void fillCard(Activity one, String identity) {
        type(one, R.id.edt_name, "张小云");
        type(one, R.id.edt_bank_card, "6222000011112233");
        type(one, R.id.edt_identity, identity);
        tap(one, R.id.ll_is_ok);
    }

    // Account security → quick authentication by binding a card → the authenticated identity
    @Test
    public void authenticateByBindingABankCard() throws Exception {
        // With status 0 the authentication entry leads to the quick-authentication form.
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        Activity security = App.open("/Me/AccountSecurityActivity", null);
        tap(security, R.id.ll_authentication);
        Activity one = App.next();
        assertTrue(App.texts(one), App.texts(one).contains("快捷认证"));

        fillCard(one, "110101199001011234");
        // The identity check is sent first, and only then does the card number go to the lookup
        // under the key bankcard; the risky-identity test relies on this order.
        JSONObject check = body(server, "check/user/new/real/name");
        assertEquals("张小云", check.getString("userName"));
        assertEquals("110101199001011234", check.getString("idCardNo"));
        assertEquals("6222000011112233", body(server, "bank/card").getString("bankcard"));

        Activity two = App.next();
        // The second screen joins the lookup's bankName and cardType with " | ".
        assertTrue(App.texts(two), App.texts(two).contains("示例银行 | 储蓄卡"));
        type(two, R.id.edt_phone, "13800001234");
        tap(two, R.id.ll_obtain);
        // Asking for a code posts type 3 here; the unbind flow posts 8 for its code.
        assertEquals("3", body(server, "get/verifycode").getString("type"));
        type(two, R.id.edt_verification, "246810");
        // The status becomes 1 before confirming, so the authenticated screen reached afterwards
        // reads the new state.
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        tap(two, R.id.ll_is_ok);

        // The bind request gathers both screens: name, ID and card from the first, phone and code
        // from the second.
        JSONObject bind = body(server, "bind/bank/card");
        assertEquals("张小云", bind.getString("name"));
        assertEquals("110101199001011234", bind.getString("idCardNo"));
        assertEquals("6222000011112233", bind.getString("bankCardNo"));
        assertEquals("13800001234", bind.getString("phone"));
        assertEquals("246810", bind.getString("verifyCode"));
        assertEquals("1", bind.getString("asCertification"));
        Activity auth = App.next();
        assertTrue(two.isFinishing());
        String shown = App.texts(auth);
        // Masking keeps only the last character of the name, and only the first and last digits of
        // the ID: 110101199001011234 has 18 digits, so 1, sixteen stars, 4.
        assertTrue(shown, shown.contains("**云"));
        assertTrue(shown, shown.contains("1****************4"));
    }

    // A harmless mistake: an ID number of the wrong length is refused before anything is sent
    @Test
    public void anIdNumberOfTheWrongLengthIsRefused() throws Exception {
        // Opens the card form directly, with the same extra the risky-identity test uses.
        Bundle extras = new Bundle();
        extras.putInt("isComeFromAuthentication", 1);
        Activity one = App.open("/Settings/AddBankCardOneActivity", extras);
        // 17 digits, one short of the 18 used elsewhere.
        fillCard(one, "11010119900101123");
        assertEquals("身份证号格式有误", toast());
        // No identity check reached the server, so the length was checked on the device.
        assertTrue(server.server.requests("check/user/new/real/name").isEmpty());
    }

    // The authenticated user asks to change; customer service sends the link; a new identity is checked
    @Test
    public void changeTheRealNameThroughTheServiceLink() throws Exception {
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        Bundle who = new Bundle();
        who.putString("userName", "张小云");
        // The current name is passed to the screen as its userName extra.
        Activity auth = App.open("/Me/AccountSecurityAuthActivity", who);
        tap(auth, R.id.tv_update_auth);
        assertTrue(App.texts(auth), App.texts(auth).contains("为保证您的账户安全，请您联系客服进行实名更换"));
        // Confirming the change prompt leads to the online customer-service chat.
        Steps.tapText(auth, "确定");
        Activity chat = App.next();
        assertTrue(App.texts(chat), App.texts(chat).contains("在线客服"));

        // Plays the agent's reply: a received customer-service text carrying the change link,
        // added straight to the local conversation.
        TextMessage link = new TextMessage(JXMessage.ChatType.CUSTOMER_SERVICE, "7", "请点此更换实名 http://changeRealName.7");
        link.setDirect(JXMessage.Direction.RECEIVE);
        JXImManager.Conversation.getInstance().getConversation("service", JXMessage.ChatType.CUSTOMER_SERVICE).addMessage(link);
        // The chat is closed and reopened through the jump helper, so the new screen builds its
        // list with the added message.
        chat.finish();
        CustomServiceJXImUtils.getInstance().doJXImJump(Robolectric.buildActivity(Activity.class).setup().get(),
                0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");
        chat = App.next();
        android.widget.ListView list = chat.findViewById(R.id.jx_lv_chat);
        android.widget.TextView row = null;
        // Scans the chat rows until one holds the link text; the row != null test ends the loop at
        // the first match.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            row = Steps.withText(list.getAdapter().getView(i, null, list), "请点此更换实名 http://changeRealName.7");
        }
        // Tapping the link inside that row opens the change-real-name screen.
        Steps.tapLink(row, "http://changeRealName.7");

        Activity update = App.next();
        assertTrue(App.texts(update), App.texts(update).contains("更换实名"));
        tap(update, R.id.ll_is_ok);
        // Confirming sends an account check before the change; the new-identity form opens after
        // it.
        Steps.sent(server, "check/account/before/change");
        Activity info = App.next();
        type(info, R.id.edt_name, "王小云");
        type(info, R.id.edt_identity, "110101199202021234");
        type(info, R.id.edt_verification, "12345");
        assertFalse(info.findViewById(R.id.ll_is_ok).isEnabled()); // a 5-digit code is not enough
        type(info, R.id.edt_verification, "123456");
        tap(info, R.id.ll_is_ok);

        // This check names the ID idCardNumber and adds the account phone stored in setUp, unlike
        // the idCardNo key of the first authentication.
        JSONObject check = body(server, "check/user/real/name");
        assertEquals("王小云", check.getString("userName"));
        assertEquals("110101199202021234", check.getString("idCardNumber"));
        assertEquals("13800001234", check.getString("phone"));
        assertEquals("123456", check.getString("verifyCode"));
        // After the check passes, the flow returns to a real-name authentication screen.
        Activity again = App.next();
        assertTrue(App.texts(again), App.texts(again).contains("实名认证"));
    }

    // Account security → the bound card → unbind it with the code sent to the card's phone
    @Test
    public void unbindTheBoundCard() throws Exception {
        // Status 1 lets the bank entry open the bound-card screen instead of the authentication
        // form.
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        Activity security = App.open("/Me/AccountSecurityActivity", null);
        tap(security, R.id.ll_bank);
        Activity bank = App.next();
        // The row joins bankName and the masked changeBankCardNo from the bound-card list.
        assertTrue(App.texts(bank), App.texts(bank).contains("示例银行 | **** **** **** 2233"));

        tap(bank, R.id.ll_unbind_bank);
        Activity unbind = App.next();
        String shown = App.texts(unbind);
        // The code goes to the card's own phone 13900005678, shown as the first three and last
        // four digits, not to the account phone.
        assertTrue(shown, shown.contains("发送短信验证码至 139****5678"));
        assertTrue(shown, shown.contains("确认解绑"));
        tap(unbind, R.id.ll_obtain);
        JSONObject code = body(server, "get/verifycode");
        assertEquals("13900005678", code.getString("account"));
        assertEquals("8", code.getString("type"));
        // Confirm stays disabled until a code is typed.
        assertFalse(unbind.findViewById(R.id.ll_is_ok).isEnabled());
        type(unbind, R.id.edt_verification, "135790");
        tap(unbind, R.id.ll_is_ok);

        // Unbinding sends the full card number from the list, not its masked form.
        JSONObject sent = body(server, "un/bind/bank/card");
        assertEquals("6222000011112233", sent.getString("bankCardNo"));
        assertEquals("135790", sent.getString("verifyCode"));
        // The bound-card screen finishes and the add-card screen starts in its place.
        assertTrue(bank.isFinishing());
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.BankAddActivity", Steps.startedName());
    }

    // With no card bound the user adds one; the card number is looked up as it is typed
    @Test
    public void addACardAndABadCardNumberIsRefused() throws Exception {
        // Opened directly by route, so no status answer is needed.
        Activity add = App.open("/Settings/BankAddActivity", null);
        tap(add, R.id.ll_bank_add);
        Activity one = App.next();
        // Typing the number sends the lookup, and its cardType from setUp fills the type field.
        type(one, R.id.edt_bank_card_no, "6222000011112233");
        assertEquals("储蓄卡", Steps.text(one, R.id.tv_bank_type));
        type(one, R.id.edt_phone, "13900005678");
        tap(one, R.id.ll_is_ok);
        Activity two = App.next();
        assertTrue(App.texts(two), App.texts(two).contains("确认绑定"));
        type(two, R.id.edt_verification, "975310");
        tap(two, R.id.ll_is_ok);
        // Binding sends the card and its phone, then starts the bound-card screen.
        JSONObject sent = body(server, "modify/bank/card");
        assertEquals("6222000011112233", sent.getString("bankCardNo"));
        assertEquals("13900005678", sent.getString("phone"));
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.BankActivity", Steps.startedName());

        // a harmless mistake: the lookup does not know the number
        server.json("bank/card", "{\"errCode\":500,\"errMsg\":\"卡号有误\"}");
        // The lookup now answers with an error, so the type field stays empty and confirm is
        // refused with a toast.
        Activity bad = App.open("/Settings/BankAddOneActivity", null);
        type(bad, R.id.edt_bank_card_no, "1234567");
        type(bad, R.id.edt_phone, "13900005678");
        assertEquals("", Steps.text(bad, R.id.tv_bank_type));
        tap(bad, R.id.ll_is_ok);
        assertEquals("请输入正确的银行卡号！", toast());
    }

    // Where the account-security entries lead by the real-name state
    @Test
    public void securityEntriesFollowTheRealNameState() throws Exception {
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        Activity security = App.open("/Me/AccountSecurityActivity", null);
        tap(security, R.id.ll_certificates);
        assertEquals("请进行实名认证", toast());
        tap(security, R.id.ll_bank);
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.AddBankCardOneActivity", Steps.startedName());

        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        server.ok("bind/bankcard/list", "{\"list\":[]}");
        Activity done = App.open("/Me/AccountSecurityActivity", null);
        tap(done, R.id.ll_bank);
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.BankAddActivity", Steps.startedName());
        tap(done, R.id.ll_certificates);
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.AuthenticationPersonalActivity", Steps.startedName());
        assertEquals("张小云", Steps.started().getStringExtra("userName"));
    }

    // A risky identity offers to appeal to customer service
    @Test
    public void aRiskyIdentityOffersAnAppeal() throws Exception {
        // An error answer with this code makes the form show the server's message and an appeal
        // choice instead of moving on.
        server.json("check/user/new/real/name", "{\"errCode\":100502,\"errMsg\":\"该身份信息存在风险\"}");
        Bundle extras = new Bundle();
        extras.putInt("isComeFromAuthentication", 1);
        Activity one = App.open("/Settings/AddBankCardOneActivity", extras);
        fillCard(one, "110101199001011234");
        assertTrue(App.texts(one), App.texts(one).contains("该身份信息存在风险"));
        Steps.tapText(one, "去申诉");
        // Appealing opens the customer-service chat.
        assertEquals("com.galnevex.jfcrowdfunding.activity.rongim.JXChatUIActivity", Steps.startedName());
        // The card lookup comes only after the identity check, so after a failed check it is never
        // requested.
        assertTrue(server.server.requests("bank/card").isEmpty());
    }

    /** A photo for the frame; waits for the compressor's copy the screen keeps. */
    private static void pickPhoto(Activity auth, int frame, String name, int width) throws Exception {
        // Counts the compressed copies before the pick; the picked and cropped images are separate
        // files of the given width.
        int compressed = compressed().size();
        Steps.pickPhoto(auth, frame, Steps.photo(name + "-picked.jpg", width), Steps.photo(name + "-cropped.jpg", width));
        // Waits until the cache holds one more compressed copy than before the pick, so the next
        // step sees the finished photo.
        ServerRule.await(() -> compressed().size() > compressed);
        App.settle(); // and the screen took it
    }

    /** The files the image compressor wrote into the cache ("<time>_<n>.jpg"). */
    static java.util.List<File> compressed() {
        // Keeps cache files named digits, underscore, digits, .jpg, such as 123_0.jpg; other cache
        // files are skipped.
        java.util.List<File> out = new java.util.ArrayList<>();
        for (File file : App.app().getCacheDir().listFiles()) {
            if (file.getName().matches("\\d+_\\d+\\.jpg")) {
                out.add(file);
            }
        }
        return out;
    }

    // The certificate upload needs both sides of the ID card; then both are uploaded and submitted
    @Test
    public void uploadTheIdCardPhotos() throws Exception {
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        Activity security = App.open("/Me/AccountSecurityActivity", null);
        // With status 1 the certificates entry opens the ID-photo form, with the name from
        // certification/info filled in and locked.
        tap(security, R.id.ll_certificates);
        Activity auth = App.next();
        assertEquals("张小云", Steps.text(auth, R.id.edt_name));
        assertFalse(auth.findViewById(R.id.edt_name).isEnabled());

        // Submit checks the front side first, then the back, with one toast for each.
        tap(auth, R.id.btn_submit);
        assertEquals("请上传身份证人像面照片", toast()); // a harmless mistake: no photo yet
        pickPhoto(auth, R.id.rl_photo_positive, "front", 64);
        tap(auth, R.id.btn_submit);
        assertEquals("请上传身份证国徽面照片", toast());
        pickPhoto(auth, R.id.rl_photo_negative, "back", 80);

        // The upload answer is built from the compressed copies now in the cache, so the two files
        // map to two different image addresses.
        server.ok("upload/more", Steps.uploaded(compressed()));
        tap(auth, R.id.btn_submit);
        assertEquals("POST", Steps.sent(server, "upload/more").get(0).method);
        // After the single upload, the certification request carries the name and ID from
        // certification/info and the two returned addresses.
        JSONObject certification = body(server, "personal/certification");
        assertEquals("张小云", certification.getString("name"));
        assertEquals("110101199001011234", certification.getString("idCardNo"));
        assertTrue(certification.getString("idCardFrontImage").startsWith("http://img.example/"));
        assertTrue(certification.getString("idCardBackImage").startsWith("http://img.example/"));
        assertFalse(certification.getString("idCardFrontImage").equals(certification.getString("idCardBackImage")));
        assertEquals("实名认证提交成功", toast());
    }

    // With the photos' addresses given but the form not complete, both sides are chosen again and sent
    @Test
    public void givenPhotosAreChosenAgainAndSent() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("userIdCardFrontImage", "http://img.example/front.jpg");
        extras.putString("userIdCardBackImage", "http://img.example/back.jpg");
        Activity auth = App.open("/Settings/AuthenticationPersonalActivity", extras);
        type(auth, R.id.edt_name, "张小云");
        type(auth, R.id.edt_identity, "110101199001011234");
        pickPhoto(auth, R.id.rl_photo_positive, "front", 64);
        pickPhoto(auth, R.id.rl_photo_negative, "back", 80);

        server.ok("upload/more", Steps.uploaded(compressed()));
        tap(auth, R.id.btn_submit);
        assertEquals("张小云", body(server, "personal/certification").getString("name"));
    }
}
