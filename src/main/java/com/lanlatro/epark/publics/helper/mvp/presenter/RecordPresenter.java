/*
 * Loads one page at a time from a PtrModel and hands the outcome to an MvpView. The load type is
 * passed through unchanged, so the view can tell first, refresh and next-page loads apart. Common
 * errors and server errors both end in showPageError.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.PtrModel;
import com.lanlatro.epark.publics.helper.mvp.view.MvpView;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;

import rx.Observable;
import rx.Subscription;

/**
 * 分页列表加载
 */
public class RecordPresenter<T> extends BasePresenter<MvpView<T>, PtrModel> {

    public RecordPresenter(Activity activity, MvpView<T> view, PtrModel model) {
        super(activity, view, model);
    }

    /**
     * 加载一页，结果交给 view
     *
     * @param params      分页参数
     * @param type        1 首次加载，2 刷新，3 下一页
     * @param showLoading 是否显示加载框
     */
    @SuppressWarnings("unchecked")
    public void loadPage(PtrParamInfo params, final int type, boolean showLoading) {
        // Earlier page subscriptions are cleared before the new one is added, so only the latest
        // request is kept in subscriptions.
        subscriptions.clear();
        // The model's wildcard Observable is cast to the raw ResBaseList type so it fits the
        // shared transformer and subscriber; key and name are always null.
        Observable<ResBaseList> page = (Observable<ResBaseList>) model.getPageList(params, null, null);
        Subscription subscription = page
                .compose(RxUtils.<ResBaseList>ioMainWithLoadingIf(showLoading, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        // Subscriber callbacks receive Object, which is cast back to the row type
                        // the view expects.
                        RecordPresenter.this.view.showPage((ResBaseList<T>) o, type);
                    }

                    @Override
                    protected void onCommonError(CommonException e) {
                        RecordPresenter.this.view.showPageError(e.getMsg(), type);
                    }

                    @Override
                    protected void onServerError(CommonException e) {
                        RecordPresenter.this.view.showPageError(e.getMsg(), type);
                    }
                });
        subscriptions.add(subscription);
    }
}
