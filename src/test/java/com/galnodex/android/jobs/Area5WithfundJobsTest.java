/*
 * Drives the withfund screens end to end under Robolectric and checks both what each screen shows
 * and which requests reached the server. Each job test opens a screen, waits for its loaded text,
 * and works through choices and forms the way a user would. Each rule test feeds a failure body
 * through serveWith, bad input or missing consent, then checks for a toast or dialog and for the
 * requests that were never sent. The helpers share one pattern: a click is followed by popping the
 * intent it started from the activity's shadow, and pick answers the latest choice dialog. row
 * draws list rows from the adapter, while pullUp and filterBack reproduce a drag and an activity
 * result. The server's request log builds up over a test, so sent matches any earlier request, and
 * logIn has to run before any screen that needs a signed-in user.
 */
package com.galnodex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.FilterActivity;
import com.galnodex.android.activity.LimitStockActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.MatchActivity;
import com.galnodex.android.activity.MyWithfundActivity;
import com.galnodex.android.activity.MyWithfundAddAmountActivity;
import com.galnodex.android.activity.MyWithfundAddDepositActivity;
import com.galnodex.android.activity.MyWithfundDelayApplyActivity;
import com.galnodex.android.activity.MyWithfundDetailActivity;
import com.galnodex.android.activity.MyWithfundEndApplyActivity;
import com.galnodex.android.activity.MyWithfundGetAssetActivity;
import com.galnodex.android.activity.MyWithfundGetPasswordActivity;
import com.galnodex.android.activity.MyWithfundPayDepositActivity;
import com.galnodex.android.activity.MyWithfundWithdrawApplyActivity;
import com.galnodex.android.activity.ProductDayActivity;
import com.galnodex.android.activity.ProductFreeActivity;
import com.galnodex.android.activity.ProductMonthActivity;
import com.galnodex.android.activity.ProfileActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.activity.WithfundActivity;
import com.galnodex.android.activity.WithfundConfirmActivity;
import com.galnodex.android.activity.WithfundSuccessActivity;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.base.GalnoDexApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Area 5: withfund products, the order confirmation, my withfund lists and their actions, run
 * through the screens on the stand-in server's data.
 */
public class Area5WithfundJobsTest extends AppTest {

    /**
     * The application Robolectric runs the tests in. Intents are built against it, and expected
     * toast and hint texts are read from its string resources, so those asserts follow the
     * resources rather than copied text.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    // ---- jobs ----

    @Test
    public void job5_1_browseProducts() {
        // The first row description is awaited before any is read, so the remaining three are
        // asserted once the rows are filled. Each click pops its own started intent, so each of
        // the four assertStarts calls sees only the intent of the row just clicked.
        WithfundActivity home = Robolectric.buildActivity(WithfundActivity.class).setup().get();
        await(() -> "Pair your funds with a trader".equals(rowDesc(home, R.id.btn_match)));
        assertEquals("Monthly interest from 1.2%", rowDesc(home, R.id.btn_product_month));
        assertEquals("Daily fee from 15 yuan per 10,000", rowDesc(home, R.id.btn_product_day));
        assertEquals("Trade 2,000 yuan for free", rowDesc(home, R.id.btn_product_free));
        assertStarts(ProductMonthActivity.class, click(home, R.id.btn_product_month));
        assertStarts(ProductDayActivity.class, click(home, R.id.btn_product_day));
        assertStarts(ProductFreeActivity.class, click(home, R.id.btn_product_free));
        assertStarts(MatchActivity.class, click(home, R.id.btn_match));
    }

    /**
     * The day product at its defaults has amount 10,000, two days and five levels drawn three a
     * row, so the deposit grid has two rows. The asserted figures fit deposit = amount / multiple:
     * level 5 shows 10,000 / 5 = 2,000, and level 2 needs 5,000, which with the 10,000 amount
     * gives the 15,000.00 total.
     */
    @Test
    public void job5_2_applyDayProduct() {
        logIn("2");
        ProductDayActivity day = start(ProductDayActivity.class, productIntent(R.id.btn_product_day));
        await(() -> "15 yuan per day".equals(text(day, R.id.txt_rate)));
        assertEquals("10000", text(day, R.id.edit_amount));
        assertEquals("2 days", text(day, R.id.txt_cycle));
        assertEquals("Orders after 14:30 start on the next trading day", text(day, R.id.txt_notice));
        LinearLayout grid = day.findViewById(R.id.layout_deposit);
        assertEquals(2, grid.getChildCount()); // levels 1..5, three a row
        assertEquals("5 times", text(level(grid, 4), R.id.txt_multiple));
        assertEquals("2,000", text(level(grid, 4), R.id.txt_amount));

        day.findViewById(R.id.btn_cycle).performClick();
        // Choice index i is i + 2 days, so index 1 gives the 3 days later sent as withCycle=3.
        assertEquals(9, pick(1)); // 2..10 days
        assertEquals("3 days", text(day, R.id.txt_cycle));
        level(grid, 1).performClick();
        assertEquals("15,000.00yuan", text(day, R.id.txt_total_amount));
        // Choosing a level sends a new get_rate request. The rate text is checked as well, so the
        // screen has taken the answer before the test goes on.
        await(() -> sent("/product/get_rate.json", "POST", "productId=2", "withCycle=3", "withLevel=2", "amount=10000")
                && "15 yuan per day".equals(text(day, R.id.txt_rate)));
        assertStarts(LimitStockActivity.class, click(day, R.id.btn_limit));

        // confirmOrder waits for the confirm answer and consumes the started intent. Keys are
        // matched exactly as spelled, withLever here and withLevel for get_rate. The confirm
        // screen's order is left in the application's params under productOrder, with three
        // entries in its withMainList.
        Intent confirm = confirmOrder(day);
        assertStarts(WithfundConfirmActivity.class, confirm);
        assertTrue(sent("/product/order/confirm.json", "GET", "productId=2", "withCycle=3", "withLever=2", "applyAmountStr=10000"));
        ProductOrder order = (ProductOrder) GalnoDexApplication.getInstance().getParam("productOrder");
        assertEquals(5000000, order.getApplyAmount());
        assertEquals(3, order.getWithMainList().size());
    }

    /**
     * The monthly product takes a deposit, and its grid shows amounts: level 3 shows 30,000 for a
     * 10,000 deposit, three times over. pick(2) in the six-choice cycle dialog leads to
     * withCycle=3, and 30,000 plus the 10,000 deposit gives the 40,000.00 total.
     */
    @Test
    public void job5_3_applyMonthProduct() {
        logIn("2");
        ProductMonthActivity month = start(ProductMonthActivity.class, productIntent(R.id.btn_product_month));
        await(() -> "1.5 per month".equals(text(month, R.id.txt_rate)));
        assertEquals("10000", text(month, R.id.edit_deposit));
        assertEquals("1 months", text(month, R.id.txt_cycle));
        assertEquals("Trading starts on the next trading day", text(month, R.id.txt_trade_day));
        LinearLayout grid = month.findViewById(R.id.layout_amount);
        assertEquals("30,000", text(level(grid, 2), R.id.txt_amount));

        month.findViewById(R.id.btn_cycle).performClick();
        assertEquals(6, pick(2));
        level(grid, 2).performClick();
        assertEquals("40,000.00yuan", text(month, R.id.txt_total_amount));
        await(() -> sent("/product/get_rate.json", "POST", "productId=3", "withCycle=3", "withLevel=3", "amount=30000"));

        assertStarts(WithfundConfirmActivity.class, confirmOrder(month));
        assertTrue(sent("/product/order/confirm.json", "GET", "productId=3", "withCycle=3", "withLever=3", "applyAmountStr=30000"));
        assertNotNull(GalnoDexApplication.getInstance().getParam("productOrder"));
    }

    /**
     * The trial has a fixed 2,000 amount and a 100 deposit, 2,100 in all. For this user
     * layout_unexperience is shown and layout_experienced is hidden. Its rows open the month and
     * day products, and its confirm request is checked only for productId=1.
     */
    @Test
    public void job5_4_applyFreeProduct() {
        logIn("2");
        ProductFreeActivity free = start(ProductFreeActivity.class, productIntent(R.id.btn_product_free));
        await(() -> "2,000.00yuan".equals(text(free, R.id.txt_amount)));
        assertEquals("100.00yuan", text(free, R.id.txt_deposit));
        assertEquals("2,100.00yuan", text(free, R.id.txt_total_amount));
        assertEquals("Profits of the trial are yours", text(free, R.id.txt_sale_desc));
        assertEquals("Up to 5 times leverage, settled daily", text(free.findViewById(R.id.btn_product_day), R.id.txt_desc));
        assertEquals(View.VISIBLE, free.findViewById(R.id.layout_unexperience).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.layout_experienced).getVisibility());
        assertStarts(ProductMonthActivity.class, click(free, R.id.btn_product_month));
        assertStarts(ProductDayActivity.class, click(free, R.id.btn_product_day));
        assertStarts(LimitStockActivity.class, click(free, R.id.btn_limit));

        assertStarts(WithfundConfirmActivity.class, confirmOrder(free));
        assertTrue(sent("/product/order/confirm.json", "GET", "productId=1"));
    }

    /**
     * The confirm screen as the day product opens it starts with Account 4 in the name field and
     * layout_name visible. Index 2 of four account choices picks an existing account, shown with
     * its number, and hides the name field. Index 1 of four coupons picks the 10.00 fee coupon,
     * and the save then carries mainId=12 and memberGiftId=51 along with the typed memo.
     */
    @Test
    public void job5_5_confirmOrder() {
        WithfundConfirmActivity confirm = confirmScreen();
        assertEquals("Day product", text(confirm, R.id.txt_name));
        assertEquals("50,000.00yuan", text(confirm, R.id.txt_amount));
        assertEquals("60,000.00yuan", text(confirm, R.id.txt_total_amount));
        assertEquals("150.00yuan", text(confirm, R.id.txt_mana_fee));
        assertEquals("Account 4", text(confirm, R.id.edit_name));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_name).getVisibility());

        confirm.findViewById(R.id.btn_account).performClick();
        assertEquals(4, pick(2));
        assertEquals("Account 2 - 880012", text(confirm, R.id.txt_account));
        assertEquals(View.GONE, confirm.findViewById(R.id.layout_name).getVisibility());
        confirm.findViewById(R.id.btn_coupon).performClick();
        assertEquals(4, pick(1));
        assertEquals("10.00yuan fee coupon", text(confirm, R.id.txt_coupon));
        Intent web = click(confirm, R.id.btn_protocol);
        assertStarts(WebActivity.class, web);
        assertEquals("https://app.withfund.example/financial/fin_contract.json", web.getStringExtra("url"));

        ((EditText) confirm.findViewById(R.id.edit_memo)).setText("for March");
        ((CheckBox) confirm.findViewById(R.id.check_accept)).setChecked(true);
        // The terms box is ticked first. Without it confirm only shows a toast, which
        // confirmNeedsAcceptAndAsksForNewAccount checks.
        confirm.findViewById(R.id.btn_confirm).performClick();
        await(confirm::isFinishing);
        assertStarts(WithfundSuccessActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertTrue(sent("/product/order/save.json", "POST", "productId=2", "withCycle=2", "withLever=5",
                "applyAmountStr=50000", "withModel=manaFee", "memo=for March", "mainId=12", "memberGiftId=51",
                "osType=android"));
    }

    /**
     * Confirms with the first account choice so the save succeeds, then opens the success screen
     * from the intent the confirm screen started.
     */
    @Test
    public void job5_6_withfundSuccess() {
        WithfundConfirmActivity confirm = confirmScreen();
        confirm.findViewById(R.id.btn_account).performClick();
        pick(1);
        ((CheckBox) confirm.findViewById(R.id.check_accept)).setChecked(true);
        confirm.findViewById(R.id.btn_confirm).performClick();
        await(confirm::isFinishing);
        WithfundSuccessActivity success = start(WithfundSuccessActivity.class, shadowOf(confirm).getNextStartedActivity());

        Intent profile = click(success, R.id.btn_profile);
        assertStarts(MainActivity.class, profile);
        assertEquals(4, profile.getIntExtra("index", -1));
        // getFlags must equal CLEAR_TOP together with SINGLE_TOP exactly, so any further flag on
        // the intent fails this assert.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, profile.getFlags());
        Intent mine = click(success, R.id.btn_continue);
        assertStarts(MyWithfundActivity.class, mine);
        assertEquals(1, mine.getIntExtra("index", -1));
        // The check runs after the continue click, the second of the two buttons pressed.
        assertTrue(success.isFinishing());
    }

    /**
     * The account tab lists three accounts from page 1 of main_list, 20 to a page. Pulling up
     * after serving page 2 makes 3 + 3 = 6 rows. Applying the filter reloads from page 1 with the
     * chosen model and nickname. Row 0's order button sends the screen back to itself on the order
     * tab, index 1, for account id 11.
     */
    @Test
    public void job5_7_listAccountsWithFilter() throws IOException {
        MyWithfundActivity mine = myWithfund(R.id.btn_account);
        assertTrue(sent("/myspace/withfund/main_list.json", "POST", "pageSize=20", "currentPage=1"));
        assertEquals("W20150305002", text(row(mine, 1), R.id.txt_name));
        assertEquals("50,000.00yuan", text(row(mine, 0), R.id.txt_product_amount));
        assertEquals("Account 3", text(row(mine, 2), R.id.txt_account_name));

        // page2 changes only the currentPage value, so the same three rows come back. A count of
        // six shows they were added to page 1 rather than put in its place.
        serveWith("/myspace/withfund/main_list.json", page2("main_list.json"));
        pullUp(mine);
        await(() -> rows(mine).getCount() == 6);
        assertTrue(sent("/myspace/withfund/main_list.json", "POST", "currentPage=2"));

        Intent filter = filter(mine);
        assertEquals(Arrays.asList("Monthly", "Daily", "Trial"), filter.getStringArrayListExtra("withModelList"));
        assertEquals(mApp.getString(R.string.withfund_nick_hint), filter.getStringExtra("hint"));
        FilterActivity screen = start(FilterActivity.class, filter);
        // Group 0 holds the model options, Monthly, Daily and Trial. Option 1, Daily, is sent on
        // reload as withModel=manaFee.
        option(screen, 0, 1).performClick();
        ((EditText) screen.findViewById(R.id.edit_keyword)).setText("Account 2");
        filterBack(mine, filter, screen);
        await(() -> sent("/myspace/withfund/main_list.json", "POST", "currentPage=1", "withModel=manaFee", "withNick=Account 2"));

        Intent orders = rowClick(mine, 0, R.id.btn_order);
        assertStarts(MyWithfundActivity.class, orders);
        assertEquals(1, orders.getIntExtra("index", -1));
        assertEquals(11L, orders.getLongExtra("id", 0));
    }

    /**
     * The order tab for account 11, where each list request checked carries mainId=11. Option 0 of
     * group 0 and option 1 of group 1 are sent as withModel=interest and status=5. The page 2
     * request after pulling up still carries status=5, so the filter holds while paging.
     */
    @Test
    public void job5_8_listOrdersWithFilter() {
        MyWithfundActivity mine = ordersOfAccount();
        assertTrue(sent("/myspace/withfund/list.json", "POST", "pageSize=20", "currentPage=1", "mainId=11"));
        assertEquals("P20150301002", text(row(mine, 1), R.id.txt_name));
        assertEquals("Interest: 750.00", text(row(mine, 1), R.id.txt_pay_interest));
        assertEquals("First order", text(row(mine, 0), R.id.txt_memo));

        Intent filter = filter(mine);
        assertEquals(Arrays.asList("Waiting for deposit", "Trading", "Ended"), filter.getStringArrayListExtra("statusList"));
        FilterActivity screen = start(FilterActivity.class, filter);
        option(screen, 0, 0).performClick();
        option(screen, 1, 1).performClick();
        filterBack(mine, filter, screen);
        await(() -> sent("/myspace/withfund/list.json", "POST", "currentPage=1", "mainId=11", "withModel=interest", "status=5"));


        serveWith("/myspace/withfund/list.json", page2("list.json"));
        pullUp(mine);
        await(() -> rows(mine).getCount() == 6);
        assertTrue(sent("/myspace/withfund/list.json", "POST", "currentPage=2", "mainId=11", "status=5"));
    }

    /**
     * Row 1's detail button opens order 22, whose protocol row is visible and links to the
     * contract with that order's id. Segment 1 switches to the record tab. list_view is looked up
     * inside the await and may be null until it exists, and record 1 of the three is the -750.00
     * interest entry.
     */
    @Test
    public void job5_9_orderDetailAndRecord() {
        MyWithfundActivity mine = ordersOfAccount();
        Intent intent = rowClick(mine, 1, R.id.btn_detail);
        assertEquals(22L, intent.getLongExtra("id", 0));
        MyWithfundDetailActivity detail = start(MyWithfundDetailActivity.class, intent);
        await(() -> "P20150301002".equals(text(detail, R.id.txt_number)));
        assertTrue(sent("/myspace/withfund/detail.json", "GET", "id=22"));
        assertEquals("750.00 (rate 1.5%)", text(detail, R.id.txt_pay_fee));
        assertEquals("Galnodex Securities", text(detail, R.id.txt_securities_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_protocol).getVisibility());
        Intent web = click(detail, R.id.btn_protocol);
        assertStarts(WebActivity.class, web);
        assertEquals("https://app.finapp.example/financial/fin_contract.json?id=301", web.getStringExtra("url"));

        ((ViewGroup) detail.findViewById(R.id.segment_bar)).getChildAt(1).performClick();
        await(() -> detail.findViewById(R.id.list_view) != null && adapterOf(detail.findViewById(R.id.list_view)).getCount() == 3);
        assertTrue(sent("/myspace/withfund/fund_log.json", "GET", "id=22"));
        View record = adapterOf(detail.findViewById(R.id.list_view)).getView(1, null, detail.findViewById(R.id.list_view));
        assertEquals("Interest", text(record, R.id.txt_type));
        assertEquals("-750.00yuan", text(record, R.id.txt_amount));
    }

    /**
     * Opened from account row 0's operate dialog with id 11. The form loads with a GET. The
     * confirm POST carries the typed profit, amount and remark as profitStr, addAmountStr and
     * remark, and the screen finishes after the received toast.
     */
    @Test
    public void job5_10_addAmount() {
        MyWithfundAddAmountActivity add = start(MyWithfundAddAmountActivity.class, accountAction(R.id.btn_add_amount));
        await(() -> "Funds are added within 1 trading day".equals(text(add, R.id.txt_notice)));
        assertTrue(sent("/myspace/withfund/add_with_amount.json", "GET", "mainId=11"));
        type(add, R.id.edit_profit, "350");
        type(add, R.id.edit_amount, "10000");
        type(add, R.id.edit_remark, "more room");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        assertEquals("Your request to add funds was received", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/add_with_amount.json", "POST", "mainId=11", "profitStr=350",
                "addAmountStr=10000", "remark=more room", "osType=android"));
    }

    /**
     * The current balance of 25,000 and usable balance of 20,000 follow the GET for account 11.
     * The charge button opens ChargeActivity, and the typed 2,000 is posted as addToMoney.
     */
    @Test
    public void job5_11_addDeposit() {
        MyWithfundAddDepositActivity add = start(MyWithfundAddDepositActivity.class, accountAction(R.id.btn_add_deposit));
        await(() -> "25,000.00yuan".equals(text(add, R.id.txt_current_balance)));
        assertEquals("20,000.00yuan", text(add, R.id.txt_can_use_balance));
        assertTrue(sent("/myspace/withfund/add_deposit.json", "GET", "mainId=11"));
        assertStarts(ChargeActivity.class, click(add, R.id.btn_charge));
        type(add, R.id.edit_amount, "2000");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        assertEquals("Deposit added", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/add_deposit.json", "POST", "mainId=11", "addToMoney=2000", "osType=android"));
    }

    /**
     * After the load for mainId=11, the withdrawal form posts the typed amount as outMoney along
     * with its remark.
     */
    @Test
    public void job5_12_withdrawApply() {
        MyWithfundWithdrawApplyActivity apply =
                start(MyWithfundWithdrawApplyActivity.class, accountAction(R.id.btn_withdraw_apply));
        await(() -> "Only profit above the line can be withdrawn".equals(text(apply, R.id.txt_notice)));
        assertTrue(sent("/myspace/withfund/withdraw_apply.json", "GET", "mainId=11"));
        type(apply, R.id.edit_amount, "300");
        type(apply, R.id.edit_remark, "profit");
        apply.findViewById(R.id.btn_confirm).performClick();
        await(apply::isFinishing);
        assertEquals("Your withdrawal request was received", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/withdraw_apply.json", "POST", "mainId=11", "outMoney=300",
                "remark=profit", "osType=android"));
    }

    /**
     * The asset figures follow a POST rather than a GET. The funding assets line is awaited, and
     * the stock amount is then read directly.
     */
    @Test
    public void job5_13_getAsset() {
        MyWithfundGetAssetActivity asset = start(MyWithfundGetAssetActivity.class, accountAction(R.id.btn_get_asset));
        await(() -> "60,350.00yuan".equals(text(asset, R.id.txt_funding_assets)));
        assertEquals("35,000.00yuan", text(asset, R.id.txt_stock_amount));
        assertTrue(sent("/myspace/withfund/get_asset.json", "POST", "mainId=11"));
    }

    /**
     * The account number travels in the intent's account extra and is shown as given. The trading
     * password appears only once the POST for mainId=11 is answered.
     */
    @Test
    public void job5_14_getTradingPassword() {
        Intent intent = accountAction(R.id.btn_get_password);
        assertEquals("880011", intent.getStringExtra("account"));
        MyWithfundGetPasswordActivity password = start(MyWithfundGetPasswordActivity.class, intent);
        await(() -> "395127".equals(text(password, R.id.txt_password)));
        assertEquals("880011", text(password, R.id.txt_account));
        assertTrue(sent("/myspace/withfund/get_trans_pwd.json", "POST", "mainId=11"));
    }

    /**
     * Order row 0, id 21, is the row whose dialog shows the pay button. The list.json count is
     * taken before confirming, so the await can require exactly one more order list request after
     * the deposit is paid.
     */
    @Test
    public void job5_15_payDeposit() {
        MyWithfundActivity mine = ordersOfAccount();
        MyWithfundPayDepositActivity pay = start(MyWithfundPayDepositActivity.class, orderAction(mine, 0, R.id.btn_confirm_pay));
        await(() -> "10,000.00yuan".equals(text(pay, R.id.txt_deposit)));
        assertTrue(sent("/myspace/withfund/init_pay.json", "GET", "id=21"));
        assertEquals("Fee coupon", text(pay, R.id.txt_name));
        assertEquals("20.00yuan", text(pay, R.id.txt_value));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_gift_value).getVisibility());

        int before = count("/myspace/withfund/list.json");
        pay.findViewById(R.id.btn_confirm).performClick();
        await(() -> pay.isFinishing() && count("/myspace/withfund/list.json") == before + 1);
        assertEquals("Deposit paid", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/confirm_pay.json", "POST", "id=21"));
    }

    /**
     * Order row 1, id 22, offers a delay. Its cycle dialog has three choices, and index 1 reads 2
     * months, posted as delayCycle=2 with the remark as applyReason.
     */
    @Test
    public void job5_16_delayApply() {
        MyWithfundActivity mine = ordersOfAccount();
        MyWithfundDelayApplyActivity delay = start(MyWithfundDelayApplyActivity.class, orderAction(mine, 1, R.id.btn_delay_apply));
        await(() -> "Interest for the extension is paid in advance".equals(text(delay, R.id.txt_notice)));
        assertTrue(sent("/myspace/withfund/delay_apply.json", "GET", "id=22"));
        delay.findViewById(R.id.btn_cycle).performClick();
        assertEquals(3, pick(1));
        assertEquals("2 months", text(delay, R.id.txt_cycle));
        type(delay, R.id.edit_remark, "market is up");
        delay.findViewById(R.id.btn_confirm).performClick();
        await(delay::isFinishing);
        assertEquals("Your extension request was received", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/delay_apply.json", "POST", "id=22", "delayCycle=2",
                "applyReason=market is up", "osType=android"));
    }

    /**
     * The date dialog's complete button is pressed without moving the picker, so the end date is
     * today. The POST names the order withId rather than id.
     */
    @Test
    public void job5_17_endApply() {
        MyWithfundActivity mine = ordersOfAccount();
        MyWithfundEndApplyActivity end = start(MyWithfundEndApplyActivity.class, orderAction(mine, 1, R.id.btn_end_apply));
        await(() -> "Positions must be sold before the end date".equals(text(end, R.id.txt_notice)));
        assertTrue(sent("/myspace/withfund/end_apply.json", "GET", "id=22"));
        end.findViewById(R.id.btn_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1, and no part is zero padded: month 3, day 5
        // is written as year-3-5, not year-03-05.
        String date = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE);
        assertEquals(date, text(end, R.id.txt_time));
        type(end, R.id.edit_remark, "done");
        end.findViewById(R.id.btn_confirm).performClick();
        await(end::isFinishing);
        assertEquals("Your request to end was received", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/myspace/withfund/end_apply.json", "POST", "withId=22", "gmtExceptEnd=" + date,
                "applyReason=done", "osType=android"));
    }

    // ---- rules ----

    @Test
    public void productAmountChecksAndLogin() {
        // Without a login the confirm button opens LoginActivity and no confirm request goes out.
        // After logging in, each bad amount shows a toast when the field is left and again on
        // confirm. The reset between the two asserts makes the second one prove a new toast.
        ProductDayActivity day = start(ProductDayActivity.class, new Intent(mApp, ProductDayActivity.class));
        await(() -> "15 yuan per day".equals(text(day, R.id.txt_rate)));
        assertStarts(LoginActivity.class, click(day, R.id.btn_confirm));
        assertNull(lastRequest("/product/order/confirm.json"));

        logIn("2");
        for (String bad : new String[]{"10500", "1000", "600000"}) { // not a multiple of 1000, under 2000, over 500000
            leaveAmount(day, R.id.edit_amount, bad);
            assertEquals(mApp.getString(R.string.input_amount_tip), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            day.findViewById(R.id.btn_confirm).performClick();
            assertEquals(mApp.getString(R.string.input_amount_tip), ShadowToast.getTextOfLatestToast());
        }
        assertNull(lastRequest("/product/order/confirm.json"));
        // 20,000 is accepted. Level 1 shows the full 20,000, and the rate doubles from 15 to 30
        // yuan a day, 15 per 10,000.
        leaveAmount(day, R.id.edit_amount, "20000");
        assertEquals("20,000", text(level(day.findViewById(R.id.layout_deposit), 0), R.id.txt_amount));
        await(() -> sent("/product/get_rate.json", "POST", "amount=20000") && "30 yuan per day".equals(text(day, R.id.txt_rate)));

        // The month screen is opened directly, without the product row's intent. 500 is under the
        // minimum deposit.
        ProductMonthActivity month = start(ProductMonthActivity.class, new Intent(mApp, ProductMonthActivity.class));
        await(() -> "1.5 per month".equals(text(month, R.id.txt_rate)));
        leaveAmount(month, R.id.edit_deposit, "500"); // under the 1000 minimum deposit
        assertEquals(mApp.getString(R.string.input_amount_tip), ShadowToast.getTextOfLatestToast());
        leaveAmount(month, R.id.edit_deposit, "700000"); // level 5 (3,500,000) passes the 3,000,000 maximum
        LinearLayout grid = month.findViewById(R.id.layout_amount);
        // Level 4 is 4 × 700,000 = 2,800,000, still allowed. Level 5 is made INVISIBLE rather than
        // GONE, so its cell keeps its space in the row.
        assertEquals("2,800,000", text(level(grid, 3), R.id.txt_amount));
        assertEquals(View.INVISIBLE, level(grid, 4).getVisibility());
    }

    /**
     * A success false body for the product makes the screen toast its message and leave the rate
     * empty. When the trial's confirm fails with its own message no screen starts, so
     * getNextStartedActivity returns null.
     */
    @Test
    public void productFailuresShowMessage() {
        serveWith("/product/2.json", "{\"success\":false,\"code\":\"\",\"message\":\"Product closed\"}");
        ProductDayActivity day = start(ProductDayActivity.class, new Intent(mApp, ProductDayActivity.class));
        await(() -> "Product closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(day, R.id.txt_rate));

        logIn("2");
        serveWith("/product/order/confirm.json", "{\"success\":false,\"code\":\"\",\"message\":\"Balance too low\"}");
        ProductFreeActivity free = start(ProductFreeActivity.class, new Intent(mApp, ProductFreeActivity.class));
        free.findViewById(R.id.btn_confirm).performClick();
        await(() -> "Balance too low".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(free).getNextStartedActivity());
    }

    @Test
    public void confirmNeedsAcceptAndAsksForNewAccount() {
        WithfundConfirmActivity confirm = confirmScreen();
        // The reset drops dialogs from earlier steps, so the null check sees only what this click
        // opened.
        ShadowAlertDialog.reset();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals(mApp.getString(R.string.finanical_protocol_tip), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((CheckBox) confirm.findViewById(R.id.check_accept)).setChecked(true);
        // A new nickname is typed instead of picking an account. Confirm then asks first and sends
        // no save until the positive button is pressed.
        type(confirm, R.id.edit_name, "Spring");
        confirm.findViewById(R.id.btn_confirm).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mApp.getString(R.string.ask_withfund_new_account), shadowOf(ask).getMessage().toString());
        assertNull(lastRequest("/product/order/save.json"));

        serveWith("/product/order/save.json", "{\"success\":false,\"code\":\"\",\"message\":\"Too many accounts\"}");
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Too many accounts".equals(ShadowToast.getTextOfLatestToast()));
        String save = lastRequest("/product/order/save.json");
        // The full request text is the assert message, so a failure shows what was sent. The save
        // carries withNick but neither mainId nor memberGiftId, and after it fails the screen
        // stays open.
        assertTrue(save, sent("/product/order/save.json", "POST", "withNick=Spring", "osType=android"));
        assertFalse(save, save.contains("mainId=") || save.contains("memberGiftId="));
        assertFalse(confirm.isFinishing());
    }

    /**
     * Each order row's dialog shows only the buttons its status and model allow: row 0 shows pay
     * only, row 1 delay and end, row 2 none. Button names resolve to ids through getIdentifier,
     * and the message, row index plus button name, points at the cell that failed.
     */
    @Test
    public void operateDialogsFollowStatusAndModel() {
        MyWithfundActivity mine = ordersOfAccount();
        String[] buttons = {"btn_confirm_pay", "btn_delay_apply", "btn_end_apply"};
        boolean[][] shown = {{true, false, false}, {false, true, true}, {false, false, false}}; // "2", "5" interest, "6" experience
        for (int i = 0; i < 3; i++) {
            row(mine, i).findViewById(R.id.btn_operate).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int b = 0; b < 3; b++) {
                int id = mApp.getResources().getIdentifier(buttons[b], "id", mApp.getPackageName());
                assertEquals(i + buttons[b], shown[i][b], dialog.findViewById(id).getVisibility() == View.VISIBLE);
            }
            dialog.findViewById(R.id.btn_cancel).performClick();
            assertFalse(dialog.isShowing());
        }

        // Turns each ": true" value in the account list to false, restores only success, and moves
        // status 2 to 1. With those flags off, the account dialog hides all five action buttons
        // and keeps only the order button.
        serveWith("/myspace/withfund/main_list.json", read("main_list.json")
                .replace("\": true", "\": false")
                .replace("\"success\": false", "\"success\": true").replace("\"status\": \"2\"", "\"status\": \"1\""));
        MyWithfundActivity accounts = myWithfund(R.id.btn_account);
        row(accounts, 0).findViewById(R.id.btn_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_add_deposit, R.id.btn_withdraw_apply, R.id.btn_add_amount, R.id.btn_get_asset, R.id.btn_get_password}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_order).getVisibility());
    }

    /**
     * Each form toasts the hint for its first empty field and sends nothing. Add amount checks
     * profit, then amount, then remark. Delay and end check their cycle or date before the remark,
     * since a filled remark still gives the time hint. Setting txt_time directly skips the date
     * picker.
     */
    @Test
    public void actionFormsCheckFieldsInOrder() {
        logIn("2");
        MyWithfundAddAmountActivity add = start(MyWithfundAddAmountActivity.class, withId(MyWithfundAddAmountActivity.class));
        assertToasts(add, R.string.my_withfund_add_amount_profit_hint);
        type(add, R.id.edit_profit, "1");
        assertToasts(add, R.string.my_withfund_add_amount_amount_hint);
        type(add, R.id.edit_amount, "1");
        assertToasts(add, R.string.my_withfund_add_amount_remark_hint);

        MyWithfundAddDepositActivity deposit = start(MyWithfundAddDepositActivity.class, withId(MyWithfundAddDepositActivity.class));
        assertToasts(deposit, R.string.my_withfund_add_deposit_hint);

        MyWithfundWithdrawApplyActivity withdraw = start(MyWithfundWithdrawApplyActivity.class, withId(MyWithfundWithdrawApplyActivity.class));
        assertToasts(withdraw, R.string.my_withfund_withdraw_apply_amount_hint);
        type(withdraw, R.id.edit_amount, "1");
        assertToasts(withdraw, R.string.my_withfund_withdraw_apply_remark_hint);

        MyWithfundDelayApplyActivity delay = start(MyWithfundDelayApplyActivity.class, withId(MyWithfundDelayApplyActivity.class));
        type(delay, R.id.edit_remark, "why");
        assertToasts(delay, R.string.my_withfund_delay_apply_time_hint);
        // The load is awaited before the cycle dialog opens, so its choices are in place. id=11
        // comes from withId.
        await(() -> "Interest for the extension is paid in advance".equals(text(delay, R.id.txt_notice)));
        assertTrue(sent("/myspace/withfund/delay_apply.json", "GET", "id=11"));
        delay.findViewById(R.id.btn_cycle).performClick();
        pick(0);
        type(delay, R.id.edit_remark, "");
        assertToasts(delay, R.string.my_withfund_delay_apply_remark_hint);

        MyWithfundEndApplyActivity end = start(MyWithfundEndApplyActivity.class, withId(MyWithfundEndApplyActivity.class));
        type(end, R.id.edit_remark, "why");
        assertToasts(end, R.string.my_withfund_end_apply_time_hint);
        ((TextView) end.findViewById(R.id.txt_time)).setText("2015-6-1");
        type(end, R.id.edit_remark, "");
        assertToasts(end, R.string.my_withfund_end_apply_remark_hint);

        // A path passes when it got no request at all or only its loading GET, so no form posted
        // while a field was empty.
        for (String path : new String[]{"add_with_amount", "add_deposit", "withdraw_apply", "delay_apply", "end_apply"}) {
            String request = lastRequest("/myspace/withfund/" + path + ".json");
            assertTrue(path, request == null || request.startsWith("GET "));
        }
    }

    /**
     * The same failure body answers both the end form's load and its POST. The message appears on
     * open, and again on confirm after a reset, and the screen stays open.
     */
    @Test
    public void actionFailuresShowMessageAndStay() {
        logIn("2");
        serveWith("/myspace/withfund/end_apply.json", "{\"success\":false,\"code\":\"\",\"message\":\"Not allowed now\"}");
        MyWithfundEndApplyActivity end = start(MyWithfundEndApplyActivity.class, withId(MyWithfundEndApplyActivity.class));
        await(() -> "Not allowed now".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ((TextView) end.findViewById(R.id.txt_time)).setText("2015-6-1");
        type(end, R.id.edit_remark, "why");
        end.findViewById(R.id.btn_confirm).performClick();
        await(() -> "Not allowed now".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(end.isFinishing());

        // The order list opened with index 1 and no id shows the failure toast and no rows.
        serveWith("/myspace/withfund/list.json", "{\"success\":false,\"code\":\"\",\"message\":\"Please log in\"}");
        MyWithfundActivity mine = start(MyWithfundActivity.class, new Intent(mApp, MyWithfundActivity.class).putExtra("index", 1));
        await(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(mine).getCount());
    }

    // ---- helpers ----


    private static Intent click(Activity activity, int id) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each click returns
        // its own intent. A click that starts nothing returns null.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The simple name is the failure message for a null intent. The class name comparison fails an
     * intent for any other screen even when the intent is not null.
     */
    private static void assertStarts(Class<?> cls, Intent intent) {
        assertNotNull(cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }



    /**
     * Sets the text only. No focus change or editor action follows, unlike leaveAmount.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Each product row is a container with its own txt_desc, so searching from the row id picks
     * that row's description.
     */
    private static String rowDesc(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.txt_desc);
    }

    /** The level cell at index in a product screen's grid (three cells a row). */
    private static View level(LinearLayout grid, int index) {
        // Index 4 gives row 4 / 3 = 1 and cell 4 % 3 = 1, the middle cell of the second row.
        return ((ViewGroup) grid.getChildAt(index / 3)).getChildAt(index % 3);
    }

    /** Types value into the amount field and leaves it, as the keyboard's done key does. */
    private static void leaveAmount(Activity activity, int id, String value) {
        // Focus comes first so the text lands in the focused field. IME_ACTION_DONE then reaches
        // the field's editor action listener, which is where these screens react to a finished
        // amount.
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(value);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }

    /** Picks index in the showing SingleChoiceDialog; returns how many choices it offered. */
    private static int pick(int index) {
        // The count comes from the dialog's adapter before the click. getView with no convertView
        // builds a row to hand to performItemClick, and position and id are both passed as index.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        int count = list.getAdapter().getCount();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        return count;
    }

    /**
     * The reset comes first so a toast from an earlier step cannot pass. If the click shows no
     * toast, the latest text is null and the assert fails.
     */
    private static void assertToasts(Activity activity, int message) {
        ShadowToast.reset();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** True when the last request to path used method and carries every key=value given. */
    /** Requests run in parallel, so any request to path (not only the last) may match. */
    private boolean sent(String path, String method, String... params) {
        // Each recorded request is split with a limit of three into method, path and query, so
        // spaces in a value, as in memo=for March, stay in the query. The key=value pairs form a
        // set, so their order does not matter and only exact pairs match. With no params, any
        // request with that method and path matches, and a request without a query matches only
        // then.
        for (String request : mServer.getRequests()) {
            String[] parts = request.split(" ", 3);
            if (parts[0].equals(method) && parts[1].equals(path) && new HashSet<String>(Arrays.asList(
                    parts.length > 2 ? parts[2].split("&") : new String[0])).containsAll(Arrays.asList(params))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens an action form directly with id 11, account row 0's id, skipping the list and its
     * dialog.
     */
    private Intent withId(Class<?> cls) {
        return new Intent(mApp, cls).putExtra("id", 11L);
    }

    /** The intent WithfundActivity's product row sends. */
    private static Intent productIntent(int rowId) {
        // A fresh WithfundActivity is built on each call, so the intent carries exactly what that
        // row's click puts in it.
        WithfundActivity home = Robolectric.buildActivity(WithfundActivity.class).setup().get();
        return click(home, rowId);
    }

    /** Clicks confirm, waits for the confirm request's answer and returns the next screen. */
    private Intent confirmOrder(Activity product) {
        // peekNextStartedActivity leaves the intent queued, so the await can poll without losing
        // it. getNextStartedActivity then removes it.
        product.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(product).peekNextStartedActivity() != null);
        return shadowOf(product).getNextStartedActivity();
    }

    /** The confirm screen as the day product opens it. */
    private WithfundConfirmActivity confirmScreen() {
        // Logs in as 2 and waits for the day product's rate, so the confirm request is sent from a
        // loaded screen at its default values.
        logIn("2");
        ProductDayActivity day = start(ProductDayActivity.class, productIntent(R.id.btn_product_day));
        await(() -> "15 yuan per day".equals(text(day, R.id.txt_rate)));
        return start(WithfundConfirmActivity.class, confirmOrder(day));
    }

    /** MyWithfundActivity as the profile's account (index 0) or withfund (index 1) tile opens it, list loaded. */
    private ActivityController<MyWithfundActivity> myWithfundController(int tileId) {
        // The controller is returned rather than the activity alone, so ordersOfAccount can
        // deliver a new intent to the same instance. The await allows list_view to be missing
        // until it exists and then waits for the three rows of page 1.
        logIn("2");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ActivityController<MyWithfundActivity> controller =
                Robolectric.buildActivity(MyWithfundActivity.class, click(profile, tileId)).setup();
        MyWithfundActivity mine = controller.get();
        await(() -> mine.findViewById(R.id.list_view) != null && rows(mine).getCount() == 3);
        return controller;
    }

    /**
     * Returns the loaded screen from myWithfundController, for callers that need no new intent.
     */
    private MyWithfundActivity myWithfund(int tileId) {
        return myWithfundController(tileId).get();
    }

    /** The order tab as account row 0's order button opens it (the intent comes back to the same screen). */
    private MyWithfundActivity ordersOfAccount() {
        // controller.newIntent hands the order button's intent back to the same screen. The
        // account list also has three rows, so the adapter class name, MyWithfundOrderAdapter,
        // shows that the order tab is drawn, together with the list request for mainId=11.
        ActivityController<MyWithfundActivity> controller = myWithfundController(R.id.btn_account);
        MyWithfundActivity mine = controller.get();
        controller.newIntent(rowClick(mine, 0, R.id.btn_order));
        await(() -> sent("/myspace/withfund/list.json", "POST", "mainId=11")
                && rows(mine).getClass().getSimpleName().equals("MyWithfundOrderAdapter") && rows(mine).getCount() == 3);
        return mine;
    }

    /**
     * A PullToRefreshListView holds an inner ListView. When headers or footers are present,
     * ListView wraps the adapter in HeaderViewListAdapter, so the wrapped adapter is taken to
     * count data rows only.
     */
    private static BaseAdapter adapterOf(View listView) {
        ListView list = listView instanceof PullToRefreshListView
                ? ((PullToRefreshListView) listView).getRefreshableView() : (ListView) listView;
        ListAdapter adapter = list.getAdapter();
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /**
     * Looks list_view up at call time, so after a tab switch it returns whatever adapter is set
     * then.
     */
    private static BaseAdapter rows(Activity activity) {
        return adapterOf(activity.findViewById(R.id.list_view));
    }

    /** Row i as the list's adapter draws it. */
    private static View row(Activity activity, int i) {
        // getView with a null convertView draws a new row that is not attached to the list.
        // Clicking its buttons runs the listeners the adapter set on them.
        return rows(activity).getView(i, null, ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView());
    }

    /**
     * Returns null when the button starts no screen.
     */
    private static Intent rowClick(Activity activity, int i, int buttonId) {
        row(activity, i).findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent an operate dialog's button of account row 0 sends. */
    private Intent accountAction(int buttonId) {
        // Builds a fresh account tab on each call. The chosen button must close the dialog, and
        // the started intent must carry account id 11.
        MyWithfundActivity mine = myWithfund(R.id.btn_account);
        row(mine, 0).findViewById(R.id.btn_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(11L, intent.getLongExtra("id", 0));
        return intent;
    }

    /**
     * Visibility is asserted before the click, so a button hidden in this row's dialog fails here
     * rather than at a later null intent.
     */
    private static Intent orderAction(MyWithfundActivity mine, int i, int buttonId) {
        row(mine, i).findViewById(R.id.btn_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(buttonId).getVisibility());
        dialog.findViewById(buttonId).performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    /** Scrolls the list to its end and pulls it up further, as a finger does. */
    private static void pullUp(Activity activity) {
        // The first idle lets the list settle before scrolling. Scrolling stops at the end or
        // after 50 steps of 300 px, idling 20 ms after each step.
        PullToRefreshListView view = activity.findViewById(R.id.list_view);
        ListView list = view.getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 50 && list.canScrollList(1); i++) {
            list.scrollListBy(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One uptime value anchors every event, so the touches form a single gesture. It starts 10
        // px above the bottom centre, moves 60 px up every 10 ms for ten moves, 600 px in all, and
        // releases at 200 ms.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Clicks the host's filter button; returns the FilterActivity intent the visible tab sends. */
    private static Intent filter(MyWithfundActivity mine) {
        // The filter is started for a result, so the intent is read with
        // getNextStartedActivityForResult. filterBack hands this same intent back as the request
        // to match.
        mine.findViewById(R.id.btn_filter).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertStarts(FilterActivity.class, intent);
        return intent;
    }

    /** Option of group in FilterActivity (titles and option blocks alternate; separators between options). */
    private static View option(FilterActivity screen, int group, int option) {
        // Group 1, option 1 is child 3 of layout_filter, then child 2 of that block.
        ViewGroup layout = screen.findViewById(R.id.layout_filter);
        return ((ViewGroup) layout.getChildAt(group * 2 + 1)).getChildAt(option * 2);
    }

    /** Confirms the filter screen and hands its real result back to the host. */
    private static void filterBack(MyWithfundActivity mine, Intent filter, FilterActivity screen) {
        // Robolectric does not pass a finished activity's result to another built activity.
        // receiveResult matches the recorded request intent and calls the host's onActivityResult
        // with FilterActivity's result code and data.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(mine).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The path resolves against the working directory the tests run in. IOException becomes
     * IllegalStateException so callers, lambdas included, need no throws clause.
     */
    private static String read(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data/myspace/withfund", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The replace matches only this exact text, with one space after the colon. Without that match
     * the page comes back unchanged as page 1.
     */
    private static String page2(String name) {
        return read(name).replace("\"currentPage\": 1", "\"currentPage\": 2");
    }
}
