/*
 * Source of one page of list rows for RecordPresenter, which always passes null for key and name.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;

import rx.Observable;

/**
 * 分页列表数据
 */
public interface PtrModel {

    Observable<? extends ResBaseList> getPageList(PtrParamInfo info, String key, String name);
}
