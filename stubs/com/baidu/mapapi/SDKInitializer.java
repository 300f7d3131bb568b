// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served on Maven Central (checked).
// The map SDK is not rebuilt; only the members this app calls are here.
package com.baidu.mapapi;

import android.content.Context;

/** Map SDK start-up: a plain stand-in, there is no map engine to start. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
