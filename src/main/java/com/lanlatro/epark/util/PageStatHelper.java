/*
 * Logs a page visit with its name and the activity's simple class name, but only when analytics
 * are enabled for this build.
 */
package com.lanlatro.epark.util;

import android.app.Activity;

import com.lanlatro.epark.AppConfig;

// 页面统计：本渠道未开启统计(AppConfig.ENABLE_ANALYTICS)时不做任何事
public class PageStatHelper {

    public static void init(String pageName, Activity activity, Object extra) {
        if (!AppConfig.ENABLE_ANALYTICS) {
            return;
        }
        AppUtils.log("page " + pageName + " " + activity.getClass().getSimpleName());
    }
}
