/*
 * Robolectric tests for the account jobs 2.1 to 2.9 (login, logout, register, success page, find
 * and reset password, change password, profile) and their checks and error paths. Each test types
 * into fields, taps views, waits with await for the stub server's reply, then checks toasts,
 * started intents, result codes, recorded request lines and the session in ConfigManager. The
 * helper intents are built by replaying earlier screens in order. Home's buy gate leads to login,
 * login leads to register or find password, and those lead to submit, success and reset. Extras
 * such as srcType 2, id 101 and the phone number therefore reach each screen as in real use. logIn
 * sets a session directly, without any request.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.AccountLogActivity;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.CouponActivity;
import com.galnodex.android.activity.FinancialConfirmActivity;
import com.galnodex.android.activity.FindPasswordActivity;
import com.galnodex.android.activity.HomeActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.ModifyPasswordActivity;
import com.galnodex.android.activity.MyAssetActivity;
import com.galnodex.android.activity.MyFinancialActivity;
import com.galnodex.android.activity.MyMatchActivity;
import com.galnodex.android.activity.MyTransferActivity;
import com.galnodex.android.activity.MyWithfundActivity;
import com.galnodex.android.activity.OperateSuccessActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.RegisterActivity;
import com.galnodex.android.activity.RegisterSubmitActivity;
import com.galnodex.android.activity.ResetPasswordActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.activity.WithdrawActivity;
import com.galnodex.android.api.Function;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Area 2 jobs 2.1-2.9: login, register, passwords and the "My" page, run as a user runs them.
 */
public class Area2AccountJobsTest extends AppTest {

    /**
     * An 11-digit number, shown on screen grouped 3-4-4 as "139 1234 5678".
     */
    private static final String PHONE = "13912345678";

    // ---- jobs ----

    @Test
    public void job2_1_login() {
        // The gate only opens login once a product has loaded, which is why this waits for Home
        // first.
        HomeActivity home = homeWithProduct();
        Intent toLogin = click(home, R.id.btn_financial);
        assertStarts(LoginActivity.class, toLogin);
        assertEquals(2, toLogin.getIntExtra("srcType", 0));
        assertEquals(101L, toLogin.getLongExtra("id", 0));

        // Login starts with the gate's own intent, so it holds the srcType and id extras.
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.edit_phone, "13800138000");
        type(login, R.id.edit_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // A good login finishes the screen with RESULT_OK for the gate.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        // lastRequest returns the recorded request line for a path. The credentials must travel as
        // POST form fields.
        String sent = lastRequest("/member/login.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("account=13800138000")
                && sent.contains("password=secret1"));

        // Back on the gate, which now sees the session and goes on to the confirm screen.
        Intent next = click(home, R.id.btn_financial);
        // The product id still travels from the gate to the confirm screen.
        assertStarts(FinancialConfirmActivity.class, next);
        assertEquals(101L, next.getLongExtra("id", 0));

        // A restart makes a new ConfigManager, which reads the stored session.
        ConfigManager restarted = new ConfigManager();
        // onInit has to run before the getters. The stub login reply leaves the stored session
        // both logged in and authed.
        restarted.onInit();
        assertTrue(restarted.isLogined());
        assertTrue(restarted.isAuthed());
        assertEquals("stub-token-login-0001", restarted.getToken());
    }

    @Test
    public void job2_2_logout() {
        // The session is set directly, so no login request appears among the recorded ones.
        logIn();
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        // The logout button sits in the settings fragment of the sliding menu, so it is reached
        // through settingView.
        settingView(profile).findViewById(R.id.btn_logout).performClick();
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);

        // Logout returns to Main at tab index 0 with CLEAR_TOP, and the stored token is emptied to
        // "".
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertStarts(MainActivity.class, next);
        assertEquals(0, next.getIntExtra("index", -1));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertTrue(lastRequest("/member/logout.json").startsWith("GET "));
        assertFalse(GalnoDexApplication.getConfigManager().isLogined());
        assertEquals("", GalnoDexApplication.getConfigManager().getToken());
    }

    @Test
    public void job2_3_registerPhone() {
        RegisterActivity register = start(RegisterActivity.class, registerIntent());
        // This drops intents queued before the tap, so the next ones read come from Next alone.
        shadowOf(register).clearNextStartedActivities();
        type(register, R.id.edit_phone, PHONE);
        // setText fires the field's text watchers, which write the grouped copy of the number.
        assertEquals("139 1234 5678", text(register, R.id.txt_phone));
        ((CheckBox) register.findViewById(R.id.check_accept)).setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        // Register opens submit for a result, so it is read from the for-result queue.
        await(() -> shadowOf(register).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(register).getNextStartedActivityForResult().intent;
        assertStarts(RegisterSubmitActivity.class, next);
        // The phone number is added here, and srcType and id carry on from the gate.
        assertEquals(PHONE, next.getStringExtra("PhoneNumber"));
        assertEquals(2, next.getIntExtra("srcType", 0));
        assertEquals(101L, next.getLongExtra("id", 0));
        String sent = lastRequest("/reg/check_mobile_available.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("mobile=" + PHONE));

        // A RESULT_OK from submit also closes register, so the whole chain unwinds.
        shadowOf(register).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
    }

    @Test
    public void job2_4_registerSubmit() {
        RegisterSubmitActivity submit = start(RegisterSubmitActivity.class, submitIntent());
        assertEquals("139 1234 5678", text(submit, R.id.txt_phone));
        // Registration sends verifyType 001, while find password sends 014. The button stays
        // disabled after a code is sent.
        submit.findViewById(R.id.btn_get).performClick();
        await(() -> "The verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(submit.findViewById(R.id.btn_get).isEnabled());
        String code = lastRequest("/common/send_verify_code.json");
        assertTrue(code, code.startsWith("POST ") && code.contains("verifyType=001")
                && code.contains("mobile=" + PHONE));

        type(submit, R.id.edit_code, "123456");
        type(submit, R.id.edit_password, "secret1");
        type(submit, R.id.edit_confirm, "secret1");
        submit.findViewById(R.id.btn_confirm).performClick();
        // A good sign-up finishes submit and starts the success page with successType 1 and four
        // function tiles.
        await(submit::isFinishing);

        Intent next = shadowOf(submit).getNextStartedActivity();
        assertStarts(OperateSuccessActivity.class, next);
        assertEquals(1, next.getIntExtra("successType", 0));
        assertEquals(4, ((List<?>) next.getSerializableExtra("functions")).size());
        assertEquals(PHONE, next.getStringExtra("PhoneNumber"));
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        String sent = lastRequest("/member/reg.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("mobile=" + PHONE)
                && sent.contains("checkCode=123456") && sent.contains("password=secret1"));
        // Signing up leaves the user logged in but not yet authed.
        assertTrue(GalnoDexApplication.getConfigManager().isLogined());
        assertFalse(GalnoDexApplication.getConfigManager().isAuthed());
    }

    @Test
    public void job2_5_registerSuccessPage() {
        // This replays register and submit to get the real intent that submit builds.
        Intent toSuccess = successIntent();
        OperateSuccessActivity success = start(OperateSuccessActivity.class, toSuccess);
        assertEquals(string(R.string.register_title), text(success, R.id.txt_success_title));
        assertEquals(string(R.string.register_success, PHONE), text(success, R.id.txt_success_info));
        assertEquals("Recharge", text(success, R.id.txt_func_title1));
        assertEquals("Top up your account", text(success, R.id.txt_func_subtitle1));
        assertEquals("Mock stock match", text(success, R.id.txt_func_title4));

        // On the register success page, Next goes to name verification and closes the page with
        // RESULT_OK.
        assertStarts(VerifyNameActivity.class, click(success, R.id.txt_success_next));
        assertFinishedOk(success);

        // The arrays are read by position. Tile 1 opens VerifyName, tiles 2 and 3 open Main at
        // tabs 2 and 4, and tile 4 starts nothing. An index of -1 means no "index" extra was
        // given.
        int[] tiles = {R.id.layout_func_area1, R.id.layout_func_area2, R.id.layout_func_area3,
                R.id.layout_func_area4};
        Class<?>[] targets = {VerifyNameActivity.class, MainActivity.class, MainActivity.class, null};
        int[] index = {-1, 2, 4, -1};
        for (int i = 0; i < 4; i++) {
            // Each tap closes the page, so every tile gets a fresh screen. Each must finish with
            // RESULT_OK, even tile 4, which starts nothing.
            OperateSuccessActivity screen = start(OperateSuccessActivity.class, toSuccess);
            Intent next = click(screen, tiles[i]);
            if (targets[i] == null) {
                assertNull(next);
            } else {
                assertStarts(targets[i], next);
                assertEquals(index[i], next.getIntExtra("index", -1));
            }
            assertFinishedOk(screen);
        }
    }

    @Test
    public void job2_6_findPassword() {
        FindPasswordActivity find = start(FindPasswordActivity.class, findPasswordIntent());
        shadowOf(find).clearNextStartedActivities();
        type(find, R.id.edit_phone, PHONE);
        find.findViewById(R.id.btn_get).performClick();
        await(() -> "The verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, both the phone field and the button lock, so the number can't
        // change under that code.
        assertFalse(find.findViewById(R.id.edit_phone).isEnabled());
        assertFalse(find.findViewById(R.id.btn_get).isEnabled());
        String code = lastRequest("/common/send_verify_code.json");
        assertTrue(code, code.contains("verifyType=014") && code.contains("mobile=" + PHONE));

        type(find, R.id.edit_code, "654321");
        find.findViewById(R.id.btn_next).performClick();
        await(() -> shadowOf(find).peekNextStartedActivityForResult() != null);
        // Reset receives the number and the code as "mobile" and "authCode", and sends both with
        // the new password.
        Intent next = shadowOf(find).getNextStartedActivityForResult().intent;
        assertStarts(ResetPasswordActivity.class, next);
        assertEquals(PHONE, next.getStringExtra("mobile"));
        assertEquals("654321", next.getStringExtra("authCode"));
        String sent = lastRequest("/member/forget_pwd.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("account=" + PHONE)
                && sent.contains("checkCode=654321"));

        // RESULT_OK from reset closes find password too.
        shadowOf(find).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(find.isFinishing());
    }

    @Test
    public void job2_7_resetPassword() {
        // resetIntent replays find password with PHONE and code 654321, which the request check
        // below expects.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent());
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_confirm, "newpass1");
        reset.findViewById(R.id.btn_confirm).performClick();
        await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());
        String sent = lastRequest("/member/reset_pwd.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("mobile=" + PHONE)
                && sent.contains("authCode=654321") && sent.contains("password=newpass1"));
    }

    @Test
    public void job2_8_modifyPassword() {
        logIn();
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        // Change password is opened with a plain start, not for a result, so the plain queue is
        // read.
        settingView(profile).findViewById(R.id.btn_modify_password).performClick();
        Intent toModify = shadowOf(profile).getNextStartedActivity();
        assertStarts(ModifyPasswordActivity.class, toModify);

        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, toModify);
        type(modify, R.id.edit_old, "secret1");
        type(modify, R.id.edit_password, "newpass1");
        type(modify, R.id.edit_confirm, "newpass1");
        modify.findViewById(R.id.btn_confirm).performClick();
        await(modify::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        String sent = lastRequest("/myspace/member/change_pwd.json");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("oldPassword=secret1")
                && sent.contains("password=newpass1"));
    }

    @Test
    public void job2_9_profile() {
        logIn();
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        View page = profileView(profile);
        // The account request is asynchronous. The name showing means the reply has been applied.
        await(() -> "13800138000".equals(text(page, R.id.txt_name)));
        assertTrue(lastRequest("/myspace/account.json").startsWith("GET "));
        // The amounts are shown with thousands separators, two decimals and the money unit suffix.
        assertEquals(string(R.string.account_number, "100234"), text(page, R.id.txt_member));
        assertEquals("12,500.00" + string(R.string.money_unit), text(page, R.id.txt_current_balance));
        assertEquals("34,800.00" + string(R.string.money_unit), text(page, R.id.txt_net_assets));
        assertEquals("3", text(page, R.id.txt_withfund_count));
        assertEquals("···", text(page, R.id.txt_financial_count));
        // With the default stub account, the coupon count and the verify button stay hidden and
        // top-up shows.
        assertEquals(View.GONE, page.findViewById(R.id.txt_coupon_count).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_account_auth).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_account_charge).getVisibility());

        // The arrays are read by position. btn_account and btn_withfund both open MyWithfund, at
        // tabs 0 and 1 (i - 3 for i = 3 and 4).
        int[] tiles = {R.id.btn_asset, R.id.btn_coupon, R.id.btn_fund, R.id.btn_account,
                R.id.btn_withfund, R.id.btn_financial, R.id.btn_transfer, R.id.btn_match,
                R.id.btn_account_charge, R.id.btn_account_withdraw};
        Class<?>[] targets = {MyAssetActivity.class, CouponActivity.class, AccountLogActivity.class,
                MyWithfundActivity.class, MyWithfundActivity.class, MyFinancialActivity.class,
                MyTransferActivity.class, MyMatchActivity.class, ChargeActivity.class,
                WithdrawActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertStarts(targets[i], next);
            if (i == 3 || i == 4) {
                assertEquals(i - 3, next.getIntExtra("index", -1));
            }
        }

        // The settings button slides the menu open.
        assertFalse(profile.getSlidingMenu().isMenuShowing());
        page.findViewById(R.id.btn_setting).performClick();
        assertTrue(profile.getSlidingMenu().isMenuShowing());
    }

    // ---- rules and error paths ----

    @Test
    public void login_checksFailureAndProfileTabGate() {
        // The phone is checked before the password. No request goes out until both are filled.
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "13800138000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/member/login.json"));

        // A failed login shows the server's message, keeps the screen open and stores no session.
        serveWith("/member/login.json", "{\"success\":false,\"message\":\"Wrong password\"}");
        type(login, R.id.edit_password, "bad");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(GalnoDexApplication.getConfigManager().isLogined());

        // The Profile tab sends a logged-out user to login.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("index", 0));
        shadowOf(main).clearNextStartedActivities();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Child 4 is the fifth tab. While logged out, tapping it opens login.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertStarts(LoginActivity.class, next);
    }

    @Test
    public void register_checksTakenNumberAndProtocol() {
        // The checks run in order: protocol box first, then an empty phone, then a number in the
        // wrong format such as "12345". None of them sends a request.
        RegisterActivity register = start(RegisterActivity.class, registerIntent());
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(string(R.string.register_protocol_tip), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.check_accept)).setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(string(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_phone, "12345");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(string(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/reg/check_mobile_available.json"));

        serveWith("/reg/check_mobile_available.json", "{\"success\":false,\"message\":\"Taken\"}");
        type(register, R.id.edit_phone, PHONE);
        register.findViewById(R.id.btn_next).performClick();
        // The "taken" text has the typed number put into it, and nothing opens.
        String taken = string(R.string.mobile_already_register, PHONE);
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());

        // The protocol link opens the web screen with the agreement URL and its title as extras.
        Intent web = click(register, R.id.btn_protocol);
        assertStarts(WebActivity.class, web);
        assertEquals("https://app.example/agreement.json", web.getStringExtra("url"));
        assertEquals(string(R.string.register_protocol_title), web.getStringExtra("title"));
    }

    @Test
    public void registerSubmit_checksAndFailure() {
        // Submit checks in order: code, then password, then that the two passwords match.
        RegisterSubmitActivity submit = start(RegisterSubmitActivity.class, submitIntent());
        submit.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.verify_code_empty), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.edit_code, "123456");
        submit.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.edit_password, "secret1");
        type(submit, R.id.edit_confirm, "secret2");
        submit.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_no_match), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/member/reg.json"));

        serveWith("/member/reg.json", "{\"success\":false,\"message\":\"Wrong code\"}");
        type(submit, R.id.edit_confirm, "secret1");
        submit.findViewById(R.id.btn_confirm).performClick();
        await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(submit.isFinishing());
        assertFalse(GalnoDexApplication.getConfigManager().isLogined());
    }

    @Test
    public void successPage_afterVerifyNameAndBackKey() throws Exception {
        // successType 2 is the page shown after name verification. It is built directly with
        // functions(), which replaces the list verification would pass.
        Intent afterVerify = new Intent(RuntimeEnvironment.getApplication(), OperateSuccessActivity.class)
                .putExtra("successType", 2).putExtra("functions", functions());
        OperateSuccessActivity success = start(OperateSuccessActivity.class, afterVerify);
        assertEquals(string(R.string.verify_name_success), text(success, R.id.txt_success_info));
        // Here Next goes to Main at tab 0 rather than to name verification.
        Intent home = click(success, R.id.txt_success_next);
        assertStarts(MainActivity.class, home);
        assertEquals(0, home.getIntExtra("index", -1));
        assertFinishedOk(success);

        OperateSuccessActivity recharge = start(OperateSuccessActivity.class, afterVerify);
        // With successType 2, the first tile opens top-up rather than name verification.
        assertStarts(ChargeActivity.class, click(recharge, R.id.layout_func_area1));

        OperateSuccessActivity back = start(OperateSuccessActivity.class, afterVerify);
        // The back key is handled by the page and finishes it with RESULT_OK, like the other
        // exits.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFinishedOk(back);
    }

    @Test
    public void findPassword_checksAndFailure() {
        // Both Get and Next report an empty phone first. Once a phone is typed, Next reports the
        // missing code.
        FindPasswordActivity find = start(FindPasswordActivity.class, findPasswordIntent());
        find.findViewById(R.id.btn_get).performClick();
        assertEquals(string(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        find.findViewById(R.id.btn_next).performClick();
        assertEquals(string(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        type(find, R.id.edit_phone, PHONE);
        find.findViewById(R.id.btn_next).performClick();
        assertEquals(string(R.string.verify_code_empty), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/common/send_verify_code.json"));
        assertNull(lastRequest("/member/forget_pwd.json"));

        serveWith("/member/forget_pwd.json", "{\"success\":false,\"message\":\"Code expired\"}");
        type(find, R.id.edit_code, "000000");
        find.findViewById(R.id.btn_next).performClick();
        await(() -> "Code expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void resetAndModifyPassword_checksAndFailure() {
        // Reset needs no session and checks for an empty password, then for a mismatch.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent());
        reset.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_confirm, "newpass2");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_no_match), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/member/reset_pwd.json"));

        logIn();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, new Intent());
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edit_old, "secret1");
        type(modify, R.id.edit_password, "newpass1");
        // The old and new passwords are typed but the confirm field is empty, and this is reported
        // as a mismatch, not as empty.
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals(string(R.string.password_no_match), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("/myspace/member/change_pwd.json"));

        serveWith("/myspace/member/change_pwd.json", "{\"success\":false,\"message\":\"Old password wrong\"}");
        type(modify, R.id.edit_confirm, "newpass1");
        modify.findViewById(R.id.btn_confirm).performClick();
        await(() -> "Old password wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void logout_failureKeepsSession() {
        logIn();
        // If logout fails on the server, nothing opens and the session stays.
        serveWith("/member/logout.json", "{\"success\":false,\"message\":\"Try again\"}");
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        shadowOf(profile).clearNextStartedActivities();
        settingView(profile).findViewById(R.id.btn_logout).performClick();
        await(() -> lastRequest("/member/logout.json") != null
                && "Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertTrue(GalnoDexApplication.getConfigManager().isLogined());
    }

    @Test
    public void profile_loggedOutFetchesNothing_notAuthedAndFailure() {
        // While logged out, the page still fetches /myspace/set.json but never the account.
        start(ProfileActivity.class, new Intent());
        await(() -> lastRequest("/myspace/set.json") != null);
        assertNull(lastRequest("/myspace/account.json"));

        logIn();
        // This reply has authStatus "-1" and its own counts. With it the verify button shows,
        // withdraw hides, the financial count hides and the coupon count shows.
        serveWith("/myspace/account.json", "{\"success\":true,\"message\":\"\",\"body\":{\"authStatus\":\"-1\","
                + "\"account\":\"13900000000\",\"withCount\":99,\"positionCount\":0,\"giftCount\":1}}");
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        View page = profileView(profile);
        await(() -> "13900000000".equals(text(page, R.id.txt_name)));
        assertEquals("99", text(page, R.id.txt_withfund_count));
        assertEquals(View.GONE, page.findViewById(R.id.txt_financial_count).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_coupon_count).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_account_auth).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_account_withdraw).getVisibility());
        assertStarts(VerifyNameActivity.class, click(profile, R.id.btn_account_auth));

        serveWith("/myspace/account.json", "{\"success\":false,\"message\":\"Session expired\"}");
        // A fresh profile screen picks up the failed account reply and shows its message.
        Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup();
        await(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----


    private static Intent click(Activity activity, int id) {
        // This returns the next started intent, or null if none, and takes it off the queue.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }




    private static void assertStarts(Class<?> cls, Intent intent) {
        // The target is compared by class name, taken from the intent's component.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static void assertFinishedOk(Activity activity) {
        // Every exit from the success page is expected to finish it with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void logIn() {
        // authStatus "2" counts as authed in the checks above, and the token matches the one the
        // stub login returns.
        GalnoDexApplication.getConfigManager().setLogined(true);
        GalnoDexApplication.getConfigManager().setAuthStatus("2");
        GalnoDexApplication.getConfigManager().setToken("stub-token-login-0001");
    }

    /** The profile page: the part of the sliding menu above the settings. */
    private static View profileView(ProfileActivity profile) {
        // This climbs up from the settings button until the parent is the sliding menu. That
        // direct child is the profile page.
        View view = profile.findViewById(R.id.btn_setting);
        while (view.getParent() != profile.getSlidingMenu()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View settingView(ProfileActivity profile) {
        // The settings view belongs to the fragment placed in layout_setting_content.
        return profile.getSupportFragmentManager().findFragmentById(R.id.layout_setting_content).getView();
    }

    /** Home with its product loaded, so the buy gate can be clicked. */
    private HomeActivity homeWithProduct() {
        return Area1JobsTest.awaitHome(start(HomeActivity.class, new Intent()));
    }

    /** Login as the Home buy gate opens it (srcType 2, id 101). */
    private Intent loginIntent() {
        // This passes the gate's intent with srcType 2 and id 101 on to login and beyond.
        return click(homeWithProduct(), R.id.btn_financial);
    }

    private Intent registerIntent() {
        // Register and find password are both reached from a login screen started with that
        // intent.
        return click(start(LoginActivity.class, loginIntent()), R.id.btn_register);
    }

    private Intent findPasswordIntent() {
        return click(start(LoginActivity.class, loginIntent()), R.id.btn_forget_password);
    }

    private Intent submitIntent() {
        RegisterActivity register = start(RegisterActivity.class, registerIntent());
        type(register, R.id.edit_phone, PHONE);
        ((CheckBox) register.findViewById(R.id.check_accept)).setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        // This waits for the asynchronous mobile check before reading the intent for submit.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        return shadowOf(register).getNextStartedActivity();
    }

    private Intent successIntent() {
        RegisterSubmitActivity submit = start(RegisterSubmitActivity.class, submitIntent());
        type(submit, R.id.edit_code, "123456");
        type(submit, R.id.edit_password, "secret1");
        type(submit, R.id.edit_confirm, "secret1");
        submit.findViewById(R.id.btn_confirm).performClick();
        // Sign-up is asynchronous, so this waits until submit starts the success page.
        await(() -> shadowOf(submit).peekNextStartedActivity() != null);
        return shadowOf(submit).getNextStartedActivity();
    }

    private Intent resetIntent() {
        FindPasswordActivity find = start(FindPasswordActivity.class, findPasswordIntent());
        type(find, R.id.edit_phone, PHONE);
        type(find, R.id.edit_code, "654321");
        find.findViewById(R.id.btn_next).performClick();
        // This waits for the forget_pwd reply, after which find password starts reset with
        // "mobile" and "authCode".
        await(() -> shadowOf(find).peekNextStartedActivity() != null);
        return shadowOf(find).getNextStartedActivity();
    }

    /** The four functions VerifyNameActivity passes on (those of save_auth.json). */
    private static ArrayList<Function> functions() {
        // Each funcNo is also used as its title, so the tiles show these keys as their text.
        String[] funcNos = {"recharge", "view_investment_products", "my_galnodex", "mock_stock_match"};
        ArrayList<Function> list = new ArrayList<>();
        for (String funcNo : funcNos) {
            Function function = new Function();
            function.setTitle(funcNo);
            function.setFuncNo(funcNo);
            list.add(function);
        }
        return list;
    }
}
