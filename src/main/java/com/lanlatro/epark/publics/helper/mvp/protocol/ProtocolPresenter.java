/*
 * Fetches a protocol text by code and shows it in a message dialog. ProtocolModel builds the
 * request map. loadProtocol subscribes with the loading option on and adds the subscription to the
 * presenter's set.
 */
package com.lanlatro.epark.publics.helper.mvp.protocol;

import android.app.Activity;

import com.lanlatro.epark.http.mode.ProtocolInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.http.params.RequestParams;
import com.lanlatro.epark.publics.view.BaseView;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;

import java.util.TreeMap;

import rx.Observable;

/**
 * 协议：按 code 取协议文本并以对话框显示
 */
public class ProtocolPresenter extends BasePresenter<BaseView, ProtocolPresenter.ProtocolModel> {

    public static class ProtocolModel extends BaseModel {

        public Observable<ProtocolInfo> getProtocol(String code) {
            // The request map holds the base fields, method and code; buildParams then drops null
            // values, so a null code is left out.
            TreeMap<String, String> paramsMap = RequestParams.baseParams();
            paramsMap.put("method", "getProtocol");
            paramsMap.put("code", code);
            paramsMap = RequestParams.buildParams(paramsMap);
            return api.getProtocol(paramsMap);
        }
    }

    /**
     * @param model null uses a new ProtocolModel
     */
    public ProtocolPresenter(Activity activity, BaseView view, ProtocolModel model) {
        super(activity, view, model == null ? new ProtocolModel() : model);
    }

    public void loadProtocol(String code) {
        // Every call adds another subscription, and earlier ones are not cleared here, unlike
        // RecordPresenter.loadPage.
        subscriptions.add(model.getProtocol(code)
                .compose(RxUtils.<ProtocolInfo>ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        ProtocolInfo info = (ProtocolInfo) o;
                        ProtocolPresenter.this.view.showMessageDialog(info.getContent(), info.getTitle(), null, true);
                    }
                }));
    }
}
