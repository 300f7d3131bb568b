/*
 * Fills CardDetailsActivity's view fields from views found by id under a root view. Clicks on the
 * action button go to its onViewClick. unbind reverses this by clearing those fields and the
 * listener. The binding must be built after the activity's layout exists, and unbind may be called
 * only once.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;

/**
 *
 * 月卡详情页
 */
public class CardDetailsActivity_ViewBinding implements Unbinder {

    private CardDetailsActivity target;

	/**
	 * The action button, kept only so unbind can detach its click listener.
	 */
	private View target_view;

    @UiThread
    public CardDetailsActivity_ViewBinding(CardDetailsActivity target) {
        // Uses the window's decor view as root, which holds the bound ids only once the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardDetailsActivity_ViewBinding(final CardDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws at once. The quoted text names the field
        // in that error message.
        target.txPloname = Utils.findRequiredViewAsType(source, R.id.card_details_ploname, "field 'txPloname'", TextView.class);
        target.txCarnumber = Utils.findRequiredViewAsType(source, R.id.card_details_carnumber, "field 'txCarnumber'", TextView.class);
        target.txTypename = Utils.findRequiredViewAsType(source, R.id.card_details_type_name, "field 'txTypename'", TextView.class);
        target.txStarttime = Utils.findRequiredViewAsType(source, R.id.card_details_start_time, "field 'txStarttime'", TextView.class);
        target.txEndtime = Utils.findRequiredViewAsType(source, R.id.card_details_end_time, "field 'txEndtime'", TextView.class);
        target.txInvalidTime = Utils.findRequiredViewAsType(source, R.id.card_details_invalid_time, "field 'txInvalidTime'", TextView.class);
        target.titleInvalidTime = Utils.findRequiredViewAsType(source, R.id.card_details_invalid_time_title, "field 'titleInvalidTime'", TextView.class);
        // The two layout rows are bound as plain views because the activity only toggles their
        // visibility.
        target.layoutInvalidTime = Utils.findRequiredView(source, R.id.card_details_invalid_time_layout, "field 'layoutInvalidTime'");
        target.txStatus = Utils.findRequiredViewAsType(source, R.id.card_details_status, "field 'txStatus'", TextView.class);
        target.layoutReason = Utils.findRequiredView(source, R.id.card_details_reason_layout, "field 'layoutReason'");
        target.txReason = Utils.findRequiredViewAsType(source, R.id.card_details_reason, "field 'txReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_btn, "field 'button' and method 'onViewClick'");
        target.button = Utils.castView(view, R.id.card_btn, "field 'button'", Button.class);

        target_view = view;
        // Debouncing drops repeated clicks that arrive before the earlier one is handled.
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
        CardDetailsActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txPloname = null;
        target.txCarnumber = null;
        target.txTypename = null;
        target.txStarttime = null;
        target.txEndtime = null;
        target.txInvalidTime = null;
        target.titleInvalidTime = null;
        target.layoutInvalidTime = null;
        target.txStatus = null;
        target.layoutReason = null;
        target.txReason = null;
        target.button = null;

        // Removing the listener releases the anonymous class's hold on the activity.
        target_view.setOnClickListener(null);
        target_view = null;
    }
}
