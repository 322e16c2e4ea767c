/*
 * Turns typed text into place-name suggestions for LocationAdapter. Filter calls performFiltering
 * on a worker thread, which makes a blocking Places autocomplete request. It then calls
 * publishResults on the UI thread, which replaces the adapter's rows with the prediction
 * descriptions. No request is made, and the result is an empty list, unless the client is
 * connected and the query has at least three characters.
 */
package com.cydanix.singlewikia.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationFilter extends Filter {
    private static final int MIN_QUERY_LENGTH = 3;
    /**
     * Number of seconds that await may block the worker thread while waiting for predictions.
     */
    private static final int REQUEST_TIME_OUT = 3;

    private GoogleApiClient googleApiClient;
    private LocationAdapter adapter;
    private AutocompleteFilter filter;
    private LatLngBounds bounds;

    public LocationFilter(LocationAdapter adapter, GoogleApiClient googleApiClient) {
        this.adapter = adapter;
        this.googleApiClient = googleApiClient;

        // The prediction filter and the bounds are built once and reused for every request this
        // filter makes.
        filter = AutocompleteFilter.create(Collections.singletonList(1007));
        // The two corners span every latitude and longitude, so the bounds cover the whole globe.
        bounds = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // A null constraint is treated as an empty query, which always yields no results.
        String query = constraint == null ? "" : constraint.toString();

        List<String> locations = getLocations(query);

        FilterResults results = new FilterResults();
        results.values = locations;
        results.count = locations.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<String> locations = (List<String>) results.values;

        // An empty list, for example from a two-letter query, clears the adapter and so removes
        // its footer row too.
        adapter.replace(locations);
    }

    private List<String> getLocations(String query) {
        return getLocationsFromApi(query);
    }

    private List<String> getDebugLocations() {
        ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            result.add("Tokyo");
        }

        return result;
    }

    private List<String> getLocationsFromApi(String query) {
        ArrayList<String> result = new ArrayList<>();
        // Example: "Par" with a connected client passes every check; "Pa" fails the length check
        // and returns the empty list.
        if (googleApiClient.isConnected() && !TextUtils.isEmpty(query) && query.length() >= MIN_QUERY_LENGTH) {

            PendingResult<AutocompletePredictionBuffer> predictions = Places.GeoDataApi.getAutocompletePredictions(googleApiClient, query, bounds, filter);
            AutocompletePredictionBuffer autocompletePredictions = predictions.await(REQUEST_TIME_OUT, TimeUnit.SECONDS);
            // A failed status adds nothing, leaving the result empty.
            if (autocompletePredictions.getStatus().isSuccess()) {
                for (AutocompletePrediction prediction : autocompletePredictions) {
                    result.add(prediction.getDescription());
                }
            }
            // The buffer is released on both the success path and the failure path, after the
            // descriptions have been copied out as strings.
            autocompletePredictions.release();
        }
        return result;
    }
}
