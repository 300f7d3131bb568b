package com.lanlatro.epark.publics.base;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

    public abstract void onViewCreated(View rootView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        loadingDialog = null;
        if (presenter != null) {
            presenter.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showConfirmDialog(String msg, final ConfirmDialogHelper.ConfirmCallback ok,
                                  final ConfirmDialogHelper.ConfirmCallback cancel, boolean cancelable,
                                  String okText, String cancelText) {
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ok != null) {
                            ok.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancel != null) {
                            cancel.onConfirm();
                        }
                    }
                })
                .show();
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
    public void showMessageDialog(String msg, String title, final ConfirmDialogHelper.ConfirmCallback callback, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialog);
        }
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
