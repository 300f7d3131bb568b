/*
 * Runs the coarse-location permission flow for ParkSearchActivity. requestLocationPermission
 * either starts locating, shows the rationale with a weak-referenced request, or asks the system
 * under a fixed request code. handlePermissionResult maps the system's answer for that code onto
 * the activity's start, denied and never-ask-again methods.
 */
package com.lanlatro.epark.card.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParkSearchPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * The same code is used when requesting and when matching results, so both must stay equal.
     */
    private static final int LOCATION_REQUEST_CODE = 20;

    private ParkSearchPermissionHelper() {
    }

    static void requestLocationPermission(ParkSearchActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startLocating();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showLocationRationale(new WeakPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(ParkSearchActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE: {
                // For apps targeting below API 23, the outcome is decided by checking the
                // permission itself rather than grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils
                        .hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startLocating();
                } else if (!PermissionUtils
                        .shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.onLocationPermissionDenied();
                }
                break;
            }
            default:
                break;
        }
    }

    private static final class WeakPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding a finished activity. If that
         * activity has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<ParkSearchActivity> activityRef;

        private WeakPermissionRequest(ParkSearchActivity activity) {
            this.activityRef = new WeakReference<ParkSearchActivity>(activity);
        }

        @Override
        public void proceed() {
            ParkSearchActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        LOCATION_PERMISSIONS,
                        LOCATION_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            ParkSearchActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onLocationPermissionDenied();
            }
        }
    }
}
