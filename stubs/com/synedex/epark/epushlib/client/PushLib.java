// Stand-in for the ePush client library (com.synedex.epark.epushlib), which is not served on Maven Central
// (checked). There is no push server here: a message arrives as the broadcast EPushReceiver takes.
package com.synedex.epark.epushlib.client;

import android.content.Context;

/** Library start-up: a plain stand-in, there is no push service to start here. */
public class PushLib {

    public static void init(Context context) {
    }
}
