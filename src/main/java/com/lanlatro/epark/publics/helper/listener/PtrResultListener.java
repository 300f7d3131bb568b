/*
 * Same as ListCallback; PtrListHelper.setOnResultListener takes this type.
 */
package com.lanlatro.epark.publics.helper.listener;

/**
 * 下拉列表加载结果回调
 */
public abstract class PtrResultListener extends ListCallback {

    public PtrResultListener(boolean showLoading) {
        super(showLoading);
    }
}
