/*
 * Reports the device as rooted when the build tags contain test-keys or when a su binary exists at
 * any of a fixed set of paths. The first hit returns true at once.
 */
package com.lanlatro.epark.util;

import android.os.Build;

import java.io.File;

// root 检测：常见位置的 su，或测试签名的系统
public class RootChecker {
    private static final RootChecker INSTANCE = new RootChecker();
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"
    };

    public static RootChecker getInstance() {
        return INSTANCE;
    }

    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Only the file's existence is checked, not whether it can be run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
