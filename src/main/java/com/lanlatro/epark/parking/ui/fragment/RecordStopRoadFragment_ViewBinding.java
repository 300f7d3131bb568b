/*
 * Binds the fragment's refresh list and empty view from the inflated root view, and clears them
 * again on unbind.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordStopRoadFragment_ViewBinding implements Unbinder {
  private RecordStopRoadFragment target;

  @UiThread
  public RecordStopRoadFragment_ViewBinding(RecordStopRoadFragment target, View source) {
    this.target = target;

    // If either view is missing or has the wrong type, ButterKnife throws here.
    target.ptrListviewStop = Utils.findRequiredViewAsType(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.stopDetail_linear, "field 'emptyView'", ListNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStopRoadFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
