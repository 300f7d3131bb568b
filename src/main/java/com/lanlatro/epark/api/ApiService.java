/*
 * Declares the Retrofit calls the app makes, and each returns an RxJava 1 Observable that sends
 * its request only when subscribed. Form calls send a flat string map as URL-encoded fields. The
 * reply is parsed into a ResBase subtype, or into ResBaseList when the items come as a list in
 * data. Upload is the only multipart call and takes its path on each call.
 */
package com.lanlatro.epark.api;

import com.lanlatro.epark.entity.CardRecordInfo;
import com.lanlatro.epark.entity.CardTypeList;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.FeedbackInfo;
import com.lanlatro.epark.http.mode.ProtocolInfo;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Every call posts its form to "action"; the server tells the calls apart by the field "method".
 */
public interface ApiService {

    String UPLOAD_URL = "upload";

    /**
     * The bound plates come back in BindCarModel.data.
     */
    @FormUrlEncoded
    @POST("action")
    Observable<BindCarModel> getBindedCarnumList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ResBase> bindCarnum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<CardTypeList> getCardTypeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ParkCardInfo> countMonthCardAmount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ResBase> submit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ResBaseList<ParkCardInfo>> getCardList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ResBaseList<CardRecordInfo>> getCardOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<NearInfoData> getPloList(@FieldMap Map<String, String> params);

    /**
     * Returns one page of records; StopRecordModel fills in the paging fields.
     */
    @FormUrlEncoded
    @POST("action")
    Observable<ResBaseList<StopRecodeInfoNew>> getStopRecordList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ResBase> deleteStopRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<ProtocolInfo> getProtocol(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("action")
    Observable<FeedbackInfo> getFeedbackDetail(@FieldMap Map<String, String> params);

    @Multipart
    @POST
    Observable<ResBase> upload(@Url String url,
                               @Part("filename") RequestBody filename,
                               @Part("type") RequestBody type,
                               @Part MultipartBody.Part file);
}
