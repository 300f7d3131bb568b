/*
 * Binds five views from a layout root to ParkSearchActivity's annotated fields. No listeners are
 * attached, so unbind only nulls those fields. Like the other bindings, it is constructed once and
 * unbound once, and a second unbind throws.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ParkSearchActivity_ViewBinding implements Unbinder {
  private ParkSearchActivity target;

  @UiThread
  public ParkSearchActivity_ViewBinding(ParkSearchActivity target) {
    // Looks the views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkSearchActivity_ViewBinding(ParkSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has the wrong type.
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.park_search_list, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mNoneData = Utils.findRequiredViewAsType(source, R.id.park_search_none_data, "field 'mNoneData'", ListNoDataView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.park_search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchPb = Utils.findRequiredViewAsType(source, R.id.park_search_loading, "field 'mSearchPb'", ProgressBar.class);
    // mSearchClose is a plain View, so no cast check applies.
    target.mSearchClose = Utils.findRequiredView(source, R.id.park_search_close, "field 'mSearchClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkSearchActivity target = this.target;
    // The null target marks an unbind that has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
    target.mNoneData = null;
    target.mSearchEt = null;
    target.mSearchPb = null;
    target.mSearchClose = null;
  }
}
