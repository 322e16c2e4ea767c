/*
 * Object exposed to WebView JavaScript that turns script messages into PontoCallback calls.
 * request parses its data string as JSON. A Linker/goto message becomes category or article
 * navigation. An Article/data message becomes a section list, followed by a menu refresh, and any
 * other handler/action pair is ignored. Each public entry point checks the callback first, so once
 * removeCallback has run, these calls do nothing.
 */
package com.cydanix.library.ponto;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cydanix.api.model.Section;
import com.cydanix.api.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PontoProtocol {
    private static final String TAG = PontoProtocol.class.getCanonicalName();
    private static final String JSON_KEY_NS = "ns";
    private static final String JSON_KEY_TOC = "toc";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_ID = "id";
    /**
     * The ns value that marks a goto target as a category rather than an article.
     */
    private static final int NAMESPACE_CATEGORY_ID = 14;
    private PontoCallback mPontoCallback;

    public PontoProtocol(PontoCallback pontoCallback) {
        mPontoCallback = pontoCallback;
    }

    public void removeCallback() {
        // Detaches the receiver; later script calls are dropped.
        mPontoCallback = null;
    }

    @JavascriptInterface
    public void request(
            final String id,
            final String handler,
            final String action,
            final String data,
            final String token) {
        if (mPontoCallback != null) {
            // Data that fails to parse is logged and the whole message is dropped, whatever its
            // handler.
            JSONObject jsonData = getJsonData(data);

            if (jsonData != null) {
                if (isGoAction(handler, action)) {
                    performGoAction(jsonData);
                } else if (isDataAction(handler, action)) {
                    performDataAction(jsonData);
                }
            }
        }
    }

    @JavascriptInterface
    public void request(
            final String id,
            final String handler,
            final String action,
            final String data,
            final String token,
            final boolean dontSendBack) {
        if (mPontoCallback != null) {
            // Behaves exactly like the five-argument form; dontSendBack has no effect, and id and
            // token are unused there too.
            request(id, handler, action, data, token);
        }
    }

    private boolean isGoAction(String handler, String action) {
        // Handler and action are matched without regard to case, so "linker" with "GOTO" counts as
        // a goto.
        return !TextUtils.isEmpty(handler) && !TextUtils.isEmpty(action)
                && "Linker".equalsIgnoreCase(handler) && "goto".equalsIgnoreCase(action);
    }

    private boolean isDataAction(String handler, String action) {
        return !TextUtils.isEmpty(handler) && !TextUtils.isEmpty(action)
                && "Article".equalsIgnoreCase(handler) && "data".equalsIgnoreCase(action);
    }

    private JSONObject getJsonData(String data) {
        JSONObject jsonData = null;

        try {
            jsonData = new JSONObject(data);
        } catch (JSONException exception) {
            Log.e(TAG, "JSONException while parsing article data", exception);
        }

        return jsonData;
    }

    private void performGoAction(final JSONObject jsonObject) {
        String title = JsonUtils.optEmptyString(jsonObject, JSON_KEY_TITLE);
        // A missing ns reads as 0, so only an explicit category namespace opens a category.
        boolean isCategory = jsonObject.optInt(JSON_KEY_NS) == NAMESPACE_CATEGORY_ID;
        boolean hasTitle = !TextUtils.isEmpty(title);

        // An empty title produces no callback at all.
        if (isCategory && hasTitle) {
            mPontoCallback.openCategory(title);
        } else if (hasTitle) {
            mPontoCallback.openArticle(title);
        }
    }

    private void performDataAction(final JSONObject jsonObject) {
        List<Section> sectionList = extractSectionList(jsonObject);
        // onData always runs before onMenuRefresh, even when the section list is empty.
        mPontoCallback.onData(sectionList);
        mPontoCallback.onMenuRefresh();
    }

    private List<Section> extractSectionList(JSONObject jsonObject) {
        List<Section> sectionList = new ArrayList<>();

        if (jsonObject.has(JSON_KEY_TOC)) {
            JSONArray tocArray = jsonObject.optJSONArray(JSON_KEY_TOC);

            // Each toc entry becomes one Section of its id, used as the anchor, and its name, in
            // array order.
            for (int i = 0; i < tocArray.length(); i++) {
                JSONObject jsonObjectItem = tocArray.optJSONObject(i);
                String anchor = JsonUtils.optEmptyString(jsonObjectItem, JSON_KEY_ID);
                String name = JsonUtils.optEmptyString(jsonObjectItem, JSON_KEY_NAME);
                sectionList.add(new Section(anchor, name));
            }
        }

        return sectionList;
    }

    @JavascriptInterface
    public void response(final String id, final int data, final String token) {
    }

    @JavascriptInterface
    public void ignoreScroll(boolean allowingScroll) {
        if (mPontoCallback != null) {
            mPontoCallback.onScrollIgnore(allowingScroll);
        }
    }
}
