/*
 * Connects CardApplyActivity's text fields and click targets to views found by id under a root
 * view. Clicks on seven views (minus, plus, type plate, next and the plate, type and date rows)
 * all go to the activity's single onClick through debouncing listeners. unbind undoes this by
 * clearing the activity's fields and detaching every listener. It works only once per binding: a
 * second call throws. The activity's layout must already exist when the binding is built.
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

public class CardApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private CardApplyActivity target;

  /**
   * Click-bearing views are kept here only so unbind can remove their listeners. The activity's
   * own fields are cleared separately.
   */
  private View viewMinus;
  private View viewPlus;
  private View viewNext;
  private View viewDateLayout;
    private View viewPlateLayout;
    private View viewTypeLayout;
    private View viewTypePlate;

  @UiThread
  public CardApplyActivity_ViewBinding(CardApplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardApplyActivity_ViewBinding(final CardApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type. The
    // quoted text only names the member in that error.
    target.mTvParkLot = Utils.findRequiredViewAsType(source, R.id.card_apply_park_lot, "field 'mTvParkLot'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.card_apply_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_apply_minus, "field 'mViewMinus' and method 'onClick'");
    target.mViewMinus = view;
    viewMinus = view;
    // The debouncing listener drops repeat clicks that arrive before the earlier one is handled.
    // It then passes the view to the activity's shared onClick, which must tell the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_apply_plus, "field 'mViewPlus' and method 'onClick'");
    target.mViewPlus = view;
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvValidTime = Utils.findRequiredViewAsType(source, R.id.card_apply_valid_time, "field 'mTvValidTime'", TextView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.card_apply_plate, "field 'mTvPlate'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.card_apply_type, "field 'mTvType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.card_apply_date, "field 'mTvDate'", TextView.class);

    view = Utils.findRequiredView(source, R.id.card_type_plate, "field 'card_type_plate' and method 'onClick'");
    // Looked up once as a plain view for the listener, then cast to TextView for the field. Both
    // refer to the same view.
    target.card_type_plate = Utils.castView(view, R.id.card_type_plate, "field 'card_type_plate'", TextView.class);
    viewTypePlate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The three layout rows only take clicks, so nothing is stored on the activity for them.
    view = Utils.findRequiredView(source, R.id.card_apply_plate_layout, "method 'onClick'");
    viewPlateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

      view = Utils.findRequiredView(source, R.id.card_apply_type_layout, "method 'onClick'");
      viewTypeLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      view = Utils.findRequiredView(source, R.id.card_apply_date_layout, "method 'onClick'");
      viewDateLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardApplyActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here rather than touch views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvParkLot = null;
    target.mTvCount = null;
    target.mViewMinus = null;
    target.mViewPlus = null;
    target.mTvValidTime = null;
    target.mTvPlate = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.card_type_plate = null;
    target.mBtnNext = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewTypePlate.setOnClickListener(null);
    viewTypePlate = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPlateLayout.setOnClickListener(null);
    viewPlateLayout= null;
      viewTypeLayout.setOnClickListener(null);
      viewTypeLayout= null;
      viewDateLayout.setOnClickListener(null);
      viewDateLayout= null;
  }
}
