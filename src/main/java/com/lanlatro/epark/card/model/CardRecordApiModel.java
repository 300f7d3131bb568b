/*
 * Requests the order records of one month card for the paged list framework. getPageList adds the
 * getCardOrderListForIRoadMeb method name and the card id taken from the paging parameters to the
 * base parameters, passes them through RequestParams.buildParams, and calls the getCardOrderList
 * endpoint on a service bound to HttpConfig.BASE_URL.
 */
package com.lanlatro.epark.card.model;

import com.synedex.ecarnetwork.http.factory.ServiceFactory;
import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.entity.CardRecordInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.http.HttpConfig;
import com.lanlatro.epark.publics.http.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CardRecordApiModel extends BaseListModel {

    /**
     * 我的月卡订单
     */
    @Override
    public Observable<ResBaseList<CardRecordInfo>> getPageList(PtrParamInfo params, String key, String name) {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("service", "");
        paramsMap.put("method", "getCardOrderListForIRoadMeb");
        // cardid is the only value read from params; it is sent as the cardid field.
        paramsMap.put("cardid", params.cardid);
        paramsMap = RequestParams.buildParams(paramsMap);
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .getCardOrderList(paramsMap);
    }
}
