package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for com.google.android.gms.location.places.AutocompleteFilter (see Places): the place
 * types a prediction may have; none given allows every type.
 */
public final class AutocompleteFilter {

    private final List<Integer> mPlaceTypes;

    private AutocompleteFilter(List<Integer> placeTypes) {
        mPlaceTypes = placeTypes;
    }

    public static AutocompleteFilter create(Collection<Integer> placeTypes) {
        return new AutocompleteFilter(placeTypes == null ? new ArrayList<Integer>() : new ArrayList<>(placeTypes));
    }

    boolean allows(int placeType) {
        return mPlaceTypes.isEmpty() || mPlaceTypes.contains(placeType);
    }
}
