// Stand-in for the ePush client library (com.synedex.epark.epushlib), which is not served on Maven Central
// (checked). There is no push server here: a message arrives as the broadcast EPushReceiver takes.
package com.synedex.epark.epushlib;

import android.content.Context;
import android.text.TextUtils;

import com.synedex.epark.epushlib.receiver.EPushReceiver;

/**
 * Push registration: keeps the listener that EPushReceiver hands messages to, the server settings
 * and the bound alias. No connection is made (there is no push server).
 */
public class EPushManager {
    private static EPushReceiver.OnPushMessageListener sListener;
    private static String sHost, sName, sAlias;
    private static int sPort;

    public static void setListener(Context context, EPushReceiver.OnPushMessageListener listener) {
        sListener = listener;
    }

    public static void init(String host, int port, String name) {
        sHost = host;
        sPort = port;
        sName = name;
    }

    /** Binds the alias; false for an empty alias. */
    public static boolean bindAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) return false;
        sAlias = alias;
        return true;
    }

    public static void unregister(Context context) {
        sListener = null;
    }

    public static EPushReceiver.OnPushMessageListener getListener() {
        return sListener;
    }

    public static String getHost() {
        return sHost;
    }

    public static int getPort() {
        return sPort;
    }

    public static String getName() {
        return sName;
    }

    public static String getAlias() {
        return sAlias;
    }
}
