/*
 * Drives the settings list of the profile activity and each screen its rows open, checking the
 * requests sent to the stub server held by the AppTest base class and the views filled from its
 * replies. openSettings builds the profile activity and waits for its settings reply. clickRow
 * then reads the intent a row tap starts, and each job test starts that intent's activity and
 * fills its form through the small helpers. Requests are checked as strings of the form "METHOD
 * path params", with params joined by "&". Replies are swapped per test with serveWith, and SET_Y
 * gives a settings body whose fast-pay status String.format fills in.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.*;
import com.galnodex.android.api.Bank;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.AddFastBankDialog;
import com.galnodex.android.dialog.EmptyDialog;
import com.galnodex.android.dialog.SingleChoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Area 2 jobs 2.10-2.19: the settings menu of the "My" page and the screens its rows open
 * (nickname, phone, real name, ID card photos, fast-pay bank card).
 */
public class Area2SettingsJobsTest extends AppTest {

    /** set.json: ID card checked, group photo not, no transaction password, nickname set. */
    private static final String SET_Y = "{\"success\":true,\"message\":\"\",\"body\":{\"name\":\"Zhang San\","
            + "\"memberId\":\"100234\",\"nick\":\"Lucky\",\"idCardValidate\":\"Y\",\"groupValidate\":\"N\","
            + "\"mobile\":\"13800138000\",\"hasSetTransPwd\":false,\"fastPayBankStatus\":\"%s\"}}";

    /**
     * Set by openSettings and read by clickRow and job2_13_verifyName; each openSettings call
     * replaces it with a fresh activity, so rows must be tapped on the latest settings view.
     */
    private ProfileActivity mProfile;

    @Before
    public void logIn() {
        logIn("2");
    }

    // ---- helpers

    /** The settings view of the "My" page, once /myspace/set.json has filled it. */
    private View openSettings() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the settings fragment and its view exist when read.
        mProfile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        View view = mProfile.getSupportFragmentManager().findFragmentById(R.id.layout_setting_content).getView();
        // Non-empty mobile text marks that the set.json reply has been applied; the default reply
        // and SET_Y both carry a mobile number.
        await(() -> text(view, R.id.txt_mobile).length() > 0);
        return view;
    }

    private Intent clickRow(View settings, int rowId) {
        settings.findViewById(rowId).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only launches
        // not read before. It returns null when the tap starts nothing, as the nickname row does
        // in job2_10_settingsRules.
        return shadowOf(mProfile).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> cls, Intent intent) {
        // Only the target class name is compared, not extras or flags.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }





    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * setText fills the field directly, with no key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(int resId) {
        // Only the most recent toast counts, so an earlier toast with this text does not satisfy
        // the check.
        assertEquals(string(resId), ShadowToast.getTextOfLatestToast());
    }

    private static Intent awaitStarted(Activity activity) {
        // A one-slot array lets the lambda keep the intent it polled; since getNextStartedActivity
        // removes what it returns, the intent seen when the condition turns true would otherwise
        // be lost.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertSent(String request, String method, String... params) {
        // The trailing space makes the method match a whole word only.
        assertTrue(request, request != null && request.startsWith(method + " "));
        for (String param : params) {
            // split with limit 3 keeps any spaces inside param values. Wrapping both sides in "&"
            // makes only whole pairs match: for "POST /p nickname=Lucky&x=1" the text
            // "&nickname=Lucky&x=1&" contains "&nickname=Lucky&", but "ickname=Lucky" would fail.
            assertTrue(request + " lacks " + param, ("&" + request.split(" ", 3)[2] + "&").contains("&" + param + "&"));
        }
    }

    private List<String> requests(String path) {
        // Field 1 of a recorded request is its path, so only exact path matches are kept, in
        // recorded order.
        return mServer.getRequests().stream().filter(r -> r.split(" ")[1].equals(path)).collect(Collectors.toList());
    }

    /** VerifyCardActivity opened from a settings row, its status loaded. */
    private VerifyCardActivity openVerifyCard(View settings, int rowId) {
        VerifyCardActivity activity = start(VerifyCardActivity.class, clickRow(settings, rowId));
        View status = activity.findViewById(R.id.layout_group_status);
        // Non-empty status text in the group block marks the status load as done, so later taps do
        // not race it.
        await(() -> text(status, R.id.txt_status).length() > 0);
        return activity;
    }

    /** Taps a photo button and one of the dialog's sources; returns the intent it starts. */
    private static Intent photoSource(Activity activity, int buttonId, int sourceId) {
        click(activity, buttonId);
        ShadowDialog.getLatestDialog().findViewById(sourceId).performClick();
        // The plain record of this launch is taken and dropped so a later awaitStarted or clickRow
        // on this activity does not return the photo source's intent; the for-result record
        // supplies the intent returned.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The library hands back a real picture as a file Uri. */
    private static void pickFromLibrary(Activity activity, int buttonId) throws IOException {
        Intent pick = photoSource(activity, buttonId, R.id.btn_photo_library);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(activity.getCacheDir(), "library.png");
        // Files.copy fails if the target exists, so the copy is deleted after the result is handed
        // back; this lets one test pick from the library twice, as
        // job2_14_failedUploadStopsTheChain does.
        Files.copy(new File(DEFAULT_DATA, "img/bank.png").toPath(), file.toPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Deleting right after receiveResult means the test passes only if the screen takes what
        // it needs from the file while handling the result.
        file.delete();
    }

    /** The camera writes its picture where the screen's output Uri points. */
    private static void capture(Activity activity, int buttonId) throws IOException {
        Intent camera = photoSource(activity, buttonId, R.id.btn_image_capture);
        // The test writes the picture into photos/ under the app's files dir, using the output
        // Uri's last segment, so the screen is expected to resolve its output Uri to that file.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(activity.getFilesDir(), "photos/" + output.getLastPathSegment());
        // Files.copy does not create folders, so photos/ must already exist when the camera intent
        // is started.
        Files.copy(new File(DEFAULT_DATA, "img/bank.png").toPath(), photo.toPath());
        // The data is null because a camera given EXTRA_OUTPUT delivers its picture through that
        // location, not through the result intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void assertProfileTab(Activity success) {
        // The success screen's profile button returns to MainActivity on tab index 4. getFlags is
        // compared exactly, so any extra flag on the intent fails the check.
        click(success, R.id.btn_profile);
        Intent main = shadowOf(success).getNextStartedActivity();
        assertStarts(MainActivity.class, main);
        assertEquals(4, main.getIntExtra("index", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
    }

    private AddFastBankActivity openAddFastBank() {
        AddFastBankActivity add = start(AddFastBankActivity.class, clickRow(openSettings(), R.id.btn_add_fast_card));
        // User name text marks that the add_fast_bank reply has filled the form.
        await(() -> text(add, R.id.txt_user_name).length() > 0);
        return add;
    }

    /** Picks the bank at position in ChooseBankActivity, hands its result back; returns the row's text. */
    private static String pickBank(AddFastBankActivity add, int position) {
        click(add, R.id.txt_choose_bank);
        // The same choose intent is reused for receiveResult so the handed-back result matches the
        // request the add screen made.
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        ChooseBankActivity chooser = start(ChooseBankActivity.class, choose);
        ListView list = (ListView) chooser.findViewById(R.id.list_view);
        // The chooser lists three banks, so positions 0 to 2 are valid.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // A pick finishes the chooser with RESULT_OK. Robolectric does not route that result
        // between the two activities, so its result intent is delivered to the add screen by hand.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        return text(row, R.id.txt_bank_name);
    }

    /** Enters a card number and confirms the dialog; returns the VerifyBankCardActivity request. */
    private static Intent confirmCard(AddFastBankActivity add, String cardNo) {
        type(add, R.id.edit_bank_card_no, cardNo);
        // With a bank and a valid number, btn_next opens an AddFastBankDialog, and nothing starts
        // until it is confirmed.
        click(add, R.id.btn_next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddFastBankDialog);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming starts VerifyBankCardActivity for a result under VERIFY_BANK_CARD, which
        // job2_16 answers with RESULT_OK.
        ShadowActivity.IntentForResult verify = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddFastBankActivity.VERIFY_BANK_CARD, verify.requestCode);
        return verify.intent;
    }

    /** Picks position in the open SingleChoiceDialog, which lists count items. */
    private static void choose(int position, int count) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SingleChoiceDialog);
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals(count, list.getAdapter().getCount());
        // The count check guards the position; after the pick the dialog must no longer be
        // showing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(dialog.isShowing());
    }

    private static void assertVisible(View root, boolean visible, int... ids) {
        for (int id : ids) {
            // A false value means GONE, not INVISIBLE; views hidden with INVISIBLE, like
            // layout_front_status, are checked directly instead.
            assertEquals(visible ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
        }
    }

    // ---- jobs

    @Test
    public void job2_10_settings() {
        View settings = openSettings();
        // The settings are loaded with a plain GET.
        assertTrue(lastRequest("/myspace/set.json").startsWith("GET "));
        assertEquals("Zhang San", text(settings, R.id.txt_name));
        // The member text is the account_number format string applied to the member id.
        assertEquals(string(R.string.account_number, "100234"), text(settings, R.id.txt_member));
        assertEquals("13800138000", text(settings, R.id.txt_mobile));
        assertEquals("R8866", text(settings, R.id.txt_recommender));
        // ID card not checked, transaction password set, no fast-pay card yet
        assertVisible(settings, true, R.id.btn_card, R.id.btn_modify_withdraw, R.id.btn_find_withdraw, R.id.btn_add_fast_card);
        assertVisible(settings, false, R.id.btn_group, R.id.btn_set_withdraw);

        // Each tap is read right after it is made, so getNextStartedActivity returns that row's
        // intent and not an earlier one.
        assertStarts(EditNicknameActivity.class, clickRow(settings, R.id.btn_nickname));
        assertStarts(VerifyCardActivity.class, clickRow(settings, R.id.btn_card));
        assertStarts(AutomateActivity.class, clickRow(settings, R.id.btn_automate));
        Intent phone = clickRow(settings, R.id.btn_modify_phone);
        assertStarts(ModifyPhoneActivity.class, phone);
        // The phone and find-password rows pass the loaded number as a "mobile" extra; the other
        // rows are checked only for their target.
        assertEquals("13800138000", phone.getStringExtra("mobile"));
        assertStarts(ModifyPasswordActivity.class, clickRow(settings, R.id.btn_modify_password));
        assertStarts(WithdrawPasswordModifyActivity.class, clickRow(settings, R.id.btn_modify_withdraw));
        Intent find = clickRow(settings, R.id.btn_find_withdraw);
        assertStarts(WithdrawPasswordFindActivity.class, find);
        assertEquals("13800138000", find.getStringExtra("mobile"));
        assertStarts(UnionActivity.class, clickRow(settings, R.id.btn_union));
        assertStarts(AddFastBankActivity.class, clickRow(settings, R.id.btn_add_fast_card));
    }

    @Test
    public void job2_10_settingsRules() {
        // With the ID card checked, no transaction password and a bound card, the rows swap: group
        // and set-password show, while card, modify, find and add-card hide.
        serveWith("/myspace/set.json", String.format(SET_Y, "fastBankBinded"));
        View settings = openSettings();
        assertEquals("Lucky", text(settings, R.id.txt_nickname));
        assertVisible(settings, true, R.id.btn_group, R.id.btn_set_withdraw);
        assertVisible(settings, false, R.id.btn_card, R.id.btn_modify_withdraw, R.id.btn_find_withdraw,
                R.id.btn_add_fast_card);
        // Once a nickname is set, the nickname row starts nothing and shows nickname_exist_tip
        // instead.
        assertNull(clickRow(settings, R.id.btn_nickname));
        assertTrue(ShadowToast.showedToast(string(R.string.nickname_exist_tip)));
        assertStarts(VerifyCardActivity.class, clickRow(settings, R.id.btn_group));
        assertStarts(WithdrawPasswordSetActivity.class, clickRow(settings, R.id.btn_set_withdraw));

        // not verified: no fast-pay row, though no card is bound
        serve(DEFAULT_DATA);
        GalnoDexApplication.getConfigManager().setAuthStatus("-1");
        assertVisible(openSettings(), false, R.id.btn_add_fast_card);

        // A reply with success false has its message shown as a toast. setup() does not wait for
        // the reply, so the toast is awaited.
        serveWith("/myspace/set.json", "{\"success\":false,\"code\":\"\",\"message\":\"Session expired\"}");
        // The activity is built without openSettings because that helper waits for a mobile number
        // that a failed reply never fills.
        Robolectric.buildActivity(ProfileActivity.class).setup();
        await(() -> ShadowToast.showedToast("Session expired"));
    }

    @Test
    public void job2_10_settingsLeftBeforeTheirReply() {
        // The activity is only driven to resume before leaveBeforeReplies, and the test needs only
        // the settings request to have gone out.
        leaveBeforeReplies(Robolectric.buildActivity(ProfileActivity.class).create().start().resume());
        assertNotNull(lastRequest("/myspace/set.json"));
    }

    @Test
    public void job2_11_editNickname() {
        EditNicknameActivity activity = start(EditNicknameActivity.class, clickRow(openSettings(), R.id.btn_nickname));
        // Confirming an empty field shows nickname_empty and sends nothing.
        click(activity, R.id.btn_confirm);
        assertToast(R.string.nickname_empty);
        assertNull(lastRequest("/myspace/member/set_nick.json"));

        // Leading and trailing spaces are trimmed before sending, so " Lucky " goes out as
        // nickname=Lucky.
        type(activity, R.id.edit_name, " Lucky ");
        click(activity, R.id.btn_confirm);
        // Finishing is awaited as the sign that the save went through.
        await(activity::isFinishing);
        assertSent(lastRequest("/myspace/member/set_nick.json"), "POST", "nickname=Lucky");
        assertEquals("Nickname saved", ShadowToast.getTextOfLatestToast());
        // After the save, the stored token must match the one in the nickname reply.
        assertEquals("stub-token-nick-0001", GalnoDexApplication.getConfigManager().getToken());
    }

    @Test
    public void job2_12_modifyPhone() {
        ModifyPhoneActivity activity = start(ModifyPhoneActivity.class, clickRow(openSettings(), R.id.btn_modify_phone));
        assertEquals("13800138000", text(activity, R.id.txt_phone));
        // btn_get is kept so its enabled state can be watched; it turns disabled once a code has
        // been sent.
        View btnGet = activity.findViewById(R.id.btn_get);

        // step 1: a code to the current phone
        click(activity, R.id.btn_next);
        // Next with no code shows verify_code_empty.
        assertToast(R.string.verify_code_empty);
        click(activity, R.id.btn_get);
        await(() -> !btnGet.isEnabled());
        assertEquals("The verification code has been sent", ShadowToast.getTextOfLatestToast());
        // Step 1 sends verifyType=031 to the logged-in send endpoint.
        assertSent(lastRequest("/common/send_verify_code_logined.json"), "POST", "verifyType=031");
        type(activity, R.id.edit_code, "111111");
        click(activity, R.id.btn_next);
        // A passed check swaps layout_old_phone for layout_new_phone and clears the code field for
        // the second code.
        await(() -> activity.findViewById(R.id.layout_new_phone).getVisibility() == View.VISIBLE);
        assertSent(lastRequest("/myspace/member/mobile/change_validate.json"), "POST", "oldCode=111111");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_old_phone).getVisibility());
        assertEquals("", text(activity, R.id.edit_code));

        // step 2: a code to the new phone, then the change with both proofs
        click(activity, R.id.btn_get);
        // Asking for a code with no new number shows phone_empty and sends nothing.
        assertToast(R.string.phone_empty);
        assertNull(lastRequest("/common/send_verify_code.json"));
        type(activity, R.id.edit_phone, "13900139000");
        click(activity, R.id.btn_get);
        await(() -> !btnGet.isEnabled());
        // Step 2 uses the other send endpoint, with verifyType=032 and the new number.
        assertSent(lastRequest("/common/send_verify_code.json"), "POST", "verifyType=032", "mobile=13900139000");
        type(activity, R.id.edit_code, "222222");
        click(activity, R.id.btn_confirm);
        await(activity::isFinishing);
        // oldCode is expected as 123456 together with an oldCodeSign, not the 111111 typed in step
        // 1, so these two are not taken from the code field.
        assertSent(lastRequest("/myspace/member/mobile/change_mobile.json"), "POST", "mobile=13900139000",
                "checkCode=222222", "oldCode=123456", "oldCodeSign=a1b2c3d4e5f6");
        assertEquals("Phone number changed", ShadowToast.getTextOfLatestToast());
        assertEquals("stub-token-mobile-0001", GalnoDexApplication.getConfigManager().getToken());
    }

    @Test
    public void job2_13_verifyName() {
        // Auth status "-1" makes the account-auth button lead to VerifyNameActivity.
        GalnoDexApplication.getConfigManager().setAuthStatus("-1");
        openSettings();
        click(mProfile, R.id.btn_account_auth);
        VerifyNameActivity activity = start(VerifyNameActivity.class, shadowOf(mProfile).getNextStartedActivity());
        // The latest dialog is the loading dialog; the same object is awaited again after the
        // province pick, so the screen reuses it for the city query.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // Name and ID number are filled in before the user types.
        assertEquals("Zhang San", text(activity, R.id.edit_name));
        assertEquals("110101199001011234", text(activity, R.id.edit_id_card));

        // Without a province, both the city button and submit show province_empty.
        click(activity, R.id.btn_city);
        assertToast(R.string.province_empty);
        click(activity, R.id.btn_submit);
        assertToast(R.string.province_empty);
        click(activity, R.id.btn_province);
        // The pick at position 2 of four provinces sends that province's code to queryCity as
        // provinceCode.
        choose(2, 4);
        assertEquals("Guangdong", text(activity, R.id.txt_province));
        await(() -> !loading.isShowing());
        assertSent(lastRequest("/ajax/queryCity.json"), "GET", "provinceCode=440000");
        click(activity, R.id.btn_submit);
        assertToast(R.string.city_empty);
        // Submit without a city shows city_empty and sends no save request.
        assertNull(lastRequest("/myspace/member/save_auth.json"));
        click(activity, R.id.btn_city);
        choose(2, 4);
        assertEquals("Shenzhen", text(activity, R.id.txt_city));

        click(activity, R.id.btn_submit);
        Intent next = awaitStarted(activity);
        assertStarts(OperateSuccessActivity.class, next);
        // successType 2 and a four-item functions list go to the success screen, and the name
        // screen finishes as it starts it.
        assertEquals(2, next.getIntExtra("successType", 0));
        assertEquals(4, ((List<?>) next.getSerializableExtra("functions")).size());
        assertTrue(activity.isFinishing());
        assertSent(lastRequest("/myspace/member/save_auth.json"), "POST", "realName=Zhang San",
                "idCardNo=110101199001011234", "provinceCode=440000", "cityCode=440300");
        // After a successful save, the config marks the user as authed.
        assertTrue(GalnoDexApplication.getConfigManager().isAuthed());
    }

    @Test
    public void job2_14_verifyCardPhotos() throws IOException {
        VerifyCardActivity activity = openVerifyCard(openSettings(), R.id.btn_card);
        // Before any front status is shown, its status block is INVISIBLE and the front button is
        // visible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_front_status).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_card_front).getVisibility());

        // Submit checks the photos in order, front first and then back.
        click(activity, R.id.btn_submit);
        assertToast(R.string.card_front_photo_empty);
        pickFromLibrary(activity, R.id.btn_card_front);
        click(activity, R.id.btn_submit);
        assertToast(R.string.card_back_photo_empty);
        capture(activity, R.id.btn_card_back);
        // The back image appears once the captured file is loaded, yet nothing is uploaded before
        // submit.
        await(() -> ((ImageView) activity.findViewById(R.id.img_card_back)).getDrawable() != null);
        assertTrue(requests("/common/img_upload.json").isEmpty());

        click(activity, R.id.btn_submit);
        Intent next = awaitStarted(activity);
        assertStarts(VerifyCardSuccessActivity.class, next);
        assertTrue(activity.isFinishing());
        List<String> uploads = requests("/common/img_upload.json");
        // Submit uploads each photo once as a numbered .jpg, then sends id_validate.
        assertEquals(2, uploads.size());
        for (String upload : uploads) {
            assertTrue(upload, upload.matches("POST /common/img_upload.json imgFile=<file \\d+\\.jpg>"));
        }
        // Both sides carry the same "news.png" though the files differ, so the names come from the
        // upload reply; idCardGroup goes empty because no group photo was taken.
        assertSent(lastRequest("/myspace/member/id_validate.json"), "POST", "id=501", "idCardFront=news.png",
                "idCardBack=news.png", "idCardGroup=");
        // The success screen is started from the handed intent so its profile button can be
        // checked.
        assertProfileTab(start(VerifyCardSuccessActivity.class, next));
    }

    @Test
    public void job2_14_photoTakenWhileTheScreenIsRecreated() throws IOException {
        // A controller is kept instead of using start so the activity can be recreated mid-test.
        ActivityController<VerifyCardActivity> controller = Robolectric.buildActivity(VerifyCardActivity.class,
                clickRow(openSettings(), R.id.btn_card)).create().start().resume();
        Intent camera = photoSource(controller.get(), R.id.btn_card_back, R.id.btn_image_capture);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera file is written before recreate, so the new instance must find it through the
        // same output name.
        Files.copy(new File(DEFAULT_DATA, "img/bank.png").toPath(),
                new File(controller.get().getFilesDir(), "photos/" + output.getLastPathSegment()).toPath());
        // The screen is made again while the camera is open, and the photo comes back before
        // the status has loaded.
        controller.recreate();
        VerifyCardActivity activity = controller.get();
        // The result goes to the new instance before its status load has finished, which the await
        // below then waits for.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> text(activity.findViewById(R.id.layout_group_status), R.id.txt_status).length() > 0);
        pickFromLibrary(activity, R.id.btn_card_front);
        click(activity, R.id.btn_submit);
        assertStarts(VerifyCardSuccessActivity.class, awaitStarted(activity));
        // Two uploads show that the back photo taken before recreation survived it.
        assertEquals(2, requests("/common/img_upload.json").size());
    }

    @Test
    public void job2_14_failedUploadStopsTheChain() throws IOException {
        // Every upload reply fails with "Image too large".
        serveWith("/common/img_upload.json", "{\"success\":false,\"code\":\"\",\"message\":\"Image too large\"}");
        VerifyCardActivity activity = openVerifyCard(openSettings(), R.id.btn_card);
        pickFromLibrary(activity, R.id.btn_card_front);
        pickFromLibrary(activity, R.id.btn_card_back);
        click(activity, R.id.btn_submit);
        await(() -> ShadowToast.showedToast("Image too large"));
        // Only the first upload is tried; the second photo is never sent once one fails.
        assertEquals(1, requests("/common/img_upload.json").size());
        // The last id_validate request is still the GET status load, so no POST validation
        // followed.
        assertSent(lastRequest("/myspace/member/id_validate.json"), "GET");
        // The screen stays open after the failure.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void job2_15_verifyGroupPhoto() throws IOException {
        // noFastPayBank leaves the add-card row visible, and SET_Y's checked ID card shows the
        // group row.
        serveWith("/myspace/set.json", String.format(SET_Y, "noFastPayBank"));
        View settings = openSettings();
        // the server now knows the ID card as checked
        serveWith("/myspace/member/id_validate.json", "{\"success\":true,\"message\":\"\",\"body\":{\"id\":\"501\","
                + "\"idCardFront\":\"advert1.png\",\"idCardBack\":\"advert2.png\",\"upServer\":\"http://127.0.0.1:18765/img\","
                + "\"idCardValidate\":\"Y\",\"idCardValidateDesc\":\"Verified\",\"groupValidate\":\"N\","
                + "\"groupValidateDesc\":\"Not uploaded\"}}");
        // The replaced id_validate reply is what this screen loads as its status.
        VerifyCardActivity activity = openVerifyCard(settings, R.id.btn_group);
        assertEquals("Verified", text(activity.findViewById(R.id.layout_front_status), R.id.txt_status));
        // A checked front side hides its button as INVISIBLE and shows "Verified" in its status,
        // while the group button shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_card_front).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_card_group).getVisibility());
        // The front image is loaded from the names in the status reply together with upServer.
        await(() -> ((ImageView) activity.findViewById(R.id.img_card_front)).getDrawable() != null);

        click(activity, R.id.btn_submit);
        assertToast(R.string.card_group_photo_empty);
        pickFromLibrary(activity, R.id.btn_card_group);
        click(activity, R.id.btn_submit);
        Intent next = awaitStarted(activity);
        assertStarts(VerifyGroupSuccessActivity.class, next);
        // Only the group photo is uploaded.
        assertEquals(1, requests("/common/img_upload.json").size());
        String validate = lastRequest("/myspace/member/group_validate.json");
        assertSent(validate, "POST", "id=501", "idCardGroup=news.png");
        // group_validate carries the group photo but not the front one.
        assertFalse(validate, validate.contains("idCardFront"));
        assertProfileTab(start(VerifyGroupSuccessActivity.class, next));
    }

    @Test
    public void job2_16_addFastBank() {
        AddFastBankActivity add = openAddFastBank();
        // Opening the add screen loads its form by GET.
        assertSent(lastRequest("/myspace/fund/add_fast_bank.json"), "GET");
        assertEquals("Zhang San", text(add, R.id.txt_user_name));
        // The ID number is shown with its middle masked.
        assertEquals("110101********1234", text(add, R.id.txt_card));
        click(add, R.id.btn_next);
        // Next with no bank chosen shows error_bank_name.
        assertToast(R.string.error_bank_name);

        pickBank(add, 0);
        type(add, R.id.edit_bank_card_no, "62250201001");
        // An 11-digit number is rejected with error_bank_card_no before any dialog opens; the
        // 16-digit one below passes.
        click(add, R.id.btn_next);
        assertToast(R.string.error_bank_card_no);
        Intent verify = confirmCard(add, "6225020100112233");
        assertStarts(VerifyBankCardActivity.class, verify);
        // The picked Bank travels as a serializable extra, and fastBankStatus carries the default
        // settings reply's status.
        assertEquals("CMB", ((Bank) verify.getSerializableExtra("bank")).getBankCode());
        assertEquals("6225020100112233", verify.getStringExtra("bankCardNo"));
        assertEquals("noFastPayBank", verify.getStringExtra("fastBankStatus"));
        // A RESULT_OK from the verify screen finishes the add screen.
        shadowOf(add).receiveResult(verify, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
    }

    @Test
    public void job2_17_chooseBank() {
        AddFastBankActivity add = openAddFastBank();
        // pickBank returns the name text of the picked row.
        assertEquals("Industrial and Commercial Bank of China", pickBank(add, 1));
        // The add screen shows the picked bank's name in its chooser field.
        assertEquals("Industrial and Commercial Bank of China", text(add, R.id.txt_choose_bank));
    }

    @Test
    public void job2_18_verifyBankCard() {
        AddFastBankActivity add = openAddFastBank();
        pickBank(add, 2);
        VerifyBankCardActivity activity = start(VerifyBankCardActivity.class, confirmCard(add, "6217000010002000300"));
        // Memo text marks that the save reply has filled the screen.
        await(() -> text(activity, R.id.txt_trans_memo).length() > 0);
        // Arriving from the add screen, the verify screen saves the card at once with the picked
        // bank's code and the number.
        assertSent(lastRequest("/myspace/fund/authpay/save_fast_bank.json"), "POST", "selectedBank=CCB",
                "bankCardNo=6217000010002000300");
        // The shown bank differs from the one picked, so these fields are filled from the save
        // reply rather than from the intent extras.
        assertEquals("China Merchants Bank", text(activity, R.id.txt_from_bank_name));
        assertEquals("Zhang San", text(activity, R.id.txt_from_user_name));
        assertEquals("6225 **** **** 8888", text(activity, R.id.txt_from_bank_card_no));
        assertEquals("0.12", text(activity, R.id.txt_trans_money));
        assertEquals("Galnodex Payment Co., Ltd.", text(activity, R.id.txt_to_bank_account));
        assertEquals("GX100234", text(activity, R.id.txt_trans_memo));
        click(activity, R.id.btn_back);
        // Back ends the screen with RESULT_OK, which job2_16 shows finishes the add screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job2_19_pendingCardVerification() {
        // waitConfirmBank makes the add-card row skip the add screen and open the verify screen
        // directly.
        serveWith("/myspace/set.json", String.format(SET_Y, "waitConfirmBank"));
        Intent intent = clickRow(openSettings(), R.id.btn_add_fast_card);
        assertStarts(VerifyBankCardActivity.class, intent);
        assertEquals("waitConfirmBank", intent.getStringExtra("fastBankStatus"));
        VerifyBankCardActivity activity = start(VerifyBankCardActivity.class, intent);
        await(() -> text(activity, R.id.txt_from_bank_name).length() > 0);
        // With that status the screen loads bank_auth_info by a GET with no params and saves no
        // card.
        assertEquals("GET /myspace/fund/authpay/bank_auth_info.json", lastRequest("/myspace/fund/authpay/bank_auth_info.json"));
        assertNull(lastRequest("/myspace/fund/authpay/save_fast_bank.json"));
        assertEquals("Industrial and Commercial Bank of China", text(activity, R.id.txt_from_bank_name));
        assertEquals("0.23", text(activity, R.id.txt_trans_money));

        // The question text opens an EmptyDialog showing qt_notice.
        click(activity, R.id.txt_verify_bank_card_qt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EmptyDialog && dialog.isShowing());
        assertEquals(string(R.string.qt_notice), text(dialog.getWindow().getDecorView(), R.id.txt_empty_dialog));
    }
}
