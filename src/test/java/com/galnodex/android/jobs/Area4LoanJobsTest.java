/*
 * Drives the loan screens end to end under Robolectric: each test builds real activities, lets
 * them fetch the replies served for their request paths, then clicks views, reads texts and checks
 * both the Intents they start and the requests they sent. Screens are reached the way a user
 * reaches them, through LoanActivity's pager pages, row and button clicks and ProfileActivity's
 * buttons, and each started Intent is passed to build to create the next screen. Replies arrive
 * asynchronously, so progress is awaited by polling list row counts, non-empty texts or request
 * counts. The helpers at the end share one pattern: find a view, act on it, then read the screen
 * state or the started Intent, which lastStarted removes from the application's queue so each
 * start is checked once.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.AutomateActivity;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.FinancialConfirmActivity;
import com.galnodex.android.activity.FinancialDetailActivity;
import com.galnodex.android.activity.FragmentHostActivity;
import com.galnodex.android.activity.LoanActivity;
import com.galnodex.android.activity.LoanSuccessActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.MyFinancialActivity;
import com.galnodex.android.activity.MyTransferActivity;
import com.galnodex.android.activity.MyTransferPositionActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.TransferConfirmActivity;
import com.galnodex.android.activity.TransferDetailActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.LoanResult;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.CalcDialog;
import com.galnodex.android.fragment.FinancialBorrowFragment;
import com.galnodex.android.fragment.FinancialFragment;
import com.galnodex.android.fragment.FinancialRecordFragment;
import com.galnodex.android.fragment.TransferBorrowFragment;
import com.galnodex.android.fragment.TransferFragment;
import com.galnodex.android.fragment.TransferRecordFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Area 4 (loans): the financial and transfer halls, their detail, buy and success screens, the
 * borrower and record pages, my financial / my transfer lists and their actions, automatic
 * investment.
 */
public class Area4LoanJobsTest extends AppTest {

    /**
     * Runs before every test, so every screen below starts logged in; tests that need a logged-out
     * state switch it through the config manager afterwards.
     */
    @Before
    public void logIn() {
        logIn("2");
    }

    @Test
    public void job4_1_browseFinancial() {
        // setup() takes the activity through create, start and resume, so the pager and its first
        // list begin loading before page starts polling.
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class).setup();
        LoanActivity loan = controller.get();
        // page blocks until the financial list shows its three rows, so the request checked next
        // has already been sent.
        View page = page(loan, FinancialFragment.class);
        assertSent("/financial.json", "POST", "pageSize=20", "currentPage=1");
        // Row 0 is open for investing and row 1 is not yet; the not-started button must also
        // refuse clicks, not only read differently.
        assertEquals("Invest now", text(row(page, 0), R.id.btn_financial));
        assertEquals("Not started", text(row(page, 1), R.id.btn_financial));
        assertFalse(row(page, 1).findViewById(R.id.btn_financial).isClickable());

        // The reply is swapped before the pull, and page2 marks it as page 2, so the list appends
        // three more rows and reaches six.
        serveWith("/financial.json", page2("financial.json"));
        pullUp(page);
        await(() -> rows(page) == 6);
        assertSent("/financial.json", "POST", "currentPage=2");
        // After a pause and resume, awaitCount demands exactly two list requests, because it fails
        // as soon as the count goes past two.
        controller.pause().resume();
        awaitCount("/financial.json", 2);

        // Tapping the row body opens the detail screen, while tapping its button goes straight to
        // the confirm screen; both Intents carry product 101 under the extra "id".
        Intent detail = clickRow(page, 0);
        assertEquals(FinancialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("id", 0));
        Intent confirm = click(row(page, 0).findViewById(R.id.btn_financial));
        assertEquals(FinancialConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(101L, confirm.getLongExtra("id", 0));

        // The two header texts switch the pager's page, and a new Intent with extra index 1
        // selects the transfer page on an activity that is already running.
        ViewPager pager = loan.findViewById(R.id.viewpager);
        loan.findViewById(R.id.txt_transfer).performClick();
        assertEquals(1, pager.getCurrentItem());
        loan.findViewById(R.id.txt_financial).performClick();
        assertEquals(0, pager.getCurrentItem());
        controller.newIntent(new Intent().putExtra("index", 1));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void job4_2_financialDetail() {
        // financialDetail waits for the detail's name text, so the GET for product 101 has been
        // answered and the texts below are filled.
        FinancialDetailActivity detail = financialDetail();
        assertSent("/financial/detail.json", "GET", "financialId=101");
        assertEquals("Steady Gain 30 days", text(detail, R.id.txt_financial_detail_title));
        assertEquals("From 100 yuan, in steps of 100", text(detail, R.id.txt_loan_type));
        assertEquals("Still available: 45000 yuan", text(detail, R.id.txt_fundsaccount));
        assertEquals("Up to 10000 yuan per person", text(detail, R.id.txt_most_buy));

        // Each info button starts WebActivity with a title and a URL; the introduction and
        // security pages sit under the local server's /financial/ path.
        Intent web = click(detail.findViewById(R.id.btn_loan_introduction));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Product introduction", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18765/financial/introduction.html", web.getStringExtra("url"));
        web = click(detail.findViewById(R.id.btn_loan_security));
        assertEquals("http://127.0.0.1:18765/financial/security.html", web.getStringExtra("url"));
        web = click(detail.findViewById(R.id.btn_loan_contract));
        assertEquals("Loan agreement", web.getStringExtra("title"));

        // The buy button starts the confirm screen for a result, and handing RESULT_OK back
        // through receiveResult makes the detail screen finish itself.
        detail.findViewById(R.id.btn_financial).performClick();
        Intent confirm = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(FinancialConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(101L, confirm.getLongExtra("id", 0));
        shadowOf(detail).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void job4_3_calculateReturn() {
        // calc opens CalcDialog, types the amount and reads the result text; an empty amount gives
        // "0 yuan" rather than an error, and the transfer screen's dialog gives 0.99 yuan for 100.
        FinancialDetailActivity detail = financialDetail();
        assertEquals("Expected income: 70.80 yuan", calc(detail, "10000"));
        assertEquals("Expected income: 0 yuan", calc(detail, ""));
        TransferDetailActivity transfer = transferDetail();
        assertEquals("Expected income: 0.99 yuan", calc(transfer, "100"));
    }

    @Test
    public void job4_4_subscribeFinancial() {
        // The confirm Intent comes from the detail's for-result queue and is built into a real
        // activity; waiting on the coupon count text holds the checks back until that text is
        // filled.
        FinancialDetailActivity detail = financialDetail();
        detail.findViewById(R.id.btn_financial).performClick();
        FinancialConfirmActivity confirm = build(FinancialConfirmActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        await(() -> !text(confirm, R.id.txt_coupon_count).isEmpty());
        assertEquals("You can invest up to 10,000.00 yuan", text(confirm, R.id.txt_can_buy));
        assertEquals("Available balance: 5,230.00 yuan", text(confirm, R.id.txt_financial_can_use_balance));
        assertEquals("Minimum 100.00 yuan", edit(confirm, R.id.edit_financial_amount).getHint().toString());
        assertEquals("2 coupons", text(confirm, R.id.txt_coupon_count));

        // step clicks a button and then reads the amount field: plus from empty gives 100 and then
        // 200, minus returns to 100 and then to empty rather than 0, and "all" gives 5200.
        assertEquals("100", step(confirm, R.id.edit_financial_amount, R.id.btn_loan_amount_plus));
        assertEquals("200", step(confirm, R.id.edit_financial_amount, R.id.btn_loan_amount_plus));
        assertEquals("100", step(confirm, R.id.edit_financial_amount, R.id.btn_loan_amount_minus));
        assertEquals("", step(confirm, R.id.edit_financial_amount, R.id.btn_loan_amount_minus));
        assertEquals("5200", step(confirm, R.id.edit_financial_amount, R.id.txt_loan_all));
        // Coupon item 1 becomes memberGiftId=9002 in the subscribe request below; the coupon
        // button text joins the amount and the coupon kind with no spaces.
        chooseCoupon(confirm, 1);
        assertEquals("50.00yuanInvestment coupon", text(confirm, R.id.btn_coupon));
        assertEquals(ChargeActivity.class.getName(),
                click(confirm.findViewById(R.id.txt_charge_now)).getComponent().getClassName());

        // The subscribe reply starts LoanSuccessActivity for a result with loantype 0 and the
        // parsed LoanResult; returning RESULT_OK to the confirm screen makes it set RESULT_OK
        // itself and finish.
        confirm.findViewById(R.id.btn_next).performClick();
        Intent success = awaitSuccess(confirm);
        assertSent("/financial/subscribe.json", "POST", "financialId=101", "amount=5200", "memberGiftId=9002",
                "osType=android");
        assertEquals(LoanSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(0, success.getIntExtra("loantype", -1));
        assertEquals(100000L, ((LoanResult) success.getSerializableExtra("result")).getInvestAmount());
        shadowOf(confirm).receiveResult(success, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void job4_5_loanSuccess() {
        // Right after setup each list must have been requested exactly twice, which is the
        // baseline that the later counts of three build on.
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        View financial = page(loan, FinancialFragment.class);
        View transfer = page(loan, TransferFragment.class);
        awaitCount("/financial.json", 2);
        awaitCount("/transfer.json", 2);

        FinancialConfirmActivity confirm = build(FinancialConfirmActivity.class,
                click(row(financial, 0).findViewById(R.id.btn_financial)));
        await(() -> !text(confirm, R.id.txt_coupon_count).isEmpty());
        // Typing the amount straight into the field, without the step buttons, is enough for the
        // next button to submit.
        edit(confirm, R.id.edit_financial_amount).setText("1000");
        confirm.findViewById(R.id.btn_next).performClick();
        // The success screen has RESULT_OK set on itself as soon as it is built, before any click.
        LoanSuccessActivity success = build(LoanSuccessActivity.class, awaitSuccess(confirm));
        assertEquals("1,000.00yuan", text(success, R.id.txt_invest_amount));
        assertEquals("7.08yuan", text(success, R.id.txt_income_amount));
        assertEquals("2015-06-10", text(success, R.id.txt_start_date));
        assertEquals("2015-07-10", text(success, R.id.txt_next_pay_interest_date));
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        // After the financial success the financial list is requested once more, three times in
        // all; the transfer buy below must reload only the transfer list, which the final count of
        // three financial requests checks.
        awaitCount("/financial.json", 3);
        success.findViewById(R.id.btn_confirm).performClick();
        assertTrue(success.isFinishing());

        TransferConfirmActivity buy = build(TransferConfirmActivity.class,
                click(row(transfer, 0).findViewById(R.id.btn_transfer)));
        await(() -> !text(buy, R.id.txt_coupon_count).isEmpty());
        edit(buy, R.id.edit_transfer_amount).setText("100");
        buy.findViewById(R.id.btn_next).performClick();
        build(LoanSuccessActivity.class, awaitSuccess(buy));
        awaitCount("/transfer.json", 3);
        assertEquals(3, count("/financial.json"));
    }

    @Test
    public void job4_6_browseTransfers() {
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        View page = page(loan, TransferFragment.class);
        assertSent("/transfer.json", "POST", "pageSize=20", "currentPage=1");
        // Row 0 can be bought and shows 3,000 remaining; row 2 is sold out and its button ignores
        // clicks.
        assertEquals("Buy now", text(row(page, 0), R.id.btn_transfer));
        assertEquals("Sold out", text(row(page, 2), R.id.btn_transfer));
        assertFalse(row(page, 2).findViewById(R.id.btn_transfer).isClickable());
        assertEquals("3,000", text(row(page, 0), R.id.txt_remaining));

        serveWith("/transfer.json", page2("transfer.json"));
        pullUp(page);
        await(() -> rows(page) == 6);
        assertSent("/transfer.json", "POST", "currentPage=2");

        // Row 1 opens id 202 and row 0's button id 201, so each row routes by its own id from the
        // served reply.
        Intent detail = clickRow(page, 1);
        assertEquals(TransferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(202L, detail.getLongExtra("id", 0));
        Intent confirm = click(row(page, 0).findViewById(R.id.btn_transfer));
        assertEquals(TransferConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(201L, confirm.getLongExtra("id", 0));
    }

    @Test
    public void job4_7_transferDetail() {
        TransferDetailActivity detail = transferDetail();
        // The transfer detail is fetched by GET with the key transferInfoId, where the financial
        // detail uses financialId.
        assertSent("/transfer/detail.json", "GET", "transferInfoId=201");
        assertEquals("18 days", text(detail, R.id.txt_left_days));
        assertEquals("10000 units", text(detail, R.id.txt_transfer_total_amount));
        assertEquals("Remaining: 3,000 units at 0.9950 yuan each", text(detail, R.id.txt_fundsaccount));
        assertEquals("Buy now", text(detail, R.id.btn_transfer));
        Intent web = click(detail.findViewById(R.id.btn_loan_introduction));
        assertEquals("http://127.0.0.1:18765/transfer/introduction.html", web.getStringExtra("url"));

        // As with the financial detail, a RESULT_OK from the confirm screen finishes the detail
        // screen.
        detail.findViewById(R.id.btn_transfer).performClick();
        Intent confirm = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(TransferConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(201L, confirm.getLongExtra("id", 0));
        shadowOf(detail).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void job4_8_buyTransfer() {
        TransferDetailActivity detail = transferDetail();
        detail.findViewById(R.id.btn_transfer).performClick();
        TransferConfirmActivity buy = build(TransferConfirmActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        await(() -> !text(buy, R.id.txt_coupon_count).isEmpty());
        // The transfer confirm counts in units: the hint reads "Minimum 100" with no yuan, and
        // "all" stops at 3000, the units still remaining on the detail screen.
        assertEquals("You can buy up to 3,000 units (2985.00 yuan)", text(buy, R.id.txt_can_buy));
        assertEquals("Available balance: 5,230.00 yuan", text(buy, R.id.txt_transfer_can_use_balance));
        assertEquals("Minimum 100", edit(buy, R.id.edit_transfer_amount).getHint().toString());
        assertEquals("100", step(buy, R.id.edit_transfer_amount, R.id.btn_loan_amount_plus));
        assertEquals("200", step(buy, R.id.edit_transfer_amount, R.id.btn_loan_amount_plus));
        assertEquals("100", step(buy, R.id.edit_transfer_amount, R.id.btn_loan_amount_minus));
        assertEquals("3000", step(buy, R.id.edit_transfer_amount, R.id.txt_loan_all));
        // Coupon item 2 becomes memberGiftId=9005 here, and loantype 1 marks a transfer buy,
        // against 0 for a financial subscribe.
        chooseCoupon(buy, 2);
        assertEquals("5.00yuanTransfer coupon", text(buy, R.id.btn_coupon));

        buy.findViewById(R.id.btn_next).performClick();
        Intent success = awaitSuccess(buy);
        assertSent("/transfer/buy.json", "POST", "transferInfoId=201", "amount=3000", "memberGiftId=9005",
                "osType=android");
        assertEquals(1, success.getIntExtra("loantype", -1));
        shadowOf(buy).receiveResult(success, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void job4_9_financialBorrowerAndRecords() {
        FinancialDetailActivity detail = financialDetail();
        // Borrower and record pages have no activity of their own: FragmentHostActivity is started
        // with the fragment class name under "fragment" and the product id under "id".
        Intent borrow = click(detail.findViewById(R.id.btn_borrow));
        assertEquals(FragmentHostActivity.class.getName(), borrow.getComponent().getClassName());
        assertEquals(FinancialBorrowFragment.class.getName(), borrow.getStringExtra("fragment"));
        assertEquals(101L, borrow.getLongExtra("id", 0));
        FragmentHostActivity host = build(FragmentHostActivity.class, borrow);
        await(() -> !text(host, R.id.txt_name).isEmpty());
        assertSent("/financial/financial_borrow.json", "GET", "financialId=101");
        assertEquals("Borrower", text(host, R.id.txt_title));
        assertEquals("Zhang **", text(host, R.id.txt_name));
        assertEquals("800,000.00yuan", text(host, R.id.txt_asset));

        Intent records = click(detail.findViewById(R.id.btn_record));
        assertEquals(FinancialRecordFragment.class.getName(), records.getStringExtra("fragment"));
        // The records fragment is read through the window's decor view, because helpers such as
        // rows look up R.id.list_view from any root view.
        View list = build(FragmentHostActivity.class, records).getWindow().getDecorView();
        await(() -> rows(list) == 3);
        assertSent("/financial/subscribe_list.json", "GET", "financialId=101", "currentPage=1", "pageSize=20");
        assertEquals("Invested: 45,000.00 yuan by 37 investors", text(list, R.id.txt_count));
        // Paging works as in the halls: the page 2 reply appends three rows to the first three.
        serveWith("/financial/subscribe_list.json", page2("financial/subscribe_list.json"));
        pullUp(list);
        await(() -> rows(list) == 6);
    }

    @Test
    public void job4_10_transferBorrowerAndRecords() {
        TransferDetailActivity detail = transferDetail();
        Intent borrow = click(detail.findViewById(R.id.btn_borrow));
        assertEquals(TransferBorrowFragment.class.getName(), borrow.getStringExtra("fragment"));
        assertEquals(201L, borrow.getLongExtra("id", 0));
        FragmentHostActivity host = build(FragmentHostActivity.class, borrow);
        await(() -> !text(host, R.id.txt_name).isEmpty());
        assertSent("/transfer/transfer_borrow.json", "GET", "transferInfoId=201");
        assertEquals("Li **", text(host, R.id.txt_name));
        assertEquals("30,000.00yuan", text(host, R.id.txt_deposit));

        // The transfer record Intent also carries a "Records" title, and its first request sends
        // transferInfoId with currentPage=1.
        Intent records = click(detail.findViewById(R.id.btn_record));
        assertEquals(TransferRecordFragment.class.getName(), records.getStringExtra("fragment"));
        assertEquals("Records", records.getStringExtra("title"));
        View list = build(FragmentHostActivity.class, records).getWindow().getDecorView();
        await(() -> rows(list) == 3);
        assertSent("/transfer/transfer_orders.json", "GET", "transferInfoId=201", "currentPage=1");
        assertEquals("Traded: 7,035.00 yuan by 9 buyers", text(list, R.id.txt_count));
        serveWith("/transfer/transfer_orders.json", page2("transfer/transfer_orders.json"));
        pullUp(list);
        await(() -> rows(list) == 6);
    }

    @Test
    public void job4_11_myFinancial() {
        // mine opens MyFinancialActivity from the profile's button; tab then selects segment 0 and
        // waits for the fragment tagged Hold to list three rows.
        MyFinancialActivity mine = mine(R.id.btn_financial, MyFinancialActivity.class);
        View hold = tab(mine, "Hold", 0);
        assertSent("/myspace/financial/financial_list/hold.json", "POST", "pageSize=20", "currentPage=1");
        assertEquals("Steady Gain 30 days", text(row(hold, 0), R.id.txt_name));
        assertEquals(101L, clickRow(hold, 0).getLongExtra("id", 0));
        serveWith("/myspace/financial/financial_list/hold.json", page2("myspace/financial/financial_list/hold.json"));
        pullUp(hold);
        await(() -> rows(hold) == 6);

        // The tag passed to tab must be the one the fragment is registered under, or tab keeps
        // polling without finding it.
        View passaway = tab(mine, "Passaway", 1);
        // A "Passaway" row opens the financial detail for product 91 and the second "Apply" row
        // opens id 105.
        Intent detail = clickRow(passaway, 0);
        assertEquals(FinancialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(91L, detail.getLongExtra("id", 0));
        View apply = tab(mine, "Apply", 2);
        assertEquals(105L, clickRow(apply, 1).getLongExtra("id", 0));
        assertSent("/myspace/financial/financial_list/apply.json", "POST", "currentPage=1");
    }

    @Test
    public void job4_12_contracts() {
        MyFinancialActivity financial = mine(R.id.btn_financial, MyFinancialActivity.class);
        // Each row's protocol button opens WebActivity; the hold row's URL is on the local server
        // with ?id=101, while the closed row and both transfer rows point to other hosts, so the
        // link is not tied to the local server's base.
        Intent web = click(row(tab(financial, "Hold", 0), 0).findViewById(R.id.btn_protocol));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/financial/contract.html?id=101", web.getStringExtra("url"));
        assertEquals("Investment agreement", web.getStringExtra("title"));
        web = click(row(tab(financial, "Passaway", 1), 0).findViewById(R.id.btn_protocol));
        assertEquals("https://app.stockgame.example/financial/fin_contract.json?id=91", web.getStringExtra("url"));

        MyTransferActivity transfer = mine(R.id.btn_transfer, MyTransferActivity.class);
        web = click(row(tab(transfer, "Out", 2), 0).findViewById(R.id.btn_protocol));
        assertEquals("https://app.sample-lender.example/transfer/trans_contract.json?id=9101",
                web.getStringExtra("url"));
        assertEquals("Transfer agreement", web.getStringExtra("title"));
        web = click(row(tab(transfer, "In", 3), 1).findViewById(R.id.btn_protocol));
        assertEquals("https://app.sample-lender.example/transfer/trans_contract.json?id=9202",
                web.getStringExtra("url"));
    }

    @Test
    public void job4_13_myTransfers() {
        MyTransferActivity mine = mine(R.id.btn_transfer, MyTransferActivity.class);
        View hold = tab(mine, "Hold", 0);
        // The Hold tab shows the transfer_desc string resource as its notice; each of the four
        // tabs loads its own list path, which the loop below checks.
        assertEquals(getString(R.string.transfer_desc), text(hold, R.id.txt_notice));
        assertEquals("1,000.00yuan", text(row(hold, 0), R.id.txt_current_amount));
        View trans = tab(mine, "Trans", 1);
        assertEquals("400 units", text(row(trans, 0), R.id.txt_transfer_amount));
        View out = tab(mine, "Out", 2);
        // Out rows fill txt_member_in and In rows fill txt_member_out, both shown as masked
        // numbers.
        assertEquals("138****1111", text(row(out, 0), R.id.txt_member_in));
        View in = tab(mine, "In", 3);
        assertEquals("136****4444", text(row(in, 0), R.id.txt_member_out));
        // assertSent looks only at the last request of each path, so every tab's latest list
        // request must still be page 1 of size 20.
        for (String list : new String[] {"hold", "trans", "out", "in"}) {
            assertSent("/myspace/financial/transfer_list/" + list + ".json", "POST", "pageSize=20", "currentPage=1");
        }
    }

    @Test
    public void job4_14_transferPosition() {
        MyTransferActivity mine = mine(R.id.btn_transfer, MyTransferActivity.class);
        // The hold row's transfer button passes both positionId and financialId; the position
        // screen loads by GET with positionId and later POSTs both ids.
        Intent intent = click(row(tab(mine, "Hold", 0), 0).findViewById(R.id.btn_transfer));
        assertEquals(7001L, intent.getLongExtra("positionId", 0));
        assertEquals(101L, intent.getLongExtra("financialId", 0));
        MyTransferPositionActivity position = build(MyTransferPositionActivity.class, intent);
        await(() -> !text(position, R.id.txt_name).isEmpty());
        assertSent("/myspace/financial/position_transfer.json", "GET", "positionId=7001");
        assertEquals("1,000 units", text(position, R.id.txt_can_use_amount));
        assertEquals("1,000.00yuan", text(position, R.id.txt_total_value));

        // Typing 200 units fills the suggested price at once as 199.00yuan, before any price is
        // entered.
        edit(position, R.id.edit_amount).setText("200");
        assertEquals("199.00yuan", text(position, R.id.txt_suggest_price));
        edit(position, R.id.edit_price).setText("199");
        // Confirm first asks through an AlertDialog that restates units and price; the POST is
        // sent only after the positive button, after which the screen finishes and shows a toast.
        position.findViewById(R.id.btn_confirm).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transfer 200 units at 199 yuan each?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(position::isFinishing);
        assertSent("/myspace/financial/position_transfer.json", "POST", "positionId=7001", "financialId=101",
                "transferCount=200", "transferPrice=199", "osType=android");
        assertEquals("Transfer submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job4_15_cancelTransfer() {
        MyTransferActivity mine = mine(R.id.btn_transfer, MyTransferActivity.class);
        View trans = tab(mine, "Trans", 1);
        // The cancel button of a Trans row asks for confirmation; on yes the screen GETs
        // cancle_transfer.json with infoId 8001 and reloads the Trans list, bringing its request
        // count to two.
        row(trans, 0).findViewById(R.id.btn_cancel).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel this transfer?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitCount("/myspace/financial/transfer_list/trans.json", 2);
        assertSent("/myspace/financial/cancle_transfer.json", "GET", "infoId=8001");
        assertEquals("Transfer cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job4_16_automate() {
        // automate returns once the usable amount text is filled; with this rule reply the intro
        // layout stays hidden, unlike the reply served in positionAndAutomateChecks.
        AutomateActivity automate = automate();
        assertEquals("5,230.00yuan", text(automate, R.id.txt_can_use_amount));
        assertEquals("8%", text(automate, R.id.txt_min_year_rate));
        assertEquals("No limit", text(automate, R.id.txt_max_year_rate));
        assertEquals("6", text(automate, R.id.edit_max_cycle));
        assertEquals(View.GONE, automate.findViewById(R.id.layout_automate).getVisibility());

        // After both status images are clicked the saved rule carries status=disable and
        // transStatus=enable; choose(5) shows "5%" and choose(12) sends maxRate=12, so in these
        // pickers an item's index equals its percent.
        automate.findViewById(R.id.img_financial_status).performClick();
        automate.findViewById(R.id.img_transfer_status).performClick();
        automate.findViewById(R.id.layout_min_year_rate).performClick();
        choose(5);
        assertEquals("5%", text(automate, R.id.txt_min_year_rate));
        automate.findViewById(R.id.layout_max_year_rate).performClick();
        choose(12);
        // Besides the edited fields, the POST carries iVersion=1 and the values the screen loaded,
        // minMoneyYuan=1000, retainFundYuan=200 and cycles from 1 to 6.
        automate.findViewById(R.id.btn_confirm).performClick();
        await(automate::isFinishing);
        assertSent("/myspace/financial/automate_rule.json", "POST", "iVersion=1", "status=disable",
                "transStatus=enable", "minMoneyYuan=1000", "retainFundYuan=200", "minRate=5", "maxRate=12",
                "minTimeLimit=1", "maxTimeLimit=6");
        assertEquals("Automatic investment rule saved", ShadowToast.getTextOfLatestToast());
    }

    /** The buy gates of the lists and detail screens: login first, then real-name verification. */
    @Test
    public void buyGatesAskForLoginThenVerification() {
        // Both detail screens are opened and loaded while still logged in, so only the gate state
        // changes between the two rounds of clicks.
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        View financial = page(loan, FinancialFragment.class);
        View transfer = page(loan, TransferFragment.class);
        FinancialDetailActivity detail = build(FinancialDetailActivity.class, clickRow(financial, 0));
        TransferDetailActivity transferDetail = build(TransferDetailActivity.class, clickRow(transfer, 0));
        await(() -> !text(detail, R.id.txt_name).isEmpty() && !text(transferDetail, R.id.txt_name).isEmpty());

        // With the auth status changed but still logged in, all four buy buttons route to
        // VerifyNameActivity, carrying srcType 2 for financial and 3 for transfer together with
        // the product id.
        GalnoDexApplication.getConfigManager().setAuthStatus("1");
        assertGate(click(row(financial, 0).findViewById(R.id.btn_financial)), VerifyNameActivity.class, 2, 101);
        assertGate(click(detail.findViewById(R.id.btn_financial)), VerifyNameActivity.class, 2, 101);
        assertGate(click(row(transfer, 0).findViewById(R.id.btn_transfer)), VerifyNameActivity.class, 3, 201);
        assertGate(click(transferDetail.findViewById(R.id.btn_transfer)), VerifyNameActivity.class, 3, 201);
        // Logging out while the auth status stays changed sends the same four clicks to
        // LoginActivity, so the login check runs before the verification check.
        GalnoDexApplication.getConfigManager().setLogined(false);
        assertGate(click(row(financial, 0).findViewById(R.id.btn_financial)), LoginActivity.class, 2, 101);
        assertGate(click(detail.findViewById(R.id.btn_financial)), LoginActivity.class, 2, 101);
        assertGate(click(row(transfer, 0).findViewById(R.id.btn_transfer)), LoginActivity.class, 3, 201);
        assertGate(click(transferDetail.findViewById(R.id.btn_transfer)), LoginActivity.class, 3, 201);
    }

    /** The confirm screens' checks stop the request; a refusal shows its message; "all" keeps to the balance. */
    @Test
    public void confirmChecksAndLimits() {
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        FinancialConfirmActivity confirm = build(FinancialConfirmActivity.class,
                click(row(page(loan, FinancialFragment.class), 0).findViewById(R.id.btn_financial)));
        // The transfer buy Intent is taken now, but its activity is built only later, after the
        // transfer detail reply has been changed.
        Intent buyIntent = click(row(page(loan, TransferFragment.class), 0).findViewById(R.id.btn_transfer));
        await(() -> !text(confirm, R.id.txt_coupon_count).isEmpty());
        // Next with an empty amount only shows a toast; no subscribe request goes out, as the
        // final count of one shows.
        confirm.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter the amount to invest", ShadowToast.getTextOfLatestToast());

        // A reply with success false makes the screen toast the server's message and start
        // nothing.
        serveWith("/financial/subscribe.json", "{\"success\":false,\"message\":\"Product sold out\"}");
        edit(confirm, R.id.edit_financial_amount).setText("100");
        confirm.findViewById(R.id.btn_next).performClick();
        await(() -> "Product sold out".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastStarted());
        // Logged out, next opens LoginActivity without sending, so the subscribe path still has
        // only the refused request.
        GalnoDexApplication.getConfigManager().setLogined(false);
        assertEquals(LoginActivity.class.getName(),
                click(confirm.findViewById(R.id.btn_next)).getComponent().getClassName());
        assertEquals(1, count("/financial/subscribe.json"));

        GalnoDexApplication.getConfigManager().setLogined(true);
        // Replacing 523000 with 50000 in the transfer detail reply drops the "all" result from
        // 3000 units to 500; it has to be served before the buy screen is built and makes its
        // request.
        serveWith("/transfer/detail.json", data("transfer/detail.json").replace("523000", "50000"));
        TransferConfirmActivity buy = build(TransferConfirmActivity.class, buyIntent);
        await(() -> !text(buy, R.id.txt_coupon_count).isEmpty());
        // Next with no units shows a toast and sends no buy request at all, so lastRequest for
        // that path stays null.
        buy.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter the number of units to buy", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/transfer/buy.json"));
        assertEquals("500", step(buy, R.id.edit_transfer_amount, R.id.txt_loan_all));
    }

    /** Empty fields stop a position transfer and an automate rule; a rule not yet set shows the intro. */
    @Test
    public void positionAndAutomateChecks() {
        MyTransferActivity mine = mine(R.id.btn_transfer, MyTransferActivity.class);
        MyTransferPositionActivity position = build(MyTransferPositionActivity.class,
                click(row(tab(mine, "Hold", 0), 0).findViewById(R.id.btn_transfer)));
        await(() -> !text(position, R.id.txt_name).isEmpty());
        // Each empty field stops confirm with its own toast, units before price; the last position
        // request still being the first GET shows that no POST went out.
        position.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter the number of units to transfer", ShadowToast.getTextOfLatestToast());
        edit(position, R.id.edit_amount).setText("10");
        position.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        assertTrue(lastRequest("/myspace/financial/position_transfer.json").startsWith("GET"));

        // With this reply the intro layout shows and the minimum cycle field keeps its "Days"
        // hint.
        serveWith("/myspace/financial/automate_rule.json", "{\"success\":true,\"message\":\"\",\"body\":"
                + "{\"ruleId\":\"\",\"canUseAmount\":523000,\"yearRateMin\":\"0\",\"yearRateMax\":\"0\"}}");
        AutomateActivity automate = automate();
        assertEquals(View.VISIBLE, automate.findViewById(R.id.layout_automate).getVisibility());
        assertEquals("Days", edit(automate, R.id.edit_min_cycle).getHint().toString());
        // Confirm checks the minimum amount first and the amount to keep second; a kept amount of
        // 0 is accepted, and the untouched rates and cycles are sent as 0.
        automate.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter the minimum amount", ShadowToast.getTextOfLatestToast());
        edit(automate, R.id.edit_amount).setText("500");
        automate.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter the amount to keep", ShadowToast.getTextOfLatestToast());
        assertTrue(lastRequest("/myspace/financial/automate_rule.json").startsWith("GET"));
        edit(automate, R.id.edit_retain).setText("0");
        automate.findViewById(R.id.btn_confirm).performClick();
        await(automate::isFinishing);
        assertSent("/myspace/financial/automate_rule.json", "POST", "minRate=0", "minTimeLimit=0", "maxTimeLimit=0");
    }

    // ---- helpers

    private FinancialDetailActivity financialDetail() {
        // Opens the loan hall, clicks financial row 0 (product 101) and builds the detail from the
        // started Intent, waiting for its name text so callers get a loaded screen.
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        FinancialDetailActivity detail = build(FinancialDetailActivity.class,
                clickRow(page(loan, FinancialFragment.class), 0));
        await(() -> !text(detail, R.id.txt_name).isEmpty());
        return detail;
    }

    private TransferDetailActivity transferDetail() {
        // Works like financialDetail for transfer row 0, product 201.
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        TransferDetailActivity detail = build(TransferDetailActivity.class,
                clickRow(page(loan, TransferFragment.class), 0));
        await(() -> !text(detail, R.id.txt_name).isEmpty());
        return detail;
    }

    /** Opens the screen behind the profile's button and waits for its first tab. */
    private <T extends FragmentActivity> T mine(int button, Class<T> cls) {
        // Builds the target screen from the Intent that the profile button starts and returns at
        // once, with no wait; callers wait for list rows through tab.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        return build(cls, click(profile.findViewById(button)));
    }

    private AutomateActivity automate() {
        // Returns only when the usable amount text is non-empty, the sign used here that the
        // screen's data has loaded.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AutomateActivity automate = build(AutomateActivity.class, click(profile.findViewById(R.id.btn_automate)));
        await(() -> !text(automate, R.id.txt_can_use_amount).isEmpty());
        return automate;
    }

    /** Picks segment index of a tab screen and waits for the tab's list to show its 3 rows. */
    private static View tab(FragmentActivity activity, String tag, int index) {
        ((ViewGroup) activity.findViewById(R.id.segment_bar)).getChildAt(index).performClick();
        // A one-element array carries the view out of the lambda, since a lambda cannot assign a
        // local variable; the wait also requires the view to be attached, so a fragment whose view
        // exists but is not yet shown does not count.
        View[] view = new View[1];
        await(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            view[0] = fragment == null ? null : fragment.getView();
            return view[0] != null && view[0].isAttachedToWindow() && rows(view[0]) == 3;
        });
        return view[0];
    }

    /** The page of LoanActivity's pager, once its list shows its 3 rows. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        View[] view = new View[1];
        await(() -> {
            // Scans every fragment of the activity and keeps the last one of the given class;
            // looking again on each poll picks up a page the pager creates after the first try.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(fragment)) {
                    view[0] = fragment.getView();
                }
            }
            return view[0] != null && rows(view[0]) == 3;
        });
        return view[0];
    }

    /**
     * The latest dialog must be a CalcDialog, so the check fails if the button opened something
     * else or nothing at all.
     */
    private String calc(Activity detail, String amount) {
        detail.findViewById(R.id.btn_calc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalcDialog);
        ((EditText) dialog.findViewById(R.id.edit_amount)).setText(amount);
        dialog.findViewById(R.id.btn_calc).performClick();
        return ((TextView) dialog.findViewById(R.id.txt_calc_result)).getText().toString();
    }

    /**
     * Opens the coupon picker on the confirm screen, then picks item index from it the same way
     * choose does for any list dialog.
     */
    private static void chooseCoupon(Activity confirm, int index) {
        confirm.findViewById(R.id.btn_coupon).performClick();
        choose(index);
    }

    /** Picks item index of the SingleChoiceDialog on top. */
    private static void choose(int index) {
        // performItemClick gets a null view and index as both position and id; unlike clickRow, no
        // header offset is added.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        list.performItemClick(null, index, index);
    }

    /**
     * Clicks before reading, so the result shows the button's effect on the current value, such as
     * "" becoming "100" for plus.
     */
    private static String step(Activity activity, int editId, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return edit(activity, editId).getText().toString();
    }

    /**
     * The srcType and id extras fall back to 0 when missing, so a gate Intent without them fails
     * on the expected values.
     */
    private static void assertGate(Intent intent, Class<?> cls, int srcType, long id) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(srcType, intent.getIntExtra("srcType", 0));
        assertEquals(id, intent.getLongExtra("id", 0));
    }

    /** The last request of path was sent with method and holds each key=value of params. */
    private void assertSent(String path, String method, String... params) {
        // A null request or one whose method differs fails at once with the path in the message.
        String request = lastRequest(path);
        assertTrue(path + " not sent", request != null && request.startsWith(method + " "));
        // Skips method and path by finding the space after the path, searching from just past
        // "METHOD ". Padding with & on both sides lets each param match only as a whole pair, so
        // currentPage=1 does not match currentPage=10. For "GET /a x=1&y=2" the query becomes
        // "&x=1&y=2&". With no space after the path, indexOf gives -1 and the whole request is
        // searched.
        String query = "&" + request.substring(request.indexOf(' ', method.length() + 1) + 1) + "&";
        for (String param : params) {
            assertTrue(request, query.contains("&" + param + "&"));
        }
    }

    private void awaitCount(String path, int count) {
        // Waits for at least count requests, then demands exactly count, so a surplus request
        // fails the test rather than passing unnoticed.
        await(() -> count(path) >= count);
        assertEquals(count, count(path));
    }

    /** The default reply of path (under the data folder) as its page 2. */
    private static String page2(String path) {
        // Only the exact text "currentPage": 1 with one space is rewritten; a reply written any
        // other way would be served unchanged.
        return data(path).replace("\"currentPage\": 1", "\"currentPage\": 2");
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // Runs the activity through create, start and resume with the given Intent, so its extras
        // are in place when onCreate reads them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks view and returns the Intent of the activity it starts. */
    private static Intent click(View view) {
        view.performClick();
        // Returns null when the click started no activity, which confirmChecksAndLimits relies on
        // through assertNull.
        return lastStarted();
    }

    private static Intent lastStarted() {
        // getNextStartedActivity removes the oldest recorded start from the application's queue,
        // so each Intent is read once and later calls see the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a LoanSuccessActivity is started (for a result) and returns its Intent. */
    private static Intent awaitSuccess(Activity activity) {
        // Polls with peek so the queue is not emptied while waiting, and also checks the class
        // name so that a different start for a result does not end the wait; the final get removes
        // the matched Intent.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null && LoanSuccessActivity.class.getName()
                .equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static ListView list(View root) {
        // R.id.list_view is a PullToRefreshListView that wraps the real ListView, which holds the
        // adapter and the header views.
        return ((PullToRefreshListView) root.findViewById(R.id.list_view)).getRefreshableView();
    }

    private static ListAdapter adapter(View root) {
        ListAdapter adapter = list(root).getAdapter();
        // Unwraps a HeaderViewListAdapter so counts and positions cover only data rows, not the
        // header or footer views the list may add.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(View root) {
        // Counts data rows only; page and tab wait for 3 and the paging checks for 6.
        return adapter(root).getCount();
    }

    /** A fresh view of row index, bound by the screen's adapter (its buttons carry their listeners). */
    private static View row(View root, int index) {
        // A null convertView makes the adapter create a new view each call, so the row is never
        // one recycled from another position.
        return adapter(root).getView(index, null, list(root));
    }

    private static Intent clickRow(View root, int index) {
        ListView list = list(root);
        // performItemClick positions include header views, so the index is shifted by the header
        // count while the id argument stays the data index.
        list.performItemClick(null, index + list.getHeaderViewsCount(), index);
        return lastStarted();
    }

    /** Scrolls to the end and drags the list up past its footer, as a user asks for the next page. */
    private static void pullUp(View root) {
        PullToRefreshListView view = root.findViewById(R.id.list_view);
        // Forty scrolls of 50 pixels, with the main looper idled after each so the list can handle
        // them, bring the list to its end before the pull-up gesture.
        for (int i = 0; i < 40; i++) {
            view.getRefreshableView().scrollListBy(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All events share one down time and event time. With a view height of 805, bottom is 800
        // and the ten moves go to 720, 640 and so on down to 0, a drag up the full height, after
        // which the finger lifts at 0.
        long time = SystemClock.uptimeMillis();
        float bottom = view.getHeight() - 5;
        touch(view, MotionEvent.ACTION_DOWN, time, bottom);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, time, bottom - i * bottom / 10);
        }
        touch(view, MotionEvent.ACTION_UP, time, 0);
    }

    private static void touch(View view, int action, long time, float y) {
        // A single-pointer event at x 10 with no meta state; recycle returns it to the pool, so it
        // must not be touched after dispatch.
        MotionEvent event = MotionEvent.obtain(time, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String getString(int resId) {
        // Reads a string resource from the application context, to compare with texts shown on
        // screen.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static EditText edit(Activity activity, int id) {
        // The return type fixes findViewById's generic result to EditText, so a view of another
        // class throws ClassCastException here.
        return activity.findViewById(id);
    }


}
