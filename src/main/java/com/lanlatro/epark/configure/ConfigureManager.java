/*
 * Parses a raw JSON resource into a Configure, keeps it in a static field for get(), and points
 * HttpConfig.BASE_URL at its baseUrl when one is given. load must run before any model is built,
 * because BaseModel reads BASE_URL in its constructor.
 */
package com.lanlatro.epark.configure;

import android.content.Context;

import com.google.gson.Gson;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.publics.http.HttpConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

// 读取 res/raw/configure (JSON) 中的设置
public class ConfigureManager {
    private static Configure configure;

    public static void load(Context context, int rawId) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(rawId), "UTF-8")) {
            configure = new Gson().fromJson(reader, Configure.class);
        } catch (IOException e) {
            // A read failure reaches the caller of load as an unchecked exception, not as a
            // silently unset configure.
            throw new IllegalStateException("cannot read configure", e);
        }
        // When the JSON has no baseUrl, BASE_URL keeps the value it already had.
        if (configure.baseUrl != null) {
            HttpConfig.BASE_URL = configure.baseUrl;
        }
    }

    public static Configure get() {
        return configure;
    }

    /**
     * Gson maps fields to JSON keys by name, so the names must match the keys; an absent key
     * leaves null or false.
     */
    public static class Configure {
        private String baseUrl;
        private boolean deleteStopRecord;
        private PushConfigure push;

        public boolean isDeleteStopRecord() {
            return deleteStopRecord;
        }

        public PushConfigure getPush() {
            return push;
        }
    }
}
