/*
 * Robolectric tests of DevelopActivity that drive its controls and check what changes in
 * preferences, the account, the country and the hosts that requests go to. setUp adds an OkHttp
 * interceptor to the shared client, which records each request in mSent as the original-host
 * header plus the encoded path. tearDown removes the interceptor and switches the API environment.
 * One test edits the module list and checks the drawer; another clears data, switches the services
 * host, connects and removes an account and sets the country; the last sets tracking options.
 * start builds the activity and idles; idle advances the main looper by 50 ms.
 */
package com.cydanix.singlewikia.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.ArticleListRequest;
import com.cydanix.api.request.GeoIpRequest;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.ui.LoginActivity;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.standin.StandInTestBase;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.TrackingPreferences;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The developer screen (DevelopActivity, started from its own intent) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopActivityTest extends StandInTestBase {

    private Application mApp;
    /** "host path" of every request the app sends. */
    private final List<String> mSent = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The host comes from the HEADER_ORIGINAL_HOST header, not the request URL; mSent is a
     * synchronized list because the interceptor can run on network threads while the test reads
     * it.
     */
    private final Interceptor mRecorder = new Interceptor() {
        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            mSent.add(request.header(OkHttpClientSingleton.HEADER_ORIGINAL_HOST) + " " + request.httpUrl().encodedPath());
            return chain.proceed(request);
        }
    };

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // The client is shared across tests, so this recorder must be removed in tearDown or it
        // would stay on the client after this test.
        OkHttpClientSingleton.get().interceptors().add(mRecorder);
    }

    @After
    public void tearDown() {
        OkHttpClientSingleton.get().interceptors().remove(mRecorder);
        // Run after each test because the tracking test changes the API environment.
        WikiaApi.switchEnvironment("");
    }

    @Test
    public void theModuleManagerRewritesTheConfigurationThatTheDrawerShows() throws Exception {
        // Home is built first so the drawer loads and saves the server configuration the developer
        // screen then edits; await waits for key_last_config_refresh to be set.
        ActivityController<HomeWikiActivity> home = Robolectric.buildActivity(HomeWikiActivity.class,
                new Intent(mApp, HomeWikiActivity.class)).setup();
        // The drawer has saved the server's configuration.
        await(() -> PreferenceManager.getDefaultSharedPreferences(mApp).getLong("key_last_config_refresh", 0) > 0);

        DevelopActivity activity = start();
        final LinearLayout list = activity.findViewById(R.id.module_list);
        // Six module rows, and every one must start checked.
        await(() -> list.getChildCount() == 6);
        ModuleView maps = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ModuleView module = (ModuleView) list.getChildAt(i);
            assertTrue(module.isChecked());
            if (module.getType() == ModuleType.MAPS) {
                maps = module;
            }
        }
        // Turning the maps switch off and saving rewrites the configuration and finishes the
        // screen.
        maps.findViewById(R.id.module_switch).performClick();
        activity.findViewById(R.id.button_save_modules).performClick();
        await(activity::isFinishing);

        // Pausing and resuming home makes it show the rewritten configuration; the expected drawer
        // has no maps entry.
        home.pause().resume();
        idle();
        List<String> drawer = new ArrayList<>();
        RecyclerView items = home.get().findViewById(R.id.drawer_fragment);
        // Only rows with a text1 view contribute a title; rows without one are skipped.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(android.R.id.text1);
            if (title != null) {
                drawer.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Home", "Discussions", "Videos", "Random", "Other communities", "Episode guide", "Settings"), drawer);
    }

    @Test
    public void versionClearsSwitchesTheServicesHostAndSetsAccountAndCountry() throws Exception {
        // A preference and a RandomHistory.json file exist before clearing, so the test can see
        // both removed.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("onboarding_viewed", true).apply();
        final File history = new File(mApp.getFilesDir(), "RandomHistory.json");
        assertTrue(history.createNewFile());
        DevelopActivity activity = start();
        assertEquals("App version: 2.0.1", text(activity, R.id.app_version));
        assertEquals("Library version: 1.2.0", text(activity, R.id.library_version));

        activity.findViewById(R.id.clear_prefs_data).performClick();
        await(() -> !history.exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).getAll().isEmpty());

        // Clearing also leaves production mode: the next request goes to the development host.
        Switch production = activity.findViewById(R.id.service_production_switch);
        assertFalse(production.isChecked());
        // The last two entries of mSent must be this request on the development host, then the
        // next one on the production host after the click.
        new GeoIpRequest().call();
        production.performClick();
        new GeoIpRequest().call();
        assertEquals(Arrays.asList("services.wikia-dev.com /geoip/location", "services.cydanix.com /geoip/location"),
                mSent.subList(mSent.size() - 2, mSent.size()));

        // Connect: the sign-in screen opens; a signed-in result names the account on Remove.
        Button remove = activity.findViewById(R.id.remove_account);
        Button connect = activity.findViewById(R.id.facebook_login);
        assertFalse(remove.isEnabled());
        connect.performClick();
        // Connect starts ConnectActivity for a result; the test creates account 3001 itself and
        // delivers RESULT_OK, as a real sign-in would.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConnectActivity.class.getName(), signIn.intent.getComponent().getClassName());
        WikiaAccountManager.get(mApp).createAccount("3001", "SpongeBob", sServer.issueToken("SpongeBob"), "bearer", null);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(remove.isEnabled());
        assertFalse(connect.isEnabled());
        // Once signed in, the Remove label ends with the account name.
        assertEquals("Remove account - SpongeBob", remove.getText().toString());
        remove.performClick();
        // idle lets the removal finish before the logged-in state is checked.
        idle();
        assertFalse(WikiaAccountManager.get(mApp).isLoggedIn());
        assertTrue(connect.isEnabled());

        // The sign-up form follows the country: Japan asks to accept the terms, Poland doesn't.
        activity.findViewById(R.id.set_japan).performClick();
        // signUpTermsVisibility builds a new sign-up screen on each call, so it reflects the
        // country saved at that moment.
        assertEquals(View.VISIBLE, signUpTermsVisibility());
        activity.findViewById(R.id.reset_country).performClick();
        // After the reset the saved code is pl, and the sign-up form for it hides the terms
        // checkbox.
        assertEquals("pl", new CountryPreferences(mApp).getCountryCode());
        assertEquals(View.GONE, signUpTermsVisibility());
    }

    @Test
    public void trackingSetsTheBatchTheTrackerEndpointAndTheEnvironmentPrefix() throws Exception {
        DevelopActivity activity = start();
        EditText events = activity.findViewById(R.id.events_number);
        EditText interval = activity.findViewById(R.id.interval_time);
        CheckBox production = activity.findViewById(R.id.send_to_production);
        // Defaults before any edit: interval 30 and sending to production on.
        assertEquals("30", interval.getText().toString());
        assertTrue(production.isChecked());

        events.setText("2");
        interval.setText("120");
        production.setChecked(false);
        ((EditText) activity.findViewById(R.id.api_environment)).setText("sandbox");
        activity.findViewById(R.id.tracking_save_btn).performClick();
        assertTrue(activity.isFinishing());
        // The interval is entered in seconds and stored in milliseconds, so 120 becomes 120000.
        assertEquals(120000, new TrackingPreferences(mApp).getIntervalTime());

        // Two events make a batch, sent to the development tracker.
        EventTracker.get().onEvent("DevChecked");
        // With the batch set to 2, this second event completes a batch, which goes to the
        // development host because send_to_production was unchecked.
        EventTracker.get().onEvent("DevChecked");
        await(() -> mSent.contains("services.wikia-dev.com /clickstream/events/mobile_apps"));

        // The next wiki request carries the prefix in its host.
        new ArticleListRequest(new WikiPreferences(mApp).getSavedConfig().getDomain()).call();
        // The request's original host is the wiki domain with sandbox. in front, and the path is
        // /wikia.php.
        assertTrue(mSent.contains("sandbox.spongebob.cydanix.com /wikia.php"));
    }

    private int signUpTermsVisibility() {
        // Builds the sign-up form from LoginActivity's own sign-up intent; its terms checkbox is
        // VISIBLE or GONE depending on the saved country.
        LoginActivity signUp = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getSignUpIntent(mApp)).setup().get();
        return signUp.findViewById(R.id.terms_checkbox).getVisibility();
    }

    private static DevelopActivity start() {
        // setup takes the activity through create, start and resume; idle then runs the work it
        // posted.
        DevelopActivity activity = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Advances the main looper clock by 50 ms, running tasks that come due in that window as
        // well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
