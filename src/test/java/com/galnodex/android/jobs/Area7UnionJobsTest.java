/*
 * Drives the union screen through Robolectric, from a click on the union button in the logged-in
 * "My" page's settings menu down to the share chooser and the paged user list. Each test gets its
 * screen from startUnion, which builds ProfileActivity, clicks the button and builds UnionActivity
 * from the very intent that click started. Tabs are switched by clicking children of the segment
 * bar, and requests are checked by path with lastRequest. Replies are swapped with serveWith
 * before the action that fetches them. The user list is read through rows, and pullUp asks it for
 * its next page.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.UnionActivity;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Area 7 jobs 7.1-7.3: the union screen opened from the settings menu of the "My" page, its
 * referral link and share dialog, and the paged list of referred users.
 */
public class Area7UnionJobsTest extends AppTest {

    /**
     * Referral link the screen is expected to show once union.json is answered; test 7.2 checks it
     * in the screen, in the share dialog and at the end of the shared text.
     */
    private static final String URL = "https://app.example/reg.html?fCode=GX100086";

    @Test
    public void job7_1_unionTabs() {
        // Link is the starting tab, and opening the screen alone must send a union.json request.
        UnionActivity union = startUnion();
        FragmentTabHost tabs = (FragmentTabHost) union.findViewById(android.R.id.tabhost);
        assertEquals("Link", tabs.getCurrentTabTag());
        await(() -> lastRequest("/myspace/union/union.json") != null);

        // Child 1 of the segment bar selects the User tab, and only after that switch is the
        // my_unions.json request awaited.
        segment(union, 1).performClick();
        assertEquals("User", tabs.getCurrentTabTag());
        await(() -> lastRequest("/myspace/union/my_unions.json") != null);
        assertTrue(segment(union, 1).isSelected());

        segment(union, 0).performClick();
        assertEquals("Link", tabs.getCurrentTabTag());
        // The back button must finish the activity, not just switch tabs.
        union.findViewById(R.id.btn_back).performClick();
        assertTrue(union.isFinishing());
    }

    @Test
    public void job7_2_unionLinkAndShare() {
        UnionActivity union = startUnion();
        // The link is filled in after the reply arrives, so the test polls instead of reading it
        // at once.
        await(() -> URL.equals(text(union.findViewById(R.id.txt_code))));
        assertTrue(lastRequest("/myspace/union/union.json").startsWith("GET "));
        String notice = text(union.findViewById(R.id.txt_notice));
        // The notice must carry the invite text with no literal "<p>" tag left in what is shown.
        assertTrue(notice, notice.contains("Invite friends") && !notice.contains("<p>"));

        union.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertEquals(string(R.string.share_title), text(dialog.findViewById(R.id.txt_name)));
        assertEquals(URL, text(dialog.findViewById(R.id.txt_code)));

        // The dialog's own share button must both dismiss it and start a chooser that wraps a SEND
        // intent.
        dialog.findViewById(R.id.btn_share).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(union).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shared text is the share_body string, one space, then the link.
        assertEquals(string(R.string.share_body) + " " + URL, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(string(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("image/jpeg", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void job7_3_unionUsers() {
        UnionActivity union = startUnion();
        segment(union, 1).performClick();
        PullToRefreshListView list = userList(union);
        // The default first-page reply is expected to yield exactly 3 data rows.
        await(() -> rows(list).getCount() == 3);
        String sent = lastRequest("/myspace/union/my_unions.json");
        // Page 1 goes out as a POST with pageSize=20 and currentPage=1.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("pageSize=20")
                && sent.contains("currentPage=1"));
        // A null convertView makes the adapter build a fresh row, with the inner ListView as its
        // parent.
        View first = rows(list).getView(0, null, list.getRefreshableView());
        assertEquals("138****1001", text(first.findViewById(R.id.txt_mobile)));
        assertEquals("10.0.0.21", text(first.findViewById(R.id.txt_register_ip)));

        // The next reply reports page 2 of 2 with two users, so after the pull the count goes from
        // 3 to 5 and the new rows sit at indexes 3 and 4.
        serveWith("/myspace/union/my_unions.json", "{\"success\":true,\"code\":\"\",\"message\":\"\","
                + "\"body\":{\"currentPage\":2,\"totalPage\":2,\"myUnions\":["
                + "{\"mobile\":\"136****4004\"},{\"mobile\":\"135****5005\"}]}}");
        pullUp(list);
        await(() -> rows(list).getCount() == 5);
        assertTrue(lastRequest("/myspace/union/my_unions.json").contains("currentPage=2"));
        assertEquals("136****4004", text(rows(list).getView(3, null, list.getRefreshableView())
                .findViewById(R.id.txt_mobile)));
    }

    @Test
    public void union_failedRepliesShowTheirMessage() {
        // Set before startUnion so that the very first fetch gets the failure.
        serveWith("/myspace/union/union.json", "{\"success\":false,\"message\":\"No link yet\"}");
        UnionActivity union = startUnion();
        await(() -> "No link yet".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the link field stays empty instead of keeping an old value.
        assertEquals("", text(union.findViewById(R.id.txt_code)));

        serveWith("/myspace/union/my_unions.json", "{\"success\":false,\"message\":\"List unavailable\"}");
        segment(union, 1).performClick();
        await(() -> "List unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // A failed list reply leaves no data rows.
        assertEquals(0, rows(userList(union)).getCount());
    }

    // ---- helpers ----

    /** The union screen as the settings menu of the logged-in "My" page opens it. */
    private static UnionActivity startUnion() {
        // The settings menu is reached as a logged-in user with auth status "2", set before the
        // profile activity is built.
        GalnoDexApplication.getConfigManager().setLogined(true);
        GalnoDexApplication.getConfigManager().setAuthStatus("2");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup().get();
        profile.getSupportFragmentManager().findFragmentById(R.id.layout_setting_content).getView()
                .findViewById(R.id.btn_union).performClick();
        // The union button must start a new activity, and the test builds that activity from this
        // exact intent so its extras carry over.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnionActivity.class, intent).setup().get();
    }

    private static View segment(UnionActivity union, int index) {
        // Children of the segment bar are in tab order: 0 is Link and 1 is User.
        return ((ViewGroup) union.findViewById(R.id.segment_bar)).getChildAt(index);
    }

    private static PullToRefreshListView userList(UnionActivity union) {
        // The User fragment and its view appear only after the tab switch has gone through, so
        // both are awaited; reading the view earlier would throw a NullPointerException.
        await(() -> union.getSupportFragmentManager().findFragmentByTag("User") != null
                && union.getSupportFragmentManager().findFragmentByTag("User").getView() != null);
        return (PullToRefreshListView) union.getSupportFragmentManager().findFragmentByTag("User")
                .getView().findViewById(R.id.list_view);
    }

    /** The rows under the list's header. */
    private static ListAdapter rows(PullToRefreshListView list) {
        // The inner list's adapter is a HeaderViewListAdapter, and unwrapping it counts only data
        // rows, not the header or footer views.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** A finger drags the list up from its bottom edge and lets go. */
    private static void pullUp(View view) {
        // The drag starts 5 px above the bottom edge at mid-width, then makes 80 moves of 10 px
        // each, one millisecond apart, and releases 800 px higher.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 5f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 80; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 81, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static String string(int id) {
        // Resolves the string from the application's resources, as the screen itself does.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
