/*
 * A nearby park returned by getPloList, plus a static accessor for the last location known to
 * LocationHelper. Distance stays as text and is converted only for display.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.publics.helper.LocationHelper;

import java.io.Serializable;
import java.util.Locale;

/**
 * A park near the user; distance is in metres.
 */
public class NearInfo implements Serializable {

    private String comid;
    private String id;
    private String name;
    private String address;
    private String distance;

    /**
     * The location parks are searched around: the last known one.
     */
    public static LatLng getLocationData() {
        return LocationHelper.getInstance().getLatLng();
    }

    public String getComid() {
        return comid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * "850m" under 1000 m, else "1.2km"; "" when the distance is unknown.
     */
    public String getDistanceString() {
        double metres;
        try {
            // A null or non-numeric distance throws here and becomes "".
            metres = Double.parseDouble(distance);
        } catch (Exception e) {
            return "";
        }
        // Below 1000 the value is truncated, not rounded, so "999.9" gives "999m"; from 1000 up it
        // is divided and shown with one decimal, so "2560" gives "2.6km", and Locale.US keeps a
        // dot as the separator.
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
