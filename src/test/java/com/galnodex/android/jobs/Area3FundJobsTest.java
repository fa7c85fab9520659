/*
 * Drives each fund job of the app from end to end under Robolectric. A test usually opens its
 * screen the way a user would: fromProfile clicks a view on the profile screen, and build starts
 * the Intent that click produced. The test then types, switches tabs and picks dialog items. It
 * checks the request text recorded for each server path and what the screen shows afterwards. Each
 * step that reaches the server is followed by awaitLoaded, which waits for the latest dialog to
 * close, so checks run only after the reply has been applied. The static helpers are also used by
 * Area3FundRulesTest, and PaidPayShadow replaces the payment SDK in the single test that
 * configures it.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.AccountLogActivity;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.CouponActivity;
import com.galnodex.android.activity.EditBankActivity;
import com.galnodex.android.activity.FilterActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.MyAssetActivity;
import com.galnodex.android.activity.ProductFreeActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.WithdrawActivity;
import com.galnodex.android.activity.WithdrawPasswordFindActivity;
import com.galnodex.android.activity.WithdrawPasswordModifyActivity;
import com.galnodex.android.activity.WithdrawPasswordResetActivity;
import com.galnodex.android.activity.WithdrawPasswordSetActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/**
 * Area 3 (fund): one test a job, each started where a user reaches it.
 */
public class Area3FundJobsTest extends AppTest {

    /**
     * Server paths that the tests pass to assertSent, and in BANK's case to serveWith, so the same
     * text is used for sending and checking.
     */
    static final String CHARGE = "/myspace/fund/charge.json";
    static final String ACCOUNT_LOG = "/myspace/fund/account_log.json";
    static final String BANK = "/myspace/member/bank.json";

    /**
     * Runs before every test, so every screen opens for a logged-in member; the argument is passed
     * as it stands.
     */
    @Before
    public void logIn() {
        logIn("2");
    }

    @Test
    public void job3_1_chargeTabs() {
        // Tab index 0 (FastPay) is current right after build, so its card name can be checked
        // before any tab is clicked.
        ChargeActivity charge = build(ChargeActivity.class, fromProfile(R.id.btn_account_charge));
        FragmentTabHost tabHost = charge.findViewById(android.R.id.tabhost);
        assertEquals("FastPay", tabHost.getCurrentTabTag());
        assertEquals("China Merchants Bank", text(charge, R.id.txt_bank_name));

        // Visits the tabs in index order; each tab() call waits for that tab's reply before its
        // text is read.
        tab(charge, 1);
        assertEquals("Online", tabHost.getCurrentTabTag());
        assertEquals("12,850.00yuan", text(charge, R.id.txt_current_balance));
        tab(charge, 2);
        assertEquals("Pay", tabHost.getCurrentTabTag());
        assertEquals("China Merchants Bank", text(charge, R.id.txt_bank));
        tab(charge, 3);
        assertEquals("Record", tabHost.getCurrentTabTag());
        // Counts the adapter's data rows only, because rows() unwraps the header adapter.
        assertEquals(3, rows(charge));
    }

    @Test
    public void job3_2_fastPay() {
        ChargeActivity charge = build(ChargeActivity.class, fromProfile(R.id.btn_account_charge));
        // 5000 is the same single-payment limit that the rules test probes with 5000 and 5001.
        assertTrue(text(charge, R.id.txt_fast_pay_limit_desc).contains("5000"));
        type(charge, R.id.edit_fast_pay_amount, "100");
        // Next only opens the password dialog; nothing is posted until that dialog is confirmed.
        charge.findViewById(R.id.btn_next).performClick();

        // The newest dialog here is the password dialog that Next just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_fast_pay_password)).setText("864213");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Waits for the fast_pay reply, so the request, the toast and the dialog state are all
        // final.
        awaitLoaded();
        // validateCode carries the six digits typed into the dialog, and amountStr carries the
        // amount from the form.
        assertSent("/myspace/fund/fast_pay.json", "POST", "memberBankId=3001", "validateCode=864213", "amountStr=100");
        assertTrue(toasted("Fast payment succeeded"));
        // A successful payment closes the password dialog as well as showing the toast.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job3_3_chargeOnlineUnpaid() {
        // onlineCharge returns only after the charge.json POST has been answered.
        ChargeActivity charge = onlineCharge("100");
        assertSent(CHARGE, "POST", "selectedBank=allinpay", "inMoney=100", "osType=android");
        // The billing stand-in answers unpaid: the screen stays on the online tab.
        await(() -> toasted(str(R.string.charge_failed)));
        // Index 1 is the Online tab; an unpaid result leaves it there, whereas a paid result moves
        // to index 3.
        assertEquals(1, ((FragmentTabHost) charge.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    @Config(shadows = PaidPayShadow.class)
    public void job3_3_chargeOnlinePaid() {
        ChargeActivity charge = onlineCharge("100");
        // Uses await rather than a single check, because the paid result reaches the screen
        // through a posted main-looper message.
        await(() -> toasted(str(R.string.charge_success)));
        // The order from charge.json goes to the billing service, its empty ext1 dropped.
        assertTrue(PaidPayShadow.sPayData.contains("\"orderNo\":\"CZ201506010001\""));
        assertFalse(PaidPayShadow.sPayData.contains("ext1"));
        // Index 3 is the Record tab, which a paid charge switches to.
        assertEquals(3, ((FragmentTabHost) charge.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Switching to Record loads its list, so a request for the online record follows the
        // payment.
        await(() -> lastRequest("/myspace/fund/pay_online_log.json") != null);
    }

    @Test
    public void job3_4_chargePayOff() {
        ChargeActivity charge = build(ChargeActivity.class, fromProfile(R.id.btn_account_charge));
        // Index 2 is the Pay tab, where a bank transfer is applied for.
        tab(charge, 2);
        assertTrue(text(charge, R.id.txt_remark).contains("one working day"));
        assertEquals(4, ((ViewGroup) charge.findViewById(R.id.layout_bank)).getChildCount());
        charge.findViewById(R.id.btn_bank).performClick();
        // Picks the second bank in the choice dialog; its code, ICBC, is what the apply request
        // must carry.
        choose(1);
        assertEquals("Industrial and Commercial Bank of China", text(charge, R.id.txt_bank));
        type(charge, R.id.edit_amount, "500");
        type(charge, R.id.edit_remark, "June");
        // Submit does not post at once; it first opens a confirmation dialog.
        charge.findViewById(R.id.btn_submit).performClick();

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is the ask_charge_pay_off string formatted with the typed amount, "500".
        assertEquals(charge.getString(R.string.ask_charge_pay_off, "500"), shadowOf(ask).getMessage().toString());
        // Only the positive button sends the application; the rules test shows that the neutral
        // button sends nothing.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> toasted("Your transfer application has been submitted"));
        assertSent("/myspace/fund/pay_off_apply.json", "POST", "bankCode=ICBC", "inMoney=500", "remark=June", "osType=android");
        // After the application succeeds, the screen moves to the Record tab.
        assertEquals("Record", ((FragmentTabHost) charge.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void job3_5_chargeRecords() {
        ChargeActivity charge = build(ChargeActivity.class, fromProfile(R.id.btn_account_charge));
        tab(charge, 3);
        // The first tab visit requests page 1 with a page size of 20.
        assertSent("/myspace/fund/pay_online_log.json", "POST", "pageSize=20", "currentPage=1");
        assertEquals(3, rows(charge));
        // The record reply keeps its rows under the key "items".
        assertNextPage(charge, "/myspace/fund/pay_online_log.json", "items");
    }

    @Test
    public void job3_6_withdraw() {
        WithdrawActivity withdraw = build(WithdrawActivity.class, fromProfile(R.id.btn_account_withdraw));
        // The balance is the same 12,850.00 shown on the charge screen's Online tab.
        assertEquals("12,850.00yuan", text(withdraw, R.id.txt_current_balance));
        assertEquals("138****8000", text(withdraw, R.id.txt_mobile));
        withdraw.findViewById(R.id.btn_bank).performClick();
        // The second bank shows as name plus "(5566)"; its id, 5002, is sent as memberBankId
        // below.
        choose(1);
        assertEquals("China Construction Bank(5566)", text(withdraw, R.id.txt_bank));

        // Asks for a verification code; the button stays disabled after the request is sent.
        withdraw.findViewById(R.id.btn_get).performClick();
        awaitLoaded();
        assertSent("/common/send_verify_code_logined.json", "POST", "verifyType=026");
        assertFalse(withdraw.findViewById(R.id.btn_get).isEnabled());

        type(withdraw, R.id.edit_amount, "200");
        type(withdraw, R.id.edit_code, "123456");
        type(withdraw, R.id.edit_password, "trade88");
        // Every field is filled here, so none of the checks that withdrawChecks walks through
        // stops the request.
        withdraw.findViewById(R.id.btn_confirm).performClick();
        awaitLoaded();
        assertSent("/myspace/fund/withdraw.json", "POST", "transAmountStr=200", "memberBankId=5002",
                "verifyCode=123456", "transPwd=trade88", "osType=android");
        assertTrue(toasted("Your withdrawal request has been submitted"));
        // After success the chosen bank and the amount are cleared.
        assertEquals("", text(withdraw, R.id.txt_bank));
        assertEquals("", text(withdraw, R.id.edit_amount));
    }

    @Test
    public void job3_7_withdrawRecords() {
        WithdrawActivity withdraw = build(WithdrawActivity.class, fromProfile(R.id.btn_account_withdraw));
        tab(withdraw, 1);
        // Index 1 is the records tab; opening it requests page 1.
        assertSent("/myspace/fund/withdraw_record.json", "POST", "pageSize=20", "currentPage=1");
        assertEquals(3, rows(withdraw));
        // The withdrawal records sit under "withdrawList" in the reply.
        assertNextPage(withdraw, "/myspace/fund/withdraw_record.json", "withdrawList");
    }

    @Test
    public void job3_8_bankCards() {
        WithdrawActivity withdraw = build(WithdrawActivity.class, fromProfile(R.id.btn_account_withdraw));
        // Index 2 lists the member's bank cards.
        tab(withdraw, 2);
        ViewGroup banks = withdraw.findViewById(R.id.layout_bank);
        assertEquals(7, banks.getChildCount()); // 3 cards, each after a separator, and a last one
        // Child 1 is the first card, placed right after its separator; a bound card shows its
        // binding image and hides Modify.
        View bound = banks.getChildAt(1);
        assertEquals(View.VISIBLE, bound.findViewById(R.id.img_binding).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.btn_modify).getVisibility());
        // Child 3 is the second card, which is still under review.
        assertEquals("Under review", ((TextView) banks.getChildAt(3).findViewById(R.id.txt_status)).getText().toString());

        // Modify opens EditBankActivity with the card's id, 5002, as a plain start rather than for
        // a result.
        banks.getChildAt(3).findViewById(R.id.btn_modify).performClick();
        Intent modify = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(EditBankActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("5002", modify.getStringExtra("id"));

        // Adding a card starts the edit screen for a result, with an empty id.
        withdraw.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals("", add.intent.getStringExtra("id"));
        // New reply for the reload: 2 cards, each after a separator, plus the last child, give
        // 2×2+1 = 5 children.
        serveWith(BANK, "{\"success\":true,\"message\":\"\",\"body\":{\"myBanks\":[{\"id\":\"5001\",\"status\":\"5\"},{\"id\":\"5004\"}]}}");
        // Delivering RESULT_OK from the edit screen makes the list reload, and it then uses the
        // reply served above.
        shadowOf(withdraw).receiveResult(add.intent, Activity.RESULT_OK, null);
        awaitLoaded();
        assertEquals(5, banks.getChildCount());
    }

    @Test
    public void job3_9_editBank() {
        WithdrawActivity withdraw = build(WithdrawActivity.class, fromProfile(R.id.btn_account_withdraw));
        tab(withdraw, 2);
        withdraw.findViewById(R.id.btn_add).performClick();
        // Builds the edit screen from the Intent that Add started, so its id extra is "".
        EditBankActivity edit = build(EditBankActivity.class, shadowOf(withdraw).getNextStartedActivityForResult().intent);
        // "id=" matches only the whole token, because assertSent splits the request on spaces and
        // '&'; the check therefore proves the id was sent empty.
        assertSent("/myspace/member/bank/edit.json", "GET", "id=");
        assertEquals("Industrial and Commercial Bank of China", text(edit, R.id.txt_bank));
        assertEquals("Beijing", text(edit, R.id.txt_province));
        assertEquals("Beijing City", text(edit, R.id.txt_city));

        // With no card loaded, the fields hold defaults: the first bank, Beijing and Beijing City.
        edit.findViewById(R.id.txt_bank).performClick();
        choose(1);
        edit.findViewById(R.id.txt_province).performClick();
        // Choosing another province queries its cities and clears the chosen city, so the
        // awaitLoaded below is needed.
        choose(2);
        awaitLoaded();
        assertSent("/ajax/queryCity.json", "provinceCode=440000");
        assertEquals("", text(edit, R.id.txt_city));
        edit.findViewById(R.id.txt_city).performClick();
        // The city can be picked only after its list has loaded for province 440000.
        choose(2);
        type(edit, R.id.edit_bank_card_no, "6217000011112222333");
        edit.findViewById(R.id.btn_confirm).performClick();
        // A successful save closes the screen, so waiting for isFinishing waits for the reply.
        await(edit::isFinishing);
        assertSent("/myspace/member/bank/save.json", "POST", "id=", "bankCode=CCB", "cardNo=6217000011112222333",
                "provinceCode=440000", "cityCode=440300");
        assertTrue(toasted("Bank card saved"));
        // RESULT_OK is what makes the withdraw screen reload its cards, as in job3_8.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void job3_10_setWithdrawPassword() {
        WithdrawPasswordSetActivity set = build(WithdrawPasswordSetActivity.class, fromProfile(R.id.btn_set_withdraw));
        type(set, R.id.edit_password, "trade88");
        type(set, R.id.edit_confirm, "trade88");
        set.findViewById(R.id.btn_confirm).performClick();
        await(set::isFinishing);
        // The set screen sends type=set and no old password.
        assertSent("/myspace/fund/trans_pwd_edit.json", "POST", "transPwd=trade88", "type=set");
        assertTrue(toasted("The withdraw password has been saved"));
    }

    @Test
    public void job3_11_modifyWithdrawPassword() {
        WithdrawPasswordModifyActivity modify = build(WithdrawPasswordModifyActivity.class,
                fromProfile(R.id.btn_modify_withdraw));
        type(modify, R.id.edit_old, "trade88");
        type(modify, R.id.edit_password, "trade99");
        type(modify, R.id.edit_confirm, "trade99");
        modify.findViewById(R.id.btn_confirm).performClick();
        await(modify::isFinishing);
        // The modify screen sends the old password and type=change to the same path as the set
        // screen.
        assertSent("/myspace/fund/trans_pwd_edit.json", "POST", "oldTransPwd=trade88", "transPwd=trade99", "type=change");
        assertTrue(toasted("The withdraw password has been saved"));
    }

    @Test
    public void job3_12_findWithdrawPassword() {
        Intent intent = fromProfile(R.id.btn_find_withdraw);
        WithdrawPasswordFindActivity find = build(WithdrawPasswordFindActivity.class, intent);
        String mobile = intent.getStringExtra("mobile");
        // The profile screen may start this screen without a "mobile" extra, in which case the
        // field shows "".
        assertEquals(mobile == null ? "" : mobile, text(find, R.id.txt_mobile));
        find.findViewById(R.id.btn_get).performClick();
        awaitLoaded();
        // The same code request as the withdraw screen, but sent with its own verifyType.
        assertSent("/common/send_verify_code_logined.json", "POST", "verifyType=020");
        assertFalse(find.findViewById(R.id.btn_get).isEnabled());

        // Step 1 is sent and its reply starts the reset screen for a result.
        ShadowActivity.IntentForResult reset = resetIntent(find);
        assertSent("/myspace/fund/find_trans_pwd.json", "POST", "checkCode=246810", "idCard=110101199001011234");
        assertEquals(WithdrawPasswordResetActivity.class.getName(), reset.intent.getComponent().getClassName());
        // The id card typed on step 1 is handed on to the reset screen, which sends it again.
        assertEquals("110101199001011234", reset.intent.getStringExtra("idCard"));
        shadowOf(find).receiveResult(reset.intent, Activity.RESULT_OK, null);
        // A RESULT_OK from the reset screen also closes the find screen.
        assertTrue(find.isFinishing());
    }

    @Test
    public void job3_13_resetWithdrawPassword() {
        WithdrawPasswordFindActivity find = build(WithdrawPasswordFindActivity.class, fromProfile(R.id.btn_find_withdraw));
        // Reaches the reset screen through step 1, so its Intent carries the idCard extra.
        WithdrawPasswordResetActivity reset = build(WithdrawPasswordResetActivity.class, resetIntent(find).intent);
        assertEquals(reset.getString(R.string.withdraw_password),
                ((EditText) reset.findViewById(R.id.edit_password)).getHint().toString());
        type(reset, R.id.edit_password, "trade77");
        type(reset, R.id.edit_confirm, "trade77");
        reset.findViewById(R.id.btn_confirm).performClick();
        await(reset::isFinishing);
        // idCard comes from the Intent extra, not from anything typed on this screen.
        assertSent("/myspace/fund/find_trans_pwd_next.json", "POST", "idCard=110101199001011234", "transPwd=trade77");
        assertTrue(toasted("The withdraw password has been reset"));
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void job3_14_accountLog() {
        AccountLogActivity log = build(AccountLogActivity.class, fromProfile(R.id.btn_fund));
        // The log opens on type "all", page 1, with 20 rows a page.
        assertSent(ACCOUNT_LOG, "GET", "accountLogType=all", "pageSize=20", "currentPage=1");
        assertEquals(3, rows(log));
        // Each tab index sends its own accountLogType and reloads the list.
        tab(log, 1);
        assertSent(ACCOUNT_LOG, "GET", "accountLogType=recharge_withdraw");
        assertEquals(3, rows(log));
        tab(log, 2);
        assertSent(ACCOUNT_LOG, "GET", "accountLogType=freeze");
        assertEquals(3, rows(log));
        // After the tab switch the next-page check runs against the freeze list.
        assertNextPage(log, ACCOUNT_LOG, "accountLogList");
    }

    @Test
    public void job3_15_filterAccountLog() {
        AccountLogActivity log = build(AccountLogActivity.class, fromProfile(R.id.btn_fund));
        log.findViewById(R.id.btn_filter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(log).getNextStartedActivityForResult();
        // -1 in both slots means nothing is chosen yet in either filter group.
        assertArrayEquals(new int[] {-1, -1}, request.intent.getIntArrayExtra("indexs"));

        FilterActivity filter = build(FilterActivity.class, request.intent);
        // Child 0 is the range group's title and child 1 its options; child 3 holds the second
        // group's options.
        ViewGroup groups = filter.findViewById(R.id.layout_filter);
        assertEquals(filter.getString(R.string.fund_account_log_range), ((TextView) groups.getChildAt(0)).getText().toString());
        ViewGroup ranges = (ViewGroup) groups.getChildAt(1);
        assertEquals("Last month", ((TextView) ranges.getChildAt(2)).getText().toString());
        // Clicking child 2 in each group gives index 1, as the result asserted below shows.
        ranges.getChildAt(2).performClick();
        ((ViewGroup) groups.getChildAt(3)).getChildAt(2).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The result carries one index for each group: the range first, then the transaction type.
        assertArrayEquals(new int[] {1, 1}, result.getIntArrayExtra("indexs"));

        // Handing the result back reloads from page 1 with both filters added; the log type stays
        // "all".
        shadowOf(log).receiveResult(request.intent, Activity.RESULT_OK, result);
        awaitLoaded();
        assertSent(ACCOUNT_LOG, "GET", "accountLogType=all", "currentPage=1", "gmtCreateRange=month", "subTransCode=withdraw");
    }

    @Test
    public void job3_16_myAsset() {
        MyAssetActivity asset = build(MyAssetActivity.class, fromProfile(R.id.btn_asset));
        // The asset screen loads with a single GET and no parameters checked.
        assertSent("/myspace/common/my_asset.json", "GET");
        assertEquals("25,000.00yuan", text(asset, R.id.txt_funding_assets));
        assertEquals("12,850.00yuan", text(asset, R.id.txt_account_balance));
        assertEquals("128.00yuan", text(asset, R.id.txt_fin_profit));
        asset.findViewById(R.id.btn_view).performClick();
        // View opens the account log.
        assertEquals(AccountLogActivity.class.getName(),
                shadowOf(asset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job3_17_coupons() {
        CouponActivity coupon = build(CouponActivity.class, fromProfile(R.id.btn_coupon));
        // Coupons are loaded by POST, page 1, 20 rows a page.
        assertSent("/myspace/fund/coupon.json", "POST", "pageSize=20", "currentPage=1");
        assertEquals(3, rows(coupon));
        ListView list = ((PullToRefreshListView) coupon.findViewById(R.id.list_view)).getRefreshableView();
        // ListView positions count header views, so data row 1 sits at headerCount + 1.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        // row() builds a fresh view from the adapter, so it reflects whatever state the item click
        // left.
        View row = row(coupon, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_point).getVisibility());
        assertEquals(coupon.getString(R.string.money_number, "50"), ((TextView) row.findViewById(R.id.txt_value)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_withfund).getVisibility());
        row.findViewById(R.id.btn_financial).performClick();
        Intent main = shadowOf(coupon).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The financial button opens the main screen with index extra 2.
        assertEquals(2, main.getIntExtra("index", -1));

        // Row 2 is an experience coupon, which shows its own layout and button.
        View experience = row(coupon, 2);
        assertEquals(View.VISIBLE, experience.findViewById(R.id.layout_experience).getVisibility());
        experience.findViewById(R.id.btn_experience).performClick();
        assertEquals(ProductFreeActivity.class.getName(),
                shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
        // Coupons sit under "giftList" in the reply.
        assertNextPage(coupon, "/myspace/fund/coupon.json", "giftList");
    }

    @Test
    public void job3_18_couponCharge() {
        CouponActivity coupon = build(CouponActivity.class, fromProfile(R.id.btn_coupon));
        // Clears recorded requests, so a coupon.json request seen later can only be the reload
        // after charging.
        mServer.clearRequests();
        row(coupon, 0).findViewById(R.id.btn_charge).performClick();
        // The reload comes after the charge reply, so waiting for it also waits for the charge.
        await(() -> lastRequest("/myspace/fund/coupon.json") != null);
        awaitLoaded();
        // 9001 is the id of the coupon in row 0.
        assertSent("/myspace/fund/coupon_charge.json", "POST", "memberGiftId=9001");
        assertTrue(toasted("The coupon has been added to your balance"));
        // The reload starts again from page 1.
        assertSent("/myspace/fund/coupon.json", "POST", "currentPage=1");
    }

    /** Test-only billing: answers paid, the same way the stand-in answers unpaid. */
    @Implements(APPayAssistEx.class)
    public static class PaidPayShadow {
        /**
         * Written by startPay and read by the test; it keeps the last payData from any test that
         * uses this shadow.
         */
        static String sPayData;

        /**
         * Stands in for the SDK call: it keeps the order data and answers with a successful pay
         * result.
         */
        @Implementation
        protected static void startPay(final Activity activity, String payData, String mode) {
            sPayData = payData;
            // The result JSON reports success for order CZ201506010001, the same order number the
            // test finds in payData.
            final Intent data = new Intent().putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_success\","
                    + "\"payAmount\":\"10000\",\"payTime\":\"20150601120000\",\"payOrderId\":\"CZ201506010001\"}");
            // Posting makes the result arrive after startPay has returned. onActivityResult is
            // protected, so it is called by reflection, with request code 1356, RESULT_OK and the
            // result Intent.
            new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(activity,
                    "onActivityResult", ClassParameter.from(int.class, 1356),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data)));
        }
    }

    /**
     * Opens the Online tab, types the amount and confirms. It returns once the charge.json reply
     * has been handled.
     */
    private ChargeActivity onlineCharge(String amount) {
        ChargeActivity charge = build(ChargeActivity.class, fromProfile(R.id.btn_account_charge));
        tab(charge, 1);
        type(charge, R.id.edit_amount, amount);
        charge.findViewById(R.id.btn_confirm).performClick();
        awaitLoaded();
        return charge;
    }

    /** Types a code and id card on step 1 and returns the reset screen it starts. */
    private ShadowActivity.IntentForResult resetIntent(WithdrawPasswordFindActivity find) {
        // Both values are also checked by the callers: checkCode in the request and idCard in the
        // reset Intent.
        type(find, R.id.edit_code, "246810");
        type(find, R.id.edit_id_card, "110101199001011234");
        find.findViewById(R.id.btn_next).performClick();
        // The screen for step 2 is started only from the reply to step 1, so the reply must be
        // awaited first.
        awaitLoaded();
        ShadowActivity.IntentForResult reset = shadowOf(find).getNextStartedActivityForResult();
        // If the reply started nothing, the test fails here rather than with a null pointer later.
        assertNotNull(reset);
        return reset;
    }

    /** Pulls the list up with a touch drag: the next page (2 rows here) is appended. */
    private void assertNextPage(Activity activity, String path, String listKey) {
        int before = rows(activity);
        // The reply says page 2 of 2 with two items; each item holds only an empty
        // giftUsePointList, so the one body serves every list key passed in.
        serveWith(path, "{\"success\":true,\"message\":\"\",\"body\":{\"currentPage\":2,\"totalPage\":2,\""
                + listKey + "\":[{\"giftUsePointList\":[]},{\"giftUsePointList\":[]}]}}");
        PullToRefreshListView list = activity.findViewById(R.id.list_view);
        ListView lv = list.getRefreshableView();
        lv.setSelection(lv.getCount() - 2); // scrolled to the last row first, then laid out
        // Runs the main looper for 100 ms, so the selection and layout take effect before the
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The touch starts at the horizontal centre, 5 px above the bottom edge of the list.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 5;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px each drag the finger 400 px upward past the end of the list.
        for (int dy = 20; dy <= 400; dy += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        // Lifting at the last point releases the pull; the list should then request page 2.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y - 400, 0));
        awaitLoaded();
        assertSent(path, "currentPage=2");
        assertEquals(before + 2, rows(activity));
    }

    /** Clicks the view on the profile screen (its sliding settings menu included) and returns the Intent it starts. */
    Intent fromProfile(int viewId) {
        // Built with a null Intent, as the profile screen needs none.
        ProfileActivity profile = build(ProfileActivity.class, null);
        profile.findViewById(viewId).performClick();
        // Returns null if the click started no activity.
        return shadowOf(profile).getNextStartedActivity();
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is on show and
        // its first request has been made.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Waits for that first reply. A dialog that stays open would keep this from returning,
        // which is why errorDialogShown builds without it.
        awaitLoaded();
        return activity;
    }

    /** Waits until the latest loading dialog is hidden again (the reply arrived). */
    static void awaitLoaded() {
        // Looks only at the newest dialog; it passes at once if no dialog has been shown in this
        // test.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Selects the segment (tab) at index and waits for its fragment's reply. */
    static void tab(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.segment_bar)).getChildAt(index).performClick();
        // Lets a check made right after tab() see that tab's loaded rows.
        awaitLoaded();
    }

    /** Picks the item at index in the SingleChoiceDialog on show. */
    static void choose(int index) {
        // The newest dialog must be the choice dialog; otherwise findViewById finds no list.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Uses index as both position and id, so the dialog's list must have no header rows.
        list.performItemClick(null, index, index);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    /**
     * Resolved against the application, so it needs no screen.
     */
    static String str(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    static boolean toasted(String text) {
        // True if any toast shown since the last reset had this exact text, not just the newest
        // one.
        return ShadowToast.showedToast(text);
    }

    /** Rows of the screen's list_view (without its headers). */
    static int rows(Activity activity) {
        PullToRefreshListView list = activity.findViewById(R.id.list_view);
        // The cast needs the list to have a header or footer, which makes the ListView wrap its
        // adapter; the wrapped count leaves those out.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** The row view the list's adapter gives for position. */
    static View row(Activity activity, int position) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // getView is given a null convertView, so it returns a new view that is not attached to
        // the list.
        return ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getView(position, null, list);
    }

    /** The last request to path was sent and holds every part ("POST", "key=value"). */
    void assertSent(String path, String... parts) {
        // Only the newest request to the path is checked.
        String request = lastRequest(path);
        assertNotNull(path + " not requested", request);
        for (String part : parts) {
            // Each part must be a whole token. For example, "POST id=&cardNo=62" becomes " POST
            // id= cardNo=62 ", which contains " id= " but not " id=5 ", so an empty value is told
            // apart from a filled one. The startsWith test also accepts the method when it comes
            // first.
            assertTrue(request + " lacks " + part, (" " + request.replace('&', ' ') + " ").contains(" " + part + " ")
                    || request.startsWith(part + " "));
        }
    }
}
