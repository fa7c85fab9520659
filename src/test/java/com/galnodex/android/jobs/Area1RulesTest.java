/*
 * Robolectric tests that push the Home screen, the web page screen and the update prompt through
 * failure and edge cases. Each test first sets the stub server's reply with serveWith or serveRaw,
 * or changes the login state held by the config manager. It then builds an activity and uses await
 * to wait for the asynchronous work to land. Last, it checks toasts, view texts, started intents
 * or the request lines the server recorded. The click, home, launch, news, prompt and pull helpers
 * are shared with Area1JobsTest.
 */
package com.galnodex.android.jobs;

import static com.galnodex.android.jobs.Area1JobsTest.click;
import static com.galnodex.android.jobs.Area1JobsTest.home;
import static com.galnodex.android.jobs.Area1JobsTest.launch;
import static com.galnodex.android.jobs.Area1JobsTest.news;
import static com.galnodex.android.jobs.Area1JobsTest.prompt;
import static com.galnodex.android.jobs.Area1JobsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.HomeActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.fragment.BigShotFragment;
import com.galnodex.android.fragment.HotPointFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Area 1: the rules and error paths the jobs rest on.
 */
public class Area1RulesTest extends AppTest {

    @Test
    public void buyGateSendsToLoginThenToNameVerification() {
        // The first tap happens while logged out, so the gate opens login and passes along srcType
        // 2 and the product id 101.
        HomeActivity home = home();
        Intent login = click(home, R.id.btn_financial);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("srcType", 0));
        assertEquals(101L, login.getLongExtra("id", 0));

        // Logged in, but with authStatus "-1". The same gate now sends the user to name
        // verification instead, and passes the same two extras.
        GalnoDexApplication.getConfigManager().setLogined(true);
        GalnoDexApplication.getConfigManager().setAuthStatus("-1");
        Intent verify = click(home, R.id.btn_financial);
        assertEquals(VerifyNameActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(2, verify.getIntExtra("srcType", 0));
        assertEquals(101L, verify.getLongExtra("id", 0));
    }

    @Test
    public void failedIndexShowsItsMessage() {
        // The reply fails with an empty code. Its message text is what the user should see as a
        // toast.
        serveWith("/index.json", "{\"success\":false,\"code\":\"\",\"message\":\"Server busy\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> "Server busy".equals(ShadowToast.getTextOfLatestToast()));
        // No product body arrived, so the loan period text is never filled and stays empty.
        assertEquals("", text(home, R.id.txt_loan_period));
        // With no product loaded, its taps open nothing.
        for (int id : new int[] { R.id.layout_progress_bar, R.id.layout_loan_product,
                R.id.txt_loan_security, R.id.btn_financial }) {
            // click returns null when a tap starts no activity. None of these product views may
            // open anything.
            assertNull(click(home, id));
        }
    }

    @Test
    public void indexWithoutAMatchStillShowsTheProduct() throws Exception {
        JSONObject index = new JSONObject(data("index.json"));
        // Only "match" is dropped from the normal index reply. The product part alone must still
        // render.
        index.getJSONObject("body").remove("match");
        serveWith("/index.json", index.toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The period text shows the product has rendered, and by then the match name is still
        // blank.
        await(() -> "30 days".equals(text(home, R.id.txt_loan_period)));
        assertEquals("", text(home, R.id.txt_match_name));
    }

    @Test
    public void recreatedHomeFillsItsRestoredNewsPages() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Area1JobsTest.awaitHome(controller.get());
        // recreate destroys and rebuilds the activity with its saved state. Waiting on Home again
        // checks that the restored news fragments get their data too.
        controller.recreate();
        Area1JobsTest.awaitHome(controller.get());
    }

    @Test
    public void failedNewsPageEndsThePullUp() {
        HomeActivity home = home();
        serveWith("/news.json", "{\"success\":false,\"code\":\"\",\"message\":\"Server busy\"}");
        // true selects the pull-up direction. The request check at the end shows that it asks for
        // page 2.
        pull(home, true);
        PullToRefreshScrollView view = (PullToRefreshScrollView) home.findViewById(R.id.scroll_view);
        // The spinner is on right away and must go off by itself once the failed reply comes back.
        assertTrue(view.isRefreshing());
        await(() -> !view.isRefreshing());
        assertTrue(lastRequest("/news.json").contains("currentPage=2"));
    }

    @Test
    public void pullUpAtTheLastPageAsksNothing() {
        // The totalPage is rewritten from 2 to 1, so the first page is already the last. This
        // relies on the exact spacing in the news.json fixture.
        serveWith("/news.json", data("news.json").replace("\"totalPage\": 2", "\"totalPage\": 1"));
        HomeActivity home = home();
        PullToRefreshScrollView view = (PullToRefreshScrollView) home.findViewById(R.id.scroll_view);
        List<PullToRefreshBase.State> states = new ArrayList<PullToRefreshBase.State>();
        // The recorded states show that the pull really entered REFRESHING, even though no request
        // goes out.
        view.setOnPullEventListener((v, state, direction) -> states.add(state));
        pull(home, true);
        await(() -> true);
        assertTrue(states.toString(), states.contains(PullToRefreshBase.State.REFRESHING));
        // The view must end in RESET with no page-2 request. Both lists keep the 3 rows from the
        // first page.
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertFalse(mServer.getRequests().toString().contains("currentPage=2"));
        assertEquals(3, news(home, BigShotFragment.class).getAdapter().getCount());
        assertEquals(3, news(home, HotPointFragment.class).getAdapter().getCount());
    }

    @Test
    public void bannerTurnsEveryFourSecondsWhileShown() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager banner = (ViewPager) Area1JobsTest.awaitHome(controller.get()).findViewById(R.id.view_pager);
        StringBuilder seen = new StringBuilder();
        // Each pass moves the main looper forward 4 s and records the current page. Stopping on a
        // record that ends in "120" shows one step per 4 s and a wrap from item 2 back to 0.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            seen.append(banner.getCurrentItem());
            return seen.toString().endsWith("120");
        });
        // Once paused, 12 s, or three turn periods, pass with no turn at all.
        controller.pause();
        int item = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(item, banner.getCurrentItem());
    }

    @Test
    public void webTitleComesFromThePageOnlyWhenNoneIsGiven() {
        // The URL points at the local stub server, and no "title" extra is given, so the header
        // starts empty.
        Intent advert = new Intent().putExtra("url", "http://127.0.0.1:18765/html/about.json");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, advert).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals("", text(web, R.id.txt_title));
        // This calls the chrome client the activity set, as a loading page would when it reports
        // its title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "About us");
        assertEquals("About us", text(web, R.id.txt_title));
        // Back steps through the pages opened inside first.
        shadowOf(webView).setCanGoBack(true);
        web.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // This is a copy of the same intent plus a "title" extra. A title the page reports later
        // must not replace it.
        WebActivity titled = Robolectric.buildActivity(WebActivity.class,
                new Intent(advert).putExtra("title", "Security")).setup().get();
        WebView titledView = (WebView) titled.findViewById(R.id.web_view);
        shadowOf(titledView).getWebChromeClient().onReceivedTitle(titledView, "About us");
        assertEquals("Security", text(titled, R.id.txt_title));
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndAFailedDownloadSaysSo() {
        launch();
        // The default check_update reply is used. After the request, the test waits one more
        // second so that any prompt has time to show, and none must.
        await(() -> lastRequest("/check_update.json") != null);
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(prompt());

        // versionCode 2 counts as newer here, and its URL is a path the stub server cannot serve.
        serveWith("/check_update.json", "{\"success\":true,\"code\":\"\",\"message\":\"\",\"body\":"
                + "{\"versionCode\":2,\"versionName\":\"2.0\",\"description\":\"Faster charts\","
                + "\"url\":\"http://127.0.0.1:18765/update/missing.apk\"}}");
        launch();
        await(() -> prompt() != null);
        // Accepting starts the download. A GET for the apk goes out, then the failure toast shows.
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> string(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastRequest("/update/missing.apk").startsWith("GET"));
    }

    @Test
    public void downloadCutShortFailsAndLeavesNoFileOpen() throws Exception {
        serveWith("/check_update.json", Area1JobsTest.UPDATE);
        MainActivity main = launch().get();
        await(() -> prompt() != null);
        // The raw reply declares 100000 bytes but sends only a few, so the stream ends early.
        serveRaw("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nPK partial body");
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> string(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        // toRealPath resolves symlinks so the path can match descriptor link targets. It also
        // throws if the partial file does not exist.
        Path apk = new File(main.getFilesDir(), "update/galnodex.apk").toPath().toRealPath();
        // /proc/self/fd lists this process's open descriptors as symlinks, so this check needs a
        // Linux-style procfs. None may still point at the apk.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                assertFalse(apk.equals(Files.isSymbolicLink(fd) ? Files.readSymbolicLink(fd) : fd));
            }
        }
    }
}
