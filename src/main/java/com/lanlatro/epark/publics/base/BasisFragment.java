/*
 * Fragment counterpart of BasisActivity. onCreateView inflates the layout, binds views, then calls
 * initPresenter, initData and onViewCreated(rootView) in that order before returning the root.
 * onDestroyView dismisses and drops the progress dialog, destroys the presenter and unbinds, so
 * each new view starts fresh.
 */
package com.lanlatro.epark.publics.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.helper.ConfirmDialogHelper;
import com.lanlatro.epark.publics.view.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasisFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P presenter;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        initData();
        onViewCreated(rootView);
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void initData();

    /**
     * A one-argument hook called from onCreateView, separate from the framework's
     * onViewCreated(View, Bundle).
     */
    public abstract void onViewCreated(View rootView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        // The dialog was built on the activity context; dropping it makes the next view build a
        // new one.
        loadingDialog = null;
        if (presenter != null) {
            // destroy() leaves the presenter's subscription set usable, so the same presenter
            // still works if the view is created again.
            presenter.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * A confirm dialog with no title and two optional callbacks; a null cancelText gives a single
     * button.
     */
    public void showConfirmDialog(String msg, ConfirmDialogHelper.ConfirmCallback ok,
                                  ConfirmDialogHelper.ConfirmCallback cancel, boolean cancelable,
                                  String okText, String cancelText) {
        ConfirmDialogHelper.show(getActivity(), msg, null, ok, cancel, cancelable, okText, cancelText);
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageDialog(String msg, String title, ConfirmDialogHelper.ConfirmCallback callback, boolean cancelable) {
        ConfirmDialogHelper.show(getActivity(), msg, title, callback, null, cancelable, "确定", null);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialog);
        }
        // One dialog is reused, and show is skipped while it is already visible.
        if (!loadingDialog.isShowing()) {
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
