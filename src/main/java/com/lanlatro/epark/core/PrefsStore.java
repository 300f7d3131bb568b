/*
 * Single in-memory holder of the user id; volatile makes a value set on one thread visible to
 * readers on any other thread.
 */
package com.lanlatro.epark.core;

/**
 * The signed-in user, kept in memory.
 */
public class PrefsStore {

    private static final PrefsStore INSTANCE = new PrefsStore();

    private volatile String userId = "1001";

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
