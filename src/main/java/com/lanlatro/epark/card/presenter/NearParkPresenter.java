/*
 * Loads nearby parking lots around the stored location through the API model and pushes the
 * accumulated list to the view. loadMore, refreshData and search all lead into requestNearInfos,
 * which picks the page, subscribes to the model call through RxUtils.ioMainWithLoadingIf and
 * handles the result in callbacks. Those callbacks change the shared nearInfos, keyword, pageIndex
 * and loadCount fields. The keyword is stored only after a successful response, so refreshData
 * repeats the last search that succeeded.
 */
package com.lanlatro.epark.card.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.base.BaseSubscriber;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.lanlatro.epark.card.contract.NearbyParkContract.NearbyParkView;
import com.lanlatro.epark.card.model.NearbyParkApiModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class NearParkPresenter extends BasePresenter<NearbyParkView, NearbyParkApiModel> {

    /**
     * The same list instance is returned by getNearInfos and handed to the view, and it is cleared
     * and refilled in place rather than replaced.
     */
    private List<NearInfo> nearInfos = new ArrayList<>();
    private String keyword;
    private boolean firstLoad = true;
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Counts the requests that reached onCompleted.
     */
    private int loadCount;

    public NearParkPresenter(Activity activity, NearbyParkView view, NearbyParkApiModel apiModel) {
        super(activity, view, apiModel);
    }

    public List<NearInfo> getNearInfos() {
        return nearInfos;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The first call loads with the loading indicator shown. Later calls request again only when
     * no keyword is set, pageIndex is at most 2 and no request has yet reached onCompleted.
     */
    public void loadMore() {
        if (firstLoad) {
            firstLoad = false;
            requestNearInfos(true, true, "");
        } else if (TextUtils.isEmpty(keyword) && (pageIndex - 1) <= 1 && loadCount < 1) {
            requestNearInfos(false, true, "");
        }
    }

    /**
     * Reloads page 1 with the current keyword, or the blank one while no search has succeeded.
     */
    public void refreshData() {
        requestNearInfos(false, true, keyword == null ? "" : keyword);
    }

    public void search(@NonNull String key) {
        requestNearInfos(false, true, key);
    }

    private void requestNearInfos(boolean showLoading, boolean isFirstLoad, @NonNull String key) {
        // The held subscriptions are cleared before the new one is added at the end, so only the
        // latest request's subscription is kept there.
        subscriptions.clear();

        LatLng center = NearInfo.getLocationData();
        int radius = 3000000;
        // A true isFirstLoad resets pageIndex to 1 inside the expression itself. Every caller here
        // passes true, so each request asks for page 1.
        int page = isFirstLoad ? (pageIndex = 1) : pageIndex;
        Subscription s = model.getNearbyParksPage(center, radius, key, page, pageSize)
                .onBackpressureLatest()
                .compose(RxUtils.ioMainWithLoadingIf(showLoading, view))
                .subscribe(new BaseSubscriber<NearInfoData>(activity, view) {
                    @Override
                    protected void onSuccess(NearInfoData data) {
                        NearParkPresenter.this.keyword = key;
                        List<NearInfo> nears = data.getData();
                        // This is read from the field when the response arrives: page 1 replaces
                        // the list and any later page appends to it.
                        boolean isFirstLoading = pageIndex == 1;

                        if (isFirstLoading) nearInfos.clear();
                        boolean hasData = nears != null && !nears.isEmpty();
                        if (hasData) nearInfos.addAll(nears);
                        view.showNearParks(nearInfos, isFirstLoading);
                        // The page advances only after a success, so a failed request leaves
                        // pageIndex where it was.
                        pageIndex++;

                        updateLoadResult(hasData, isFirstLoading);
                        updateRefreshState(true);
                    }

                    @Override
                    protected void onEmpty(NearInfoData data) {
                        super.onEmpty(data);
                        updateRefreshState(false);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        // Failures pass false to showLoading, and a CommonException also shows its
                        // message.
                        updateRefreshState(false);
                        view.showMsg(exception.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateRefreshState(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loadCount += 1;
                    }

                });
        subscriptions.add(s);
    }

    private void updateLoadResult(boolean hasData, boolean isFirstLoad) {
        view.setLoadState(hasData, isFirstLoad);
    }

    private void updateRefreshState(boolean success) {
        view.showLoading(success);
    }
}
