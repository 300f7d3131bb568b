/*
 * Keeps a process-wide offset, so the server clock moves on with the device clock between answers.
 */
package com.synedex.ecarnetwork.db;

import android.content.Context;

/**
 * Settings learned from the server, kept in memory: the server's clock, as an offset to the
 * device clock taken from the last answer's Date header.
 */
public class SettingPreferences {

    private static final SettingPreferences INSTANCE = new SettingPreferences();

    private volatile Long serverOffset;

    public static SettingPreferences getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The server's current time in milliseconds, 0 when no answer has told it yet.
     */
    public long getServerTime() {
        // The volatile field is read once, so the null check and the sum use the same value even
        // if another thread writes in between.
        Long offset = serverOffset;
        return offset != null ? System.currentTimeMillis() + offset : 0;
    }

    public void setServerTime(long serverTime) {
        // Example: a Date of 1,000,000 ms seen at device time 990,000 stores an offset of 10,000;
        // 5,000 ms later, getServerTime() gives 1,005,000.
        serverOffset = serverTime - System.currentTimeMillis();
    }
}
