/*
 * Binds CardVerifyActivity's text views and agreement checkbox from a layout root, and routes
 * clicks on ten views to three handler methods on the activity. Each clickable view is also kept
 * in a private field so that unbind can detach its listener later. The constructor runs once per
 * binding. unbind then clears the activity's fields, removes every listener and drops the target.
 * A second unbind throws, because the cleared target field is what marks the binding as used.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.wufeng.R;

public class CardVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind. A null value means the bindings are
   * already cleared.
   */
  private CardVerifyActivity target;

  /**
   * The view fields below exist only so unbind can reach each view again and remove its click
   * listener.
   */
  private View viewAgreementWeb;

  private View viewVerifyButton;

  private View viewIdentity01Layout;

  private View viewIdentity02Layout;

  private View viewDriving01Layout;

  private View viewDriving02Layout;

  private View viewIdentity01Close;

  private View viewIdentity02Close;

  private View viewDriving01Close;

  private View viewDriving02Close;

  @UiThread
  public CardVerifyActivity_ViewBinding(CardVerifyActivity target) {
    // Using the window's decor view as the root means the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVerifyActivity_ViewBinding(final CardVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing from source or the view is not a TextView. A layout change therefore fails here at
    // bind time.
    target.txPloname = Utils.findRequiredViewAsType(source, R.id.card_verify_ploname, "field 'txPloname'", TextView.class);
    target.txType = Utils.findRequiredViewAsType(source, R.id.card_verify_type, "field 'txType'", TextView.class);
    target.txNumber = Utils.findRequiredViewAsType(source, R.id.card_verify_num, "field 'txNumber'", TextView.class);
    target.txStarttime = Utils.findRequiredViewAsType(source, R.id.card_verify_start_time, "field 'txStarttime'", TextView.class);
    target.txEndtime = Utils.findRequiredViewAsType(source, R.id.card_verify_end_time, "field 'txEndtime'", TextView.class);
    target.txAmount = Utils.findRequiredViewAsType(source, R.id.card_verify_amount, "field 'txAmount'", TextView.class);
    // A single lookup serves both the txWebAgreement field and the click listener. The description
    // names both so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.card_apply_agreement_web, "field 'txWebAgreement' and method 'onViewClick'");
    target.txWebAgreement = Utils.castView(view, R.id.card_apply_agreement_web, "field 'txWebAgreement'", TextView.class);
    viewAgreementWeb = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable post has
    // run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The agreement link and the verify button share onViewClick. The passed view is the only
        // thing that tells the two sources apart.
        target.onViewClick(v);
      }
    });
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.card_apply_agreement_cb, "field 'mCbAgreement'", CheckBox.class);
    // The verify button has no activity field. It is found only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onViewClick'");
    viewVerifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The four upload layouts all call onUploadClick with the clicked view, so the handler must
    // branch on that view.
    view = Utils.findRequiredView(source, R.id.card_verify_identity_01_layout, "method 'onUploadClick'");
    viewIdentity01Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_identity_02_layout, "method 'onUploadClick'");
    viewIdentity02Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_driving_01_layout, "method 'onUploadClick'");
    viewDriving01Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_driving_02_layout, "method 'onUploadClick'");
    viewDriving02Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    // The four close views likewise share onCloseClick.
    view = Utils.findRequiredView(source, R.id.card_verify_identity_01_close, "method 'onCloseClick'");
    viewIdentity01Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_identity_02_close, "method 'onCloseClick'");
    viewIdentity02Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_driving_01_close, "method 'onCloseClick'");
    viewDriving01Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_verify_driving_02_close, "method 'onCloseClick'");
    viewDriving02Close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVerifyActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that any later unbind hits the check above.
    this.target = null;

    // Nulling these fields stops the activity from keeping references to its views after unbind.
    target.txPloname = null;
    target.txType = null;
    target.txNumber = null;
    target.txStarttime = null;
    target.txEndtime = null;
    target.txAmount = null;
    target.txWebAgreement = null;
    target.mCbAgreement = null;

    // Each anonymous listener captures target. Removing the listeners drops that last reference
    // from the views back to the activity.
    viewAgreementWeb.setOnClickListener(null);
    viewAgreementWeb = null;
    viewVerifyButton.setOnClickListener(null);
    viewVerifyButton = null;
    viewIdentity01Layout.setOnClickListener(null);
    viewIdentity01Layout = null;
    viewIdentity02Layout.setOnClickListener(null);
    viewIdentity02Layout = null;
    viewDriving01Layout.setOnClickListener(null);
    viewDriving01Layout = null;
    viewDriving02Layout.setOnClickListener(null);
    viewDriving02Layout = null;
    viewIdentity01Close.setOnClickListener(null);
    viewIdentity01Close = null;
    viewIdentity02Close.setOnClickListener(null);
    viewIdentity02Close = null;
    viewDriving01Close.setOnClickListener(null);
    viewDriving01Close = null;
    viewDriving02Close.setOnClickListener(null);
    viewDriving02Close = null;
  }
}
