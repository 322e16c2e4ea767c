/*
 * Manages one full-screen ad through a single shared instance. A stored timestamp decides whether
 * enough time has passed; if so, an ad view is built and loaded, and once it loads an activity is
 * started to show it and registered listeners are notified. The last-shown time is kept in seconds
 * in private preferences and allows at most one load per ten-minute break. A non-empty stored host
 * prefix blocks loading entirely. Callers forward lifecycle events through onResume, onPause and
 * onDestroy, and onDestroy drops the view so a later initAdLoad can build a new one.
 */
package com.cydanix.library.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydanix.library.R;
import com.cydanix.library.ui.AdActivity;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public static final String ADS_PREFERENCES = "ads_preferences";
    /**
     * Preference key read by getAdHostPrefix; a non-empty stored value stops shouldLoadAd from
     * ever allowing a load.
     */
    public static final String AD_HOST_PREFIX = "ad_host_prefix";

    private static final String LAST_OPEN_TIMESTAMP = "ad_fullscreen_timestamp";

    /**
     * Minimum gap between ads: 10 * 60 = 600 seconds, compared against timestamps stored in
     * seconds.
     */
    private static final int AD_DISPLAY_BREAK_SECONDS = 10 * 60;

    private static final int AD_SHORTER_SIZE = 320;
    private static final int AD_LONGER_SIZE = 480;

    private static AdManager instance;

    private Context context;
    private SharedPreferences adPreferences;

    List<AdDisplayListener> adDisplayListeners;

    private PublisherAdView adView;
    private boolean isDebug = false;

    private AdManager(Context ctx) {
        context = ctx;
        adPreferences = ctx.getSharedPreferences(ADS_PREFERENCES, Context.MODE_PRIVATE);
        adDisplayListeners = new ArrayList<>();
    }

    /**
     * Lazily creates the instance without synchronization; the context from the first call is kept
     * and contexts passed later are ignored.
     */
    public static AdManager get(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void initAdLoad() {
        // Loads only when the time gate passes, debug mode is off and no view exists yet, so
        // repeated calls do not stack views.
        if (shouldLoadAd() && !isDebug && adView == null) {
            loadAd();
        }
    }

    private boolean shouldLoadAd() {
        boolean shouldLoadAd = false;

        long lastOpenTimestamp = adPreferences.getLong(LAST_OPEN_TIMESTAMP, 0);
        // On first run no timestamp exists, so one is saved and nothing loads; the earliest ad can
        // come only after more than 600 seconds.
        if (lastOpenTimestamp == 0) {
            saveAdOpenTimestamp();
        } else {
            long now = System.currentTimeMillis() / 1000;
            // Example: last shown at 1000 s with an empty prefix allows loading at 1601 s (601 >
            // 600), but not at 1600 s.
            if (TextUtils.isEmpty(getAdHostPrefix())
                    && now - lastOpenTimestamp > AD_DISPLAY_BREAK_SECONDS) {
                shouldLoadAd = true;
            }
        }
        return shouldLoadAd;
    }

    private void loadAd() {
        String adHostPrefix = getAdHostPrefix();
        AdRequestFactory adRequestFactory = new AdRequestFactory(context);
        String unitId = context.getResources().getString(R.string.ad_unit_id);

        adView = new PublisherAdView(context);
        adView.setAdUnitId(unitId);
        adView.setAdSizes(getAdSize());
        adView.loadAd(adRequestFactory.create(adHostPrefix));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only a no-fill failure restarts the break; other errors leave the stored time
                // unchanged.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    saveAdOpenTimestamp();
                }
            }

            @Override
            public void onAdLoaded() {
                // The time is recorded before the ad opens, so the next break counts from this
                // display.
                saveAdOpenTimestamp();
                openAd();

                for (AdDisplayListener listener : adDisplayListeners) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                for (AdDisplayListener listener : adDisplayListeners) {
                    listener.onAdClosed();
                }
            }
        });
    }

    final void saveAdOpenTimestamp() {
        long now = System.currentTimeMillis() / 1000;
        adPreferences.edit().putLong(LAST_OPEN_TIMESTAMP, now).apply();
    }

    private String getAdHostPrefix() {
        return adPreferences.getString(AD_HOST_PREFIX, "");
    }

    private AdSize getAdSize() {
        AdSize adSize;
        // Swaps width and height by orientation: 320x480 in portrait, 480x320 otherwise.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adSize = new AdSize(AD_SHORTER_SIZE, AD_LONGER_SIZE);
        } else {
            adSize = new AdSize(AD_LONGER_SIZE, AD_SHORTER_SIZE);
        }
        return adSize;
    }

    final void openAd() {
        Intent i = new Intent(context, AdActivity.class);
        // The stored context need not be an activity, and starting an activity from a non-activity
        // context requires the new-task flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public PublisherAdView getAdView() {
        return adView;
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The view is cleared so initAdLoad can create a fresh one on its next call.
        adView = null;
    }

    public void registerAdDisplayListener(AdDisplayListener listener) {
        adDisplayListeners.add(listener);
    }

    public void removeAdDisplayListener(AdDisplayListener listener) {
        adDisplayListeners.remove(listener);
    }

    /**
     * One-way switch with no way to turn debug mode off; it only blocks new loads in initAdLoad.
     */
    public void setDebugMode() {
        isDebug = true;
    }

    public interface AdDisplayListener {
        void onAdOpened();

        void onAdClosed();
    }
}
