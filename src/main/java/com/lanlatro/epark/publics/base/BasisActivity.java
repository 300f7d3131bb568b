/*
 * Base activity that fixes the setup order: set the layout, bind views, then initPresenter,
 * initData, initView and refreshPage. A subclass may call finish() inside initData to stop before
 * initView runs. It implements BaseView with toasts, a message dialog and one reusable progress
 * dialog. On destroy it closes the dialog, destroys presenters, leaves RxBus, unbinds views and
 * unregisters from ActivityNavigator.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.helper.ConfirmDialogHelper;
import com.lanlatro.epark.publics.helper.PermissionHelper;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public abstract class BasisActivity<P extends BasePresenter> extends Activity implements BaseView {
    protected P mPresenter;
    protected Activity mActivity;
    protected PermissionHelper mPermissionHelper;

    private final List<BasePresenter> presenters = new ArrayList<>();
    private Unbinder unbinder;
    private boolean rxBusRegistered;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mPermissionHelper = new PermissionHelper();
        ActivityNavigator.register(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initData();
        // A subclass that finished itself in initData stops here, so initView never runs with
        // missing input.
        if (isFinishing()) {
            return;
        }
        initView();
        refreshPage();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void initData();

    public abstract void initView();

    /**
     * Empty by default; override to load data once the views are ready.
     */
    public void refreshPage() {
    }

    /**
     * Registered presenters are destroyed with the activity; adding the same presenter twice would
     * destroy it twice.
     */
    public void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    public void registerRxBus() {
        // The flag makes repeated calls harmless and lets onDestroy unregister only when
        // registration happened.
        if (!rxBusRegistered) {
            RxBus.getDefault().register(this);
            rxBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed first so no dialog stays attached to the destroyed window.
        hideLoading();
        // mPresenter is destroyed here only when it is not also in the list, so it is never
        // destroyed twice.
        if (mPresenter != null && !presenters.contains(mPresenter)) {
            mPresenter.destroy();
        }
        for (BasePresenter presenter : presenters) {
            presenter.destroy();
        }
        presenters.clear();
        if (rxBusRegistered) {
            RxBus.getDefault().unregister(this);
            rxBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityNavigator.unregister(this);
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageDialog(String msg, String title, ConfirmDialogHelper.ConfirmCallback callback, boolean cancelable) {
        ConfirmDialogHelper.show(this, msg, title, callback, null, cancelable, "确定", null);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.CustomProgressDialog);
        }
        // Showing a dialog on a finishing activity can fail, so the call is dropped then; the
        // isShowing check keeps repeated calls from stacking.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
