// Stand-in for a third-party SDK's initialiser (thirdparty.sdk.core.api.init), which is not served on Maven
// Central (checked). The SDK is not rebuilt; its keys are empty in this app.
package thirdparty.sdk.core.api.init;

import android.content.Context;

/** A plain stand-in: the SDK itself is not here, so there is nothing to start. */
public class SdkInitializer {

    public static void init(Context context, String appKey, boolean debug) {
    }

    public static void setup(Context context, String appKey) {
    }
}
