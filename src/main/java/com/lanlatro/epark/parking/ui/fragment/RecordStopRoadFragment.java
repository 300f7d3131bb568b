/*
 * Shows the roadside parking records in a pull-to-refresh list and opens a record's detail screen
 * when it is tapped. initPresenter builds the list helper and record presenter, and initData then
 * wires them together and starts the first load, so initData depends on initPresenter having run
 * first. Loaded rows are copied into the stopRecords list that the adapter reads. On the jingzhou
 * and yinan flavors, and when the config allows it, a long press asks for confirmation and then
 * deletes the record. The static needRefresh flag lets other code request a reload on the next
 * resume.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.RecordRoadRefreshAdapterNew;
import com.lanlatro.epark.configure.AppConfig;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.model.StopRecordModel;
import com.lanlatro.epark.parking.model.StopRecordParams;
import com.lanlatro.epark.parking.presenter.StopRecordDeletePresenter;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.ConfirmDialogHelper;
import com.lanlatro.epark.publics.helper.mvp.view.MvpView;
import com.lanlatro.epark.publics.helper.mvp.presenter.RecordPresenter;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import static com.lanlatro.epark.AppConfig.FLAVOR;

//停车记录-路边停车
public class RecordStopRoadFragment extends BasisFragment<RecordPresenter> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, StopRecordDeletePresenter.DeleteView, BaseView {
    /**
     * Filled in by RecordStopRoadFragment_ViewBinding.
     */
    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;//路边停车记录ListView
    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private MvpView mvpView;//MVP模式的View接口
    private ListHelper listHelper;//列表助手
    private StopRecordDeletePresenter deletePresenter;
    private BaseAdapter adapter;
    private List<StopRecodeInfoNew> stopRecords;
    /**
     * Static, so one flag is shared by every instance. onResume reads it and clears it.
     */
    public static boolean needRefresh = false;//是否需要刷新停车记录

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initPresenter() {
        listHelper = new ListHelper(ptrListviewStop, this, emptyView);

        StopRecordModel model = new StopRecordModel();
        presenter = new RecordPresenter<>(getActivity(), listHelper, model);

        // 删除功能只在特定渠道启用
        if ("jingzhou".equals(FLAVOR) || "yinan".equals(FLAVOR)) {
            deletePresenter = new StopRecordDeletePresenter(getActivity(), this, new StopRecordParams());
        }

    }

    @Override
    protected void initData() {
        // The adapter keeps this same list instance, so onData changes it in place rather than
        // replacing it.
        stopRecords = new ArrayList<>();
        adapter = createAdapter(getActivity(), stopRecords);
        ListView listView = ptrListviewStop.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The long-press listener is attached only when deleting is enabled in the config.
        if (AppConfig.getInstance().isDeleteStopRecord()) {
            listView.setOnItemLongClickListener(this);
        }

        listHelper.setCallback(new ListHelper.ListCallback<StopRecodeInfoNew>() {
            @Override
            public void onData(List<StopRecodeInfoNew> data) {
                // The new data replaces all existing rows. For example, 10 rows followed by a
                // 3-row result leave 3 rows.
                stopRecords.clear();
                stopRecords.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        listHelper.setPresenter(presenter);
        // Loads the first page with null parameters.
        listHelper.load(null, ListHelper.TYPE_FIRST);
    }

    protected BaseAdapter createAdapter(Activity activity, List<StopRecodeInfoNew> list) {
        // Asks Subclass for a RecordRoadRefreshAdapterNew built with the activity and stopRecords.
        // This call also sets the adapter field as a side effect.
        adapter = Subclass.get(RecordRoadRefreshAdapterNew.class, Subclass.with(Context.class, activity).put(List.class, stopRecords));
        // If Subclass returns null, the default adapter is built directly on the given list.
        return adapter == null ? new RecordRoadRefreshAdapterNew(activity, list) : adapter;
    }

    @Override
    public void onViewCreated(View rootView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before loading, so one request causes only one refresh.
            needRefresh = false;
            listHelper.load(null, ListHelper.TYPE_REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before indexing, so tapping position 3 opens
        // stopRecords[2].
        StopRecodeInfoNew info = stopRecords.get(position - 1);
        openDetail(info);

    }

    /**
     * 打开停车记录详情
     */
    protected void openDetail(StopRecodeInfoNew stopInfo) {
        RecordRoadDetailActivity.start(getContext(), stopInfo);//open detail
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-row offset as onItemClick.
        StopRecodeInfoNew info = stopRecords.get(position - 1);
        if (AppConfig.getInstance().isDeleteStopRecord()
                && ("jingzhou".equals(FLAVOR) || "yinan".equals(FLAVOR))) {
            String orderId = info.orderid;
            //删除确认
            confirmDelete(orderId);
        }
        // Returning true consumes the long press even when no delete happens, so no item click
        // follows it.
        return true;
    }

    /**
     * 删除确认
     */
    private void confirmDelete(final String orderId) {
        // The cancel button gets a null callback, so cancelling does nothing. The dialog is
        // created with false as its fourth argument.
        showConfirmDialog("是否删除该记录?", new ConfirmDialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // This is reached only through the flavor-guarded long press, which is also where
                // deletePresenter is created.
                deletePresenter.delete(orderId, "1", RecordStopRoadFragment.this);
            }
        }, null, false, "删除", "取消");
    }

    @Override
    public void onReload() {
        //reload
        if (listHelper != null)
            listHelper.load(null, ListHelper.TYPE_FIRST);
    }
}
