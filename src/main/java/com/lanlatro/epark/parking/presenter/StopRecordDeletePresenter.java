/*
 * Runs a record deletion for a screen. The model's request is subscribed with a loading indicator,
 * and on success the server's message is shown and the view is told to reload.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.model.StopRecordParams;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.view.BaseView;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;

/**
 * 删除停车记录
 */
public class StopRecordDeletePresenter extends BasePresenter<StopRecordDeletePresenter.DeleteView, StopRecordParams> {

    /**
     * Screens implement onReload to fetch their list again after a delete succeeds.
     */
    public interface DeleteView extends BaseView {
        void onReload();
    }

    public StopRecordDeletePresenter(Activity activity, DeleteView view, StopRecordParams model) {
        super(activity, view, model);
    }

    /**
     * Results go to the view passed in here, not to the one given at construction.
     */
    public void delete(String orderId, String type, final DeleteView view) {
        // Adding the request to subscriptions lets destroy() cancel a pending delete when the
        // screen goes away.
        subscriptions.add(model.delete(orderId, type)
                .compose(RxUtils.<ResBase>ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        view.showMsg(((ResBase) o).msg);
                        view.onReload();
                    }
                }));
    }
}
