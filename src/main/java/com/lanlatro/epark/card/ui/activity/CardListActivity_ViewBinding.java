/*
 * Binds CardListActivity's empty-data view and pull-to-refresh list from views found by id under a
 * root view. Clicks on the card_ok view go to onViewClick through a debouncing listener. unbind
 * clears both fields and the listener, and throws when called a second time.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 *
 * 月卡列表
 */
public class CardListActivity_ViewBinding implements Unbinder {

    private CardListActivity target;

	/**
	 * The card_ok view, held only so unbind can remove its listener; the activity has no field for
	 * it.
	 */
	private View target_view;

    @UiThread
    public CardListActivity_ViewBinding(CardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardListActivity_ViewBinding(final CardListActivity target, View source) {
        this.target = target;

        View view;
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.card_no_data, "field 'mNoData'", ListNoDataView.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'mPtr'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.card_ok, "method 'onViewClick'");

        target_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CardListActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoData = null;
        target.mPtr = null;

        target_view.setOnClickListener(null);
        target_view = null;
    }
}
