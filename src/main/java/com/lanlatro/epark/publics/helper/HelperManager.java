/*
 * Eager singleton whose init passes the application instance to LocationHelper, which needs a
 * context before any location lookup can reach system services.
 */
package com.lanlatro.epark.publics.helper;

import com.lanlatro.epark.EparkApplication;

public class HelperManager {
    private static final HelperManager INSTANCE = new HelperManager();

    public static HelperManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        LocationHelper.getInstance().init(EparkApplication.getInstance());
    }
}
