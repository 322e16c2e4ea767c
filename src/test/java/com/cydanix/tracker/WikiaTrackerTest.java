/*
 * Checks WikiaTracker's batching against a StandInServer started for each test. Events are held
 * until the batch size from TrackingPreferences is reached or the interval time has passed, then
 * posted together to the events path. In dry mode an event is not sent at all. Each received hit
 * is a request whose body follows its first line. awaitBatches polls for a number of hits and
 * parses those bodies as JSON objects holding an events array.
 */
package com.cydanix.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A plain Application keeps the app's own startup out of these tests, and setUp initializes the
 * tracker by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WikiaTrackerTest {

    private static final String EVENTS = "/clickstream/events/mobile_apps";

    private StandInServer mServer;
    private TrackingPreferences mPreferences;

    @Before
    public void setUp() throws Exception {
        // Posts that earlier tests left queued with the tracker end before this test's server
        // could take them.
        ScheduledExecutorService executor = ReflectionHelpers.getStaticField(WikiaTracker.class, "sExecutor");
        if (executor != null) {
            // get() blocks until the empty task has run. The executor field is null when no
            // tracker has been set up in this process yet.
            executor.submit(() -> { }).get();
        }
        mServer = StandInServer.start();
        // The property is set before init, so the tracker's requests go to this test's server.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, mServer.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        mPreferences = new TrackingPreferences(context);
        WikiaTracker.init(context);
        // Every sent hit carries the user and beacon ids set here, as the first test checks on the
        // screen event.
        WikiaTracker.setDryMode(false);
        WikiaTracker.setUserId("3002");
        WikiaTracker.setBeaconId("beacon-1");
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY);
        mServer.stop();
    }

    @Test
    public void hitsGoOutOnceTheBatchIsFullOrTheIntervalHasPassed() throws Exception {
        mPreferences.setEventsNumber(3);
        mPreferences.setIntervalTime(60000);
        WikiaTracker.onScreenEvent("HomeWikiActivity");
        WikiaTracker.onEvent("AppLaunch", Collections.singletonMap("domain", "spongebob"));
        Thread.sleep(300);
        // With a batch of three and a one-minute interval, two events stay queued, so after 300 ms
        // the server has received no hit.
        assertEquals(0, mServer.received(EVENTS).size());

        WikiaTracker.onEvent("ArticleViewed", Collections.singletonMap("title", "Plankton"));
        // The third event fills the batch, which goes out as one hit of three events in call
        // order: the screen event first, then the two named events.
        JsonArray batch = awaitBatches(1).get(0).getAsJsonArray("events");
        assertEquals(3, batch.size());
        JsonObject screen = batch.get(0).getAsJsonObject();
        assertEquals("screen", screen.get("type").getAsString());
        assertEquals("HomeWikiActivity", screen.get("name").getAsString());
        assertEquals("3002", screen.get("user_id").getAsString());
        assertEquals("beacon-1", screen.get("beacon_id").getAsString());
        assertEquals("spongebob", batch.get(1).getAsJsonObject().getAsJsonObject("params").get("domain").getAsString());

        // A hit short of a full batch waits no longer than the interval.
        mPreferences.setIntervalTime(200);
        // With the interval now 200 ms, a single event goes out alone as the second hit, well
        // within awaitBatches' ten seconds.
        WikiaTracker.onEvent("VideoPlayed", Collections.<String, String>emptyMap());
        assertEquals("VideoPlayed", awaitBatches(2).get(1).getAsJsonArray("events").get(0).getAsJsonObject()
                .get("name").getAsString());
    }

    @Test
    public void dryModeSendsNothing() throws Exception {
        mPreferences.setEventsNumber(1);
        WikiaTracker.setDryMode(true);
        // The batch size is one, so the dry-mode event would be a hit of its own if it were sent.
        WikiaTracker.onEvent("AppLaunch", Collections.singletonMap("domain", "spongebob"));
        WikiaTracker.setDryMode(false);
        WikiaTracker.onEvent("ArticleViewed", Collections.singletonMap("title", "Plankton"));

        List<JsonObject> batches = awaitBatches(1);
        // The extra 300 ms gives a late hit time to arrive. A count of exactly one then shows the
        // dry-mode event was never sent.
        Thread.sleep(300);
        assertEquals(1, mServer.received(EVENTS).size());
        assertEquals("ArticleViewed", batches.get(0).getAsJsonArray("events").get(0).getAsJsonObject()
                .get("name").getAsString());
    }

    private List<JsonObject> awaitBatches(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Stops as soon as the wanted number of hits has arrived or ten seconds have passed. The
        // assertion below reports the actual count.
        while (mServer.received(EVENTS).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> received = mServer.received(EVENTS);
        assertTrue("batches: " + received.size(), received.size() >= count);
        List<JsonObject> batches = new ArrayList<JsonObject>();
        for (String hit : received) {
            // Parses each hit's text after its first newline. With no newline, indexOf returns -1
            // and the whole text is parsed.
            batches.add(new JsonParser().parse(hit.substring(hit.indexOf('\n') + 1)).getAsJsonObject());
        }
        return batches;
    }
}
