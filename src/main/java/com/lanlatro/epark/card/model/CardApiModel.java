/*
 * Builds the requests for month-card operations: listing bound cars, listing card types, pricing a
 * card, submitting an application, and operating on an order. Each method starts from
 * RequestParams.baseParams(), puts a method name and its own fields, and passes the map through
 * RequestParams.buildParams before calling ApiService. The bound-car call uses the inherited api
 * instance. The others create a service from ServiceFactory bound to HttpConfig.BASE_URL. Since
 * the map is a TreeMap, its entries iterate in key order.
 */
package com.lanlatro.epark.card.model;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.factory.ServiceFactory;
import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.entity.CardTypeList;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.http.HttpConfig;
import com.lanlatro.epark.publics.http.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CardApiModel extends BaseModel {

    /**
     * 获取绑定车牌号信息
     */
    public Observable<BindCarModel> getBindedCarList() {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "getBindedCarnumList");
        // buildParams is called after all fields are put, so it receives the complete map; the map
        // it returns, not the original, is what gets sent.
        paramsMap = RequestParams.buildParams(paramsMap);
        // Uses the api field inherited from BaseModel instead of creating a new service, unlike
        // the other requests here.
        return api.getBindedCarnumList(paramsMap);
    }

    /**
     * 获取卡片类型列表
     */
    public Observable<CardTypeList> getCardTypeList(String comid, String vehicleType) {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "getCardTypeList");
        paramsMap.put("service", "");
        paramsMap.put("ischeck", "1");
        paramsMap.put("", comid);
        // vehicleType is sent as given; CardBindPresenter passes "1" or "2".
        paramsMap.put("vehicletype", vehicleType);
        paramsMap = RequestParams.buildParams(paramsMap);
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .getCardTypeList(paramsMap);
    }

    /**
     * 获取月卡合计金额
     */
    public Observable<ParkCardInfo> getMonthCardAmount(String comid, String parkId, String cardTypeId, long startTime, long endTime, int num) {
        // Prices a month card without creating it; CardBindPresenter copies the request's ids onto
        // the returned ParkCardInfo before showing it.
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "countMonthCardAmount");
        paramsMap.put("service", "");
        paramsMap.put("ischeck", "1");
        paramsMap.put("", comid);
        paramsMap.put("ploid", parkId);
        paramsMap.put("cardtypeid", cardTypeId);
        // Times are sent as the decimal text of the long, e.g. 1500 becomes "1500", in whatever
        // unit the caller used.
        paramsMap.put("starttime", String.valueOf(startTime));
        paramsMap.put("endtime", String.valueOf(endTime));
        // num is the count of periods the price is computed for, sent as text, e.g. 3 becomes "3".
        paramsMap.put("num", String.valueOf(num));
        paramsMap = RequestParams.buildParams(paramsMap);
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .countMonthCardAmount(paramsMap);
    }

    /**
     * 提交月卡申请
     */
    public Observable<ResBase> addCard(ParkCardInfo parkCardInfo, String fileNames) {
        // Every card field is read from the ParkCardInfo, so it must already carry ids, price and
        // dates; fileNames is the colon-separated list that CardPhotoPresenter builds after its
        // uploads finish.
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "addCard");
        paramsMap.put("service", "");
        paramsMap.put("ischeck", "1");
        paramsMap.put("", parkCardInfo.getCid());
        paramsMap.put("ploid", parkCardInfo.getPloid());
        paramsMap.put("carnumber", parkCardInfo.getCarnumber());
        // The card's num getter feeds the cardnum field, and the card type id is sent as itemtype.
        paramsMap.put("cardnum", parkCardInfo.getNum());
        paramsMap.put("unitprice", parkCardInfo.getUnitprice());
        paramsMap.put("totalprice", parkCardInfo.getTotalprice());
        paramsMap.put("startdate", parkCardInfo.getStarttime());
        paramsMap.put("enddate", parkCardInfo.getEndtime());
        paramsMap.put("itemtype", parkCardInfo.getCardtypeid());
        paramsMap.put("uploadfilenames", fileNames);
        paramsMap = RequestParams.buildParams(paramsMap);
        // Goes through the same submit endpoint that operatePloCardOrder uses.
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .submit(paramsMap);
    }


    /**
     * Delegates to operatePloCardOrder; the first argument becomes the operatortype field.
     */
    public Observable<ResBase> payCardOrder(String cardId, String cid) {
        return operatePloCardOrder("", cardId, cid);
    }

    /**
     * Shares the request shape of payCardOrder; only the first argument is passed to operatortype.
     */
    public Observable<ResBase> cancelCardOrder(String cardId, String cid) {
        return operatePloCardOrder("", cardId, cid);
    }

    private Observable<ResBase> operatePloCardOrder(String operatorType, String cardId, String cid) {
        // Unlike the pricing and application requests, this one puts no ischeck field.
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "operatePloCardOrder");
        paramsMap.put("service", "");
        paramsMap.put("operatortype", operatorType);
        paramsMap.put("cardid", cardId);
        paramsMap.put("", cid);
        paramsMap = RequestParams.buildParams(paramsMap);
        return ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .submit(paramsMap);
    }
}
