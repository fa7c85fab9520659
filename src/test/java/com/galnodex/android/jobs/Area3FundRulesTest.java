/*
 * Checks the input rules, branch choices and failure replies that the fund jobs rely on. Most
 * tests click a button on incomplete input and require one exact toast, then confirm that the
 * guarded request never reached its path. Most screens are built directly, with a null Intent,
 * using the build, tab, choose, type and awaitLoaded helpers from Area3FundJobsTest. serveWith
 * switches a path's reply, and FAILED is the shared error reply whose message must appear as the
 * toast.
 */
package com.galnodex.android.jobs;

import static com.galnodex.android.jobs.Area3FundJobsTest.awaitLoaded;
import static com.galnodex.android.jobs.Area3FundJobsTest.build;
import static com.galnodex.android.jobs.Area3FundJobsTest.choose;
import static com.galnodex.android.jobs.Area3FundJobsTest.str;
import static com.galnodex.android.jobs.Area3FundJobsTest.tab;
import static com.galnodex.android.jobs.Area3FundJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.AccountLogActivity;
import com.galnodex.android.activity.AddFastBankActivity;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.CouponActivity;
import com.galnodex.android.activity.EditBankActivity;
import com.galnodex.android.activity.FilterActivity;
import com.galnodex.android.activity.VerifyBankCardActivity;
import com.galnodex.android.activity.WithdrawActivity;
import com.galnodex.android.activity.WithdrawPasswordFindActivity;
import com.galnodex.android.activity.WithdrawPasswordModifyActivity;
import com.galnodex.android.activity.WithdrawPasswordResetActivity;
import com.galnodex.android.activity.WithdrawPasswordSetActivity;
import com.galnodex.android.dialog.FastPayErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Area 3 (fund): the checks, branches and failures the jobs rest on.
 */
public class Area3FundRulesTest extends AppTest {

    /**
     * A failed reply whose message, "Service busy", the tests expect as the newest toast; its body
     * is empty.
     */
    private static final String FAILED = "{\"success\":false,\"code\":\"\",\"message\":\"Service busy\",\"body\":{}}";

    @Before
    public void logIn() {
        // Every test runs logged in, as in the jobs test.
        logIn("2");
    }

    @Test
    public void fastPayAmountAndPasswordChecks() {
        // With no Intent, the screen opens on its first tab, FastPay.
        ChargeActivity charge = build(ChargeActivity.class, null);
        // An empty amount, "0" and "." all give the same toast.
        assertToast(charge, R.id.btn_next, R.string.input_pay_amount);
        type(charge, R.id.edit_fast_pay_amount, "0");
        assertToast(charge, R.id.btn_next, R.string.input_pay_amount);
        type(charge, R.id.edit_fast_pay_amount, ".");
        assertToast(charge, R.id.btn_next, R.string.input_pay_amount);
        type(charge, R.id.edit_fast_pay_amount, "5001"); // once limit 5000 yuan
        assertToast(charge, R.id.btn_next, R.string.pay_amount_limit_error);
        // 5000 passes, so the limit includes 5000.
        type(charge, R.id.edit_fast_pay_amount, "5000");
        charge.findViewById(R.id.btn_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick(); // empty password: ignored
        assertTrue(dialog.isShowing());
        // null means the empty password never produced a fast_pay request.
        assertNull(lastRequest("/myspace/fund/fast_pay.json"));
    }

    @Test
    public void fastPayWithoutCard() {
        // The code "noFastPayBank" makes the screen show its error dialog with the "not bound"
        // title.
        serveWith("/myspace/fund/authpay/init_fast_pay.json", "{\"success\":false,\"code\":\"noFastPayBank\",\"message\":\"\"}");
        ChargeActivity charge = errorDialogShown();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.fast_pay_not_bind), ((TextView) dialog.findViewById(R.id.txt_fast_pay_error_title)).getText().toString());
        // Confirming opens the screen for adding a card.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(AddFastBankActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        awaitLoaded(); // closing the dialog moves to the online tab, which loads
        assertEquals("Online", ((FragmentTabHost) charge.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        // A different code, "waitConfirmBank", leads to the card verification screen instead, with
        // the code passed on as an extra.
        serveWith("/myspace/fund/authpay/init_fast_pay.json", "{\"success\":false,\"code\":\"waitConfirmBank\",\"message\":\"\"}");
        charge = errorDialogShown();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent verify = shadowOf(charge).getNextStartedActivity();
        assertEquals(VerifyBankCardActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("waitConfirmBank", verify.getStringExtra("fastBankStatus"));
    }

    @Test
    public void chargeOnlineAmountChecks() {
        ChargeActivity charge = build(ChargeActivity.class, null);
        tab(charge, 1);
        // An empty amount and a zero amount get different toasts.
        assertToast(charge, R.id.btn_confirm, R.string.charge_pay_amount_hint);
        type(charge, R.id.edit_amount, "0");
        assertToast(charge, R.id.btn_confirm, R.string.input_amount_tip);
        type(charge, R.id.edit_amount, "0.5"); // below the 1 yuan minimum
        assertToast(charge, R.id.btn_confirm, R.string.input_amount_exceed_limit);
        type(charge, R.id.edit_amount, "50001"); // above the 50000 yuan maximum
        assertToast(charge, R.id.btn_confirm, R.string.input_amount_exceed_limit);
        // The newest charge.json request is still the GET that loaded the tab, so none of the
        // rejected amounts was posted.
        assertTrue(lastRequest("/myspace/fund/charge.json").startsWith("GET"));
    }

    @Test
    public void payOffChecks() {
        // One bank and no default bank, so Submit first asks for a bank.
        serveWith("/myspace/fund/pay_off.json", "{\"success\":true,\"message\":\"\",\"body\":{\"remark\":\"\","
                + "\"bankItems\":[{\"bankName\":\"CMB\",\"bankCode\":\"CMB\"}]}}");
        ChargeActivity charge = build(ChargeActivity.class, null);
        tab(charge, 2);
        assertToast(charge, R.id.btn_submit, R.string.charge_pay_off_bank_hint); // no default bank
        charge.findViewById(R.id.btn_bank).performClick();
        choose(0);
        // Once a bank is picked, the next check is the amount.
        assertToast(charge, R.id.btn_submit, R.string.charge_pay_off_amount_hint);
        type(charge, R.id.edit_amount, "0");
        assertToast(charge, R.id.btn_submit, R.string.input_amount_tip);
        type(charge, R.id.edit_amount, "300");
        // 300 passes every check and reaches the confirmation dialog.
        charge.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Cancelling with the neutral button sends no apply request.
        assertNull(lastRequest("/myspace/fund/pay_off_apply.json"));
    }

    @Test
    public void withdrawChecks() {
        WithdrawActivity withdraw = build(WithdrawActivity.class, null);
        // The checks run in order: bank, then amount, then zero amount, then code, then password.
        assertToast(withdraw, R.id.btn_confirm, R.string.withdraw_bank_card_hint);
        withdraw.findViewById(R.id.btn_bank).performClick();
        choose(0);
        assertToast(withdraw, R.id.btn_confirm, R.string.withdraw_amount_hint);
        type(withdraw, R.id.edit_amount, "0");
        assertToast(withdraw, R.id.btn_confirm, R.string.input_amount_tip);
        type(withdraw, R.id.edit_amount, "100");
        assertToast(withdraw, R.id.btn_confirm, R.string.withdraw_verify_code_hint);
        type(withdraw, R.id.edit_code, "123456");
        assertToast(withdraw, R.id.btn_confirm, R.string.withdraw_password_hint);
        // The last withdraw.json request is still the GET from opening the screen.
        assertTrue(lastRequest("/myspace/fund/withdraw.json").startsWith("GET"));
    }

    @Test
    public void failedRepliesShowTheirMessage() {
        // The failing reply is served before build, so the screen's first load already fails.
        serveWith("/myspace/fund/withdraw.json", FAILED);
        WithdrawActivity withdraw = build(WithdrawActivity.class, null);
        assertEquals("Service busy", ShadowToast.getTextOfLatestToast());
        // The balance stays empty, because nothing from a failed reply is applied.
        assertEquals("", text(withdraw, R.id.txt_current_balance));

        // A touch that comes before the new tab's page is added reaches the screen alone.
        ((ViewGroup) withdraw.findViewById(R.id.segment_bar)).getChildAt(1).performClick();
        long t = SystemClock.uptimeMillis();
        withdraw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The test passes as long as this touch and the tab's load finish without an error.
        awaitLoaded();

        // With the fast pay load failing, no card is known.
        serveWith("/myspace/fund/authpay/init_fast_pay.json", FAILED);
        ChargeActivity charge = build(ChargeActivity.class, null);
        type(charge, R.id.edit_fast_pay_amount, "100");
        charge.findViewById(R.id.btn_next).performClick(); // no card loaded: nothing to pay with
        assertNull(lastRequest("/myspace/fund/fast_pay.json"));

        serveWith("/myspace/fund/coupon_charge.json", FAILED);
        CouponActivity coupon = build(CouponActivity.class, null);
        // Clears recorded requests, so any reload after the failed charge would show up.
        mServer.clearRequests();
        Area3FundJobsTest.row(coupon, 0).findViewById(R.id.btn_charge).performClick();
        awaitLoaded();
        assertEquals("Service busy", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/myspace/fund/coupon.json")); // no reload

        serveWith("/myspace/member/bank/save.json", FAILED);
        // An existing card, id 5002, whose save is made to fail.
        EditBankActivity edit = build(EditBankActivity.class, new Intent().putExtra("id", "5002"));
        edit.findViewById(R.id.btn_confirm).performClick();
        awaitLoaded();
        assertEquals("Service busy", ShadowToast.getTextOfLatestToast());
        // A failed save leaves the screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editBankChecks() {
        // Serves one bank and no saved card.
        serveWith("/myspace/member/bank/edit.json", "{\"success\":true,\"message\":\"\",\"body\":{\"bankList\":[{\"bankName\":\"CCB\",\"bankCode\":\"CCB\"}]}}");
        // An empty id opens the screen for a new card.
        EditBankActivity edit = build(EditBankActivity.class, new Intent().putExtra("id", ""));
        assertToast(edit, R.id.btn_confirm, R.string.error_bank_name);
        edit.findViewById(R.id.txt_bank).performClick();
        choose(0);
        type(edit, R.id.edit_bank_card_no, "62170000111122"); // 14 characters
        assertToast(edit, R.id.btn_confirm, R.string.error_bank_card_no);
        // 15 characters pass the card check; the next check is the province.
        type(edit, R.id.edit_bank_card_no, "621700001111222");
        assertToast(edit, R.id.btn_confirm, R.string.province_empty);
        // Tapping the city before any province gives the same toast.
        assertToast(edit, R.id.txt_city, R.string.province_empty);
        edit.findViewById(R.id.txt_province).performClick();
        choose(1);
        // Choosing a province loads its cities, so this waits for that reply.
        awaitLoaded();
        // With a province but no city, confirming asks for the city.
        assertToast(edit, R.id.btn_confirm, R.string.city_empty);
        assertNull(lastRequest("/myspace/member/bank/save.json"));
    }

    @Test
    public void withdrawPasswordChecks() {
        WithdrawPasswordSetActivity set = build(WithdrawPasswordSetActivity.class, null);
        assertToast(set, R.id.btn_confirm, R.string.password_empty);
        type(set, R.id.edit_password, "trade88");
        type(set, R.id.edit_confirm, "trade89");
        assertToast(set, R.id.btn_confirm, R.string.password_no_match);

        WithdrawPasswordModifyActivity modify = build(WithdrawPasswordModifyActivity.class, null);
        type(modify, R.id.edit_password, "trade99");
        // A new password alone is refused while the old one is missing.
        assertToast(modify, R.id.btn_confirm, R.string.password_empty); // no old password
        type(modify, R.id.edit_old, "trade88");
        // With the old password given but the confirmation empty, the passwords do not match.
        assertToast(modify, R.id.btn_confirm, R.string.password_no_match);
        assertNull(lastRequest("/myspace/fund/trans_pwd_edit.json"));

        WithdrawPasswordResetActivity reset = build(WithdrawPasswordResetActivity.class, null);
        type(reset, R.id.edit_password, "trade77");
        // The reset screen also compares the password with its empty confirmation.
        assertToast(reset, R.id.btn_confirm, R.string.password_no_match);
        assertNull(lastRequest("/myspace/fund/find_trans_pwd_next.json"));

        WithdrawPasswordFindActivity find = build(WithdrawPasswordFindActivity.class, null);
        assertToast(find, R.id.btn_next, R.string.verify_code_empty);
        type(find, R.id.edit_code, "246810");
        // With a code but no id card, step 1 still sends nothing.
        assertToast(find, R.id.btn_next, R.string.id_card_empty);
        assertNull(lastRequest("/myspace/fund/find_trans_pwd.json"));

        // Reuses the set screen with a matching confirmation, so its request is sent and meets the
        // failing reply.
        serveWith("/myspace/fund/trans_pwd_edit.json", FAILED);
        type(set, R.id.edit_confirm, "trade88");
        set.findViewById(R.id.btn_confirm).performClick();
        awaitLoaded();
        assertEquals("Service busy", ShadowToast.getTextOfLatestToast());
        // A failed save keeps the set screen open.
        assertFalse(set.isFinishing());
    }

    @Test
    public void filterChoiceTappedAgainIsCleared() {
        AccountLogActivity log = build(AccountLogActivity.class, null);
        log.findViewById(R.id.btn_filter).performClick();
        Intent request = shadowOf(log).getNextStartedActivityForResult().intent;
        FilterActivity filter = build(FilterActivity.class, request);
        ViewGroup ranges = (ViewGroup) ((ViewGroup) filter.findViewById(R.id.layout_filter)).getChildAt(1);
        // A second tap on the same range option clears it.
        ranges.getChildAt(0).performClick();
        ranges.getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) filter.findViewById(R.id.layout_filter)).getChildAt(3)).getChildAt(4).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();

        shadowOf(log).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        awaitLoaded();
        String sent = lastRequest("/myspace/fund/account_log.json");
        // The type picked at child 4 is sent as "freeze", and the cleared range adds no
        // gmtCreateRange at all.
        assertTrue(sent, sent.contains("subTransCode=freeze") && !sent.contains("gmtCreateRange"));
    }

    /** Opens the charge screen and waits for its fast pay error dialog. */
    private static ChargeActivity errorDialogShown() {
        // Builds without the shared build helper: its awaitLoaded would keep waiting while the
        // error dialog stays shown as the newest dialog.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Waits until the newest dialog is the fast pay error dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof FastPayErrorDialog);
        return charge;
    }

    /** Clicking the view shows exactly the toast of resId. */
    private static void assertToast(Activity activity, int viewId, int resId) {
        // Clears earlier toasts, so an old toast cannot satisfy the check; with no new toast the
        // text is null and the check fails.
        ShadowToast.reset();
        activity.findViewById(viewId).performClick();
        assertEquals(str(resId), ShadowToast.getTextOfLatestToast());
    }
}
