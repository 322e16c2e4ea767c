/*
 * Stands in for the ad network (the DFP ad server behind Play services ads 8.4.0), which can't be
 * reached here. The real SDK runs: PublisherAdView.loadAd starts its request, which without the
 * network ends in an internal error some seconds later. This Robolectric shadow of PublisherAdView
 * lets that load run, keeps each request, and hands the view's own AdListener (the SDK's entry for
 * a load's result) the ad server's answer: onAdLoaded when the network has an ad for the request,
 * else onAdFailedToLoad with ERROR_CODE_NO_FILL. A test says with fill(boolean) whether it has one.
 * Tests that use it name it in @Config(shadows = ...); as the view's shadow it extends ShadowViewGroup.
 */
package com.cydanix.standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

@Implements(PublisherAdView.class)
public class AdNetwork extends ShadowViewGroup {

    private static final List<PublisherAdRequest> sRequests = new ArrayList<>();
    private static boolean sFill = true;

    @RealObject
    private PublisherAdView mView;

    /** Whether the network has an ad for the requests that follow; it forgets earlier requests. */
    public static void fill(boolean fill) {
        sFill = fill;
        sRequests.clear();
    }

    /** The requests the app sent since the last fill(...), oldest first. */
    public static List<PublisherAdRequest> requests() {
        return sRequests;
    }

    @Implementation
    protected void loadAd(PublisherAdRequest request) {
        reflector(AdViewReflector.class, mView).loadAd(request);
        sRequests.add(request);
        final boolean fill = sFill;
        // The answer comes back later on the main thread, as the SDK delivers it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mView.getAdListener();
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    @ForType(PublisherAdView.class)
    private interface AdViewReflector {
        @Direct
        void loadAd(PublisherAdRequest request);
    }
}
