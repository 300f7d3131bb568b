/*
 * Builds the sorted field maps that requests send. commonParams adds the app code and version,
 * baseParams adds the user id, and buildParams copies into a fresh map without null values.
 */
package com.lanlatro.epark.publics.http.params;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.core.PrefsStore;

import java.util.Map;
import java.util.TreeMap;

public class RequestParams {

    /**
     * Fields every call sends.
     */
    public static TreeMap<String, String> commonParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appcode", AppConfig.APP_CODE);
        params.put("version", AppConfig.VERSION_NAME);
        return params;
    }

    /**
     * Common fields plus the signed-in user.
     */
    public static TreeMap<String, String> baseParams() {
        TreeMap<String, String> params = commonParams();
        // If getUserId returns null, buildParams later drops this field.
        params.put("userid", PrefsStore.getInstance().getUserId());
        return params;
    }

    /**
     * The fields to send: those with a value (Retrofit refuses null values).
     */
    public static TreeMap<String, String> buildParams(Map<String, String> map) {
        // A new TreeMap, so the input map is left unchanged and the keys stay in sorted order.
        TreeMap<String, String> params = new TreeMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
