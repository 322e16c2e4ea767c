package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the pre-9.0 Places API's AutocompleteFilter (no served version has it): the place
 * types an autocomplete query may return.
 */
public final class AutocompleteFilter {

    private final List<Integer> mPlaceTypes;

    private AutocompleteFilter(Collection<Integer> placeTypes) {
        mPlaceTypes = new ArrayList<>(placeTypes);
    }

    public static AutocompleteFilter create(Collection<Integer> placeTypes) {
        return new AutocompleteFilter(placeTypes);
    }

    boolean accepts(int placeType) {
        return mPlaceTypes.isEmpty() || mPlaceTypes.contains(placeType);
    }
}
