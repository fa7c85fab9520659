/*
 * Runs the first area's screens as real activities against the server and its default data, one
 * JUnit test per job. The static helpers launch MainActivity with the launcher's own intent, reach
 * the tab shown, wait for Home's data, find news lists by fragment class, click views and return
 * the intent that was started, and play pull gestures. Each test first sets any changed reply with
 * serveWith, then acts, then awaits what the screen shows, the intents it started or the requests
 * the server recorded.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.FinancialConfirmActivity;
import com.galnodex.android.activity.FinancialDetailActivity;
import com.galnodex.android.activity.HelpActivity;
import com.galnodex.android.activity.HomeActivity;
import com.galnodex.android.activity.LoanActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.activity.WithfundActivity;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.fragment.BigShotFragment;
import com.galnodex.android.fragment.HotPointFragment;
import com.galnodex.android.widget.SegmentBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * Area 1: start, home, news, web pages, help and update, run as a user runs them.
 */
public class Area1JobsTest extends AppTest {

    /**
     * Tests mask an intent's flags with TOP and compare the result with TOP, so the intent must
     * carry both flags, whatever else it carries.
     */
    static final int TOP = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /** The update check's reply offering version 2.0. */
    static final String UPDATE = "{\"success\":true,\"code\":\"\",\"message\":\"\",\"body\":"
            + "{\"versionCode\":2,\"versionName\":\"2.0\",\"description\":\"Faster charts\","
            + "\"url\":\"http://127.0.0.1:18765/update/galnodex-2.0.apk\"}}";

    // ---- helpers shared with Area1RulesTest ----

    static ActivityController<MainActivity> launch() {
        // Checks that the manifest's launcher is MainActivity, then builds it with that same
        // intent, so the test starts it the way a device would.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static Activity currentTab(Activity main) {
        // The activity of the tab shown last, or null before any tab has been started.
        return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    /** The Home screen once its index and both news lists have arrived. */
    static HomeActivity awaitHome(HomeActivity home) {
        // A non-empty loan period shows that the index has been applied; a non-empty adapter in
        // each fragment shows that its news list arrived.
        await(() -> text(home, R.id.txt_loan_period).length() > 0
                && news(home, BigShotFragment.class).getAdapter().getCount() > 0
                && news(home, HotPointFragment.class).getAdapter().getCount() > 0);
        return home;
    }

    static HomeActivity home() {
        // Builds HomeActivity on its own, not as a tab inside MainActivity.
        return awaitHome(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }


    /**
     * Returns the list of the first fragment of the given class; if there is none, the test fails
     * with that class's name.
     */
    static ListView news(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static Intent clickItem(ListView list, int position) {
        // performItemClick needs a row view, so the adapter builds one for the position, and the
        // position also serves as the row id. The intent started by the click is returned, or null
        // if it started none.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted();
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so the next call does not see it
        // again; it returns null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a view that takes no clicks
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        return nextStarted();
    }

    /** A finger drags the Home scroll view down from its top, or up at its bottom, and lets go. */
    static void pull(HomeActivity home, boolean up) {
        // The last refresh's animations have ended by the time the finger comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PullToRefreshScrollView view = (PullToRefreshScrollView) home.findViewById(R.id.scroll_view);
        ScrollView scroll = view.getRefreshableView();
        // For a pull up the inner scroll is moved to its bottom (the child's height, clamped by
        // the scroll view); for a pull down it is moved to its top.
        scroll.scrollTo(0, up ? scroll.getChildAt(0).getHeight() : 0);
        // The finger lands below the banner, which a touch would catch while it turns.
        float[] ys = up ? new float[] { 300, 270, 260, 0 } : new float[] { 300, 330, 340, 600 };
        // All events share time t, and every x is 100. A pull down moves the finger from 300 to
        // 600, a downward drag of 300 px; a pull up moves it from 300 to 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // The finger lifts at ys[3], the far end of the drag, so the full distance counts when the
        // pull is released.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[3], 0));
    }

    static String indexWithStatus(String showStatus) {
        // Only the exact text "showStatus": "2", spacing included, is replaced; if index.json had
        // other spacing, the data would come back unchanged.
        return data("index.json").replace("\"showStatus\": \"2\"", "\"showStatus\": \"" + showStatus + "\"");
    }

    /** The update question, the one dialog of the area that is not a progress dialog. */
    static AlertDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is itself an AlertDialog, so it must be excluded by name; the first
            // match among the shown dialogs is returned, or null if none.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }


    // ---- jobs ----

    @Test
    public void job1_1_launchAndSwitchTabs() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        HomeActivity home = awaitHome((HomeActivity) currentTab(main));
        assertEquals("30 days", text(home, R.id.txt_loan_period));
        // The page opens at its top: no view in it takes the focus, which would scroll the page to it.
        ScrollView page = ((PullToRefreshScrollView) home.findViewById(R.id.scroll_view)).getRefreshableView();
        // hasFocus is false only when neither the child nor any view inside it holds the focus.
        assertFalse(page.getChildAt(0).hasFocus());
        assertEquals("Winter stock match", text(home, R.id.txt_match_name));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, news(home, BigShotFragment.class).getAdapter().getCount());
        assertEquals(3, news(home, HotPointFragment.class).getAdapter().getCount());

        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        Class<?>[] screens = { HomeActivity.class, WithfundActivity.class, LoanActivity.class,
                HelpActivity.class, ProfileActivity.class };
        assertEquals(screens.length, tabs.getTabCount());
        // The loop starts at 1 because tab 0, Home, is already shown; each click must turn the
        // current tab into the listed class.
        for (int i = 1; i < screens.length; i++) {
            tabs.getChildTabViewAt(i).performClick();
            assertEquals(screens[i], currentTab(main).getClass());
        }
        // Logged out, the My tab sends the user to log in.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tabs.getChildTabViewAt(0).performClick();
        // Going back to tab 0 must show the same HomeActivity instance, not a new one.
        assertSame(home, currentTab(main));

        // The extra "index" picks a tab by position in screens: 2 on the running MainActivity
        // gives LoanActivity, and 3 on a new MainActivity gives HelpActivity.
        controller.newIntent(new Intent(main, MainActivity.class).setFlags(TOP).putExtra("index", 2));
        assertEquals(LoanActivity.class, currentTab(main).getClass());
        MainActivity other = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 3)).setup().get();
        assertEquals(HelpActivity.class, currentTab(other).getClass());
        // Tab "0", Home, is built even though Help is the tab shown, and it still loads its data.
        awaitHome((HomeActivity) other.getLocalActivityManager().getActivity("0"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job1_2_viewHome() {
        HomeActivity home = home();
        assertEquals("30 days", text(home, R.id.txt_loan_period));
        // The expected texts are the app's format strings filled with the values from the default
        // data.
        assertEquals(string(R.string.money_number, "100"), text(home, R.id.txt_least_amount));
        assertEquals("5000", text(home, R.id.txt_match_reward));
        assertEquals("236", text(home, R.id.txt_match_real_number));
        assertEquals(string(R.string.match_period, "2026-12-01", "2026-12-31"), text(home, R.id.txt_match_period));
        assertEquals(string(R.string.financial_now), text(home, R.id.btn_financial));
        assertTrue(home.findViewById(R.id.btn_financial).isClickable());
        // The ring fills to the product's 45 %: orange at 60 degrees from 3 o'clock, gray at 100.
        View ring = home.findViewById(R.id.round_progress);
        int orange = home.getResources().getColor(R.color.orange);
        // The ring is drawn again on each check until the 60 degree pixel is orange; the 100
        // degree pixel is then read once and must be gray.
        await(() -> ringColor(ring, 60) == orange);
        assertEquals(home.getResources().getColor(R.color.gray), ringColor(ring, 100));

        // A pull-down reloads the index and the news; the button follows showStatus.
        String[][] states = { { "1", string(R.string.financial_not_start) },
                { "3", string(R.string.loan_complete) }, { "4", string(R.string.financial_finished) } };
        for (String[] state : states) {
            // For each status: set the index reply, pull down, then wait for the button's text;
            // none of these statuses leaves the button clickable.
            serveWith("/index.json", indexWithStatus(state[0]));
            pull(home, false);
            await(() -> text(home, R.id.btn_financial).equals(state[1]));
            assertFalse(home.findViewById(R.id.btn_financial).isClickable());
            await(() -> lastRequest("/news.json") != null);
            // A pull down asks for the news again from page 1.
            assertTrue(lastRequest("/news.json").contains("currentPage=1"));
        }
    }

    private static int ringColor(View ring, double degrees) {
        // Draws the ring into a bitmap of its own size and reads one pixel on a circle 2 dp inside
        // the edge, with half the width as the centre on both axes. Angles run clockwise from 3
        // o'clock because y grows downward. For example, width 100 at density 1 gives radius 48,
        // and 60 degrees reads (74, 92).
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        float half = ring.getWidth() / 2f;
        float radius = half - 2 * ring.getResources().getDisplayMetrics().density;
        double angle = Math.toRadians(degrees);
        return bitmap.getPixel((int) Math.round(half + radius * Math.cos(angle)),
                (int) Math.round(half + radius * Math.sin(angle)));
    }

    @Test
    public void job1_3_openBanner() {
        ActivityController<MainActivity> controller = launch();
        HomeActivity home = awaitHome((HomeActivity) currentTab(controller.get()));
        ViewPager banner = (ViewPager) home.findViewById(R.id.view_pager);
        Intent web = null;
        Intent main = null;
        // Shows page 1 without animation, then clicks all three pages the pager holds; pages whose
        // click started nothing are skipped.
        banner.setCurrentItem(1, false);
        assertEquals(3, banner.getChildCount());
        for (int i = 0; i < banner.getChildCount(); i++) {
            assertTrue(banner.getChildAt(i).performClick());
            Intent intent = nextStarted();
            if (intent == null) {
                continue;
            }
            if (intent.getComponent().getClassName().equals(WebActivity.class.getName())) {
                web = intent;
            } else {
                main = intent;
            }
        }
        // The loop must have found both a WebActivity intent and a MainActivity intent; the web
        // banner carries a url but no title.
        assertEquals("http://127.0.0.1:18765/html/about.json", web.getStringExtra("url"));
        assertFalse(web.hasExtra("title"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TOP, main.getFlags() & TOP);
        assertEquals(2, main.getIntExtra("index", -1));
        // Nothing beyond the intents read in the loop may still be pending.
        assertNull(nextStarted());
        // The banner's intent, with index 2, sent to the running MainActivity, must switch it to
        // the Loan tab.
        controller.newIntent(main);
        assertEquals(LoanActivity.class, currentTab(controller.get()).getClass());
    }

    @Test
    public void job1_4_openFeaturedProductAndMatch() {
        // Logged in with auth status "2" before Home is built; with that state the clicks below
        // lead to the product and purchase screens.
        GalnoDexApplication.getConfigManager().setLogined(true);
        GalnoDexApplication.getConfigManager().setAuthStatus("2");
        HomeActivity home = home();
        // Both the progress area and the product area must open the detail of product 101.
        for (int id : new int[] { R.id.layout_progress_bar, R.id.layout_loan_product }) {
            Intent detail = click(home, id);
            assertEquals(FinancialDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(101L, detail.getLongExtra("id", 0));
        }
        Intent security = click(home, R.id.txt_loan_security);
        assertEquals(WebActivity.class.getName(), security.getComponent().getClassName());
        assertEquals(string(R.string.loan_security), security.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18765/html/security.json", security.getStringExtra("url"));
        Intent buy = click(home, R.id.btn_financial);
        assertEquals(FinancialConfirmActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(101L, buy.getLongExtra("id", 0));
        // The match button itself takes no clicks; the match layout is what starts MainActivity.
        assertFalse(home.findViewById(R.id.btn_match).isClickable());
        Intent match = click(home, R.id.layout_match);
        assertEquals(MainActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(TOP, match.getFlags() & TOP);

        ActivityController<MainActivity> controller = launch();
        // The match intent, sent to a separately launched MainActivity, must switch it to the
        // Withfund tab.
        controller.newIntent(match);
        assertEquals(WithfundActivity.class, currentTab(controller.get()).getClass());
    }

    @Test
    public void job1_5_readNews() {
        HomeActivity home = home();
        ListView bigShot = news(home, BigShotFragment.class);
        ListView hotPoint = news(home, HotPointFragment.class);
        // On opening, each list asks once for the first page, three items per page, one request
        // for type 3 and one for type 2.
        assertTrue(mServer.getRequests().contains("GET /news.json pageSize=3&type=3&currentPage=1"));
        assertTrue(mServer.getRequests().contains("GET /news.json pageSize=3&type=2&currentPage=1"));

        Intent big = clickItem(bigShot, 0);
        assertEquals(WebActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(string(R.string.big_shot), big.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18765/html/news1.json", big.getStringExtra("url"));
        Intent hot = clickItem(hotPoint, 2);
        assertEquals(string(R.string.galnodex_news), hot.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18765/html/news3.json", hot.getStringExtra("url"));

        // The segment bar and the pager follow each other.
        SegmentBar segments = (SegmentBar) home.findViewById(R.id.segment_bar);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        segments.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(segments.getChildAt(1).isSelected());
        pager.setCurrentItem(0);
        assertTrue(segments.getChildAt(0).isSelected());
        assertFalse(segments.getChildAt(1).isSelected());

        // The page-2 reply changes the first item's url from news1 to news4. Each list appends its
        // three new items after the three old ones, giving 6 rows: position 3 holds news4, while
        // position 0 still holds news1.
        serveWith("/news.json", data("news.json").replace("\"currentPage\": 1", "\"currentPage\": 2")
                .replace("news1.json", "news4.json").replace("yearly audit", "new office"));
        // A pull up at the bottom of the page loads the next page, page 2, for both types.
        pull(home, true);
        await(() -> bigShot.getAdapter().getCount() == 6 && hotPoint.getAdapter().getCount() == 6);
        assertTrue(mServer.getRequests().contains("GET /news.json pageSize=3&type=3&currentPage=2"));
        assertTrue(mServer.getRequests().contains("GET /news.json pageSize=3&type=2&currentPage=2"));
        assertEquals("http://127.0.0.1:18765/html/news4.json", clickItem(bigShot, 3).getStringExtra("url"));
        assertEquals("http://127.0.0.1:18765/html/news1.json", clickItem(hotPoint, 0).getStringExtra("url"));
    }

    @Test
    public void job1_6_viewWebPage() {
        Intent intent = clickItem(news(home(), HotPointFragment.class), 1);
        // Opens WebActivity with the intent from HotPoint's second row, which carries the news2
        // url and the news title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18765/html/news2.json", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(string(R.string.galnodex_news), text(web, R.id.txt_title));
        // The back button must finish the activity.
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void job1_7_help() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView webView = (WebView) help.findViewById(R.id.web_view);
        assertEquals("https://app.example/html/help.json", shadowOf(webView).getLastLoadedUrl());
        // Both buttons start ACTION_VIEW intents, one with a tel URI and one with a chat URI;
        // these are checked as exact strings.
        Intent phone = click(help, R.id.btn_phone);
        assertEquals(Intent.ACTION_VIEW, phone.getAction());
        assertEquals("tel://4000123456", phone.getDataString());
        Intent chat = click(help, R.id.btn_qq);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=4000123456", chat.getDataString());
    }

    @Test
    public void job1_8_updateAndInstall() throws Exception {
        // The update reply is set before launch, so the update check made at start receives
        // version 2.0.
        serveWith("/check_update.json", UPDATE);
        MainActivity main = launch().get();
        await(() -> prompt() != null);
        AlertDialog ask = prompt();
        String request = lastRequest("/check_update.json");
        // The check must be a POST with versionCode=1 and osType=android in the request.
        assertTrue(request, request.startsWith("POST") && request.contains("versionCode=1")
                && request.contains("osType=android"));
        assertEquals(string(R.string.update_title, "2.0"), shadowOf(ask).getTitle().toString());
        assertEquals("Faster charts", shadowOf(ask).getMessage().toString());

        // The positive button starts the download, which shows a ProgressDialog.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A lambda cannot assign a local variable, so a one-element array carries the install
        // intent out of the await condition.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // By the time the install intent is sent, the progress has reached 100 and the dialog is
        // closed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertNotNull(lastRequest("/update/galnodex-2.0.apk"));
        File apk = new File(main.getFilesDir(), "update/galnodex.apk");
        // The file saved under the app's files directory must match the server's file byte for
        // byte.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(DEFAULT_DATA, "update/galnodex-2.0.apk").toPath()),
                Files.readAllBytes(apk.toPath())));
    }
}
