/*
 * Keeps only a prediction's description, unlike the Play services prediction, which also gives its
 * place id and types.
 */
package com.google.android.gms.location.places;

/**
 * Stand-in for com.google.android.gms.location.places.AutocompletePrediction (see Places).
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
