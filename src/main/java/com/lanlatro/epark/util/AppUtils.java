/*
 * Shows short toasts and writes debug log lines under one fixed tag, so all of the app's logs can
 * be filtered together.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AppUtils {
    private static final String TAG = "epark";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
