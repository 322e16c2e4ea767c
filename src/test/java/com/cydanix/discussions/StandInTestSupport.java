package com.cydanix.discussions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.helper.ModerationStateManager;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.standin.StandInServer;
import com.cydanix.standin.StandInTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The stand-in server for discussion tests, fresh for each test on one port (the app is created
 * before a test's @Before and already reaches that port), and the app's process-wide discussion
 * and account state cleared, as a new process would have it.
 */
abstract class StandInTestSupport extends StandInTestBase {

    static final String SITE = "1234";

    @Before
    public void freshState() throws Exception {
        int port = sServer.port();
        sServer.stop();
        sServer = StandInServer.start(port);
        for (Class<?> singleton : new Class<?>[]{UpVoteManager.class, ThreadsStateManager.class,
                PostStateChangedNotifier.class, ModerationStateManager.class, WikiaAccountManager.class}) {
            clearStatic(singleton, "instance");
        }
        clearStatic(DiscussionsTitleAbTest.class, "sInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a seeded user in the way the login flow stores an account, with a fresh token. */
    static void logIn(String name) {
        logIn(name, sServer.issueToken(name));
    }

    static void logIn(String name, String token) {
        String userId = sServer.user(name).get("id").getAsString();
        WikiaAccountManager.get(app()).createAccount(userId, name, token, "Bearer", null);
    }

    /** Another user writes to the forum: a POST of JSON to the discussion service. */
    static void postAs(String name, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(sServer.baseUrl() + "/discussion/" + SITE
                + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "access_token=" + sServer.issueToken(name));
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 201) {
            fail("stand-in answered " + connection.getResponseCode() + " to " + path);
        }
        connection.disconnect();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** The text of the view with this id in each row the list shows, top to bottom. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The shown row whose view with this id has a text that contains the given one. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list, id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
