/*
 * Compile-time settings for one build: debug and build-type flags, package id, flavor, version,
 * feature switches, channel id, named text values and default coordinates. Fields set from
 * literals are compile-time constants, so callers inline them and must be recompiled when a value
 * changes.
 */
package com.lanlatro.epark;

public final class AppConfig {
    public static final boolean IS_DEBUG = false;

    public static final String PACKAGE_ID = "com.lanlatro.epark.pub.wufeng";

    public static final String BUILD_TYPE = "release";

        /**
         * EparkApplication compares FLAVOR with literals to turn off HTTP retry for one flavor and
         * to run the reflective safety setup for another.
         */
        public static final String FLAVOR = "wufeng";

        public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.2";

    public static final boolean ENABLE_ANALYTICS = false;
    public static final boolean ENABLE_CRASH_REPORT = false;
    public static final int CHANNEL_ID = 2;

        public static final String CONFIG_TEXT_K = "";
    public static final String CONFIG_TEXT_L = "";
    public static final String CONFIG_TEXT_M = "";
    public static final String CONFIG_TEXT_N = "";
    public static final String CONFIG_TEXT_O = "";
    public static final String CONFIG_TEXT_P = "";
    public static final String APP_CODE = "roadapp";
    public static final String CONFIG_TEXT_R = "";

    public static final String CONFIG_TEXT_S = "";
    public static final boolean ENABLE_PUSH = true;
    public static final boolean ENABLE_MAP = true;
    public static final boolean ENABLE_ROOT_CHECK = false;

    
    public static final String DEFAULT_LAT = "30.20";
    public static final String DEFAULT_LNG = "110.67";
    
    public static final String NULL_CONFIG = null;
}
