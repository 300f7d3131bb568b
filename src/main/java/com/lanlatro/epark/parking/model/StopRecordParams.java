/*
 * Model for deleting a parking record: it builds the form with method deleteStopRecord, the order
 * id and a type, and returns an Observable that sends nothing until subscribed.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.http.params.RequestParams;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车记录删除
 */
public class StopRecordParams extends BaseModel {

    public Observable<ResBase> delete(String orderId, String type) {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "deleteStopRecord");
        paramsMap.put("orderid", orderId);
        paramsMap.put("type", type);
        paramsMap = RequestParams.buildParams(paramsMap);
        return api.deleteStopRecord(paramsMap);
    }
}
