/*
 * Stands in for Branch's attribution service (api.branch.io), which can't be reached here. The real
 * Branch SDK 1.14.5 runs: the app's initSession queues its install or open request, which the SDK
 * sends through its HTTP class RemoteInterface (package-private; BranchRemoteInterface extends it).
 * The SDK leaves no public entry for a session's answer, so this Robolectric shadow of that one
 * class answers the install and open requests as the service does: a session for the device, and
 * the data of the Branch link the user came through, if any, as the referring params, which the
 * SDK stores and hands to the app's callback. A link's data goes to the one session that follows
 * the click. A test clicks a link with clickedLink(data); every other request goes to the SDK's own
 * network code, which finds no service. Tests that use it name it in @Config(shadows = ...).
 */
package com.cydanix.standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import io.branch.referral.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.UUID;

@Implements(className = "io.branch.referral.RemoteInterface")
public class BranchService {

    private static final String INSTALL = "v1/install";
    private static final String OPEN = "v1/open";
    private static final String IDENTITY_ID = UUID.randomUUID().toString();

    private static JSONObject sClickedLink;
    private static int sSessions;

    @RealObject
    private Object mRemote;

    /** The user opened a Branch link that carries this data; the next session reports it. */
    public static synchronized void clickedLink(JSONObject linkData) {
        sClickedLink = linkData;
    }

    @Implementation
    protected ServerResponse make_restful_post(JSONObject post, String url, String tag, int timeout) {
        if (!INSTALL.equals(tag) && !OPEN.equals(tag)) {
            return reflector(RemoteReflector.class, mRemote).make_restful_post(post, url, tag, timeout);
        }
        try {
            JSONObject session = new JSONObject()
                    .put("session_id", String.valueOf(nextSession()))
                    .put("identity_id", IDENTITY_ID)
                    .put("device_fingerprint_id", post.optString("hardware_id", IDENTITY_ID))
                    .put("link", "https://bnc.lt/i/" + IDENTITY_ID)
                    .put("data", referringParams(INSTALL.equals(tag)).toString());
            ServerResponse response = new ServerResponse(tag, 200);
            response.setPost(session);
            return response;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized int nextSession() {
        return ++sSessions;
    }

    private static synchronized JSONObject referringParams(boolean firstSession) throws JSONException {
        JSONObject params = sClickedLink == null ? new JSONObject() : new JSONObject(sClickedLink.toString());
        params.put("+clicked_branch_link", sClickedLink != null).put("+is_first_session", firstSession);
        sClickedLink = null;
        return params;
    }

    @ForType(className = "io.branch.referral.RemoteInterface")
    private interface RemoteReflector {
        @Direct
        ServerResponse make_restful_post(JSONObject post, String url, String tag, int timeout);
    }
}
