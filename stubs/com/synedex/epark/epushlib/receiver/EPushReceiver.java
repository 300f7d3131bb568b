// Stand-in for the ePush client library (com.synedex.epark.epushlib), which is not served on Maven Central
// (checked). There is no push server here: a message arrives as the broadcast EPushReceiver takes.
package com.synedex.epark.epushlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synedex.epark.epushlib.EPushManager;
import com.synedex.epark.epushlib.model.PushMessage;

/**
 * Turns a message broadcast (ACTION_MESSAGE with int extra "type" and String extras "id", "title",
 * "content") into a PushMessage for the listener registered with EPushManager.setListener.
 */
public class EPushReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.synedex.epark.epushlib.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        OnPushMessageListener listener = EPushManager.getListener();
        if (listener == null || !ACTION_MESSAGE.equals(intent.getAction())) return;
        listener.onMessage(new PushMessage(intent.getIntExtra("type", 0), intent.getStringExtra("id"),
                intent.getStringExtra("title"), intent.getStringExtra("content")));
    }

    public interface OnPushMessageListener {
        void onMessage(PushMessage message);
    }
}
