/*
 * Drives the wallet, bill and withdrawal screens under Robolectric against a stub server, checking
 * what the user sees and which requests go out. setUp logs in as user 7, stores the account phone
 * used for SMS codes, and registers answers for the balance, real-name status, certification info
 * and the bound card list. A test that needs another answer registers it under the same path
 * before the screen reads it. Amounts travel in fen and show in yuan: a balance of 50000 reads
 * 500.00, and typing 200 sends money 20000. Steps supplies the typing, tapping, toast reading and
 * request awaiting.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.body;
import static com.galnevex.jfcrowdfunding.me.Steps.sent;
import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static com.galnevex.jfcrowdfunding.me.Steps.toast;
import static com.galnevex.jfcrowdfunding.me.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.App;
import com.vondear.rxtool.RxSPTool;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet (balance and 云币, bills) and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Each test gets its own stub server. Registering a path again replaces its answer for later
     * requests, which the second halves of several tests rely on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        // User id 7 must come back as commonUserId=7 in the bill query.
        App.login("tok-w", 7);
        // The stored account is what the verify-code request sends as its account.
        RxSPTool.putString(App.app(), "account", "13800001234");
        // Balance answer in fen. 50000 shows as 500.00, lockBalance 500 as the 5.00 being
        // withdrawn, and cardApplyCashThreshold 10000 as the 100.00 minimum. commissionRate 6
        // becomes a 0.6% fee, and yunCoin -50 is a negative coin count.
        server.ok("my/balance", "{\"balance\":50000,\"cardApplyCashThreshold\":10000,\"commissionRate\":6,"
                + "\"hasTakeOutList\":1,\"lockBalance\":500,\"yunCoin\":-50,\"lockYunCoin\":30}");
        server.ok("certification/status", "{\"realNameCertificationStatus\":1,\"status\":1}");
        // Certification info fills the account and name fields of the withdrawType 1 page.
        server.ok("certification/info", "{\"name\":\"张小云\",\"idCardNo\":\"110101199001011234\",\"alipayAccount\":\"zxy@example.com\"}");
        // One bound card. Only its last four digits appear, masked, on the card page, while its
        // full number is what take/out/money sends.
        server.ok("bind/bankcard/list", "{\"list\":[{\"bankName\":\"示例银行\",\"bankCardNo\":\"6222000011112233\","
                + "\"changeBankCardNo\":\"**** 2233\",\"phone\":\"13800001234\"}]}");
    }

    /**
     * Launch extras holding one int. In these tests it is labelPosition for the wallet's page, or
     * withdrawType for the destination: 0 the card, 1 the account from certification info, 2 the
     * one that must be bound first.
     */
    private static Bundle extras(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    // The Me tab opens the wallet on its balance page; the 云币 page and its bills follow
    @Test
    public void walletShowsBalanceAndCoinsAndTheCoinBills() throws Exception {
        // Type 12 is a coin entry, so its money 30 shows raw as +30, not converted to yuan.
        server.ok("bill/list", "{\"newDataFlag\":0,\"listVO\":{\"list\":[{\"type\":12,\"detail\":\"连续签到奖励\","
                + "\"time\":\"2024-05-01 10:00\",\"money\":30}]}}");
        // labelPosition 0 opens the wallet on its balance page.
        Activity wallet = App.open("/Me/WalletNewAssetsYunBActivity", extras("labelPosition", 0));

        String balance = App.texts(wallet);
        assertTrue(balance, balance.contains("500.00"));
        // The assertions read visible texts joined by " | ", so this checks that the label,
        // currency sign and the locked 500 fen as 5.00 sit next to each other.
        assertTrue(balance, balance.contains("提现中 | ¥ | 5.00"));
        // Expanding the other withdrawal methods reveals the threshold line, 10000 fen as 100.00,
        // and turns the toggle text into 收起.
        Steps.tapText(wallet, "其他提现方式");
        assertTrue(App.texts(wallet), App.texts(wallet).contains("(满100.00元可提现)"));
        assertTrue(App.texts(wallet), App.texts(wallet).contains("收起"));

        // Tab 1 of this TabLayout is the 云币 page.
        TabLayout tabs = wallet.findViewById(R.id.tl_feedback_title);
        tabs.getTabAt(1).select();
        App.settle();
        String coins = App.texts(wallet);
        assertTrue(coins, coins.contains("(-50)")); // a debt shows 0 and the real count
        // lockYunCoin 30 is shown as the raw count.
        assertTrue(coins, coins.contains("30"));

        Steps.tapText(wallet, "明细");
        Activity bills = App.next();
        assertTrue(App.texts(bills).contains("云币明细"));
        // The bills page must request type=2 for user 7. sent waits until the request arrives and
        // the answer is handled, so the row check below sees the loaded list.
        String query = sent(server, "bill/list").get(0).query;
        assertTrue(query, query.contains("type=2") && query.contains("commonUserId=7"));
        assertTrue(App.texts(bills), App.texts(bills).contains("连续签到奖励 | 2024-05-01 10:00 | +30"));
    }

    // Withdraw to the bound bank card with an SMS code
    @Test
    public void withdrawToTheBankCardSendsTheAmountInFen() throws Exception {
        // withdrawType 0 is the bank card, shown masked down to its last four digits 2233.
        Activity withdraw = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 0));
        assertTrue(App.texts(withdraw), App.texts(withdraw).contains("**** **** *** 2233"));

        type(withdraw, R.id.edt_amount, "200");
        // The fee hint updates as the amount is typed: 200 × 0.6% = 1.2, with commissionRate 6
        // read as tenths of a percent.
        assertEquals("手续费 ¥1.2（费率0.6%，24小时到账）", Steps.text(withdraw, R.id.tv_over_balance));
        tap(withdraw, R.id.ll_send_verify);
        // Sending the code posts the stored phone with type 4.
        JSONObject code = body(server, "get/verifycode");
        assertEquals("13800001234", code.getString("account"));
        assertEquals("4", code.getString("type"));
        type(withdraw, R.id.edt_verification, "123456");
        tap(withdraw, R.id.ll_confirm);

        // Type 1 marks the card. 200 yuan goes out as 20000 fen together with the typed SMS code,
        // all as strings.
        JSONObject take = body(server, "take/out/money");
        assertEquals("1", take.getString("type"));
        assertEquals("6222000011112233", take.getString("account"));
        assertEquals("20000", take.getString("money"));
        assertEquals("123456", take.getString("verifyCode"));
        // One more settle lets the success answer finish the page.
        App.settle();
        assertTrue(withdraw.isFinishing());
    }

    // A harmless mistake: more than the balance is refused before anything is sent
    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        Activity withdraw = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 0));
        // 600 is over the 500.00 balance, so the hint switches to the over-balance text as soon as
        // it is typed.
        type(withdraw, R.id.edt_amount, "600");
        assertEquals(withdraw.getString(R.string.withdrawal_zfb_card_over_balance), Steps.text(withdraw, R.id.tv_over_balance));
        type(withdraw, R.id.edt_verification, "123456");
        // Even with a code entered, confirm stops at a toast and take/out/money is never
        // requested.
        tap(withdraw, R.id.ll_confirm);
        assertEquals("提现金额不能超过账户余额", toast());
        assertTrue(server.server.requests("take/out/money").isEmpty());
    }

    // The checks on confirm, in order, per destination
    @Test
    public void confirmChecksTheAccountTheMinimumAndTheWeChatRange() throws Exception {
        // Confirm checks in this order: a missing amount, then the 100.00 minimum, then the
        // missing code. Each step below clears one check to reach the next.
        Activity card = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 0));
        tap(card, R.id.ll_confirm);
        assertEquals("请输入有效的提现金额", toast());
        type(card, R.id.edt_amount, "50");
        // 50 is under the 100.00 minimum that comes from cardApplyCashThreshold 10000, and the
        // hint shows it before confirm repeats it as a toast.
        assertEquals("每笔提现金额最小为100.00元", Steps.text(card, R.id.tv_over_balance));
        tap(card, R.id.ll_confirm);
        assertEquals("每笔提现金额最小为100.00元", toast());
        type(card, R.id.edt_amount, "100");
        tap(card, R.id.ll_confirm);
        assertEquals("请输入验证码", toast());

        // withdrawType 2 refuses to withdraw until an account is bound, and binding reports
        // failure in the test environment.
        Activity wx = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 2));
        type(wx, R.id.edt_amount, "300");
        tap(wx, R.id.ll_confirm);
        assertEquals("请先绑定微信号", toast());
        tap(wx, R.id.ll_bind_wx);
        assertEquals("绑定失败", toast()); // no WeChat app here

        // withdrawType 1 takes its account and name from certification info. The amount 1.5 is
        // sent as 150 fen with type 2.
        Activity zfb = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 1));
        assertEquals("zxy@example.com", Steps.text(zfb, R.id.edt_zfb_account));
        assertEquals("张小云", Steps.text(zfb, R.id.tv_zfb_name));
        type(zfb, R.id.edt_amount, "1.5");
        type(zfb, R.id.edt_verification, "654321");
        tap(zfb, R.id.ll_confirm);
        JSONObject take = body(server, "take/out/money");
        assertEquals("2", take.getString("type"));
        assertEquals("zxy@example.com", take.getString("account"));
        assertEquals("150", take.getString("money"));
    }

    // Withdrawal entries of the balance page follow the real-name state; a done withdrawal shows its dialog
    @Test
    public void withdrawEntriesFollowTheRealNameState() throws Exception {
        // With realNameCertificationStatus 0, the bound-card row stays hidden, and the withdraw
        // entry starts the card-adding step with isComeFromAuthentication 1.
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        Activity wallet = App.open("/Me/WalletNewAssetsYunBActivity", extras("labelPosition", 0));
        assertFalse(Steps.shown(wallet, R.id.ll_bound));
        tap(wallet, R.id.ll_immediate_withdraw);
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.AddBankCardOneActivity", Steps.startedName());
        assertEquals(1, Steps.started().getIntExtra("isComeFromAuthentication", 0));

        // After status is registered as certified, posting the success message on the default
        // EventBus makes the wallet show the submitted dialog, without the feedback text.
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        EventBus.getDefault().post(new MessageEventObject(WithdrawalZfbCardActivity.WITH_DRAWAL_SUCCESS_DIALOG, ""));
        App.settle();
        assertTrue(App.texts(wallet), App.texts(wallet).contains("提交成功") && !App.texts(wallet).contains("反馈"));
    }

    // Bill rows: income gets "+", some types count coins (raw), the others money (yuan)
    @Test
    public void billAmountsAreCoinsOrYuanByType() throws Exception {
        // Types 2 and 17 count coins and show raw (+30, -8). Type 4 is money, so -1250 fen shows
        // as -12.50. A zero amount gets no sign.
        server.ok("bill/list", "{\"newDataFlag\":0,\"listVO\":{\"list\":["
                + "{\"type\":2,\"detail\":\"邀请\",\"time\":\"t1\",\"money\":30},"
                + "{\"type\":4,\"detail\":\"消费\",\"time\":\"t2\",\"money\":-1250},"
                + "{\"type\":16,\"detail\":\"退还\",\"time\":\"t3\",\"money\":0},"
                + "{\"type\":17,\"detail\":\"云币支付邮费\",\"time\":\"t4\",\"money\":-8}]}}");
        // This page opened with labelPosition 0 lists the money bills and queries with type=1.
        Activity bills = App.open("/Me/WalletDetailsActivity", extras("labelPosition", 0));
        String shown = App.texts(bills);
        assertTrue(shown, shown.contains("钱包明细"));
        assertTrue(shown, shown.contains("邀请 | t1 | +30"));
        assertTrue(shown, shown.contains("消费 | t2 | -12.50"));
        assertTrue(shown, shown.contains("退还 | t3 | 0"));
        assertTrue(shown, shown.contains("云币支付邮费 | t4 | -8"));
        assertTrue(sent(server, "bill/list").get(0).query.contains("type=1"));

        // An empty list shows the no-data view and leaves the adapter with no rows.
        server.ok("bill/list", "{\"newDataFlag\":0,\"listVO\":{\"list\":[]}}");
        Activity none = App.open("/Me/WalletDetailsActivity", extras("labelPosition", 0));
        assertTrue(Steps.shown(none, R.id.ll_no_data));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    // The card picker lists the bound cards and 更换银行卡; with no card it offers 添加银行卡
    @Test
    public void pickAnotherCardOrAddOne() throws Exception {
        // Neither card has changeBankCardNo, so the picker labels each by bank name and the last
        // four digits of bankCardNo.
        server.ok("bind/bankcard/list", "{\"list\":[{\"bankName\":\"示例银行\",\"bankCardNo\":\"6222000011112233\"},"
                + "{\"bankName\":\"样例银行\",\"bankCardNo\":\"6217000099994455\"}]}");
        Activity withdraw = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 0));
        tap(withdraw, R.id.rl_model_bank_info);
        String picker = App.texts(withdraw);
        assertTrue(picker, picker.contains("示例银行（2233） | 样例银行（4455） | 更换银行卡"));
        // Choosing the second card changes both the shown card and the account that take/out/money
        // sends.
        Steps.tapText(withdraw, "样例银行（4455）");
        assertTrue(App.texts(withdraw), App.texts(withdraw).contains("样例银行 | **** **** *** 4455"));
        type(withdraw, R.id.edt_amount, "100");
        type(withdraw, R.id.edt_verification, "123456");
        tap(withdraw, R.id.ll_confirm);
        assertEquals("6217000099994455", body(server, "take/out/money").getString("account"));

        // With no card bound, confirm asks to choose one, and the selector offers 添加银行卡, which
        // starts the bank-adding page.
        server.ok("bind/bankcard/list", "{\"list\":[]}");
        Activity none = App.open("/Me/WithdrawalZfbCardActivity", extras("withdrawType", 0));
        tap(none, R.id.ll_confirm);
        assertEquals("请选择银行卡", toast());
        tap(none, R.id.ll_model_bank_select);
        Steps.tapText(none, "添加银行卡");
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.BankAddOneActivity", Steps.startedName());
    }

    // Newer bill rows show the order number (with copy), or the goods, and the wallet balance after it
    @Test
    public void newBillRowsShowTheOrderAndTheBalance() throws Exception {
        // newDataFlag 1 switches rows to the newer layout. description shows as an order number
        // with a copy action, goodsInfo shows the goods instead, and currentBalance in fen shows
        // as the wallet balance (48750 as 487.50).
        server.ok("bill/list", "{\"newDataFlag\":1,\"listVO\":{\"list\":["
                + "{\"type\":4,\"detail\":\"购物消费\",\"time\":\"t1\",\"money\":-1250,\"currentBalance\":48750,\"description\":\"D9001\"},"
                + "{\"type\":1,\"detail\":\"退款\",\"time\":\"t2\",\"money\":500,\"currentBalance\":49250,\"goodsInfo\":\"蓝牙耳机\"},"
                + "{\"type\":19,\"detail\":\"退还云币\",\"time\":\"t3\",\"money\":50,\"currentBalance\":49250,\"description\":\"D9002\"}]}}");
        Activity bills = App.open("/Me/WalletDetailsActivity", extras("labelPosition", 0));
        String shown = App.texts(bills);
        assertTrue(shown, shown.contains("购物消费 | 订单编号：D9001 | 复制 | t1"));
        assertTrue(shown, shown.contains("-12.50 | 钱包余额 487.50"));
        assertTrue(shown, shown.contains("退款 | 蓝牙耳机 | t2"));
        assertTrue(shown, shown.contains("+5.00 | 钱包余额 492.50"));
        // Type 19 is counted in coins, so its 50 shows raw as +50 beside the order number.
        assertTrue(shown, shown.contains("退还云币 | 订单编号：D9002 | 复制 | t3 | +50"));
    }
}
