/*
 * Binds the empty-state view and the pull-to-refresh list of CardRecordActivity from a root view,
 * and throws if either id is missing or its view has another type. unbind clears both fields and
 * throws if called a second time.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class CardRecordActivity_ViewBinding implements Unbinder {
  private CardRecordActivity target;

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target, View source) {
    this.target = target;

    target.mNoData = Utils.findRequiredViewAsType(source, R.id.card_record_no_data, "field 'mNoData'", ListNoDataView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.card_record_recycler_view, "field 'mPtr'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the exception above.
    this.target = null;

    target.mNoData = null;
    target.mPtr = null;
  }
}
