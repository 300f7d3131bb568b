/*
 * Drives a paged list as the view of a RecordPresenter. request writes the page index and size
 * into the shared PtrParamInfo and asks the presenter for a page; the presenter answers through
 * showPage or showPageError. showPage replaces or extends rows, remembers the page it received,
 * then updates the adapter, the empty view and the callbacks. Pull down reloads startPage and pull
 * up asks for page + 1, so the page counter only moves when a load succeeds. Both constructors
 * share rows, page and params, but only the Builder form builds its own presenter.
 */
package com.lanlatro.epark.publics.helper.mvp.list;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.ConfirmDialogHelper;
import com.lanlatro.epark.publics.helper.mvp.model.PtrModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.RecordPresenter;
import com.lanlatro.epark.publics.helper.mvp.view.MvpView;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表帮助类（RecordPresenter 的 View）。
 * <p>
 * 两种用法：Builder 配置的 PullToRefreshRecyclerView 列表（覆盖 createModel/createAdapter/createItemDecoration，
 * refresh() 加载）；或 PullToRefreshListView 列表（setPresenter + setCallback，load() 加载）。
 */
public class ListHelper<T> implements MvpView<T> {

    /**
     * Load types are passed to the presenter and come back into showPage. Only TYPE_FIRST can show
     * the loading box, and only TYPE_MORE appends rows instead of replacing them.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_REFRESH = 2;
    public static final int TYPE_MORE = 3;
    /**
     * Used only when the caller's params carry no positive pageSize.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * ListView 用法的数据回调
     */
    public interface ListCallback<T> {
        void onData(List<T> data);
    }

    private final BaseView baseView;
    private final Activity activity;
    private final PullToRefreshBase<?> ptr;
    private final PullToRefreshRecyclerView recyclerPtr;
    private final ListNoDataView noDataView;
    private final int startPage;
    private final int loadType;
    /**
     * Shared request parameters: request overwrites pageIndex on every call, and showPage reads it
     * back as the page that was loaded.
     */
    private PtrParamInfo params;
    /**
     * Last page shown successfully; pull up requests page + 1.
     */
    private int page;
    /**
     * Single backing list. The Builder adapter is created over this same instance, so the list is
     * changed in place and never replaced.
     */
    private final List<T> rows = new ArrayList<>();

    private RecordPresenter<T> presenter;
    private MultiItemTypeAdapter<T> listAdapter;
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener;
    /**
     * This is not the nested interface: it is the abstract result callback from the listener
     * package, set through setListCallback.
     */
    private com.lanlatro.epark.publics.helper.listener.ListCallback listCallback;
    /**
     * Nested-interface callback used by the ListView form; it receives a copy of all rows.
     */
    private ListCallback<T> callback;

    public ListHelper(Builder builder) {
        this(builder, new PtrParamInfo());
    }

    protected ListHelper(Builder builder, PtrParamInfo params) {
        this.baseView = builder.view;
        this.activity = builder.activity;
        // ptr is used by showPage and showPageError in both forms. recyclerPtr is set only in this
        // constructor, which is how setupList tells the two forms apart.
        this.ptr = builder.ptrView;
        this.recyclerPtr = builder.ptrView;
        this.noDataView = builder.noDataView;
        this.startPage = builder.startPage;
        this.loadType = builder.type;
        this.params = params;
        if (builder.mode != null) {
            recyclerPtr.setMode(builder.mode);
        }
        // Each pull calls setupList first, because a pull can arrive before the posted refresh has
        // created the presenter. With autoLoad off, nothing loads until refresh() or a pull.
        recyclerPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                setupList();
                request(startPage, TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                setupList();
                request(page + 1, TYPE_MORE);
            }
        });
        if (builder.autoLoad) {
            // 等子类构造完成后再加载（createModel/createAdapter 由子类提供）
            recyclerPtr.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * ListView form: there is no activity and no recyclerPtr, so setupList never runs.
     * setPresenter must be called before load, otherwise request returns without loading anything.
     * The start page is fixed at 1, and rows reach the caller only through setCallback.
     */
    public ListHelper(PullToRefreshListView ptrListView, BaseView view, ListNoDataView noDataView) {
        this.baseView = view;
        this.activity = null;
        this.ptr = ptrListView;
        this.recyclerPtr = null;
        this.noDataView = noDataView;
        this.startPage = 1;
        this.loadType = TYPE_FIRST;
        this.params = new PtrParamInfo();
        // 下拉刷新第一页，上拉加载下一页
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                request(startPage, TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request(page + 1, TYPE_MORE);
            }
        });
    }

    // ---------------- Builder 用法 ----------------

    public PtrModel createModel() {
        return null;
    }

    /**
     * Subclasses override these. createAdapter gets the live rows list, and showPage only calls
     * notifyDataSetChanged, so the adapter must display that same list rather than a copy.
     */
    public MultiItemTypeAdapter<T> createAdapter(Activity context, List<T> data) {
        return null;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Stored so setupList can attach it to an adapter created later; it is applied at once if the
     * adapter already exists.
     */
    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (listAdapter != null) {
            listAdapter.setOnItemClickListener(listener);
        }
    }

    public void setListCallback(com.lanlatro.epark.publics.helper.listener.ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        // Uses the Builder's load type, so a helper built with type 2 refreshes without the
        // loading box.
        setupList();
        request(startPage, loadType);
    }

    /**
     * 首次使用时创建 model、presenter 与列表（此时子类已构造完成）
     */
    private void setupList() {
        // Runs at most once. A presenter set by setPresenter or by an earlier call skips it, and
        // so does the ListView form.
        if (presenter != null || recyclerPtr == null) {
            return;
        }
        presenter = new RecordPresenter<>(activity, this, createModel());
        RecyclerView recyclerView = recyclerPtr.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        listAdapter = createAdapter(activity, rows);
        if (listAdapter != null) {
            if (itemClickListener != null) {
                listAdapter.setOnItemClickListener(itemClickListener);
            }
            recyclerView.setAdapter(listAdapter);
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    // ---------------- ListView 用法 ----------------

    public void setCallback(ListCallback<T> callback) {
        this.callback = callback;
    }

    public void setPresenter(RecordPresenter<T> presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载第一页
     *
     * @param params PtrParamInfo 时作为请求参数，否则沿用当前参数
     * @param type   1 首次加载（显示加载框），2 刷新
     */
    public void load(Object params, int type) {
        // Any value that is not a PtrParamInfo, null included, keeps the current parameters.
        if (params instanceof PtrParamInfo) {
            this.params = (PtrParamInfo) params;
        }
        // Always starts from the first page.
        request(startPage, type);
    }

    private void request(int pageIndex, int type) {
        // Without a presenter the request is dropped silently.
        if (presenter == null) {
            return;
        }
        params.pageIndex = pageIndex;
        // Example: a pageSize of 0 becomes 10, while a caller's 20 is kept.
        if (params.pageSize <= 0) {
            params.pageSize = PAGE_SIZE;
        }
        // Example: TYPE_FIRST with no listCallback shows the box. TYPE_FIRST with a callback built
        // with false does not, and neither does any refresh or next-page load.
        boolean showLoading = type == TYPE_FIRST && (listCallback == null || listCallback.isShowLoading());
        presenter.loadPage(params, type, showLoading);
    }

    // ---------------- MvpView ----------------

    @Override
    public void showPage(ResBaseList<T> result, int type) {
        // Ends the pull indicator for every result, null included.
        ptr.onRefreshComplete(true);
        List<T> data = result == null ? null : result.getData();
        // First loads and refreshes replace rows, so a null result leaves an empty list. A
        // TYPE_MORE with null data keeps the existing rows.
        if (type != TYPE_MORE) {
            rows.clear();
        }
        if (data != null) {
            rows.addAll(data);
        }
        // Trace: page 1 is shown and a pull up requests 2. Success sets page to 2. If that load
        // fails, page stays 1 and the next pull asks for 2 again.
        page = params.pageIndex;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // With no rows, the whole pull view is hidden and the no-data view is shown, when one was
        // given.
        boolean empty = rows.isEmpty();
        if (noDataView != null) {
            noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        ptr.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (callback != null) {
            // A copy is passed, so the caller cannot change rows behind the adapter.
            callback.onData(new ArrayList<>(rows));
        }
        if (listCallback != null) {
            // Receives the raw result, which may be null.
            listCallback.onResult(result);
        }
    }

    @Override
    public void showPageError(String msg, int type) {
        // Rows and page stay as they were; only the indicator stops and the message is shown.
        ptr.onRefreshComplete(false);
        showMsg(msg);
    }

    /**
     * These BaseView calls forward to the given view and do nothing when it is null.
     */
    @Override
    public void showMsg(String msg) {
        if (baseView != null) {
            baseView.showMsg(msg);
        }
    }

    @Override
    public void showMessageDialog(String msg, String title, ConfirmDialogHelper.ConfirmCallback callback, boolean cancelable) {
        if (baseView != null) {
            baseView.showMessageDialog(msg, title, callback, cancelable);
        }
    }

    @Override
    public void showToast(String msg) {
        if (baseView != null) {
            baseView.showToast(msg);
        }
    }

    @Override
    public void showError(String msg) {
        if (baseView != null) {
            baseView.showError(msg);
        }
    }

    @Override
    public void showLoading() {
        if (baseView != null) {
            baseView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (baseView != null) {
            baseView.hideLoading();
        }
    }

    /**
     * Settings for the RecyclerView form. Defaults are auto load on, start page 1 and load type
     * TYPE_FIRST; the pull mode is left as the view has it unless setMode is called.
     */
    public static class Builder {
        private BaseView view;
        private Activity activity;
        private PullToRefreshRecyclerView ptrView;
        private ListNoDataView noDataView;
        private boolean autoLoad = true;
        private int startPage = 1;
        private PullToRefreshBase.Mode mode;
        /**
         * refresh() 的加载类型（1 首次加载，显示加载框）
         */
        protected int type = TYPE_FIRST;

        public Builder setView(BaseView view) {
            this.view = view;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPtrView(PullToRefreshRecyclerView ptrView) {
            this.ptrView = ptrView;
            return this;
        }

        public Builder setNoDataView(ListNoDataView noDataView) {
            this.noDataView = noDataView;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }
}
