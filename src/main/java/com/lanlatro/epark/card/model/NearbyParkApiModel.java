/*
 * Requests parks near a location, either all at once or one page at a time. Both public methods
 * funnel into fetchNearbyParks, which differs from the other card models by starting from
 * RequestParams.commonParams() and by using the inherited api instance.
 */
package com.lanlatro.epark.card.model;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.http.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class NearbyParkApiModel extends BaseModel {

    public Observable<NearInfoData> getNearbyParks(LatLng location, int radius, String keyword) {
        // The zero page values are never sent, because isPage is false.
        return fetchNearbyParks(location, radius, keyword, false, 0, 0);
    }

    public Observable<NearInfoData> getNearbyParksPage(LatLng location, int radius, String keyword, int pageNum, int pageSize) {
        return fetchNearbyParks(location, radius, keyword, true, pageNum, pageSize);
    }

    private Observable<NearInfoData> fetchNearbyParks(LatLng location, int radius, String keyword, boolean isPage, int pageNum, int pageSize) {
        // Starts from commonParams rather than the baseParams used by the other card requests.
        TreeMap<String, String> paramsMap = RequestParams.commonParams();
        paramsMap.put("method", "getPloList");
        paramsMap.put("service", "");
        paramsMap.put("ischeck", "1");
        paramsMap.put("radius", String.valueOf(radius));
        // A null location sends empty longitude and latitude strings instead of throwing.
        paramsMap.put("longitude", location != null ? Double.toString(location.longitude) : "");
        paramsMap.put("latitude", location != null ? Double.toString(location.latitude) : "");
        paramsMap.put("keyword", keyword);
        // isPage is sent as "1" or "0"; pageIndex and pageSize are added only in the paged case,
        // e.g. page 2 of size 20 sends pageIndex "2" and pageSize "20".
        paramsMap.put("isPage", isPage ? "1" : "0");
        if (isPage) {
            paramsMap.put("pageIndex", String.valueOf(pageNum));
            paramsMap.put("pageSize", String.valueOf(pageSize));
        }
        paramsMap = RequestParams.buildParams(paramsMap);
        return api.getPloList(paramsMap);
    }
}
