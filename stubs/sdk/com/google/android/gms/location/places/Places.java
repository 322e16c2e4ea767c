package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the pre-9.0 Places API's entry point (no served Play services version has it). The
 * place service can't be reached, so GEO_DATA_API connects at once to a local client, and
 * GeoDataApi autocompletes over a small list of cities: every city whose name starts with the
 * query (ignoring case), lies in the bounds and is of a type the filter accepts.
 */
public final class Places {

    /** Place type of cities, as in the Places API. */
    private static final int TYPE_CITIES = 1007;

    private static final Object[][] PLACES = {
            {"Berlin, Germany", 52.52, 13.40},
            {"Bikini Atoll, Marshall Islands", 11.58, 165.38},
            {"London, United Kingdom", 51.51, -0.13},
            {"Los Angeles, CA, United States", 34.05, -118.24},
            {"New York, NY, United States", 40.71, -74.01},
            {"Paris, France", 48.86, 2.35},
            {"Poznan, Poland", 52.41, 16.93},
            {"San Francisco, CA, United States", 37.77, -122.42},
            {"Tokyo, Japan", 35.68, 139.69},
            {"Warsaw, Poland", 52.23, 21.01},
    };

    private static final Api.zzc<LocalClient> CLIENT_KEY = new Api.zzc<LocalClient>();

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<Api.ApiOptions.NoOptions>(
            "Places.GEO_DATA_API", new Api.zza<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks callbacks,
                                       GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new LocalClient();
                }
            }, CLIENT_KEY);

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                      LatLngBounds bounds, AutocompleteFilter filter) {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            String prefix = query.trim().toLowerCase(Locale.ROOT);
            for (Object[] place : PLACES) {
                String name = (String) place[0];
                boolean inBounds = bounds == null || bounds.contains(new LatLng((Double) place[1], (Double) place[2]));
                if (name.toLowerCase(Locale.ROOT).startsWith(prefix) && inBounds
                        && (filter == null || filter.accepts(TYPE_CITIES))) {
                    predictions.add(new AutocompletePrediction(name));
                }
            }
            return new DonePendingResult(new AutocompletePredictionBuffer(new Status(0), predictions));
        }
    };

    private Places() {
    }

    /** A result that is there already. */
    private static final class DonePendingResult extends PendingResult<AutocompletePredictionBuffer> {
        private final AutocompletePredictionBuffer mResult;
        private boolean mCanceled;

        DonePendingResult(AutocompletePredictionBuffer result) {
            mResult = result;
        }

        @Override
        public AutocompletePredictionBuffer await() {
            return mResult;
        }

        @Override
        public AutocompletePredictionBuffer await(long time, TimeUnit unit) {
            return mResult;
        }

        @Override
        public void cancel() {
            mCanceled = true;
        }

        @Override
        public boolean isCanceled() {
            return mCanceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super AutocompletePredictionBuffer> callback) {
            if (!mCanceled) {
                callback.onResult(mResult);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super AutocompletePredictionBuffer> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }

    /** The client GoogleApiClient connects for GEO_DATA_API; it needs no service. */
    private static final class LocalClient implements Api.zzb {
        private boolean mConnected;

        @Override
        public void zza(GoogleApiClient.zza connectionCallback) {
            mConnected = true;
            connectionCallback.zza(new ConnectionResult(ConnectionResult.SUCCESS));
        }

        @Override
        public void disconnect() {
            mConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
