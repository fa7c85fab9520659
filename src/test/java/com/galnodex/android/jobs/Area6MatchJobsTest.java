/*
 * Robolectric tests that walk through the match screens the way a user reaches them: the match
 * list, detail, joining, ranking and prizes, the user's own matches, the four-page trading screen,
 * and the limit-stock list, plus the login and name gates and failed replies. Each helper starts
 * the source activity, clicks its button, captures the started intent and builds the next activity
 * from that intent, so the extras the app really sends reach the screen under test. The helpers
 * chain: openDetail builds on openMatches, and trading builds on openMyMatches, which logs in. A
 * reply changed with serveWith only affects loads made after that call, so each test sets its
 * replies before opening or reloading a screen.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.activity.FragmentHostActivity;
import com.galnodex.android.activity.LimitStockActivity;
import com.galnodex.android.activity.MatchActivity;
import com.galnodex.android.activity.MatchDetailActivity;
import com.galnodex.android.activity.MatchRankActivity;
import com.galnodex.android.activity.MyMatchActivity;
import com.galnodex.android.activity.ProductDayActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.activity.WithfundActivity;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.ApplyDialog;
import com.galnodex.android.dialog.ConfirmEntrustDialog;
import com.galnodex.android.dialog.ConfirmWithdrawDialog;
import com.galnodex.android.fragment.MatchPrizeFragment;
import com.galnodex.android.fragment.PositionFragment;
import com.galnodex.android.fragment.WithdrawFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * Area 6: matches and mock trading, from the Withfund tab and the profile to the trading screen.
 */
public class Area6MatchJobsTest extends AppTest {

    // ---- 6.1 - 6.6: matches

    @Test
    public void job6_1_browseMatches() throws IOException {
        // The row buttons and the apply dialog below are checked as a logged-in user;
        // buyGateNeedsLoginThenName covers the logged-out case.
        logIn("2");
        MatchActivity matches = openMatches();
        // The first page is requested as a POST with pageSize=20 and currentPage=1; openMatches
        // has already waited for its 3 rows.
        String request = lastRequest("/mock/list.json");
        assertTrue(request, request.startsWith("POST") && request.contains("pageSize=20")
                && request.contains("currentPage=1"));

        // Pull up: the next page is appended.
        serveWith("/mock/list.json", data("mock/list.json")
                .replace("\"currentPage\": 1", "\"currentPage\": 2"));
        // The canned reply now reports currentPage 2, so the app appends its rows to the list
        // instead of replacing them.
        PullToRefreshListView list = (PullToRefreshListView) matches.findViewById(R.id.list_view);
        pull(list, true);
        // Three first-page rows plus the same three appended give 6 data rows, so index 5 below is
        // the last row.
        await(() -> rows(list).getCount() == 6);
        assertTrue(lastRequest("/mock/list.json").contains("currentPage=2"));

        // The last row -> its detail.
        tapRow(list, 5);
        // tapRow adds the header count to index 5, so the click lands on the sixth data row, whose
        // match carries id 300 and an advert image.
        Intent detail = shadowOf(matches).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(300L, detail.getLongExtra("id", 0));
        assertEquals("http://127.0.0.1:18765/img/advert1.png", detail.getStringExtra("advertImage"));

        // Row buttons: can operate -> trading, can apply -> apply dialog, neither -> its status.
        View operate = row(list, 1);
        // row() builds a fresh view for position 1, so clicks run that view's own listeners
        // without the view being laid out; row 1 is the match that can already be traded.
        assertEquals("Summer Trading Cup", text(operate, R.id.txt_name));
        operate.findViewById(R.id.btn_apply).performClick();
        // A tradable match starts EntrustActivity directly with its id (301) instead of showing
        // the apply dialog.
        Intent entrust = shadowOf(matches).getNextStartedActivity();
        assertEquals(EntrustActivity.class.getName(), entrust.getComponent().getClassName());
        assertEquals(301L, entrust.getLongExtra("id", 0));
        // Row 0 is open for applying, so its button shows ApplyDialog and starts no activity.
        row(list, 0).findViewById(R.id.btn_apply).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApplyDialog);
        // Row 2 can be neither traded nor applied for: its button shows the status text and does
        // not accept clicks.
        View ended = row(list, 2);
        assertEquals("Finished", text(ended, R.id.btn_apply));
        assertFalse(ended.findViewById(R.id.btn_apply).isClickable());
    }

    /**
     * The detail screen for the first list row carries id 302, which every detail-based test
     * depends on.
     */
    @Test
    public void job6_2_matchDetail() throws IOException {
        logIn("2");
        // The controller is kept so the test can later pause and resume the same activity.
        ActivityController<MatchDetailActivity> controller = openDetail();
        MatchDetailActivity detail = controller.get();
        assertEquals("Autumn Stock Challenge", text(detail, R.id.txt_name));
        assertEquals("2015-07-06 to 2015-07-31", text(detail, R.id.txt_time));
        // The detail is fetched as a GET whose query carries matchId=302, the id passed in the
        // row's intent.
        assertTrue(lastRequest("/mock/detail.json").matches("GET /mock/detail.json .*matchId=302.*"));

        // The rule row opens WebActivity with a title and a URL in its extras.
        detail.findViewById(R.id.layout_rule).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Match rules", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18765/web/match_rule.html", web.getStringExtra("url"));
        // The rank row passes the same match id to the next screen.
        detail.findViewById(R.id.layout_rank).performClick();
        assertEquals(302L, shadowOf(detail).getNextStartedActivity().getLongExtra("id", 0));
        detail.findViewById(R.id.btn_apply).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApplyDialog);

        // Reloaded on resume: a match that can be traded now opens the trading screen.
        serveWith("/mock/detail.json", data("mock/detail.json")
                .replace("\"canOperate\": false", "\"canOperate\": true"));
        // Resuming reloads the detail; the new reply has canOperate true, so the button turns into
        // "Trade" and now starts trading instead of showing the dialog.
        controller.pause().resume();
        await(() -> text(detail, R.id.btn_apply).equals("Trade"));
        detail.findViewById(R.id.btn_apply).performClick();
        Intent entrust = shadowOf(detail).getNextStartedActivity();
        assertEquals(EntrustActivity.class.getName(), entrust.getComponent().getClassName());
        assertEquals(302L, entrust.getLongExtra("id", 0));

        // A detail that failed to load leaves the rule row and the button nothing to open.
        serveWith("/mock/detail.json", fail("Match not found"));
        // This activity is built straight from an intent with id 302, after the failing reply is
        // served, so its only load fails.
        MatchDetailActivity failed = Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent().putExtra("id", 302L)).setup().get();
        await(() -> "Match not found".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.layout_rule).performClick();
        failed.findViewById(R.id.btn_apply).performClick();
        // With no loaded detail, neither the rule row nor the button started an activity, so the
        // next started intent is null.
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void job6_3_applyMatch() {
        logIn("2");
        MatchDetailActivity detail = openDetail().get();
        detail.findViewById(R.id.btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Apply for Autumn Stock Challenge", text(dialog, R.id.txt_apply_dialog_title));
        // Confirming sends the join request for match 302 and dismisses the dialog once the reply
        // is handled.
        dialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> !dialog.isShowing());
        assertTrue(lastRequest("/mock/apply.json").matches("GET /mock/apply.json .*matchId=302.*"));
        // A successful join shows a toast, starts MyMatchActivity and finishes the detail screen.
        assertEquals("You have joined the match", ShadowToast.getTextOfLatestToast());
        assertEquals(MyMatchActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void job6_4_matchRank() {
        // No login here: the rank and prize screens are reached and loaded without it.
        MatchDetailActivity detail = openDetail().get();
        detail.findViewById(R.id.layout_rank).performClick();
        // The rank screen is built from the intent the rank-row click started, so it receives id
        // 302.
        Activity rank = Robolectric.buildActivity(MatchRankActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) rank.findViewById(R.id.list_view);
        // getChildCount counts the row views laid out in the list, unlike the adapter counts used
        // elsewhere; 3 laid-out rows means the ranking has loaded.
        await(() -> rows.getChildCount() == 3);
        assertTrue(lastRequest("/mock/rank.json").matches("GET /mock/rank.json .*matchId=302.*"));
        assertEquals("lin***88", text(rows.getChildAt(0), R.id.txt_name));
        // Only the leading amount of the asset text is checked.
        assertTrue(text(rows.getChildAt(0), R.id.txt_fund_assert).startsWith("126,834.00"));
        assertEquals("wang***x", text(rows.getChildAt(2), R.id.txt_name));
    }

    @Test
    public void job6_5_matchPrizes() {
        MatchDetailActivity detail = openDetail().get();
        // The prize button does not open a dedicated activity: it starts FragmentHostActivity and
        // names MatchPrizeFragment in the "fragment" extra.
        detail.findViewById(R.id.btn_prize).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MatchPrizeFragment.class.getName(), intent.getStringExtra("fragment"));
        // Building the host from that intent shows the prize fragment, titled "Prizes".
        Activity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        assertEquals("Prizes", text(host, R.id.txt_title));
        ViewGroup rows = (ViewGroup) host.findViewById(R.id.list_view);
        // Four prize rows are expected once the prize list for match 302 arrives.
        await(() -> rows.getChildCount() == 4);
        assertTrue(lastRequest("/mock/prize.json").matches("GET /mock/prize.json .*matchId=302.*"));
        assertEquals("8000 yuan", text(rows.getChildAt(0), R.id.txt_prize));
        assertEquals("1 winner", text(rows.getChildAt(0), R.id.txt_name));
        assertEquals("Third prize", text(rows.getChildAt(2), R.id.txt_rank));
        assertEquals("Keeps the profit", text(rows.getChildAt(3), R.id.txt_prize));
    }

    @Test
    public void job6_6_myMatches() {
        // openMyMatches logs in and waits for the 3 rows of the user's matches.
        MyMatchActivity myMatches = openMyMatches();
        assertTrue(lastRequest("/myspace/mock/list.json").startsWith("POST"));
        PullToRefreshListView list = (PullToRefreshListView) myMatches.findViewById(R.id.list_view);
        View first = row(list, 0);
        assertEquals("Summer Trading Cup", text(first, R.id.txt_name));
        // Row 0's trade button starts trading for match 301, and its detail button opens the
        // detail of the same match.
        first.findViewById(R.id.btn_entrust).performClick();
        Intent entrust = shadowOf(myMatches).getNextStartedActivity();
        assertEquals(EntrustActivity.class.getName(), entrust.getComponent().getClassName());
        assertEquals(301L, entrust.getLongExtra("id", 0));
        first.findViewById(R.id.btn_match_detail).performClick();
        Intent detail = shadowOf(myMatches).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301L, detail.getLongExtra("id", 0));
        // Row 1 cannot be traded, so its trade button does not accept clicks.
        assertFalse(row(list, 1).findViewById(R.id.btn_entrust).isClickable());

        // Pull down reloads.
        int before = count("/myspace/mock/list.json");
        // Pulling down from the top refreshes instead of loading the next page.
        pull(list, false);
        // Both conditions are needed: a new request must have gone out and the refresh indicator
        // must have stopped, or the count could be read before the reply lands.
        await(() -> count("/myspace/mock/list.json") > before && !list.isRefreshing());
        // A reload replaces the rows, so the count stays at 3 instead of growing as the page-2
        // load did.
        assertEquals(3, rows(list).getCount());
    }

    // ---- 6.7 - 6.11: trading in a match

    @Test
    public void job6_7_openTrading() {
        // openTrading enters through row 0 of my matches, so the screen trades in match 301.
        EntrustActivity entrust = openTrading();
        assertEquals(301L, entrust.getMatchId());
        ViewPager pager = (ViewPager) entrust.findViewById(R.id.viewpager);
        // The pager holds four pages, buy, sell, positions and orders, selected by segment-bar
        // indexes 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // page() finds the buy and sell fragments by their "bs" argument; both exist as soon as
        // the screen opens.
        assertEquals("Buy", text(page(entrust, "buy"), R.id.btn_confirm));
        assertEquals("Sell", text(page(entrust, "sell"), R.id.btn_confirm));
        // The position and order pages load only once shown.
        assertNull(lastRequest("/myspace/mock/position.json"));
        // Jumping straight to the orders tab loads only the order list; the positions page, which
        // sits between, still sends no request.
        tab(entrust, 3);
        assertEquals(3, pager.getCurrentItem());
        await(() -> lastRequest("/myspace/mock/withdraw.json") != null);
        assertNull(lastRequest("/myspace/mock/position.json"));
    }

    @Test
    public void job6_8_buyStock() {
        EntrustActivity entrust = openTrading();
        View buy = page(entrust, "buy");
        // Typing a code requests a buy quote for match 301, and the reply fills the price (16.88)
        // and the largest amount that can be bought (5000).
        quote(buy, "600036");
        String quote = lastRequest("/myspace/mock/buy.json");
        assertTrue(quote, quote.contains("stockMatchId=301") && quote.contains("stockCode=600036"));
        assertEquals("16.88", text(buy, R.id.edit_price));
        assertEquals("5000", text(buy, R.id.txt_enable_amount));

        ((EditText) buy.findViewById(R.id.edit_amount)).setText("500");
        // 500 lies between 1 and the quoted 5000, so the checks pass and ConfirmEntrustDialog
        // opens.
        buy.findViewById(R.id.btn_confirm).performClick();
        ConfirmEntrustDialog dialog = (ConfirmEntrustDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.txt_stock_name).contains("Harbor Bank"));
        // Confirming places the order; assertSent checks that the POST carries the match, stock,
        // amount and price used here.
        dialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("Your buy order has been placed", ShadowToast.getTextOfLatestToast());
        assertSent("/myspace/mock/confirmBuy.json");
    }

    @Test
    public void job6_9_sellStock() {
        EntrustActivity entrust = openTrading();
        // Index 1 of the segment bar shows the sell page, whose quote comes from sell.json and
        // allows at most 2000.
        tab(entrust, 1);
        View sell = page(entrust, "sell");
        quote(sell, "600036");
        assertTrue(lastRequest("/myspace/mock/sell.json").contains("stockCode=600036"));
        assertEquals("2000", text(sell, R.id.txt_enable_amount));
        ((EditText) sell.findViewById(R.id.edit_amount)).setText("500");
        sell.findViewById(R.id.btn_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sell confirmation dialog is not cast, since only its confirm button is used.
        dialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("Your sell order has been placed", ShadowToast.getTextOfLatestToast());
        assertSent("/myspace/mock/confirmSell.json");
        // Only the sell endpoint must have been hit, never the buy confirmation.
        assertNull(lastRequest("/myspace/mock/confirmBuy.json"));
    }

    @Test
    public void job6_10_positions() {
        EntrustActivity entrust = openTrading();
        // Index 2 shows the positions page, which loads only now.
        tab(entrust, 2);
        View page = fragment(entrust, PositionFragment.class).getView();
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.list_view);
        // Three holdings are expected, along with the total and stock asset sums shown above the
        // list.
        await(() -> list.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/myspace/mock/position.json").contains("stockMatchId=301"));
        assertEquals("200450.00", text(page, R.id.txt_total_asset));
        assertEquals("98500.00", text(page, R.id.txt_stock_asset));

        // A row click opens its buy/sell strip; its buttons open the trade pages for the stock.
        View closed = list.getAdapter().getView(1, null, (ViewGroup) list);
        // Each getView call with a null convertView builds a new row, so the strip state seen here
        // comes from the adapter, not from a reused view.
        assertEquals(View.GONE, closed.findViewById(R.id.layout_entrust).getVisibility());
        // After the item click, a freshly built view for position 1 shows the strip, which proves
        // the expanded state is kept outside the row view.
        list.performItemClick(closed, 1, 0);
        View open = list.getAdapter().getView(1, null, (ViewGroup) list);
        assertEquals(View.VISIBLE, open.findViewById(R.id.layout_entrust).getVisibility());
        // The strip's sell button switches the pager to the sell page and fills in the row's code
        // (000651), which by itself triggers a sell quote.
        open.findViewById(R.id.txt_sell).performClick();
        ViewPager pager = (ViewPager) entrust.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("000651", text(page(entrust, "sell"), R.id.edit_stock_code));
        await(() -> lastRequest("/myspace/mock/sell.json") != null);
        assertTrue(lastRequest("/myspace/mock/sell.json").contains("stockCode=000651"));
        // The buy button does the same for the buy page and requests a buy quote for 000651.
        open.findViewById(R.id.txt_buy).performClick();
        assertEquals(0, pager.getCurrentItem());
        await(() -> lastRequest("/myspace/mock/buy.json") != null);
        assertTrue(lastRequest("/myspace/mock/buy.json").contains("stockCode=000651"));

        // Leaving the screen before a reload's reply comes back is safe.
        ActivityController<EntrustActivity> trading = trading();
        // A second trading screen is opened; the count before its tab switch shows whether the
        // switch sent a new positions request.
        int loads = count("/myspace/mock/position.json");
        ((ViewGroup) trading.get().findViewById(R.id.segment_bar)).getChildAt(2).performClick();
        // The screen is torn down while the positions reload is still outstanding; the test only
        // needs that no exception escapes and that the reload was sent.
        leaveBeforeReplies(trading);
        assertTrue(count("/myspace/mock/position.json") > loads);
    }

    @Test
    public void job6_11_cancelOrder() {
        EntrustActivity entrust = openTrading();
        tab(entrust, 3);
        View page = fragment(entrust, WithdrawFragment.class).getView();
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.list_view);
        // Three open orders are expected for match 301.
        await(() -> list.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/myspace/mock/withdraw.json").contains("stockMatchId=301"));
        // The empty-list notice stays hidden while orders exist.
        assertEquals(View.GONE, page.findViewById(R.id.txt_no_withdraw_entrust).getVisibility());

        // A filled order ("已成") cannot be cancelled; an accepted one ("已报") can.
        list.performItemClick(null, 2, 2);
        // Clicking the filled order at position 2 must not open a cancel dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmWithdrawDialog);
        // Position 0 is an accepted order, so the click opens ConfirmWithdrawDialog showing its
        // stock code.
        list.performItemClick(null, 0, 0);
        ConfirmWithdrawDialog dialog = (ConfirmWithdrawDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.txt_stock_code).contains("600036"));
        // That is the last open order: the reload finds none.
        serveWith("/myspace/mock/withdraw.json",
                "{\"success\":true,\"code\":\"\",\"message\":\"\",\"body\":{\"withdrawList\":[]}}");
        // The empty reply is served before confirming, so the reload that follows the cancel finds
        // no orders.
        dialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> !dialog.isShowing() && count("/myspace/mock/withdraw.json") > 0);
        // Once the reload is handled, the notice appears and the adapter is empty.
        await(() -> page.findViewById(R.id.txt_no_withdraw_entrust).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Your order has been cancelled", ShadowToast.getTextOfLatestToast());
        // The cancel request names both the match and the order's entrust number.
        String sent = lastRequest("/myspace/mock/confirmWithDraw.json");
        assertTrue(sent, sent.contains("stockMatchId=301") && sent.contains("entrustNo=20150612000101"));
    }

    // ---- 6.12

    @Test
    public void job6_12_limitStocks() {
        // The limit-stock list is reached from ProductDayActivity's btn_limit and built from the
        // intent that click starts.
        Activity product = Robolectric.buildActivity(ProductDayActivity.class).setup().get();
        product.findViewById(R.id.btn_limit).performClick();
        Intent intent = shadowOf(product).getNextStartedActivity();
        assertEquals(LimitStockActivity.class.getName(), intent.getComponent().getClassName());
        Activity limit = Robolectric.buildActivity(LimitStockActivity.class, intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) limit.findViewById(R.id.list_view);
        // Three limit stocks are expected once the GET reply arrives.
        await(() -> grid.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/common/limit_stock.json").startsWith("GET"));
        // A fresh row view for the first item shows its code and name.
        View first = grid.getAdapter().getView(0, null, (ViewGroup) grid);
        assertEquals("600005", text(first, R.id.txt_code));
        assertEquals("North Steel", text(first, R.id.txt_name));
    }

    // ---- rules and error paths

    /**
     * Buying into a match (list row or detail) needs login first, then a verified name.
     */
    @Test
    public void buyGateNeedsLoginThenName() {
        // No login happens before this point, so the first click meets the login gate.
        MatchActivity matches = openMatches();
        PullToRefreshListView list = (PullToRefreshListView) matches.findViewById(R.id.list_view);
        // Row 1 is the tradable match, whose button would otherwise start trading.
        row(list, 1).findViewById(R.id.btn_apply).performClick();
        assertGate(matches, "LoginActivity");
        // Setting only the logged-in flag passes the first gate, so the next click meets the
        // name-verification gate instead.
        GalnoDexApplication.getConfigManager().setLogined(true);
        row(list, 1).findViewById(R.id.btn_apply).performClick();
        assertGate(matches, "VerifyNameActivity");

        // The flag is reset so that the detail screen's button meets the same two gates in the
        // same order.
        GalnoDexApplication.getConfigManager().setLogined(false);
        MatchDetailActivity detail = openDetail().get();
        detail.findViewById(R.id.btn_apply).performClick();
        assertGate(detail, "LoginActivity");
        GalnoDexApplication.getConfigManager().setLogined(true);
        detail.findViewById(R.id.btn_apply).performClick();
        assertGate(detail, "VerifyNameActivity");
    }

    /**
     * An order needs a quote, a price and an amount from 1 to the quote's maximum.
     */
    @Test
    public void orderChecksStopTheDialog() {
        EntrustActivity entrust = openTrading();
        View buy = page(entrust, "buy");
        // Before any quote the code is empty, so the code check fires first, whatever price and
        // amount are entered.
        confirm(buy, "", "100", R.string.stock_code_empty);
        quote(buy, "600036");
        // After the quote fills 16.88, clearing the price trips the price check.
        confirm(buy, "", "100", R.string.stock_price_empty);
        // An empty amount, zero, and 5001 (one above the quoted 5000) all fail the amount check.
        confirm(buy, "16.88", "", R.string.stock_amount_error);
        confirm(buy, "16.88", "0", R.string.stock_amount_error);
        confirm(buy, "16.88", "5001", R.string.stock_amount_error);
        // None of these attempts may reach the confirm dialog or send an order.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmEntrustDialog);
        assertNull(lastRequest("/myspace/mock/confirmBuy.json"));
    }

    /**
     * Failed replies show their message: the match list, joining, a quote and an order.
     */
    @Test
    public void failuresShowTheMessage() {
        // The match list's failing reply is shown as a toast carrying its message.
        serveWith("/mock/list.json", fail("Matches are closed"));
        Robolectric.buildActivity(MatchActivity.class).setup();
        await(() -> "Matches are closed".equals(ShadowToast.getTextOfLatestToast()));

        logIn("2");
        // The join request fails with its own message; the detail itself still loads normally.
        serveWith("/mock/apply.json", fail("The match is full"));
        MatchDetailActivity detail = openDetail().get();
        detail.findViewById(R.id.btn_apply).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.btn_confirm).performClick();
        await(() -> !apply.isShowing());
        assertEquals("The match is full", ShadowToast.getTextOfLatestToast());
        // A failed join starts no activity and leaves the detail screen open, unlike job6_3.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());

        serveWith("/myspace/mock/buy.json", fail("No such stock"));
        EntrustActivity entrust = openTrading();
        View buy = page(entrust, "buy");
        ((EditText) buy.findViewById(R.id.edit_stock_code)).setText("999999");
        await(() -> "No such stock".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the stock name stays empty.
        assertEquals("", text(buy, R.id.txt_stock_name));
    }

    /**
     * An empty order list only shows the notice.
     */
    @Test
    public void noOpenOrdersShowsTheNotice() {
        // The empty order list is served before the screen opens, so the first load of the orders
        // page already finds none.
        serveWith("/myspace/mock/withdraw.json",
                "{\"success\":true,\"code\":\"\",\"message\":\"\",\"body\":{\"withdrawList\":[]}}");
        EntrustActivity entrust = openTrading();
        tab(entrust, 3);
        View page = fragment(entrust, WithdrawFragment.class).getView();
        await(() -> page.findViewById(R.id.txt_no_withdraw_entrust).getVisibility() == View.VISIBLE);
        assertEquals(0, ((AdapterView<?>) page.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    // ---- helpers

    /** The match list as opened from the Withfund tab's btn_match, loaded. */
    private MatchActivity openMatches() {
        // The match list is built from the intent WithfundActivity's btn_match starts, so any
        // extras it adds reach the list.
        Activity withfund = Robolectric.buildActivity(WithfundActivity.class).setup().get();
        withfund.findViewById(R.id.btn_match).performClick();
        MatchActivity matches = Robolectric.buildActivity(MatchActivity.class,
                shadowOf(withfund).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) matches.findViewById(R.id.list_view);
        // Callers rely on the first page's 3 rows being loaded and the refresh having ended.
        await(() -> rows(list).getCount() == 3 && !list.isRefreshing());
        return matches;
    }

    /** The first match's detail as opened from the list, loaded. */
    private ActivityController<MatchDetailActivity> openDetail() {
        MatchActivity matches = openMatches();
        PullToRefreshListView list = (PullToRefreshListView) matches.findViewById(R.id.list_view);
        // Row 0 is the match with id 302.
        tapRow(list, 0);
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(
                MatchDetailActivity.class, shadowOf(matches).getNextStartedActivity()).setup();
        // A non-empty name is taken as the sign that the detail has loaded.
        await(() -> text(controller.get(), R.id.txt_name).length() > 0);
        return controller;
    }

    /** My matches as opened from the profile's btn_match, loaded. */
    private MyMatchActivity openMyMatches() {
        // Logging in here means every test that goes through openTrading runs as a logged-in user.
        logIn("2");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.btn_match).performClick();
        MyMatchActivity myMatches = Robolectric.buildActivity(MyMatchActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) myMatches.findViewById(R.id.list_view);
        // The user's match list is expected to hold 3 rows.
        await(() -> rows(list).getCount() == 3 && !list.isRefreshing());
        return myMatches;
    }

    /** The trading screen as opened from my first match's btn_entrust. */
    private EntrustActivity openTrading() {
        // Only the activity is returned; trading() keeps the controller for tests that drive the
        // lifecycle.
        return trading().get();
    }

    /**
     * Returns the controller so a test can pause or destroy the screen, as job6_10 does.
     */
    private ActivityController<EntrustActivity> trading() {
        MyMatchActivity myMatches = openMyMatches();
        PullToRefreshListView list = (PullToRefreshListView) myMatches.findViewById(R.id.list_view);
        // Row 0's trade button starts EntrustActivity for match 301; its intent is passed on
        // unchanged.
        row(list, 0).findViewById(R.id.btn_entrust).performClick();
        return Robolectric.buildActivity(EntrustActivity.class,
                shadowOf(myMatches).getNextStartedActivity()).setup();
    }

    private static void tab(EntrustActivity entrust, int index) {
        ((ViewGroup) entrust.findViewById(R.id.segment_bar)).getChildAt(index).performClick();
        await(() -> true);
    }

    /** The buy or sell page's view. */
    private static View page(FragmentActivity activity, String bs) {
        // Fragments without arguments are skipped; the first fragment whose "bs" argument matches
        // is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && bs.equals(fragment.getArguments().getString("bs"))) {
                return fragment.getView();
            }
        }
        // Neither page exists for any other value of bs.
        throw new AssertionError("no " + bs + " page");
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // If several fragments share the type, the first one in the manager's list is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types a code into a trade page and waits for its quote. */
    private static void quote(View page, String code) {
        ((EditText) page.findViewById(R.id.edit_stock_code)).setText(code);
        // Only a successful quote fills the stock name, so tests of a failed quote wait for the
        // toast instead.
        await(() -> text(page, R.id.txt_stock_name).length() > 0);
    }

    private static void confirm(View page, String price, String amount, int toast) {
        ((EditText) page.findViewById(R.id.edit_price)).setText(price);
        ((EditText) page.findViewById(R.id.edit_amount)).setText(amount);
        // The click runs the page's checks in order; only the latest toast is compared, so the
        // caller checks separately that no dialog opened.
        page.findViewById(R.id.btn_confirm).performClick();
        // The expected text is read from the app's own string resource, so the check follows the
        // resource's wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private void assertSent(String path) {
        // Each order in these tests is 500 shares of 600036 at 16.88 in match 301; buy and sell
        // are checked with the same fields.
        String sent = lastRequest(path);
        assertTrue(sent, sent.startsWith("POST") && sent.contains("stockMatchId=301")
                && sent.contains("stockCode=600036") && sent.contains("exchangeType=1")
                && sent.contains("transAmount=500") && sent.contains("stockPrice=16.88"));
    }

    private static void assertGate(Activity activity, String screen) {
        // The class is matched by its simple name after a dot, so the gate screen needs no import
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("." + screen));
        // A missing srcType extra reads as 0 and fails, so the gate must pass 4 explicitly.
        assertEquals(4, intent.getIntExtra("srcType", 0));
    }

    /** Drags the list as a finger does, up (the next page) or down, until it refreshes. */
    private static void pull(PullToRefreshListView view, boolean up) {
        // The drag runs down the middle of the list, 5 pixels inside its top and bottom edges.
        float x = view.getWidth() / 2f;
        // For a list 800 pixels high, pulling up goes from y 795 to y 5, in ten moves of 79 pixels
        // each.
        float from = up ? view.getHeight() - 5 : 5;
        float to = up ? 5 : view.getHeight() - 5;
        for (int drag = 0; drag < 5; drag++) {
            long time = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                // Moves are 10 ms apart and the release comes at 110 ms, 10 ms after the last
                // move.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                        x, from + (to - from) * i / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, to, 0));
            // Returns as soon as a release has started a refresh, so a list already at its end
            // takes a single drag.
            if (view.isRefreshing()) {
                return;
            }
            // The drag scrolled the list; the next one pulls at its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Five drags without a refresh fail the test instead of waiting forever.
        throw new AssertionError("the list did not refresh");
    }

    /** The app's own adapter of a pull-to-refresh list (without header rows). */
    private static Adapter rows(PullToRefreshListView list) {
        // Pull-to-refresh lists wrap the app's adapter in a HeaderViewListAdapter, so the wrapped
        // adapter is returned and counts cover data rows only.
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(PullToRefreshListView list, int position) {
        // The view is built from the wrapped adapter with no convertView, using the inner ListView
        // as parent; it is not attached, so listeners run directly.
        return rows(list).getView(position, null, list.getRefreshableView());
    }

    /** Taps the list item at index (after the list's header rows). */
    private static void tapRow(PullToRefreshListView list, int index) {
        // Item positions count header rows; with one header, index 5 becomes position 6.
        int position = list.getRefreshableView().getHeaderViewsCount() + index;
        // No view is passed; the position doubles as the item id.
        list.getRefreshableView().performItemClick(null, position, position);
    }

    private static String fail(String message) {
        // Builds the failure reply the tests serve: success false, the given message and an empty
        // body.
        return "{\"success\":false,\"code\":\"\",\"message\":\"" + message + "\",\"body\":{}}";
    }


    private static String text(Dialog dialog, int id) {
        // The dialog overload, used for dialog views; findViewById on the dialog searches its
        // content view.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

}
