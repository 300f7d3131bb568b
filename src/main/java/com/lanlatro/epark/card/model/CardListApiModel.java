/*
 * Requests the user's month-card list for the paged list framework. getPageList puts the
 * getCardList method name and an ischeck flag on top of the base parameters, passes them through
 * RequestParams.buildParams, and calls the getCardList endpoint on a service bound to
 * HttpConfig.BASE_URL.
 */
package com.lanlatro.epark.card.model;

import com.synedex.ecarnetwork.http.factory.ServiceFactory;
import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.http.HttpConfig;
import com.lanlatro.epark.publics.http.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CardListApiModel extends BaseListModel {

    /**
     * 我的月卡列表
     */
    @Override
    public Observable<ResBaseList<ParkCardInfo>> getPageList(PtrParamInfo params, String key, String name) {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "getCardList");
        paramsMap.put("service", "");
        paramsMap.put("ischeck", "1");
        // The paging parameters, key and name are not put into the map, so the request carries
        // only the base parameters plus these fields.
        paramsMap = RequestParams.buildParams(paramsMap);
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .getCardList(paramsMap);
    }
}
