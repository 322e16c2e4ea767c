/*
 * Application class that starts the third-party SDKs, the analytics trackers and background data
 * loads when the process starts. onCreate reads the default shared preferences first, then
 * initialises Crashlytics, Parse push, Branch, the Facebook SDK and the shared OkHttp client.
 * After that it schedules language notifications, a geo-IP lookup, a delayed profile sync and the
 * A/B test. The registerTrackers override adds the fixed trackers. On the first account update it
 * also sets up the cross-platform tracker and the user id, which then follow login and logout
 * through WikiaAccountManager callbacks.
 */
package com.cydanix.singlewikia.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.PushService;
import com.parse.SaveCallback;
import com.squareup.okhttp.OkHttpClient;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.interceptor.LoggerInterceptor;
import com.cydanix.api.model.GeoIp;
import com.cydanix.api.request.GeoIpRequest;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.library.BaseApplication;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.tracker.ComScoreTracker;
import com.cydanix.library.tracker.QuantcastTracker;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.util.BeaconIdUtils;
import com.cydanix.singlewikia.util.FacebookTracker;
import com.cydanix.singlewikia.util.LanguageNotificationScheduler;
import com.cydanix.singlewikia.util.WikiaTrackerInterface;
import com.cydanix.tracker.DummyTracker;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.WikiaTracker;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.Date;
import java.util.Locale;

public class SingleWikiaApplication extends BaseApplication {

    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String FACEBOOK_DEBUG_APP_ID = "YOUR_FACEBOOK_DEBUG_APP_ID";

    private static final String DEBUG_PARSE_APPLICATION_ID = "YOUR_DEBUG_PARSE_APPLICATION_ID";
    private static final String DEBUG_PARSE_CLIENT_KEY = "YOUR_DEBUG_PARSE_CLIENT_KEY";

    /**
     * Keys for Parse installation fields; the country and language-code keys also name the
     * preferences that mirror the values last saved successfully.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LAST_LAUNCH = "last_launch";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_LANGUAGE_CODE = "language_code";

    /**
     * Default for missing preferences; on first launch it differs from any real country or
     * language code, which forces an initial upload.
     */
    private static final String NOT_SET = "not_set_field";

    /* package */ SharedPreferences mPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initParse, because saveUserLocaleSettings reads it.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        initCrashlytics();
        initParse();
        initBranch();
        initFacebookSdk();
        initOkHttp();
        refreshLanguageNotification();
        // The geo-IP lookup is skipped while CountryPreferences reports fresh data.
        getUserCountryData();
        updateUserProfile();
        initAbTests();
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    private void getUserCountryData() {
        CountryPreferences preferences = new CountryPreferences(this);
        if (!preferences.hasFreshData()) {
            makeGeoIpRequest(preferences);
        }
    }

    private void updateUserProfile() {
        // This Handler is bound to the thread running onCreate, so the profile sync runs there 500
        // ms later instead of during startup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileManager
                        .get(getApplicationContext())
                        .loadUserProfileAndSyncWithLocal();
            }
        }, 500);
    }

    private void makeGeoIpRequest(final CountryPreferences preferences) {
        // The request runs on the Bolts background executor. The continuation saves the result
        // only when the task finished and the status code is 200; otherwise it leaves the stored
        // data untouched.
        Task.call(new GeoIpRequest().callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<GeoIp, Void>() {
                    @Override
                    public Void then(Task<GeoIp> task) throws Exception {
                        GeoIp geoIp = task.getResult();
                        if (BoltsUtils.isFinished(task) && geoIp.getStatusCode() == 200) {
                            preferences.saveGeoIp(geoIp);
                        }
                        return null;
                    }
                });
    }

    private void refreshLanguageNotification() {
        LanguageNotificationScheduler scheduler = new LanguageNotificationScheduler(this);
        String language = Locale.getDefault().getLanguage();
        // A notification is scheduled only when both checks pass; refreshCurrentData runs either
        // way.
        if (scheduler.isNewApp() && scheduler.hasNewLanguage(language)) {
            scheduler.setNotificationForLanguage(language);
        }
        scheduler.refreshCurrentData();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics());
    }

    private void initParse() {
        Parse.initialize(this, getParseAppId(), getParseClientKey());
        // startServiceIfRequired is package-private in Parse, so it is called reflectively.
        try {
            java.lang.reflect.Method start = PushService.class.getDeclaredMethod("startServiceIfRequired", Context.class);
            start.setAccessible(true);
            start.invoke(null, this);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is rethrown unchecked, which aborts application startup.
            throw new IllegalStateException(e);
        }
        // Both helpers queue saves on the current Parse installation, so they must run after
        // Parse.initialize.
        saveUserLocaleSettings();
        saveLastLaunch();
    }

    private void initBranch() {
        Branch.getAutoInstance(this);
    }

    private void initFacebookSdk() {
        FacebookSdk.setApplicationId(FACEBOOK_APP_ID);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.sdkInitialize(this);
    }

    private void initOkHttp() {
        OkHttpClient client = OkHttpClientSingleton.get();
        // The interceptors are appended to the shared client, so every request made through
        // OkHttpClientSingleton passes through service tracking and, when logging is enabled,
        // through the logger after it.
        client.interceptors().add(new ServiceTrackingInterceptor(getApplicationContext()));

        if (WikiaApi.get().isLogEnable()) {
            client.interceptors().add(new LoggerInterceptor());
        }

        OkHttpClientSingleton.createHttpClientCache(getCacheDir());
    }


    private String getParseAppId() {
        return getString(R.string.parse_application_id);
    }

    private String getParseClientKey() {
        return getString(R.string.parse_client_key);
    }

    @Override
    protected void registerTrackers() {
        initWikiaTracker();

        EventTracker.get().register(new WikiaTrackerInterface());

        registerReleaseTrackers();
        // Passing true makes AccountManager call the listener at once with the current accounts,
        // and the null handler delivers it on the main thread. The listener removes itself on its
        // first call, so the cross-platform tracker and user-id setup run once per registration.
        final AccountManager accountManager = AccountManager.get(getBaseContext());
        accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                registerCrossPlatformGoogleAnalyticsTracker();
                registerUserIdInTrackers(SingleWikiaApplication.this);
                accountManager.removeOnAccountsUpdatedListener(this);
            }
        }, null, true);
    }

    private void initWikiaTracker() {
        WikiaTracker.init(this);
        WikiaTracker.setDryMode(false);
        WikiaTracker.setVerboseMode(false);
    }

    private void registerReleaseTrackers() {
        EventTracker.get().register(new ComScoreTracker(this))
                .register(new MobileAppsGoogleAnalyticsTracker(this))
                .register(new QuantcastTracker(this));
        if(isFacebookEnable()) {
            EventTracker.get().register(new FacebookTracker());
        }
    }

    /* package */ final void registerCrossPlatformGoogleAnalyticsTracker() {
        final CrossPlatformGoogleAnalyticsTracker crossPlatformGoogleAnalyticsTracker = new CrossPlatformGoogleAnalyticsTracker(this);
        // A logged-in user gets the tracker immediately. The callback keeps it in step with later
        // account creation, and unregisters it only when a removal reports a logout from the app.
        if (WikiaAccountManager.get(getBaseContext()).isLoggedIn()) {
            EventTracker.get().register(crossPlatformGoogleAnalyticsTracker);
        }

        WikiaAccountManager.get(getBaseContext()).addAccountManagerCallback(new WikiaAccountManager.OnAccountManagerCallback() {
            @Override
            public void onAccountCreated() {
                EventTracker.get().register(crossPlatformGoogleAnalyticsTracker);
            }

            @Override
            public void onAccountRemoved(Account removedAccount, boolean isLoggedOutFromWikiapp) {
                if (isLoggedOutFromWikiapp) {
                    EventTracker.get().unregister(crossPlatformGoogleAnalyticsTracker);
                }
            }
        });
    }

    /* package */ final void registerUserIdInTrackers(Context context) {
        BeaconIdUtils.setBeaconIdIfExists(context);
        final WikiaAccountManager accountManager = WikiaAccountManager.get(getBaseContext());
        // The current user id, or null when nobody is logged in, is pushed first; the callback
        // then updates it when an account is created and when the user logs out from the app.
        if (accountManager.isLoggedIn()) {
            saveUserIdInParseInstallationAndTrackers(accountManager.getAccountForLoggedUser().getUserId());
        } else {
            saveUserIdInParseInstallationAndTrackers(null);
        }

        accountManager.addAccountManagerCallback(new WikiaAccountManager.OnAccountManagerCallback() {
            @Override
            public void onAccountCreated() {
                WikiaAccount accountForLoggedUser = accountManager.getAccountForLoggedUser();
                saveUserIdInParseInstallationAndTrackers(accountForLoggedUser.getUserId());
            }

            @Override
            public void onAccountRemoved(Account removedAccount, boolean isLoggedOutFromWikiapp) {
                if (isLoggedOutFromWikiapp) {
                    saveUserIdInParseInstallationAndTrackers(null);
                }
            }
        });
    }

    /* package */ final void saveUserIdInParseInstallationAndTrackers(String userId) {
        // Trackers get the raw id, which may be null; the installation field is set through
        // StringUtils.nullToEmpty.
        EventTracker.get().setUserId(userId);
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put(KEY_USER_ID, StringUtils.nullToEmpty(userId));
        installation.saveInBackground();
    }

    private boolean isFacebookEnable() {
        // The Facebook tracker is registered only when the facebook_app_id string resource is
        // non-empty.
        return !TextUtils.isEmpty(getString(R.string.facebook_app_id));
    }

    private void registerDummyTracker() {
        EventTracker.get().register(new DummyTracker());
    }

    private void saveUserLocaleSettings() {
        String storedCountry = mPreferences.getString(KEY_COUNTRY, NOT_SET);
        String storedLanguageCode = mPreferences.getString(KEY_LANGUAGE_CODE, NOT_SET);

        // The country comes from the resource configuration locale, while the language code is the
        // full default locale string, such as "en_US".
        final String country = getResources().getConfiguration().locale.getCountry();
        final String languageCode = Locale.getDefault().toString();

        // Example: the stored values are "US" and "en_US" and the device now reports "DE" and
        // "de_DE"; the mismatch uploads the new pair.
        if (!country.equals(storedCountry) || !languageCode.equals(storedLanguageCode)) {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put(KEY_COUNTRY, country);
            installation.put(KEY_LANGUAGE_CODE, languageCode);
            installation.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // Preferences are written only after a successful save, so a failed upload is
                    // retried on the next launch because the stored values still differ.
                    if (e == null) {
                        mPreferences
                                .edit()
                                .putString(KEY_COUNTRY, country)
                                .putString(KEY_LANGUAGE_CODE, languageCode)
                                .apply();
                    }
                }
            });
        }
    }

    private void saveLastLaunch() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // Each launch overwrites this field with the current time and saves it in the background.
        installation.put(KEY_LAST_LAUNCH, new Date());
        installation.saveInBackground();
    }

    private void initAbTests() {
        DiscussionsTitleAbTest.get(this);
    }
}
