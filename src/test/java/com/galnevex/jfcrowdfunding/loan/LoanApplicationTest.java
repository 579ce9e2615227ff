/*
 * Drives the loan flow through the app's screens against a stubbed server. setUp logs in, records
 * the agreement and stubs the four endpoints the flow reads. The tests then open screens, click
 * views and check the shown text along with the recorded request bodies and headers. Money travels
 * in fen and shows in yuan, so 600000 shows as ¥6000.00 and a typed 5000 is sent as 500000. One
 * test follows the loan home to the result screen; the other checks that submit stops before the
 * server when no period is chosen.
 */
package com.galnevex.jfcrowdfunding.loan;

import static com.galnevex.jfcrowdfunding.loan.Loan.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.activity.loanapplication.LoanApplicationActivity;
import com.galnevex.smallloan.activity.loanapplication.LoanApplicationResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The loan home from the Me tab, and a loan application up to its result screen. */
@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.login("tok-loan", 7); // on an earlier start: this start restores it
        App.agreed();
        // One unsettled bill: 600000 fen is the ¥6000.00 and 103500 the 应还¥1035.00 that the home
        // list must show.
        server.ok("uncleared/bill/list", "{\"list\":[{\"id\":31,\"status\":2,\"repaymentStatus\":1,\"currentPhase\":2,"
                + "\"totalPhases\":6,\"loanMoney\":600000,\"beOverdueDays\":0,\"nextPaymentDate\":\"2026-12-20\","
                + "\"nextPaymentMoney\":103500}]}");
        // Three period options, so the flow layout's child 1 is the 6-period one.
        server.ok("loan/phases/list", "{\"list\":[{\"loanPhases\":3},{\"loanPhases\":6},{\"loanPhases\":12}]}");
        // The period's 85833 fen shows as 应还¥858.33, and the total interest of 15000 as ¥150.00.
        server.ok("repayment/plan", "{\"interest\":15000,\"list\":[{\"currentPhase\":1,\"paymentDate\":\"2027-01-15\","
                + "\"money\":85833,\"principal\":83333,\"interest\":2500}]}");
        server.ok("bind/bankcard/list", "{\"list\":[{\"bankCardNo\":\"6225880012341234\",\"bankName\":\"招商银行\","
                + "\"bankCardType\":\"储蓄卡\",\"type\":1}]}");
    }

    @Test
    public void applyForLoanFromMeTab() {
        Activity home = Loan.openLoanHome();
        assertTrue(home instanceof LoanHomeNewActivity);
        Loan.rows(home, R.id.rv_uncleared_bill, 1);
        // The token given to App.login reaches the server as the Authorization header.
        assertEquals("tok-loan", server.server.requests("uncleared/bill/list").get(0).headers.get("Authorization"));
        String shown = App.texts(home);
        assertTrue(shown, shown.contains("借贷中心") && shown.contains("¥6000.00") && shown.contains("应还¥1035.00")
                && shown.contains("未结清"));

        App.click(home, R.id.btn_apply_loan);
        Activity apply = App.next();
        assertTrue(apply instanceof LoanApplicationActivity);
        ((EditText) apply.findViewById(R.id.edt_loan_much)).setText("5000");
        App.click(apply, R.id.ll_loan_phases);
        Loan.clickChild(apply, R.id.flowLayout, 1); // 6个月
        shown = App.texts(apply);
        assertTrue(shown, shown.contains("6个月") && shown.contains("当期2027-01-15") && shown.contains("应还¥858.33")
                && shown.contains("¥150.00"));
        // The plan is asked with the typed amount times 100 (5000 becomes 500000) and the chosen
        // period count.
        JsonObject plan = body(server.server.requests("repayment/plan").get(0));
        assertEquals("500000", plan.get("money").getAsString());
        assertEquals("6", plan.get("phases").getAsString());

        App.click(apply, R.id.ll_receive_account);
        Activity accounts = App.next();
        // Picking row 0 of the account list returns to the application, which then names the card
        // by bank and last four digits.
        Loan.clickChild(accounts, R.id.recyclerView, 0);
        assertTrue(App.texts(apply).contains("招商银行 1234"));

        App.click(apply, R.id.ll_agree);
        App.click(apply, R.id.btn_submit);
        // The commit carries the same amount and period as the plan request, plus the full card
        // number as receiveAccount.
        JsonObject commit = body(server.server.requests("commit/loan").get(0));
        assertEquals("500000", commit.get("money").getAsString());
        assertEquals("6", commit.get("phases").getAsString());
        assertEquals("6225880012341234", commit.get("receiveAccount").getAsString());
        assertEquals("tok-loan", server.server.requests("commit/loan").get(0).headers.get("Authorization"));
        Activity result = App.next();
        assertTrue(result instanceof LoanApplicationResultActivity);
        assertTrue(App.texts(result).contains("招商银行 **** **** **** 1234"));
        // 完成: the loan home reloads its bills and the application closes with the result screen
        App.click(result, R.id.rl_right_txt);
        // 完成 closes both the result screen and the application under it.
        assertTrue(result.isFinishing() && apply.isFinishing());
        // Two bill-list requests: the first when the home opened, the second from the reload after
        // 完成.
        assertEquals(2, server.server.requests("uncleared/bill/list").size());
    }

    @Test
    public void submitWithoutPeriodIsRefused() {
        Activity apply = App.open("/SmallLoan/LoanApplicationActivity", null);
        ((EditText) apply.findViewById(R.id.edt_loan_much)).setText("5000");
        App.click(apply, R.id.btn_submit);
        assertEquals("请选择借款周期", ShadowToast.getTextOfLatestToast());
        // The refusal happens in the app: no commit request reaches the server.
        assertTrue(server.server.requests("commit/loan").isEmpty());
    }
}
