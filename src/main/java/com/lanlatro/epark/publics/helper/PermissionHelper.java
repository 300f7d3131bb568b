/*
 * Shows a dialog telling the user a permission was refused. Its confirm button opens this app's
 * system details page, where permissions can be switched on; cancel just closes the dialog.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// 权限被永久拒绝时引导用户去应用设置页
public class PermissionHelper {

    public void showGoSettingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("权限已被拒绝，请到设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The details screen is addressed by a package: URI built from the
                        // activity's own package name.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
