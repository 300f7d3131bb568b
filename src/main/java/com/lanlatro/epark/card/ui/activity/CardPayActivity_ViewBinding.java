/*
 * Connects a CardPayActivity to its layout. The constructor finds seven text views and the pay
 * button under a root view, stores the text views in the activity's fields and sends button clicks
 * to the activity's onClick. unbind undoes this by nulling the fields and detaching the click
 * listener, and it may run only once per binding.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;

public class CardPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  private CardPayActivity target;

  private View btnPayView;

  @UiThread
  public CardPayActivity_ViewBinding(CardPayActivity target) {
    // With no root given, the window's decor view is searched, so the whole content hierarchy is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPayActivity_ViewBinding(final CardPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout ids and field types must stay in step.
    target.txPloname = Utils.findRequiredViewAsType(source, R.id.card_pay_ploname, "field 'txPloname'", TextView.class);
    target.txCarnumber = Utils.findRequiredViewAsType(source, R.id.card_pay_carnumber, "field 'txCarnumber'", TextView.class);
    target.txTypename = Utils.findRequiredViewAsType(source, R.id.card_pay_type_name, "field 'txTypename'", TextView.class);
    target.txNumber = Utils.findRequiredViewAsType(source, R.id.card_pay_number, "field 'txNumber'", TextView.class);
    target.txStarttime = Utils.findRequiredViewAsType(source, R.id.card_pay_start_time, "field 'txStarttime'", TextView.class);
    target.txEndtime = Utils.findRequiredViewAsType(source, R.id.card_pay_end_time, "field 'txEndtime'", TextView.class);
    target.txAmount = Utils.findRequiredViewAsType(source, R.id.card_pay_amount, "field 'txAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPloname = null;
    target.txCarnumber = null;
    target.txTypename = null;
    target.txNumber = null;
    target.txStarttime = null;
    target.txEndtime = null;
    target.txAmount = null;

    // The button is kept only in this binding's own field, and this is where its listener is
    // detached.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
