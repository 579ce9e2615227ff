/*
 * Robolectric tests for the old wallet screens, which read my/balance as set in setUp and show its
 * cent amounts as yuan. The wallet, assets, coin and new-wallet screens open through their routes.
 * Withdrawal and card binding are built by Intent with extras. The withdrawal flow goes to the
 * payment-accounts screen, takes the tapped card back, refuses an empty amount, then moves to the
 * code step, which sends card number and amount in cents. Near the end the balance reply is
 * replaced so that a reopened wallet offers the withdrawal-method screen.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.me.CrashWithdrawalActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AddBankCardThreeActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.CrashWithdrawalTwoActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.PaymentAccountActivity;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalChooseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The old wallet screens, opened by their routes (the withdrawal and card-binding steps without a route by Intent):
 * each shows the balance data of the server stand-in; the old withdrawal picks a card from the payment accounts
 * and sends the amount with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWalletTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Each screen asks the server on open, so the balance and certification replies are set
        // before any test step.
        App.agreed();
        App.login("tok-wallet", 7);
        // Amounts are in cents: balance 12345 shows as 123.45, lockBalance 2000 as ¥20.00, and
        // cardApplyCashThreshold 10000 as 100.00; ok returns the rule, so the second reply chains
        // on.
        server.ok("my/balance", "{\"balance\":12345,\"yunCoin\":66,\"lockYunCoin\":5,\"hasTakeOutList\":1,\"lockBalance\":2000,"
                        + "\"cardApplyCashThreshold\":10000,\"takeOutToCardDescription\":\"到账需1-3个工作日\"}")
                .ok("certification/status", "{\"realNameCertificationStatus\":1,\"status\":1}");
    }

    @Test
    public void oldWalletScreensShowTheBalanceAndWithdrawToAChosenCard() throws Exception {
        // 钱包：余额、云币，提现进入提现方式
        Activity wallet = App.open("/Me/WalletActivity", null);
        // hasTakeOutList 1 makes the wallet show the pending-withdrawal line, and lockYunCoin 5
        // makes it show the coins held in unpaid orders.
        String shown = App.texts(wallet);
        assertTrue(shown, shown.contains("¥ | 123.45") && shown.contains("66") && shown.contains("¥20.00的提现正在处理中"));
        assertTrue(shown, shown.contains("有5云币在待付款订单中"));

        // 资产、云币、新钱包（余额页）
        Activity assets = App.open("/Me/WalletAssetsActivity", null);
        assertTrue(App.texts(assets), App.texts(assets).contains("123.45 | 提现中 | ¥ | 20.00"));
        // The threshold line appears only after this option is tapped.
        App.click(assets, R.id.rl_other_mode);
        assertTrue(App.texts(assets), App.texts(assets).contains("(满100.00元可提现)"));
        shown = App.texts(App.open("/Me/WalletYunBActivity", null));
        assertTrue(shown, shown.contains("云币（个） | 66") && shown.contains("提现中云币 | 5"));
        shown = App.texts(App.open("/Me/WalletNewActivity", null));
        assertTrue(shown, shown.contains("¥ | 123.45 | 冻结余额：¥20.00"));

        // 提现记录
        server.ok("take/out/record", "{\"list\":[{\"no\":\"TX20240501\",\"bankCardNo\":\"6222****1234\",\"money\":5000,"
                + "\"time\":\"2024-05-01 09:00\",\"status\":1}]}");
        // money 5000 is shown as 50.00, along with the record number, the masked card and the time
        // as sent.
        shown = App.texts(App.open("/Me/CrashRecordActivity", null));
        assertTrue(shown, shown.contains("TX20240501") && shown.contains("6222****1234") && shown.contains("50.00")
                && shown.contains("2024-05-01 09:00"));

        // 旧提现：选收款卡（收款账户页），金额为空不提交，填好后到短信验证页提交
        server.ok("bind/bankcard/list", "{\"list\":[{\"bankName\":\"招商银行\",\"bankCardType\":\"储蓄卡\","
                + "\"bankCardNo\":\"6225880000001234\",\"type\":1,\"phone\":\"13800000007\"}]}");
        // The balance extra is an int in cents, the same unit as my/balance.
        Bundle balance = new Bundle();
        balance.putInt("balance", 12345);
        CrashWithdrawalActivity withdraw = Robolectric.buildActivity(CrashWithdrawalActivity.class,
                new Intent(App.app(), CrashWithdrawalActivity.class).putExtras(balance)).setup().get();
        App.settle();
        assertTrue(App.texts(withdraw), App.texts(withdraw).contains("123.45"));
        // App.next returns the activity started by the last click, which must be the
        // payment-accounts screen.
        App.click(withdraw, R.id.ll_select_bank_card);
        Activity accounts = App.next();
        assertTrue(accounts instanceof PaymentAccountActivity);
        // The bound card's number is shown masked to its last four digits.
        assertTrue(App.texts(accounts), App.texts(accounts).contains("招商银行 | 储蓄卡 | **** 1234"));
        RecyclerView cards = accounts.findViewById(R.id.recyclerView);
        // Tapping a row picks that card, closes the accounts screen and fills the bank and last
        // four digits on the withdrawal screen.
        cards.getChildAt(0).performClick();
        App.settle();
        assertTrue(accounts.isFinishing());
        assertTrue(App.texts(withdraw), App.texts(withdraw).contains("招商银行 | 1234储蓄卡"));
        // The amount field is still empty, so no step is taken and only a toast is shown.
        App.click(withdraw, R.id.btn_crash_withdrawal);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.edt_amount)).setText("50");
        // With amount "50" the code step opens and asks for a code of type 4.
        App.click(withdraw, R.id.btn_crash_withdrawal);
        Activity code = App.next();
        assertTrue(code instanceof CrashWithdrawalTwoActivity);
        assertEquals("4", param(server.server.requests("get/verifycode").get(0).body, "type"));
        ((EditText) code.findViewById(R.id.edt_verification)).setText("135790");
        App.click(code, R.id.btn_complete);
        String sent = server.server.requests("take/out/money").get(0).body;
        assertEquals("6225880000001234", param(sent, "bankCardNo"));
        // The amount typed in yuan is sent in cents: 50 becomes 5000.
        assertEquals("5000", param(sent, "money"));
        // The code step shows a success text and no feedback text.
        assertTrue(App.texts(code), App.texts(code).contains("提交成功") && !App.texts(code).contains("反馈"));

        // 提现方式（由钱包的提现进入；提现处理中时钱包不给提现入口）
        server.ok("my/balance", "{\"balance\":12345,\"hasTakeOutList\":0,\"takeOutToCardDescription\":\"到账需1-3个工作日\"}");
        // A freshly opened wallet reads the replaced reply, in which hasTakeOutList 0 lets the
        // withdrawal entry start the method screen.
        wallet = App.open("/Me/WalletActivity", null);
        App.click(wallet, R.id.ll_cash_withdrawal);
        Activity choose = App.next();
        assertTrue(choose instanceof WithdrawalChooseActivity);
        // The method screen shows takeOutToCardDescription as the server sent it.
        assertTrue(App.texts(choose), App.texts(choose).contains("到账需1-3个工作日"));

        // 绑定收款卡的短信验证步骤（无路由）
        Bundle card = new Bundle();
        // The extras the card-binding flow hands to its code step; the phone is shown so the user
        // knows where the code went.
        card.putString("cardHolder", "李雷");
        card.putString("bankCardNo", "6225880000005678");
        card.putString("identityNo", "320402199001011234");
        card.putString("userPhone", "13800000007");
        AddBankCardThreeActivity bind = Robolectric.buildActivity(AddBankCardThreeActivity.class,
                new Intent(App.app(), AddBankCardThreeActivity.class).putExtras(card)).setup().get();
        App.settle();
        assertTrue(App.texts(bind), App.texts(bind).contains("13800000007"));
        ((EditText) bind.findViewById(R.id.edt_verification)).setText("112233");
        App.click(bind, R.id.btn_complete);
        // The card number from the extras is what bind/bank/card receives, with only the code
        // typed on this screen.
        assertEquals("6225880000005678", param(server.server.requests("bind/bank/card").get(0).body, "bankCardNo"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
