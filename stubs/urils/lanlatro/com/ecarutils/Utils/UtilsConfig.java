// Stand-in for the ecarutils utility library (urils.lanlatro.com.ecarutils), which is not served on Maven
// Central (checked). Only the configuration call this app makes is here.
package urils.lanlatro.com.ecarutils.Utils;

import android.content.Context;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/** Configures the utilities; none of them is used by this app, so there is nothing to keep. */
public class UtilsConfig {

    public static void init(RxBus rxBus, Context context) {
    }
}
