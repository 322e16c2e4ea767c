/*
 * Catches Parse push broadcasts whose action names an article, looks up the wiki for the id in
 * that action, and sends the push again with a url action and the wiki's domain added. Other
 * pushes go straight to the Parse base receiver. The rebuilt action starts with "url", so a second
 * pass fails isArticleAction and takes the normal Parse path. When a push is opened, onPushOpen
 * tracks it and gives its action and domain to NotificationActionFactory. Each payload read parses
 * the com.parse.Data extra again and falls back to an empty JSON object.
 */
package com.cydanix.singlewikia.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Wiki;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.api.response.WikiResponse;
import com.cydanix.api.util.JsonUtils;
import com.cydanix.api.util.UrlUtil;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.actions.NotificationActionFactory;
import com.cydanix.singlewikia.util.SwaTrackerUtils;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationsReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = PushNotificationsReceiver.class.getCanonicalName();

    private static final String ACTION_ARTICLE = "art";

    private static final String KEY_DESCRIPTION = "alert";
    private static final String KEY_ACTION = "action";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PARSE_DATA = "com.parse.Data";
    private static final String KEY_DOMAIN = "domain";

    private static final String ACTION_RECEIVE = "com.parse.push.intent.RECEIVE";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A push is only rerouted when both checks pass: it is a receive broadcast and it has an
        // article action. Opens, deletes and plain pushes fall through to super.
        if (ACTION_RECEIVE.equals(intent.getAction()) && isArticleAction(intent)) {
            getAsyncArticlePush(context, intent);
            return;
        }
        super.onReceive(context, intent);
    }

    private boolean isArticleAction(Intent intent) {
        final String action = getPushAction(intent);
        final String[] actionParts = action.split("/");
        final int actionPartsMinSize = 3;
        // For example, "art/123/Foo" splits into 3 parts and starts with "art", so it is accepted.
        // "art/123" has only 2 parts and is rejected. An empty action splits to [""], so its
        // length is 1 and it is rejected.
        return actionParts.length >= actionPartsMinSize && action.startsWith(ACTION_ARTICLE);
    }

    private void getAsyncArticlePush(final Context context, final Intent intent) {
        // The wiki request goes over the network, so it runs off the main thread. Any exception
        // is logged, and then no notification is shown.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws ParseResponseException, EOFException, InterruptedIOException,
                    UnsupportedEncodingException, ProtocolException, JSONException {
                try {
                    getArticlePush(context, intent);
                } catch (Exception e) {
                    Log.e(TAG, "Could not handle article push", e);
                }
                return null;
            }
        });
    }

    final void getArticlePush(final Context context, final Intent intent)
            throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException,
            ProtocolException, JSONException {

        final String action = getPushAction(intent);
        // The id is the second segment, for example "123" from "art/123/Foo". isArticleAction
        // already ensured there are at least three segments.
        final String id = action.split("/")[1];
        final Wiki wiki = ((WikiResponse) new WikiDetailsRequest().id(id).call()).getItems().get(id);
        // If the response has no entry for the id, or the wiki has no URL, nothing is sent and the
        // push is dropped silently.
        if (wiki != null && !TextUtils.isEmpty(wiki.getUrl())) {
            final JSONObject jsonObject = getPushJson(intent);
            // For example, "art/123/Foo" becomes "urlart/123/Foo". It no longer starts with "art",
            // so the resent push is not intercepted again.
            jsonObject.put(KEY_ACTION, "url" + action);
            // onPushOpen later reads this back through getPushDomain and passes it to the
            // notification action.
            jsonObject.put(KEY_DOMAIN, UrlUtil.getDomainWithSchemeFromUrl(wiki.getUrl()));
            final Bundle extras = intent.getExtras();
            // Only the Parse data extra is replaced. Every other extra from the incoming push is
            // copied over unchanged onto the new intent.
            extras.putString(KEY_PARSE_DATA, jsonObject.toString());
            // The new intent has no explicit component, so any receiver registered for the Parse
            // receive action gets it.
            final Intent sendIntent = new Intent(ACTION_RECEIVE);
            sendIntent.putExtras(extras);
            context.sendBroadcast(sendIntent);
        }
    }

    @Override
    protected void onPushReceive(final Context context, final Intent intent) {
        // The base class handles the push first, and only then is the view tracked with the push
        // title.
        super.onPushReceive(context, intent);
        TrackerUtil.pushNotificationViewed(getPushTitle(intent));
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);
        final String action = getPushAction(intent);
        final String domain = getPushDomain(intent);
        TrackerUtil.pushNotificationOpened(
                getPushTitle(intent),
                getPushDescription(intent),
                SwaTrackerUtils.getAnalyticsAction(action));
        // For article pushes that were rerouted, the action carries the "url" prefix and the
        // domain comes from the wiki lookup. For other pushes the domain is whatever the payload
        // holds, or empty.
        NotificationActionFactory.createAction(action, domain, new WikiPreferences(context).getSavedConfig())
                .execute(context);
    }

    private JSONObject getPushJson(Intent intent) {
        final Bundle extras = (intent != null) ? intent.getExtras() : null;

        if (extras != null && extras.containsKey(KEY_PARSE_DATA)) {
            try {
                return new JSONObject(extras.getString(KEY_PARSE_DATA));
            } catch (JSONException e) {
                Log.e(TAG, "Could not parse Parse json object", e);
            }
        }
        // Returning an empty object instead of null lets every getter below read keys without a
        // null check, even when the payload is missing or malformed.
        return new JSONObject();
    }

    private String getPushAction(Intent intent) {
        return JsonUtils.optEmptyString(getPushJson(intent), KEY_ACTION);
    }

    private String getPushDomain(Intent intent) {
        return JsonUtils.optEmptyString(getPushJson(intent), KEY_DOMAIN);
    }

    private String getPushTitle(Intent intent) {
        return JsonUtils.optEmptyString(getPushJson(intent), KEY_TITLE);
    }

    private String getPushDescription(Intent intent) {
        return JsonUtils.optEmptyString(getPushJson(intent), KEY_DESCRIPTION);
    }
}
