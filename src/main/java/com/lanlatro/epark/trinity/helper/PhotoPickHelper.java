/*
 * Lets the user pick an image, copies it into the app cache, and gives the file to the listener
 * along with the id passed to pick. The hosting activity must forward onActivityResult and
 * onRequestPermissionsResult. When read permission is missing, pick asks for it and then retries
 * itself once it is granted.
 */
package com.lanlatro.epark.trinity.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从系统相册选择照片，复制到缓存目录后交给监听器
 */
public class PhotoPickHelper {

    public static final int REQUEST_PICK = 0x501;
    public static final int REQUEST_PERMISSION = 0x502;

    private final Activity activity;
    private final OnPhotoPickListener listener;
    /**
     * Kept across the permission request and the picker, so the listener gets the id from the
     * latest pick call.
     */
    private Object id;

    public interface OnPhotoPickListener {
        /**
         * @return true when the listener consumed the file
         */
        boolean onFileSelected(Object id, File file);
    }

    public PhotoPickHelper(Activity activity, OnPhotoPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void pick(Object id) {
        this.id = id;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancellation and results without a URI are ignored, and the
        // listener is not called.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A timestamped name in the cache directory; the .jpg suffix is used whatever type was
        // picked.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams whether or not the copy succeeds.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partial file and skips the listener.
            file.delete();
            return;
        }
        // The return value is not used; the file stays in the cache either way.
        listener.onFileSelected(id, file);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; a refusal ends the flow with no callback.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick(id);
        }
    }
}
