package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

/**
 * Stand-in for the pre-9.0 Places API's entry class (com.google.android.gms.location.places.Places;
 * play-services-location 8.4.0 is not served, later versions have no places package). The place
 * data comes from GeoDataApi's own small list instead of Google's servers.
 */
public final class Places {

    /**
     * The served Api class wants a client builder; the stand-in GoogleApiClient connects this API
     * without building a Play services client, so the builder is never called.
     */
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new Api.zza<Api.zzb, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.zzb zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                                   GoogleApiClient.ConnectionCallbacks callbacks,
                                   GoogleApiClient.OnConnectionFailedListener failedListener) {
                    throw new UnsupportedOperationException("no Play services client behind the stand-in Places");
                }
            }, new Api.zzc<Api.zzb>());

    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
