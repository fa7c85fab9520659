/*
 * Requests the user's union link and a paged list of unions through the shared HttpManager,
 * passing parsed results to listeners. onInit must run first, because it supplies the HttpManager;
 * before that each request method dereferences null. Each callback carries the response plus
 * parsed objects, which are null when the response is not successful. A body that fails to parse
 * as JSON is reported through an error response built from the json_parse_error string resource.
 */
package com.galnodex.android.manager;

import com.galnodex.android.R;
import com.galnodex.android.api.MyUnion;
import com.galnodex.android.api.MyUnionLink;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.MyUnionBuilder;
import com.galnodex.android.builder.MyUnionLinkBuilder;
import com.galnodex.android.builder.PageBuilder;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionManager implements IManager {
    /**
     * Null until onInit runs; both request methods use it unchecked.
     */
    private HttpManager mHttpManager;

    @Override
    public void onInit() {
        mHttpManager = GalnoDexApplication.getHttpManager();
    }

    @Override
    public void onExit() {
    }

    /**
     * GETs with no parameters and builds a MyUnionLink from the whole top-level body.
     */
    public void getMyUnionLink(final OnGetMyUnionLinkFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/union/union.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        MyUnionLink myUnionLink = MyUnionLinkBuilder.build(body);
                        listener.onGetMyUnionLinkFinished(response, myUnionLink);
                    } else {
                        // Unsuccessful responses reach the listener unchanged, with a null link.
                        listener.onGetMyUnionLinkFinished(response, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyUnionLinkFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * POSTs the caller's parameters; the Page comes from the top-level body and the entries from
     * the myUnions array of the same body.
     */
    public void getMyUnionList(Map<String, Object> datas, final OnGetMyUnionListFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/union/my_unions.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        Page page = PageBuilder.build(body);
                        // optJSONArray passes null to the builder when myUnions is missing or not
                        // an array.
                        List<MyUnion> myUnionList = MyUnionBuilder.buildList(body.optJSONArray("myUnions"));
                        listener.onGetMyUnionListFinished(response, page, myUnionList);
                    } else {
                        listener.onGetMyUnionListFinished(response, null, null);
                    }
                } catch (JSONException e) {
                    // Replaces the server's response so the listener sees the parse error, with
                    // null page and list.
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyUnionListFinished(errorResponse, null, null);
                }
            }
        });
    }

    public interface OnGetMyUnionLinkFinishedListener {
        public void onGetMyUnionLinkFinished(Response response, MyUnionLink myUnionLink);
    }

    /**
     * page and myUnionList are null together whenever the request or parsing fails.
     */
    public interface OnGetMyUnionListFinishedListener {
        public void onGetMyUnionListFinished(Response response, Page page, List<MyUnion> myUnionList);
    }
}
