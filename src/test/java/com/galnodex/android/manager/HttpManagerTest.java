/*
 * Sends a financial-list request through the application's LoanManager and checks what comes back
 * to its listener. The getFinancialList helper sends page 1 with 20 rows and stores each response
 * and list in the two fields. It waits for the first callback and then requires exactly one. Each
 * test first shapes the server's reply with serveWith or serveRaw, or stops mServer.
 */
package com.galnodex.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galnodex.android.AppTest;
import com.galnodex.android.R;
import com.galnodex.android.api.FinancialList;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A manager request goes through HttpManager to the stand-in server and back to its listener,
 * once and on the main thread, parsed or as a failed Response with a message.
 */
public class HttpManagerTest extends AppTest {

    /**
     * JUnit 4 builds a new test instance for each test, so both lists start empty every time.
     */
    private final List<Response> mResponses = new ArrayList<Response>();
    private final List<FinancialList> mLists = new ArrayList<FinancialList>();

    private void getFinancialList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", 20);
        params.put("currentPage", 1);
        GalnoDexApplication.getLoanManager().getFinancialList(params,
                new LoanManager.OnGetFinancialListFinishedListener() {
                    @Override
                    public void onGetFinancialListFinished(Response response, FinancialList list) {
                        // The listener must be called on the main thread, whatever thread did the
                        // network work.
                        assertSame(Looper.getMainLooper(), Looper.myLooper());
                        mResponses.add(response);
                        mLists.add(list);
                    }
                });
        await(() -> !mResponses.isEmpty());
        // Checked right after the first callback, so a second callback already delivered by then
        // also fails the test.
        assertEquals(1, mResponses.size());
    }

    @Test
    public void requestComesBackParsed() {
        getFinancialList();
        assertTrue(mResponses.get(0).isSuccess());
        // The default reply is expected to parse into 3 entries, the second named "Car Loan 90
        // days", spread over 2 pages.
        assertEquals(3, mLists.get(0).getFinancialList().size());
        assertEquals("Car Loan 90 days", mLists.get(0).getFinancialList().get(1).getName());
        assertEquals(2, mLists.get(0).getPage().getTotalPage());
        String request = lastRequest("/financial.json");
        // The parameters go out in a POST request, not in a GET query.
        assertTrue(request, request.startsWith("POST /financial.json"));
        assertTrue(request, request.contains("currentPage=1") && request.contains("pageSize=20"));
    }

    @Test
    public void failureReplyKeepsItsMessage() {
        serveWith("/financial.json", "{\"success\":false,\"code\":\"E01\",\"message\":\"Please log in\"}");
        getFinancialList();
        assertFalse(mResponses.get(0).isSuccess());
        assertEquals("Please log in", mResponses.get(0).getMessage());
        // A reply marked failed gives a null list along with its message.
        assertNull(mLists.get(0));
    }

    @Test
    public void replyThatIsNotJsonFails() {
        serveWith("/financial.json", "<html>Bad gateway</html>");
        getFinancialList();
        assertFalse(mResponses.get(0).isSuccess());
        // A body that is not JSON becomes a failed Response carrying the json_parse_error text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.json_parse_error),
                mResponses.get(0).getMessage());
    }

    @Test
    public void writeThatGetsNoReplyIsNotSentAgain() {
        // serveRaw returns a count of the connections made, and an empty reply means no response
        // arrives, so a count of exactly 1 shows the request was not sent again.
        AtomicInteger connections = serveRaw("");
        getFinancialList();
        assertFalse(mResponses.get(0).isSuccess());
        assertEquals(1, connections.get());
    }

    @Test
    public void unreachableServerFails() {
        // With the server stopped, the request cannot connect, and the listener must get the
        // network_error text on the main thread.
        mServer.stop();
        final List<Response> responses = mResponses;
        GalnoDexApplication.getLoanManager().getFinancialList(new HashMap<String, Object>(),
                new LoanManager.OnGetFinancialListFinishedListener() {
                    @Override
                    public void onGetFinancialListFinished(Response response, FinancialList list) {
                        assertSame(Looper.getMainLooper(), Looper.myLooper());
                        responses.add(response);
                    }
                });
        await(() -> !responses.isEmpty());
        assertEquals(1, responses.size());
        assertFalse(responses.get(0).isSuccess());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error),
                responses.get(0).getMessage());
    }
}
