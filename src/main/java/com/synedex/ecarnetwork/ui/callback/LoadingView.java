/*
 * View callbacks for toasts, errors, and a loading indicator that RxUtils toggles.
 */
package com.synedex.ecarnetwork.ui.callback;

import com.synedex.ecarnetwork.ui.base.BaseView;

public interface LoadingView extends BaseView {
    void showToast(String msg);
    void showError(String msg);
    void showLoading();
    void hideLoading();
}
