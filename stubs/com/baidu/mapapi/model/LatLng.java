// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served on Maven Central (checked).
// The map SDK is not rebuilt; only the members this app calls are here.
package com.baidu.mapapi.model;

/** A position in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
