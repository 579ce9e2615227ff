/*
 * Walks the electronic IOU flow under Robolectric with a stubbed server. It goes from the loan
 * home through its menu to the IOU home, then to the borrow form, the lender search and the
 * agreement, and ends with the borrow/money request. Each screen is reached with App.click
 * followed by App.next, so the order of clicks is the order of screens. The test checks both what
 * each screen shows and the JSON body it sends. A second test checks that the form will not go on
 * without a chosen lender.
 */
package com.galnevex.jfcrowdfunding.loan;

import static com.galnevex.jfcrowdfunding.loan.Loan.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.ious.BorrowMoneyActivity;
import com.galnevex.smallloan.activity.ious.ElectronicIousActivity;
import com.galnevex.smallloan.activity.ious.ElectronicIousAgreementActivity;
import com.galnevex.smallloan.activity.ious.SearchUserActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The electronic IOU home, and an IOU to borrow money: search the lender, fill in, agree and send. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicIousTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Stubs every endpoint the flow touches before any screen opens; the search/user stub is
     * replaced inside the test to change what later searches return.
     */
    @Before
    public void setUp() throws Exception {
        App.login("tok-iou", 7); // on an earlier start: this start restores it
        App.agreed();
        server.ok("iou/summary", "{\"payableLoan\":120000,\"receivableLoan\":50000}");
        server.ok("pending/message", "{\"list\":[{\"id\":51,\"type\":1,\"name\":\"王五\",\"money\":200000}]}");
        server.ok("search/user", "{\"list\":[{\"id\":88,\"name\":\"李四\",\"phone\":\"13800138000\","
                + "\"IDCard\":\"110101199001011234\"}]}");
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        server.ok("certification/info", "{\"name\":\"张三\",\"idCardNo\":\"310101198502023456\"}");
    }

    @Test
    public void borrowMoneyWithAnIou() throws Exception {
        Activity home = App.open("/SmallLoan/LoanHomeNewActivity", null);
        // 认证 in the loan home's menu: the account security page reads the user's real name and ID number
        App.click(home, R.id.rl_loan_dot);
        App.click(home, R.id.ll_renzheng);
        // Leaves the account security page so that the next click lands on the loan home again.
        App.next().onBackPressed();
        App.click(home, R.id.ll_electronic_ious);
        Activity ious = App.next();
        assertTrue(ious instanceof ElectronicIousActivity);
        // Waits for the single pending message row, since the list fills only after its answer
        // arrives.
        Loan.rows(ious, R.id.rv_pending_disposal, 1);
        String shown = App.texts(ious);
        // Money arrives in cents and is shown divided by 100: 120000 shows as ¥1200.00, 50000 as
        // ¥500.00 and 200000 as ¥2000.00; type 1 is labelled 欠条.
        assertTrue(shown, shown.contains("¥1200.00") && shown.contains("¥500.00") && shown.contains("待处理")
                && shown.contains("欠条") && shown.contains("王五") && shown.contains("¥2000.00"));

        App.click(ious, R.id.ll_borrow_from_him);
        Activity borrow = App.next();
        assertTrue(borrow instanceof BorrowMoneyActivity);
        ((EditText) borrow.findViewById(R.id.edt_loan_money)).setText("3000");
        App.click(borrow, R.id.ll_start_date);
        Loan.pickDate(borrow, -1); // a year back
        App.click(borrow, R.id.ll_end_date);
        Loan.pickDate(borrow, 0);
        ((EditText) borrow.findViewById(R.id.edt_rate)).setText("4.35");

        App.click(borrow, R.id.ll_lender);
        Activity search = App.next();
        assertTrue(search instanceof SearchUserActivity);
        EditText phone = search.findViewById(R.id.edt_search);
        phone.setText("13800138000");
        // Pressing the keyboard's search action sends the search, and the entered phone goes into
        // the search/user body.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
        assertEquals("13800138000", body(server.server.requests("search/user").get(0)).get("phone").getAsString());
        shown = App.texts(search);
        // The ID number is masked to its first four and last four digits, with ten stars between
        // them.
        assertTrue(shown, shown.contains("李四") && shown.contains("1101**********1234"));
        // a second number that finds no one: the card no longer offers 李四
        server.ok("search/user", "null");
        phone.setText("13900139000");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
        assertEquals(2, server.server.requests("search/user").size());
        App.click(search, R.id.ll_user_info);
        // With no user found, tapping the card neither closes the search nor fills in a lender.
        assertTrue(!search.isFinishing() && !App.texts(borrow).contains("李四"));
        server.ok("search/user", "{\"list\":[{\"id\":88,\"name\":\"李四\",\"phone\":\"13800138000\","
                + "\"IDCard\":\"110101199001011234\"}]}");
        phone.setText("13800138000");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
        App.click(search, R.id.ll_user_info);
        // With a user found, tapping the card closes the search and hands the name back to the
        // borrow form.
        assertTrue(search.isFinishing());
        assertTrue(App.texts(borrow).contains("李四"));

        // an amount that is only a decimal point is asked for again
        ((EditText) borrow.findViewById(R.id.edt_loan_money)).setText(".");
        App.click(borrow, R.id.ll_commit);
        // A lone decimal point counts as no amount: a toast asks for one and nothing is started.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull("the agreement does not open", shadowOf(App.app()).getNextStartedActivity());
        ((EditText) borrow.findViewById(R.id.edt_loan_money)).setText("3000");

        App.click(borrow, R.id.ll_commit);
        Activity agreement = App.next();
        assertTrue(agreement instanceof ElectronicIousAgreementActivity);
        // Both dates are formatted by HelpUtil.date2str as the form wrote them: the start was
        // picked one year back from today, the end today.
        String today = HelpUtil.date2str(Calendar.getInstance().getTime());
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String start = HelpUtil.date2str(yearAgo.getTime());
        shown = App.texts(agreement);
        // The agreement names the signed-in user from certification/info as debtor and the chosen
        // lender as creditor, with the amount in yuan.
        assertTrue(shown, shown.contains("张三 欠 李四 共计 3000.00 元，欠款期限为 " + start + " 至 " + today)
                && shown.contains("4.35") && shown.contains("110101199001011234") && shown.contains("310101198502023456"));

        App.click(agreement, R.id.ll_commit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's texts are joined with " | ", and the first entry is its message.
        assertEquals("是否确认将电子欠条发送给Ta？", App.texts(confirm.getWindow().getDecorView()).split(" \\| ")[0]);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.settle();
        JsonObject sent = body(server.server.requests("borrow/money").get(0));
        // The 3000 yuan typed is sent in cents, 3000 × 100 = 300000, while the rate is sent as
        // typed.
        assertEquals("300000", sent.get("money").getAsString());
        assertEquals(start, sent.get("startDate").getAsString());
        assertEquals(today, sent.get("endDate").getAsString());
        assertEquals("4.35", sent.get("rate").getAsString());
        assertEquals("88", sent.get("lenderId").getAsString());
        // The Authorization header carries the bare token the login stored.
        assertEquals("tok-iou", server.server.requests("borrow/money").get(0).headers.get("Authorization"));
        assertEquals("电子欠条已发送给Ta", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isFinishing() && borrow.isFinishing());
        // One iou/summary request came when the IOU home opened and a second after sending, so the
        // home reloads once the IOU is sent.
        assertEquals("the IOU home reloads", 2, server.server.requests("iou/summary").size());
    }

    @Test
    public void borrowWithoutLenderIsRefused() {
        // Opens the borrow form by its route, without passing through the IOU home.
        Activity borrow = App.open("/ElectronicIous/BorrowMoneyActivity", null);
        ((EditText) borrow.findViewById(R.id.edt_loan_money)).setText("3000");
        App.click(borrow, R.id.ll_start_date);
        Loan.pickDate(borrow, 0);
        App.click(borrow, R.id.ll_end_date);
        Loan.pickDate(borrow, 0);
        ((EditText) borrow.findViewById(R.id.edt_rate)).setText("4.35");
        App.click(borrow, R.id.ll_commit);
        // With amount, dates and rate filled in but no lender, the form stops with a toast before
        // it opens the agreement.
        assertEquals("请选择借款人", ShadowToast.getTextOfLatestToast());
        assertNull("the agreement does not open", shadowOf(App.app()).getNextStartedActivity());
    }
}
