/*
 * Checks the rules behind the loan screens. Each test stubs its own endpoints and opens screens
 * directly by route through App.open. The shared DETAIL fields describe one bill of 600000 fen
 * over 6 periods, now in its 2nd. openDetail varies only the state values passed as extras, so one
 * server body is shown under several bill and repayment states. Other tests cover the bill lists
 * and their history tab, advance repayment by Alipay, the repayment plan and records, the
 * application's checks before commit with a server refusal, and the Me-tab entry with the loan
 * home menu.
 */
package com.galnevex.jfcrowdfunding.loan;

import static com.galnevex.jfcrowdfunding.loan.Loan.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.loanapplication.LoanBillDetailActivity;
import com.galnevex.smallloan.activity.loanapplication.MyLoanBillActivity;
import com.galnevex.smallloan.activity.repayment.AdvanceRepaymentCalculationActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentPlanActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentRecordActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentTypeActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules loans and loan bills rest on: bill states, repayment amounts, advance repayment, plans, records, errors. */
@RunWith(RobolectricTestRunner.class)
public class LoanRulesTest {

    /**
     * Every field of a bill detail except status, which each test prepends so that one body serves
     * every state; the amounts are in fen.
     */
    private static final String DETAIL = "\"loanMoney\":600000,\"loanDate\":\"2026-10-20\",\"loanEndDate\":\"2027-04-20\","
            + "\"currentPhase\":2,\"totalPhases\":6,\"nextPaymentDate\":\"2026-12-20\",\"nextPaymentMoney\":103500,"
            + "\"nextPaymentPrincipal\":100000,\"nextPaymentInterest\":3500,\"paidPrincipal\":100000,\"paidInterest\":4000";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-loan", 7);
    }

    /**
     * Builds the extras the detail screen reads (bill 31, its states and refusal reason) and opens
     * the screen by route. The server body is stubbed separately, so a test can pair any extras
     * with any body.
     */
    private Activity openDetail(int billStatus, int repaymentStatus, int currentPhase, int totalPhases, String reason) {
        Bundle extras = new Bundle();
        extras.putInt("billId", 31);
        extras.putInt("billStatus", billStatus);
        extras.putInt("repaymentStatus", repaymentStatus);
        extras.putInt("currentPhase", currentPhase);
        extras.putInt("totalPhases", totalPhases);
        extras.putString("refuseReason", reason);
        return App.open("/SmallLoan/LoanBillDetailActivity", extras);
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; where the difference
     * matters, the test reads getVisibility itself.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void billDetailFollowsTheBillState() throws Exception {
        server.ok("loan/bill/detail", "{\"status\":1," + DETAIL + "}");
        // Status 1 with repaymentStatus 0 and currentPhase 0 is a bill still being lent.
        Activity lending = openDetail(1, 0, 0, 6, null);
        // Waits until the lending text appears before reading the screen.
        Loan.until(() -> App.texts(lending).contains("放款中"));
        String texts = App.texts(lending);
        assertTrue(texts, texts.contains("放款中") && texts.contains("借款正在审核中，请耐心等待") && texts.contains("等额本息"));
        assertFalse("nothing to repay yet", shown(lending, R.id.ll_goto_repayment) || shown(lending, R.id.ll_repaymentdetail));

        server.ok("loan/bill/detail", "{\"status\":3," + DETAIL + "}");
        // Status 3 with 6 of 6 periods is a settled bill, and neither repay entry may show.
        Activity settled = openDetail(3, 3, 6, 6, null);
        texts = App.texts(settled);
        assertTrue(texts, texts.contains("已结清") && texts.contains("借款已结清"));
        assertFalse(texts, texts.contains("请按时还款"));
        assertFalse(shown(settled, R.id.ll_gotorepayment) || shown(settled, R.id.ll_goto_repayment));

        // The body's refuseReason is empty, so the 资料不全 found below can only come from the
        // refuseReason extra.
        server.ok("loan/bill/detail", "{\"status\":5,\"refuseReason\":\"\"," + DETAIL + "}");
        Activity rejected = openDetail(5, 0, 0, 6, "资料不全");
        texts = App.texts(rejected);
        assertTrue(texts, texts.contains("审核不通过") && texts.contains("拒绝原因") && texts.contains("资料不全"));
        assertFalse(texts, texts.contains("已结清"));
        App.click(rejected, R.id.ll_see_repayment_plan);
        App.click(rejected, R.id.ll_early_repayment);
        // Neither click on a rejected bill starts a screen.
        assertNull("a rejected bill has no plan to open", shadowOf(App.app()).getNextStartedActivity());

        // current period paid: the repay button keeps its place but is hidden
        server.ok("loan/bill/detail", "{\"status\":2," + DETAIL + "}");
        // repaymentStatus 3 leaves ll_goto_repayment INVISIBLE rather than GONE, while advance
        // repayment stays offered.
        Activity paid = openDetail(2, 3, 2, 6, null);
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.ll_goto_repayment).getVisibility());
        assertTrue(shown(paid, R.id.ll_early_repayment));
        // overdue: overdue mark, repay now, no advance repayment
        Activity overdue = openDetail(2, 4, 2, 6, null);
        assertTrue(shown(overdue, R.id.iv_status_icon) && shown(overdue, R.id.ll_goto_repayment));
        assertFalse(shown(overdue, R.id.ll_early_repayment));
        // last period: no advance repayment left
        Activity last = openDetail(2, 1, 6, 6, null);
        assertFalse(shown(last, R.id.ll_early_repayment) || shown(last, R.id.tv_early_line));
    }

    @Test
    public void billListsShowEachStateAndHistoryPassesTheRefusal() throws Exception {
        // Three uncleared bills, one per state: id 1 in audit (status 1), id 2 with its current
        // period paid (repaymentStatus 3), and id 3 overdue by 5 days, whose 60000 fen shows as
        // 应还¥600.00.
        server.ok("uncleared/bill/list", "{\"list\":["
                + "{\"id\":1,\"status\":1,\"repaymentStatus\":0,\"loanMoney\":100000,\"beOverdueDays\":0},"
                + "{\"id\":2,\"status\":2,\"repaymentStatus\":3,\"loanMoney\":200000,\"beOverdueDays\":0,"
                + "\"nextPaymentDate\":\"2026-12-20\",\"nextPaymentMoney\":50000},"
                + "{\"id\":3,\"status\":2,\"repaymentStatus\":4,\"loanMoney\":300000,\"beOverdueDays\":5,"
                + "\"nextPaymentDate\":\"2026-11-20\",\"nextPaymentMoney\":60000}]}");
        // Two history bills: id 9 rejected with a reason, and id 8 settled with its date range.
        server.ok("history/bill/list", "{\"list\":[{\"id\":9,\"status\":5,\"loanMoney\":400000,\"loanDate\":\"2026-01-01\","
                + "\"loanEndDate\":\"2026-07-01\",\"refuseReason\":\"资料不全\"},{\"id\":8,\"status\":3,\"loanMoney\":500000,"
                + "\"loanDate\":\"2025-01-01\",\"loanEndDate\":\"2025-07-01\"}]}");
        MyLoanBillActivity bills = (MyLoanBillActivity) App.open("/SmallLoan/MyLoanBillActivity", null);
        // Waits for three rows, so that getChildAt(0) to getChildAt(2) below exist in list order.
        Loan.rows(bills, R.id.rv_uncleared_list, 3);
        RecyclerView uncleared = bills.findViewById(R.id.rv_uncleared_list);
        String inAudit = App.texts(uncleared.getChildAt(0));
        assertTrue(inAudit, inAudit.contains("审核中") && inAudit.contains("最终开始时间为贷款发放日"));
        assertFalse(inAudit, inAudit.contains("已逾期"));
        String paid = App.texts(uncleared.getChildAt(1));
        // A bill whose current period is paid shows no amount due at all.
        assertTrue(paid, paid.contains("未结清") && paid.contains("当期已还清") && !paid.contains("应还"));
        String overdue = App.texts(uncleared.getChildAt(2));
        assertTrue(overdue, overdue.contains("已逾期5天") && overdue.contains("应还¥600.00"));

        ViewPager pager = bills.findViewById(R.id.viewPager);
        // Page 1 is the history tab; settle lets its list load and lay out before the texts are
        // read.
        pager.setCurrentItem(1);
        App.settle();
        String history = App.texts(bills);
        // The settled bill shows its range 2025-01-01~2025-07-01, while the rejected one shows no
        // range even though its body has dates.
        assertTrue(history, history.contains("已拒绝") && history.contains("资料不全") && history.contains("已结清")
                && history.contains("2025-01-01~2025-07-01") && !history.contains("2026-01-01~"));
        RecyclerView historyList =
                (RecyclerView) Loan.visible(bills, R.id.rv_history_list);
        // Row 0 is the rejected bill 9, whose click must pass both its id and its refusal reason
        // to the detail screen.
        historyList.getChildAt(0).performClick();
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(LoanBillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("billId", 0));
        assertEquals("资料不全", next.getStringExtra("refuseReason"));
    }

    @Test
    public void advanceRepaymentPaysTheWholeRestUnpaidWithAlipay() throws Exception {
        server.ok("loan/bill/detail", "{\"status\":2," + DETAIL + "}");
        // A principal of 500000 fen plus 2500 interest makes the 502500 total, shown as 5000.00,
        // ¥25.00 and ¥5025.00.
        server.ok("advance/repayment/interest", "{\"repaymentPrincipal\":500000,\"repaymentInterest\":2500,"
                + "\"repaymentMoney\":502500}");
        // A stubbed Alipay order string; the payment it starts can only end in failure or
        // cancellation here.
        server.ok("advance/repayment", "{\"payParam\":\"app_id=2021000000000000&method=alipay.trade.app.pay\"}");
        Activity detail = openDetail(2, 1, 2, 6, null);
        App.click(detail, R.id.ll_early_repayment);
        Activity calculation = App.next();
        assertTrue(calculation instanceof AdvanceRepaymentCalculationActivity);
        assertEquals("31", body(server.server.requests("advance/repayment/interest").get(0)).get("id").getAsString());
        String texts = App.texts(calculation);
        assertTrue(texts, texts.contains("5000.00") && texts.contains("¥25.00") && texts.contains("¥5025.00"));

        App.click(calculation, R.id.ll_confirm_repayment);
        Activity type = App.next();
        assertTrue(type instanceof RepaymentTypeActivity);
        // An advance repayment has no due date, so the date row must stay hidden.
        assertFalse("no due date for an advance repayment", shown(type, R.id.ll_repayment_date));
        assertTrue(App.texts(type).contains("¥5025.00"));
        App.click(type, R.id.ll_confirm_repayment); // Alipay is the default
        JsonObject pay = body(server.server.requests("advance/repayment").get(0));
        assertEquals("31", pay.get("id").getAsString());
        // The default Alipay choice is sent as payType 1.
        assertEquals("1", pay.get("payType").getAsString());
        // Advance repayment goes to its own endpoint and never to the current-period one.
        assertTrue(server.server.requests("return/current/phase").isEmpty());
        // Polls up to 50 times for the toast that the payment result posts, about 5 seconds at
        // most. Each round runs the main-looper tasks due within 100 ms of fake time, then sleeps
        // 100 ms of real time for any work off the main thread.
        for (int i = 0; i < 50 && !isToastAfterPay(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), isToastAfterPay());
        assertFalse(type.isFinishing());
    }

    /**
     * Either failure toast counts, because which one appears depends on how the payment ends.
     */
    private static boolean isToastAfterPay() {
        String toast = ShadowToast.getTextOfLatestToast();
        return "支付失败".equals(toast) || "用户取消付款".equals(toast);
    }

    @Test
    public void planAndRecordOfABill() throws Exception {
        server.ok("loan/bill/detail", "{\"status\":2," + DETAIL + "}");
        // Remaining-plan periods 2 and 3: 103500 fen shows as ¥1035.00, and period 3's interest of
        // 3000 as ¥30.00.
        server.ok("surplus/repayment/plan", "{\"list\":[{\"currentPhase\":2,\"paymentDate\":\"2026-12-20\",\"money\":103500,"
                + "\"principal\":100000,\"interest\":3500},{\"currentPhase\":3,\"paymentDate\":\"2027-01-20\","
                + "\"money\":103000,\"principal\":100000,\"interest\":3000}]}");
        Activity detail = openDetail(2, 1, 2, 6, null);
        App.click(detail, R.id.ll_see_repayment_plan);
        Activity plan = App.next();
        assertTrue(plan instanceof RepaymentPlanActivity);
        // The remaining plan is asked by billId, whereas the other bill requests use id.
        assertEquals("31", body(server.server.requests("surplus/repayment/plan").get(0)).get("billId").getAsString());
        String texts = App.texts(plan);
        assertTrue(texts, texts.contains("2期") && texts.contains("¥1035.00") && texts.contains("3期")
                && texts.contains("2027-01-20") && texts.contains("¥30.00"));

        App.click(detail, R.id.ll_see_record); // no repayment yet
        Activity record = App.next();
        assertTrue(record instanceof RepaymentRecordActivity);
        // The record screen is reopened by route with bill 31 after each stub, so that it loads
        // that stub; the empty list must show ll_no_data.
        server.ok("repayment/record", "{\"list\":[]}");
        record = App.open("/SmallLoan/RepaymentRecordActivity", extrasBill());
        assertTrue(shown(record, R.id.ll_no_data));
        // 104000 fen shows as ¥1040.00, and its interest of 4000 as ¥40.00.
        server.ok("repayment/record", "{\"list\":[{\"paymentDate\":\"2026-11-20\",\"money\":104000,\"principal\":100000,"
                + "\"interest\":4000}]}");
        record = App.open("/SmallLoan/RepaymentRecordActivity", extrasBill());
        texts = App.texts(record);
        assertTrue(texts, texts.contains("2026-11-20") && texts.contains("¥1040.00") && texts.contains("¥40.00"));
        assertEquals("31", body(server.server.requests("repayment/record").get(0)).get("id").getAsString());
    }

    private static Bundle extrasBill() {
        Bundle extras = new Bundle();
        extras.putInt("billId", 31);
        return extras;
    }

    @Test
    public void applicationPlanRulesAndRefusedCommit() throws Exception {
        server.ok("loan/phases/list", "{\"list\":[{\"loanPhases\":3},{\"loanPhases\":6}]}");
        // The total interest of 6000 fen shows as ¥60.00, and period 1's 169000 as ¥1690.00 on the
        // plan screen.
        server.ok("repayment/plan", "{\"interest\":6000,\"list\":[{\"currentPhase\":1,\"paymentDate\":\"2027-01-15\","
                + "\"money\":169000,\"principal\":167000,\"interest\":2000},{\"currentPhase\":2,\"paymentDate\":"
                + "\"2027-02-15\",\"money\":168000,\"principal\":166000,\"interest\":2000}]}");
        // A full response envelope with errCode 500; its errMsg is the toast the refused commit
        // must show.
        server.json("commit/loan", "{\"errCode\":500,\"errMsg\":\"可借额度不足\",\"data\":null}");
        Activity apply = App.open("/SmallLoan/LoanApplicationActivity", null);
        // Before any plan has been fetched, the plan entry only shows a toast.
        App.click(apply, R.id.ll_repayment_plan);
        assertEquals("暂无还款计划", ShadowToast.getTextOfLatestToast());

        // the period first, then the amount: the plan is asked a second after typing
        App.click(apply, R.id.ll_loan_phases);
        assertTrue(shown(apply, R.id.flowLayout));
        Loan.clickChild(apply, R.id.flowLayout, 0);
        // A period alone asks for no plan while the amount is still empty.
        assertTrue(server.server.requests("repayment/plan").isEmpty());
        ((EditText) apply.findViewById(R.id.edt_loan_much)).setText("5000.5");
        // 1100 ms of looper time passes the one-second wait after typing, so the plan request goes
        // out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        App.settle();
        JsonObject plan = body(server.server.requests("repayment/plan").get(0));
        assertEquals("500050", plan.get("money").getAsString());
        assertEquals("3", plan.get("phases").getAsString());
        assertTrue(App.texts(apply).contains("¥60.00"));
        App.click(apply, R.id.ll_loan_phases);
        assertFalse("a second click folds the periods", shown(apply, R.id.flowLayout));

        // The plan screen shows the application's already fetched plan, with one row per list
        // entry.
        App.click(apply, R.id.ll_repayment_plan);
        Activity planScreen = App.next();
        String texts = App.texts(planScreen);
        assertTrue(texts, texts.contains("1期") && texts.contains("¥1690.00") && texts.contains("2期")
                && texts.contains("2027-02-15"));
        assertTrue("the plan of the application is not asked again",
                server.server.requests("surplus/repayment/plan").isEmpty());

        // no receiving card, then no agreement, then the server's refusal
        App.click(apply, R.id.btn_submit);
        // Submit checks the receiving account first, then the agreement, and only then calls the
        // server.
        assertEquals("请选择收款账户", ShadowToast.getTextOfLatestToast());
        // Mirrors the event the account list posts for a chosen card: code
        // LOAN_RECEIVE_AND_REPAYMENT with the card as a JSON string.
        MessageEventObject card = new MessageEventObject(Cons.LOAN_RECEIVE_AND_REPAYMENT,
                "{\"bankCardNo\":\"6225880012341234\",\"bankName\":\"招商银行\"}");
        EventBus.getDefault().post(card); // as the account list posts a chosen card
        App.click(apply, R.id.btn_submit);
        assertEquals("请阅读并同意《合同》", ShadowToast.getTextOfLatestToast());
        App.click(apply, R.id.ll_agree);
        App.click(apply, R.id.btn_submit);
        // Exactly one commit request, from the third submit; the two earlier submits stopped
        // before reaching the server.
        assertEquals(1, server.server.requests("commit/loan").size());
        assertEquals("可借额度不足", ShadowToast.getTextOfLatestToast());
        // The refused commit starts no result screen, and the application stays open.
        assertNull("no result screen", shadowOf(App.app()).getNextStartedActivity());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void loanEntryMenuAndEmptyBills() throws Exception {
        // The Me tab opened by Loan.meTab(0) must hide its loan entry entirely (GONE, not just
        // invisible).
        Activity main = Loan.meTab(0);
        assertEquals("no loan entry for a user who may not borrow", View.GONE,
                main.findViewById(com.galnevex.jfcrowdfunding.R.id.ll_loan).getVisibility());

        server.ok("uncleared/bill/list", "{\"list\":[]}");
        Activity home = App.open("/SmallLoan/LoanHomeNewActivity", null);
        // An empty bill list shows the no-bills text.
        assertTrue(App.texts(home).contains("暂无待还账单"));
        // rl_loan_dot opens the menu whose items are checked next.
        App.click(home, R.id.rl_loan_dot);
        String menu = App.texts(home);
        assertTrue(menu, menu.contains("借款须知") && menu.contains("实名认证") && menu.contains("联系客服"));
        // The bills item starts MyLoanBillActivity and also closes the menu.
        App.click(home, R.id.ll_zhangdan);
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(MyLoanBillActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the menu closes", App.texts(home).contains("借款须知"));
        // The menu is opened again because the previous item closed it.
        App.click(home, R.id.rl_loan_dot);
        App.click(home, R.id.ll_xuzhi);
        next = shadowOf(App.app()).getNextStartedActivity();
        // The notice item opens a web page, passing its title as Flags and a URL that ends in the
        // agreement page.
        assertEquals("借款须知", next.getStringExtra("Flags"));
        assertTrue(next.getStringExtra("H5Url").endsWith("h5/loan/agreement/h5"));
    }
}
