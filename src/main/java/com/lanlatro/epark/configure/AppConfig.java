/*
 * Answers feature switches from the configuration ConfigureManager has loaded, so every switch
 * reads false until load has run.
 */
package com.lanlatro.epark.configure;

// 渠道功能开关，取自 raw/configure
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDeleteStopRecord() {
        ConfigureManager.Configure configure = ConfigureManager.get();
        return configure != null && configure.isDeleteStopRecord();
    }
}
