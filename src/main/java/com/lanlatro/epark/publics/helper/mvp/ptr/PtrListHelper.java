/*
 * ListHelper variant that takes its request parameters from the caller and routes results to a
 * PtrResultListener. Its Builder re-declares the setters so each one returns the subclass type,
 * which keeps setType usable anywhere in a chain. It also gives a few setters other names:
 * setContext, setPtr and setAutoRefresh.
 */
package com.lanlatro.epark.publics.helper.mvp.ptr;

import android.app.Activity;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.PtrResultListener;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * 带请求参数的下拉分页列表
 */
public class PtrListHelper<T> extends ListHelper<T> {

    /**
     * @param params 每次请求 getPageList 的参数（页码由列表填写）
     */
    public PtrListHelper(Builder builder, PtrParamInfo params) {
        // params becomes the shared request object: each request overwrites its pageIndex, and
        // also its pageSize when that is not positive.
        super(builder, params);
    }

    public void setOnResultListener(PtrResultListener listener) {
        setListCallback(listener);
    }

    /**
     * Overrides return this Builder class, so setType stays reachable after any setter in the
     * chain.
     */
    public static class Builder extends ListHelper.Builder {

        @Override
        public Builder setView(BaseView view) {
            super.setView(view);
            return this;
        }

        public Builder setContext(Activity activity) {
            setActivity(activity);
            return this;
        }

        public Builder setPtr(PullToRefreshRecyclerView ptr) {
            setPtrView(ptr);
            return this;
        }

        @Override
        public Builder setNoDataView(ListNoDataView noDataView) {
            super.setNoDataView(noDataView);
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            setAutoLoad(autoRefresh);
            return this;
        }

        /**
         * refresh() 的加载类型：1 首次加载（显示加载框），2 刷新
         */
        public Builder setType(int type) {
            // Writes the protected type field. refresh() and the auto load use it, while pulls
            // always use 2 or 3.
            this.type = type;
            return this;
        }

        @Override
        public Builder setMode(PullToRefreshBase.Mode mode) {
            super.setMode(mode);
            return this;
        }
    }
}
