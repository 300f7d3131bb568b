/*
 * Shows a searchable list of nearby parking lots, backed by NearParkPresenter and
 * NearbyParkApiModel. The presenter owns the list. The adapter wraps that same list, and the view
 * callbacks only call notifyDataSetChanged and toggle visibility. initData registers for RxBus
 * events and starts the location permission flow through ParkSearchPermissionHelper, which calls
 * back into the annotated permission methods here. Keyword search is sent from the keyboard's
 * search action, clearing the box resets to an empty keyword, and pull-up paging is turned on only
 * while the presenter reports more data. initView reads mPresenter, so the presenter must exist
 * before initView runs.
 */
package com.lanlatro.epark.card.ui.activity;

import android.Manifest;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.card.adapter.ParkSearchAdapter;
import com.lanlatro.epark.card.contract.NearbyParkContract;
import com.lanlatro.epark.card.model.NearbyParkApiModel;
import com.lanlatro.epark.card.presenter.NearParkPresenter;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

// 停车场搜索界面
@RuntimePermissions
public class ParkSearchActivity extends BasisActivity<NearParkPresenter> implements NearbyParkContract.NearbyParkView {
    @BindView(R.id.park_search_list)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.park_search_none_data)
    ListNoDataView mNoneData;
    @BindView(R.id.park_search_et)
    EditText mSearchEt;
    @BindView(R.id.park_search_loading)
    ProgressBar mSearchPb;
    @BindView(R.id.park_search_close)
    View mSearchClose;
    /**
     * Built once in initView. showNearParks dereferences it, so results must not arrive before
     * initView.
     */
    private ParkSearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_park_search;
    }

    @Override
    public void initPresenter() {
        mPresenter = new NearParkPresenter(this, this, new NearbyParkApiModel());
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        // The null check makes refreshPage a no-op if it runs before initPresenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void initData() {
        // Registering first means onLocationRefresh is already subscribed by the time locating can
        // start below.
        registerRxBus();
        // The helper does one of three things: starts locating at once, shows the rationale, or
        // asks the system for the permission.
        ParkSearchPermissionHelper.requestLocationPermission(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_01));
        recyclerView.addItemDecoration(divider);
        // The adapter wraps the presenter's own list from getNearInfos. Presenter updates are seen
        // after notifyDataSetChanged without passing a new list. The guard keeps one adapter if
        // initView runs again.
        if(adapter == null)
            adapter = new ParkSearchAdapter(this, mPresenter.getNearInfos());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is read from the adapter's list by position and cast to NearInfo, so
                // the list must hold only NearInfo items.
                NearInfo nearInfo = (NearInfo) adapter.getList().get(position);
                CardApplyActivity.start(ParkSearchActivity.this, nearInfo, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // Pull-down does nothing here. Refreshes come from refreshPage and the location event,
            // and setLoadState only ever enables pull-up.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up is reachable only in PULL_FROM_END mode, which setLoadState sets while
                // more data exists.
                mPresenter.loadMore();
            }
        });

        bindSearchListeners();
    }

    private void bindSearchListeners() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty box shows the clear icon. INVISIBLE, rather than GONE, keeps the
                // layout from shifting when the icon hides.
                if(mSearchEt.getText().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.INVISIBLE);
                    // Clearing the box reloads with an empty keyword unless the current keyword is
                    // already empty. For example, after searching "abc" and deleting it,
                    // search("") runs; a null keyword also triggers it; an existing "" does not,
                    // which avoids a repeat load.
                    if(mPresenter.getKeyword() == null || !mPresenter.getKeyword().isEmpty()) {
                        mPresenter.search("");
                    }
                }
            }
        });
        mSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged above, which hides the icon and resets the
                // search.
                mSearchEt.setText("");
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, yet true is returned for every
                // action, so all editor actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes whitespace-only input count as empty, which shows the prompt
                    // toast instead of searching.
                    String keyword = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        AppUtils.showToast(ParkSearchActivity.this,"请输入关键词");
                    } else {
                        // This spinner is hidden again in showLoading when the request completes.
                        mSearchPb.setVisibility(View.VISIBLE);
                        mPresenter.search(keyword);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void showNearParks(List<NearInfo> nearInfos, boolean isFirstLoad) {
        // The adapter already holds the presenter's list, so the argument is read only to decide
        // emptiness. A null or empty list hides the list view and shows the no-data view.
        adapter.notifyDataSetChanged();
        mPullToRefreshRecyclerView.setVisibility(nearInfos == null || nearInfos.isEmpty() ? View.GONE : View.VISIBLE);
        mNoneData.setVisibility(nearInfos == null || nearInfos.isEmpty() ? View.VISIBLE : View.GONE);
        // The no-data text is set on every call, even when that view is hidden.
        mNoneData.setContent("暂无停车场信息");
    }

    @Override
    public void setLoadState(boolean hasMoreData, boolean refresh) {
        // Cases: no more data after a pull-up (refresh false) shows the end-of-results message. No
        // more data on a refresh shows nothing, but pull-up is still disabled.
        if(!hasMoreData && !refresh) { //上拉后, 无更多数据
            showMsg("没有搜索到更多的结果哦~");
        }
        // PULL_FROM_END enables pull-up only. DISABLED turns off both directions.
        mPullToRefreshRecyclerView.setMode(hasMoreData ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void showLoading(boolean success) {
        // The search progress bar is hidden whatever success is, ending the spinner shown when a
        // keyword search starts.
        mSearchPb.setVisibility(View.INVISIBLE);
        // Ends the pull-to-refresh state, passing the success flag through to the list.
        mPullToRefreshRecyclerView.onRefreshComplete(success);
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void startLocating() {
        AppUtils.log("citysgetPermission");
        LocationHelper.getInstance().startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        // The rationale step asks again at once without showing any explanation. proceed
        // re-requests through the helper's weak request.
        request.proceed();
        AppUtils.log("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionDenied() {
        AppUtils.log("citysshowDeniedForCallPhone");
        showMsg("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // After a permanent denial the base class's helper shows a dialog leading to settings,
        // since the system will no longer prompt.
        mPermissionHelper.showGoSettingDialog(this);
        AppUtils.log("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限请求结果
        ParkSearchPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRefresh(String desc) {
        if(mPresenter != null) {
            mPresenter.refreshData();
        }
    }
}
