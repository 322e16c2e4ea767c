package com.google.android.gms.location.places;

/**
 * Stand-in for the pre-9.0 Places API's AutocompletePrediction: one place matching a query.
 */
public final class AutocompletePrediction {

    private final String mDescription;

    AutocompletePrediction(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
