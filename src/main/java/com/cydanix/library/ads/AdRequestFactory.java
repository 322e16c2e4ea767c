/*
 * Builds a publisher ad request whose network extras carry the custom targeting values that AdUnit
 * assembles for a given host prefix. Each key and value is logged at debug level before the
 * request is built.
 */
package com.cydanix.library.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Set;

public class AdRequestFactory {

    private static final String TAG = AdRequest.class.getCanonicalName();

    private final Context mContext;

    public AdRequestFactory(Context context){
        mContext = context;
    }

    public PublisherAdRequest create(String prefix) {
        AdUnit adUnit = new AdUnit(mContext);
        Bundle customTargeting = adUnit.getParameters(prefix);
        debugBundle(customTargeting);
        return new PublisherAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, customTargeting)
                .build();
    }

    private void debugBundle(Bundle bundle) {
        Set<String> keys = bundle.keySet();

        StringBuilder sb = new StringBuilder();
        sb.append("Ad request custom parameters: ");
        for (String key: keys) {
            // Values are read as strings, which matches the bundle AdUnit builds, since it only
            // puts string values.
            sb.append(key+"="+bundle.getString(key)+" ");
        }

        Log.d(TAG, sb.toString());
    }
}
