/*
 * Keeps a static list of live activities that register and unregister themselves. prepare() uses
 * this list to finish every activity whose class lies in the card-flow package before the card
 * list is opened.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// 记录打开的界面；进入月卡列表前关掉已打开的月卡流程界面，使列表只打开一次
public class ActivityNavigator {
    private static final String CARD_FLOW_PACKAGE = "com.lanlatro.epark.card.ui.activity.";
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static void prepare(Context context) {
        // The loop walks over a copy, so it is not broken if the list changes while activities are
        // being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // A prefix match on the full class name also catches classes in subpackages of the
            // card-flow package.
            if (activity.getClass().getName().startsWith(CARD_FLOW_PACKAGE)) {
                activity.finish();
            }
        }
    }
}
