package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services maps' com.google.android.gms.maps.model.LatLng (the maps version that
 * pairs with basement 8.4.0 is not served): a latitude and longitude in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
