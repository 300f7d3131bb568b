// Stand-in for a third-party SDK's initialiser (thirdparty.sdk.core.api.init), which is not served on Maven
// Central (checked). The SDK is not rebuilt; its keys are empty in this app.
package thirdparty.sdk.core.api.init;

import android.content.Context;

/** Keeps the application context; nothing else (the SDK itself is not here). */
public class SdkInitializer {
    private static Context sContext;

    public static void init(Context context, String appKey, boolean debug) {
        sContext = context.getApplicationContext();
    }

    public static void setup(Context context, String appKey) {
        sContext = context.getApplicationContext();
    }
}
