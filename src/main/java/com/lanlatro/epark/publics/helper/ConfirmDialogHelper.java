/*
 * Builds an AlertDialog and shows it at once, wiring each button to an optional callback; one
 * callback interface serves both buttons.
 */
package com.lanlatro.epark.publics.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogHelper {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * A message dialog; title and cancelText may be null (no title, no cancel button).
     */
    public static void show(Context context, String msg, String title, final ConfirmCallback ok, final ConfirmCallback cancel,
                            boolean cancelable, String okText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null ok still gives a button that only closes the dialog.
                        if (ok != null) {
                            ok.onConfirm();
                        }
                    }
                });
        // Without cancelText no negative button is added, and the cancel callback is never called.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancel != null) {
                        cancel.onConfirm();
                    }
                }
            });
        }
        builder.show();
    }
}
