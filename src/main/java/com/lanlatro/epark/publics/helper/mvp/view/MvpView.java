package com.lanlatro.epark.publics.helper.mvp.view;

import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.view.BaseView;

/**
 * 分页列表的 View
 *
 * @param <T> 行数据
 */
public interface MvpView<T> extends BaseView {

    /**
     * 一页数据到达
     *
     * @param page 返回结果，行数据在 getData()
     * @param type 1 首次加载，2 刷新，3 加载下一页
     */
    void showPage(ResBaseList<T> page, int type);

    /**
     * 加载失败
     */
    void showPageError(String msg, int type);
}
