/*
 * Checks how a beacon id from a link session is kept in two copies and passed to the event
 * trackers. One copy is the TrackingPreferences values, the other a file under external storage
 * written from a BeaconValue. Tests seed either copy, start or restart the app, then send a named
 * event. They poll the server's clickstream requests until a hit holds both the event name and the
 * expected beacon id.
 */
package com.cydanix.singlewikia.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.cydanix.commons.utils.FileUtils;
import com.cydanix.singlewikia.app.TestSingleWikiaApplication;
import com.cydanix.singlewikia.ui.Launcher;
import com.cydanix.standin.AdNetwork;
import com.cydanix.standin.BranchService;
import com.cydanix.standin.StandInTestBase;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.TrackingPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Job 45: the beacon id of the Branch link the app was installed from. The configuration is
 * InterstitialAdTest's, so that both run in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdNetwork.class, BranchService.class}, instrumentedPackages = "com.cydanix.library.ads")
public class BeaconIdTest extends StandInTestBase {

    private Application mApp;
    private TrackingPreferences mLocal;
    // The beacon file under external storage, which the tests read and write through FileUtils.
    private File mFile;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mLocal = new TrackingPreferences(mApp);
        // A batch size of one sends each event at once, so awaitEvent sees its hit without an
        // interval wait.
        mLocal.setEventsNumber(1);
        mFile = new File(Environment.getExternalStorageDirectory(), "Applications/.beacon");
        // Both storage permissions are granted so the app can read and write the external beacon
        // file.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Launcher.tearDownApp();
    }

    @Test
    public void aBranchSessionsBeaconIdIsStoredAndGivenToTheTrackers() throws Exception {
        // The shadowed BeaconService is primed with a clicked link holding the beacon id before
        // launch, so the app's session start returns it.
        BranchService.clickedLink(new JSONObject().put("beacon_id", "b-42").put("~channel", "wiki"));
        Launcher.launch();
        Launcher.idleUntil("the session's beacon id", () -> "b-42".equals(mLocal.getBeaconId()));
        BeaconValue stored = new BeaconValue(FileUtils.loadExternalFile(mFile));
        assertEquals("b-42", stored.getBeaconId());
        // The file copy carries the same timestamp as the preference copy.
        assertEquals(mLocal.getBeaconTimestamp(), stored.getTimestamp());

        awaitEvent("BeaconChecked", "\"beacon_id\":\"b-42\"");
    }

    @Test
    public void onStartTheNewestCopyWins() throws Exception {
        long now = System.currentTimeMillis();
        // The preferences hold a value one minute older than the file's, so the start must adopt
        // the file's value.
        mLocal.setBeaconValue("b-old", now - 60000);
        mFile.getParentFile().mkdirs();
        FileUtils.saveExternalFile(mFile, new BeaconValue("b-new", now).toString());
        restartApp();
        awaitEvent("StartOne", "\"beacon_id\":\"b-new\"");
        assertEquals("b-new", mLocal.getBeaconId());
        assertEquals(now, mLocal.getBeaconTimestamp());

        // Now the preferences hold the newer value, one second after the file's. After the restart
        // the file is overwritten with it, so the newest copy wins in either direction.
        mLocal.setBeaconValue("b-newer", now + 1000);
        restartApp();
        awaitEvent("StartTwo", "\"beacon_id\":\"b-newer\"");
        assertEquals(new BeaconValue("b-newer", now + 1000).toString(), FileUtils.loadExternalFile(mFile));
    }

    /** The app starts again in this test; its trackers learn the stored beacon id. */
    private void restartApp() throws Exception {
        TestSingleWikiaApplication.forgetParse();
        // Calling onCreate again on the same Application reruns its startup in this process,
        // including reading the two beacon copies.
        mApp.onCreate();
        Launcher.idleUntil("the trackers", () -> true);
    }

    private static void awaitEvent(String event, String part) throws Exception {
        // Sends the event, then polls every 20 ms for up to ten seconds. A hit counts only if it
        // holds both the event name and the beacon-id fragment, so an earlier hit for the same
        // event with another id does not match.
        EventTracker.get().onEvent(event);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (String hit : sServer.received("/clickstream/events/mobile_apps")) {
                if (hit.contains(event) && hit.contains(part)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + event + " hit with " + part);
    }
}
