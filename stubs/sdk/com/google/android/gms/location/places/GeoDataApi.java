package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for com.google.android.gms.location.places.GeoDataApi (see Places): autocomplete over a
 * small list of places. A place is predicted when the query starts one of the words of its
 * description, ignoring case ("lon" finds "London, United Kingdom" and "Long Beach, CA, United
 * States"), and its type passes the filter; at most five, in the list's order. The bounds only bias
 * the real service's ranking and are not used here.
 */
public final class GeoDataApi {

    private static final int TYPE_ESTABLISHMENT = 34;
    private static final int TYPE_GEOCODE = 1007;
    private static final int MAX_PREDICTIONS = 5;

    private static final Object[][] PLACES = {
            {"Berlin, Germany", TYPE_GEOCODE},
            {"Bern, Switzerland", TYPE_GEOCODE},
            {"Honolulu, HI, United States", TYPE_GEOCODE},
            {"Lisbon, Portugal", TYPE_GEOCODE},
            {"London, United Kingdom", TYPE_GEOCODE},
            {"London Eye, London, United Kingdom", TYPE_ESTABLISHMENT},
            {"Long Beach, CA, United States", TYPE_GEOCODE},
            {"Los Angeles, CA, United States", TYPE_GEOCODE},
            {"New Orleans, LA, United States", TYPE_GEOCODE},
            {"New York, NY, United States", TYPE_GEOCODE},
            {"Paris, France", TYPE_GEOCODE},
            {"Seattle, WA, United States", TYPE_GEOCODE},
            {"Seattle Aquarium, Seattle, WA, United States", TYPE_ESTABLISHMENT},
            {"Sydney, NSW, Australia", TYPE_GEOCODE},
            {"Texas, United States", TYPE_GEOCODE},
            {"Tokyo, Japan", TYPE_GEOCODE},
            {"Tokyo Tower, Minato, Tokyo, Japan", TYPE_ESTABLISHMENT},
            {"Toronto, ON, Canada", TYPE_GEOCODE},
            {"Warsaw, Poland", TYPE_GEOCODE},
    };

    GeoDataApi() {
    }

    /**
     * A client that has not connected Places gets a result whose status is no success, where the
     * real API would wait for the connection.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new Done(new AutocompletePredictionBuffer(
                    new Status(CommonStatusCodes.ERROR, "Places.GEO_DATA_API is not connected"), predictions));
        }
        String prefix = query.toLowerCase(Locale.US);
        for (Object[] place : PLACES) {
            String description = (String) place[0];
            if (predictions.size() < MAX_PREDICTIONS && startsWord(description.toLowerCase(Locale.US), prefix)
                    && (filter == null || filter.allows((Integer) place[1]))) {
                predictions.add(new AutocompletePrediction(description));
            }
        }
        return new Done(new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions));
    }

    private static boolean startsWord(String text, String prefix) {
        for (int at = text.indexOf(prefix); at >= 0; at = text.indexOf(prefix, at + 1)) {
            if (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The predictions are computed at once, so the result is ready before anyone waits for it.
     * Unlike Play services' own results it may also be awaited on the main thread (Robolectric runs
     * a Filter's performFiltering there).
     */
    private static final class Done extends PendingResult<AutocompletePredictionBuffer> {

        private final AutocompletePredictionBuffer mResult;
        private boolean mCanceled;

        Done(AutocompletePredictionBuffer result) {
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
}
