/*
 * Deletes files under the app cache, either everything in it or one user's user_<id> subtree, by
 * depth-first recursion.
 */
package com.lanlatro.epark.util.storage.cleaner;

import android.content.Context;

import com.lanlatro.epark.EparkApplication;

import java.io.File;

// 缓存清理
public class AppCleaner {

    // 清空应用缓存目录
    public static void clean(Context context) {
        // The cache directory itself stays; only its contents are deleted.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    // 清除该用户的缓存数据(cache/user_<userId>)
    public static void cleanUser(String userId) {
        delete(new File(EparkApplication.getInstance().getCacheDir(), "user_" + userId));
    }

    /**
     * Children are deleted first because File.delete() fails on a non-empty directory. listFiles()
     * returns null for a plain file, which is then deleted directly. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
