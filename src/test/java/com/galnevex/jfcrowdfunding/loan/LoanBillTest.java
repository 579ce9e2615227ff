/*
 * Follows one bill from the loan home to the WeChat payment of its current period. setUp stubs the
 * bill list, the bill detail and the payment endpoint. The test then steps through the bill list,
 * detail, calculation and payment-type screens, checking the shown amounts and each recorded
 * request. Amounts are in fen, so 103500 shows as ¥1035.00. The payment never completes here, so
 * the test ends by checking that no screen closed and that no success toast appeared.
 */
package com.galnevex.jfcrowdfunding.loan;

import static com.galnevex.jfcrowdfunding.loan.Loan.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.loanapplication.LoanBillDetailActivity;
import com.galnevex.smallloan.activity.loanapplication.MyLoanBillActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentCalculationActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentTypeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My loan bills, a bill's detail and the repayment of its current period (the payment ends unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LoanBillTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.login("tok-loan", 7); // on an earlier start: this start restores it
        App.agreed();
        server.ok("uncleared/bill/list", "{\"list\":[{\"id\":31,\"status\":2,\"repaymentStatus\":1,\"currentPhase\":2,"
                + "\"totalPhases\":6,\"loanMoney\":600000,\"beOverdueDays\":0,\"nextPaymentDate\":\"2026-12-20\","
                + "\"nextPaymentMoney\":103500}]}");
        // paidPrincipal 100000 and paidInterest 4000 show as ¥1000.00 and ¥40.00, and loanDate
        // with loanEndDate shows as 2026-10-20~2027-04-20.
        server.ok("loan/bill/detail", "{\"status\":2,\"loanMoney\":600000,\"loanDate\":\"2026-10-20\","
                + "\"loanEndDate\":\"2027-04-20\",\"currentPhase\":2,\"totalPhases\":6,\"nextPaymentDate\":\"2026-12-20\","
                + "\"nextPaymentMoney\":103500,\"nextPaymentPrincipal\":100000,\"nextPaymentInterest\":3500,"
                + "\"paidPrincipal\":100000,\"paidInterest\":4000}");
        // payParam is itself a JSON string inside the response, hence the doubly escaped quotes;
        // it holds the fields of a WeChat pay request.
        server.ok("return/current/phase", "{\"payParam\":\"{\\\"appId\\\":\\\"wx-app\\\",\\\"partnerId\\\":\\\"p1\\\","
                + "\\\"prepayId\\\":\\\"pre1\\\",\\\"packageValue\\\":\\\"Sign=WXPay\\\",\\\"nonceStr\\\":\\\"n1\\\","
                + "\\\"timeStamp\\\":\\\"1700000000\\\",\\\"sign\\\":\\\"s1\\\"}\"}");
    }

    @Test
    public void repayCurrentPeriodOfABill() {
        Activity home = App.open("/SmallLoan/LoanHomeNewActivity", null);
        App.click(home, R.id.ll_my_bill);
        Activity bills = App.next();
        assertTrue(bills instanceof MyLoanBillActivity);
        Loan.rows(bills, R.id.rv_uncleared_list, 1);
        String shown = App.texts(bills);
        assertTrue(shown, shown.contains("¥6000.00") && shown.contains("2026-12-20") && shown.contains("应还¥1035.00"));

        // Row 0 is bill 31, so the detail request must carry id 31.
        Loan.clickChild(bills, R.id.rv_uncleared_list, 0);
        Activity detail = App.next();
        assertTrue(detail instanceof LoanBillDetailActivity);
        assertEquals("31", body(server.server.requests("loan/bill/detail").get(0)).get("id").getAsString());
        shown = App.texts(detail);
        assertTrue(shown, shown.contains("¥6000.00") && shown.contains("2026-10-20~2027-04-20")
                && shown.contains("¥1000.00") && shown.contains("¥40.00"));

        App.click(detail, R.id.ll_goto_repayment);
        Activity calculation = App.next();
        assertTrue(calculation instanceof RepaymentCalculationActivity);
        shown = App.texts(calculation);
        // The period shows as 第2/6期, from currentPhase 2 of totalPhases 6, and nextPaymentInterest
        // 3500 shows as ¥35.00.
        assertTrue(shown, shown.contains("¥1035.00") && shown.contains("第2/6期") && shown.contains("¥35.00"));

        App.click(calculation, R.id.ll_confirm_repayment);
        Activity type = App.next();
        assertTrue(type instanceof RepaymentTypeActivity);
        shown = App.texts(type);
        assertTrue(shown, shown.contains("¥1035.00") && shown.contains("2026-12-20"));
        // Choosing WeChat before confirming is what makes payType 2 in the request checked below.
        App.click(type, R.id.ll_repayment_wx);
        App.click(type, R.id.ll_confirm_repayment);
        JsonObject pay = body(server.server.requests("return/current/phase").get(0));
        assertEquals("31", pay.get("id").getAsString());
        assertEquals("2", pay.get("payType").getAsString());
        assertEquals("tok-loan", server.server.requests("return/current/phase").get(0).headers.get("Authorization"));
        // no WeChat app here: nothing reports a payment, the screens stay open
        assertFalse(type.isFinishing() || detail.isFinishing());
        // The latest toast, if there is one, must not be the payment-success text.
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
