// Stand-in for the ecarutils utility library (urils.lanlatro.com.ecarutils), which is not served on Maven
// Central (checked). Only the configuration call this app makes is here.
package urils.lanlatro.com.ecarutils.Utils;

import android.content.Context;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/** Keeps the bus and the application context the utilities work with. */
public class UtilsConfig {
    private static RxBus sRxBus;
    private static Context sContext;

    public static void init(RxBus rxBus, Context context) {
        sRxBus = rxBus;
        sContext = context.getApplicationContext();
    }

    public static RxBus getRxBus() {
        return sRxBus;
    }

    public static Context getContext() {
        return sContext;
    }
}
