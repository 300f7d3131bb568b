/*
 * Common view contract used by presenters and helpers: loading from LoadingView, plus a plain
 * message and a message dialog.
 */
package com.lanlatro.epark.publics.view;

import com.lanlatro.epark.publics.helper.ConfirmDialogHelper;
import com.synedex.ecarnetwork.ui.callback.LoadingView;

public interface BaseView extends LoadingView {
    void showMsg(String msg);

    void showMessageDialog(String msg, String title, ConfirmDialogHelper.ConfirmCallback callback, boolean cancelable);
}
