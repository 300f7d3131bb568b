/*
 * Builds the form for one page of roadside parking records and returns the request as an
 * unsubscribed Observable for the caller to run.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.http.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 路边停车记录（分页）
 */
public class StopRecordModel extends BaseListModel {

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getPageList(PtrParamInfo info, String key, String name) {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "getStopRecordList");
        // Without paging info the first page of 20 is requested; with info such as pageIndex 3 and
        // pageSize 10, the fields become "3" and "10".
        paramsMap.put("pageIndex", String.valueOf(info == null ? 1 : info.pageIndex));
        paramsMap.put("pageSize", String.valueOf(info == null ? 20 : info.pageSize));
        paramsMap = RequestParams.buildParams(paramsMap);
        return api.getStopRecordList(paramsMap);
    }
}
