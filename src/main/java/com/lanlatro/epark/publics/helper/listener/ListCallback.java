/*
 * Per-list result callback. ListHelper passes it each loaded page through onResult, and for first
 * loads only it asks isShowLoading whether to show the loading box.
 */
package com.lanlatro.epark.publics.helper.listener;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 列表加载结果回调
 */
public abstract class ListCallback {

    /**
     * 首次加载时是否显示加载框
     */
    private final boolean showLoading;

    public ListCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 一页数据加载成功
     */
    public abstract void onResult(ResBaseList result);
}
