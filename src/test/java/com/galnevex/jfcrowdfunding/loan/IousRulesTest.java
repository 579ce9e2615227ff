/*
 * Checks the rules of the electronic IOU screens under Robolectric against a stubbed server. It
 * covers how each pending message type routes, confirming a borrow, and refusing a lend both with
 * and without a server error. It also covers writing off behind a dialog, the payable and
 * receivable lists with their states, and lending, where the picked user becomes the debtor.
 * Screens are opened by route with App.open and an optional lendId bundle, and each test checks
 * the shown texts, the next started activity and the JSON bodies the server received.
 */
package com.galnevex.jfcrowdfunding.loan;

import static com.galnevex.jfcrowdfunding.loan.Loan.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.ious.ConfirmBorrowedActivity;
import com.galnevex.smallloan.activity.ious.ConfirmLendedActivity;
import com.galnevex.smallloan.activity.ious.ConfirmWriteOffActivity;
import com.galnevex.smallloan.activity.ious.ElectronicIousAgreementActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the electronic IOUs rest on: pending message types, confirming, writing off, the lists and IOU states, lending. */
@RunWith(RobolectricTestRunner.class)
public class IousRulesTest {

    /**
     * One IOU detail shared by every screen that loads lend/detail; money and interest are in
     * cents, so 200000 shows as 2000.00 and 8700 as ¥87.00.
     */
    private static final String DETAIL = "{\"borrowerName\":\"张三\",\"borrowerIDCard\":\"320401199202023456\","
            + "\"borrowerAutograph\":\"\",\"lenderName\":\"李四\",\"lenderIDCard\":\"110101199001011234\","
            + "\"lenderAutograph\":\"\",\"money\":200000,\"interest\":8700,\"rate\":4.35,\"startDate\":\"2026-01-01\","
            + "\"endDate\":\"2027-01-01\"}";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every test starts logged in with an empty summary and this detail stubbed, and each test
     * stubs its own lists.
     */
    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-iou", 7);
        server.ok("iou/summary", "{\"payableLoan\":0,\"receivableLoan\":0}");
        server.ok("lend/detail", DETAIL);
    }

    /**
     * Builds the extras a confirm or detail screen reads its IOU id from, under the key lendId.
     */
    private static Bundle lendId(int id) {
        Bundle extras = new Bundle();
        extras.putInt("lendId", id);
        return extras;
    }

    /**
     * The dialog must already be shown: this asserts that its joined texts start with the message,
     * presses the given button, then waits for any request the press sends.
     */
    private static void confirmDialog(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(App.texts(dialog.getWindow().getDecorView()).startsWith(message));
        dialog.getButton(button).performClick();
        App.settle();
    }

    @Test
    public void pendingMessagesOpenTheScreenOfTheirType() throws Exception {
        // Four messages, one for each type 1 to 4, with consecutive ids 51 to 54 so the loop can
        // check each id as 51 + i.
        server.ok("pending/message", "{\"list\":[{\"id\":51,\"type\":1,\"name\":\"王五\",\"money\":200000},"
                + "{\"id\":52,\"type\":2,\"name\":\"赵六\",\"money\":100000},{\"id\":53,\"type\":3,\"name\":\"孙七\","
                + "\"money\":50000},{\"id\":54,\"type\":4,\"name\":\"周八\",\"money\":30000}]}");
        Activity ious = App.open("/ElectronicIous/ElectronicIousActivity", null);
        Loan.rows(ious, R.id.rv_pending_disposal, 4);
        RecyclerView pending = ious.findViewById(R.id.rv_pending_disposal);
        assertEquals("欠条", ((TextView) pending.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("借条", ((TextView) pending.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        // Type 1 is labelled 欠条, type 2 借条 and type 3 销账.
        assertEquals("销账", ((TextView) pending.getChildAt(2).findViewById(R.id.tv_type)).getText().toString());
        // Type 4 opens the same write-off screen as type 3.
        Class<?>[] screens = {ConfirmBorrowedActivity.class, ConfirmLendedActivity.class, ConfirmWriteOffActivity.class,
                ConfirmWriteOffActivity.class};
        for (int i = 0; i < 4; i++) {
            pending.getChildAt(i).performClick();
            // Each click starts one activity, and getNextStartedActivity takes it off the queue,
            // so the next pass sees only its own row's start.
            Intent next = shadowOf(App.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(51 + i, next.getIntExtra("lendId", 0));
        }

        server.ok("pending/message", "{\"list\":[]}");
        ious = App.open("/ElectronicIous/ElectronicIousActivity", null);
        // An empty list hides the whole pending block, heading included.
        assertFalse("nothing pending: no pending block", App.texts(ious).contains("待处理"));
    }

    @Test
    public void confirmBorrowedAndRefuseLended() throws Exception {
        server.ok("pending/message", "{\"list\":[{\"id\":51,\"type\":1,\"name\":\"李四\",\"money\":200000}]}");
        Activity ious = App.open("/ElectronicIous/ElectronicIousActivity", null);
        Loan.rows(ious, R.id.rv_pending_disposal, 1);
        Loan.clickChild(ious, R.id.rv_pending_disposal, 0);
        Activity borrowed = App.next();
        // The confirm screen loads its detail by the id from the message row.
        assertEquals("51", body(server.server.requests("lend/detail").get(0)).get("id").getAsString());
        String texts = App.texts(borrowed);
        // The amount of 200000 cents shows as ¥2000.00 and the interest of 8700 as ¥87.00.
        assertTrue(texts, texts.contains("确认借款") && texts.contains("李四") && texts.contains("¥2000.00")
                && texts.contains("2026-01-01") && texts.contains("2027-01-01") && texts.contains("4.35")
                && texts.contains("¥87.00"));
        App.click(borrowed, R.id.ll_commit);
        JsonObject sent = body(server.server.requests("confirm/borrow/loan").get(0));
        assertEquals("51", sent.get("id").getAsString());
        // Confirming a borrow sends type 1; refusing a lend below sends type 2.
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("成功借入", ShadowToast.getTextOfLatestToast());
        assertTrue(borrowed.isFinishing());
        // The IOU home reloads its summary when the confirm screen closes, so iou/summary holds
        // two requests.
        assertEquals("the IOU home reloads", 2, server.server.requests("iou/summary").size());

        Activity lended = App.open("/ElectronicIous/ConfirmLendActivity", lendId(52));
        texts = App.texts(lended);
        assertTrue(texts, texts.contains("确认出借") && texts.contains("张三"));
        // server.json answers with the whole envelope, here an error code and message, whereas
        // server.ok gives a success answer.
        server.json("confirm/lend/loan", "{\"errCode\":500,\"errMsg\":\"欠条已失效\",\"data\":null}");
        App.click(lended, R.id.ll_refuse);
        // The server's errMsg becomes the toast.
        assertEquals("欠条已失效", ShadowToast.getTextOfLatestToast());
        assertFalse("a refused request leaves the screen open", lended.isFinishing());
        server.ok("confirm/lend/loan", "null");
        App.click(lended, R.id.ll_refuse);
        // The successful refusal is the second request, since the first one failed.
        sent = body(server.server.requests("confirm/lend/loan").get(1));
        assertEquals("52", sent.get("id").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("拒绝借出", ShadowToast.getTextOfLatestToast());
        assertTrue(lended.isFinishing());
    }

    @Test
    public void writeOffAfterConfirmingAndReadOnlyFromTheList() throws Exception {
        Activity writeOff = App.open("/ElectronicIous/ConfirmWriteOffActivity", lendId(53));
        // The first lend/detail answer may take longer than App.settle, so this waits until the
        // agreement sentence appears.
        Loan.until(() -> App.texts(writeOff).contains("张三 欠"));
        String texts = App.texts(writeOff);
        // The sentence is built from DETAIL: the borrower, the lender, 200000 cents as 2000.00
        // yuan, both dates and the rate.
        assertTrue(texts, texts.contains("确认销账") && texts.contains("张三 欠 李四 共计 2000.00 元，欠款期限为 2026-01-01 至 "
                + "2027-01-01 。并承诺按年利率 4.35 支付利息") && texts.contains("320401199202023456"));
        App.click(writeOff, R.id.ll_commit);
        // The negative button cancels, so no write-off request is sent.
        confirmDialog("是否确认销账？", DialogInterface.BUTTON_NEGATIVE);
        assertTrue("cancelled: nothing sent", server.server.requests("confirm/write/off/loan").isEmpty());
        App.click(writeOff, R.id.ll_commit);
        confirmDialog("是否确认销账？", DialogInterface.BUTTON_POSITIVE);
        // Only after the positive button does confirm/write/off/loan carry the id 53.
        assertEquals("53", body(server.server.requests("confirm/write/off/loan").get(0)).get("id").getAsString());
        assertEquals("成功销账", ShadowToast.getTextOfLatestToast());
        assertTrue(writeOff.isFinishing());

        server.ok("repayment/loan/list", "{\"list\":[{\"id\":61,\"status\":1,\"lenderName\":\"李四\",\"money\":200000,"
                + "\"rate\":4.35,\"startDate\":\"2026-01-01\",\"endDate\":\"2027-01-01\"}]}");
        Activity payable = App.open("/ElectronicIous/PayableLoanActivity", null);
        Loan.rows(payable, R.id.rv_payable_loan, 1);
        Loan.clickChild(payable, R.id.rv_payable_loan, 0);
        Activity detail = App.next();
        assertTrue(detail instanceof ConfirmWriteOffActivity);
        // Opened from the payable list, the same screen is a read-only detail: it is titled 销账详情
        // and its commit button is gone.
        assertTrue(App.texts(detail).contains("销账详情"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_commit).getVisibility());
        // This is the second lend/detail request; the first came from the write-off screen above.
        assertEquals("61", body(server.server.requests("lend/detail").get(1)).get("id").getAsString());
    }

    @Test
    public void listsShowIouStatesAndRemindWriteOff() throws Exception {
        // Status 1 is a running IOU and status 2 an overdue one.
        server.ok("repayment/loan/list", "{\"list\":[{\"id\":61,\"status\":1,\"lenderName\":\"李四\",\"money\":200000,"
                + "\"rate\":4.35,\"startDate\":\"2026-01-01\",\"endDate\":\"2027-01-01\"},{\"id\":62,\"status\":2,"
                + "\"lenderName\":\"赵六\",\"money\":100000,\"rate\":6.0,\"startDate\":\"2025-01-01\",\"endDate\":\"2025-06-01\"}]}");
        Activity payable = App.open("/ElectronicIous/PayableLoanActivity", null);
        Loan.rows(payable, R.id.rv_payable_loan, 2);
        RecyclerView list = payable.findViewById(R.id.rv_payable_loan);
        View running = list.getChildAt(0);
        View overdue = list.getChildAt(1);
        String texts = App.texts(running);
        // A row shows the amount both as ¥2000.00 and as 2000.00元.
        assertTrue(texts, texts.contains("李四") && texts.contains("¥2000.00") && texts.contains("2026-01-01")
                && texts.contains("4.35") && texts.contains("2000.00元"));
        assertEquals("no overdue mark on a running IOU", View.GONE,
                running.findViewById(R.id.ll_be_overdue_days).getVisibility());
        // Only the overdue row shows the overdue-days block and colours its amount orange.
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.ll_be_overdue_days).getVisibility());
        int orange = payable.getResources().getColor(R.color.orange_EB6100);
        assertEquals(orange, ((TextView) overdue.findViewById(R.id.tv_money)).getCurrentTextColor());
        assertFalse(orange == ((TextView) running.findViewById(R.id.tv_money)).getCurrentTextColor());

        // Taps the write-off reminder button inside the overdue row, not the row itself.
        Loan.clickInChild(payable, R.id.rv_payable_loan, 1, R.id.ll_go_to_writeoff);
        confirmDialog("是否确认发送销账提醒？", DialogInterface.BUTTON_POSITIVE);
        assertEquals("62", body(server.server.requests("remind/write/off/loan").get(0)).get("id").getAsString());
        assertEquals("发送销账提醒成功", ShadowToast.getTextOfLatestToast());
        // Once the reminder is sent, the payable list closes.
        assertTrue(payable.isFinishing());

        server.ok("receivable/loan/list", "{\"list\":[{\"id\":71,\"status\":2,\"borrowerName\":\"张三\",\"money\":50000,"
                + "\"rate\":3.5,\"startDate\":\"2025-03-01\",\"endDate\":\"2025-09-01\"}]}");
        Activity receivable = App.open("/ElectronicIous/ReceivableLoanActivity", null);
        texts = App.texts(receivable);
        // The receivable list shows the borrower's name instead of the lender's and marks status 2
        // as 逾期.
        assertTrue(texts, texts.contains("应收借款") && texts.contains("张三") && texts.contains("¥500.00")
                && texts.contains("逾期"));
        // The receivable screen uses the same list id as the payable one.
        Loan.clickChild(receivable, R.id.rv_payable_loan, 0);
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(71, next.getIntExtra("lendId", 0));
        // A receivable row passes its id and sets isComeFormPayableOrReceivable to true.
        assertTrue(next.getBooleanExtra("isComeFormPayableOrReceivable", false));

        server.ok("receivable/loan/list", "{\"list\":[]}");
        receivable = App.open("/ElectronicIous/ReceivableLoanActivity", null);
        // An empty list shows the no-data view.
        assertEquals(View.VISIBLE, receivable.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void lendMoneyNamesTheBorrowerAsDebtor() throws Exception {
        server.ok("search/user", "{\"list\":[{\"id\":99,\"name\":\"王五\",\"phone\":\"13900139000\","
                + "\"IDCard\":\"440301198803034567\"}]}");
        Activity lend = App.open("/ElectronicIous/LendMoneyActivity", null);
        // With nothing filled in, commit asks for an amount first.
        App.click(lend, R.id.ll_commit);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) lend.findViewById(R.id.edt_loan_money)).setText("1000");
        App.click(lend, R.id.ll_start_date);
        Loan.pickDate(lend, -1);
        App.click(lend, R.id.ll_end_date);
        Loan.pickDate(lend, 0);
        ((EditText) lend.findViewById(R.id.edt_rate)).setText("5");
        // ll_lender opens the same user search, but in the lend form the picked user becomes the
        // borrower.
        App.click(lend, R.id.ll_lender);
        Activity search = App.next();
        EditText phone = search.findViewById(R.id.edt_search);
        phone.setText("13900139000");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
        App.click(search, R.id.ll_user_info);
        assertTrue(App.texts(lend).contains("王五"));

        App.click(lend, R.id.ll_commit);
        Activity agreement = App.next();
        assertTrue(agreement instanceof ElectronicIousAgreementActivity);
        String texts = App.texts(agreement);
        assertTrue(texts, texts.contains("王五 欠"));
        // The obligor fields hold the picked user's name and ID number, and the creditor field
        // does not hold that name.
        assertEquals("王五", ((TextView) agreement.findViewById(R.id.tv_obligor)).getText().toString());
        assertEquals("440301198803034567", ((TextView) agreement.findViewById(R.id.tv_obligor_idcardno)).getText().toString());
        assertFalse("王五".equals(((TextView) agreement.findViewById(R.id.tv_creditor)).getText().toString()));

        App.click(agreement, R.id.ll_commit);
        confirmDialog("是否确认将电子欠条发送给Ta？", DialogInterface.BUTTON_POSITIVE);
        // Lending sends lend/money with the amount in cents, 1000 × 100 = 100000, and the picked
        // user's id as borrowerId; borrow/money stays unused.
        JsonObject sent = body(server.server.requests("lend/money").get(0));
        assertEquals("100000", sent.get("money").getAsString());
        assertEquals("99", sent.get("borrowerId").getAsString());
        assertEquals("5", sent.get("rate").getAsString());
        assertTrue(server.server.requests("borrow/money").isEmpty());
        // Both the agreement and the lend form close, and no further screen is started.
        assertTrue(agreement.isFinishing() && lend.isFinishing());
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }
}
