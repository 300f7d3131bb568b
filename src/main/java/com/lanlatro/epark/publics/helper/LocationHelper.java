/*
 * Keeps one shared coordinate for the app. startLocation asks every provider of the system
 * LocationManager for its last known fix and keeps the newest one. It stores that fix as a LatLng
 * and posts a bus event naming the provider. init must run first, because startLocation reads the
 * stored context. When there is no fix, or location permission is missing, the configured default
 * coordinate is used.
 */
package com.lanlatro.epark.publics.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.AppConfig;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

// 定位：取系统最近一次定位，没有时用默认位置
public class LocationHelper {
    public static final String TAG_REQ_LOC = "Helper_REQ_LOC";
    private static final LocationHelper INSTANCE = new LocationHelper();

    private Context context;
    /**
     * Starts at the default and is only ever replaced by a non-null value, so getLatLng never
     * returns null, even before startLocation runs.
     */
    private LatLng latLng = defaultLatLng();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so no activity is held by this singleton.
        this.context = context.getApplicationContext();
    }

    public void startLocation() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String provider : manager.getAllProviders()) {
                    Location location = manager.getLastKnownLocation(provider);
                    // Keeps the fix with the largest getTime across all providers. Example: fixes
                    // at times 100 and 250 leave the 250 one.
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException e) {
                // Missing permission is treated like having no fix, so the default position is
                // used instead of failing.
                best = null;
            }
        }
        latLng = best == null ? defaultLatLng() : new LatLng(best.getLatitude(), best.getLongitude());
        // Listeners under TAG_REQ_LOC get the provider name of the chosen fix, or "default" when
        // the fallback coordinate was used.
        RxBus.getDefault().post(TAG_REQ_LOC, best == null ? "default" : best.getProvider());
    }

    public LatLng getLatLng() {
        return latLng;
    }

    private static LatLng defaultLatLng() {
        return new LatLng(Double.parseDouble(AppConfig.DEFAULT_LAT), Double.parseDouble(AppConfig.DEFAULT_LNG));
    }
}
