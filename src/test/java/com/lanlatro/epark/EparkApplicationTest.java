/*
 * Exercises the EparkApplication instance that Robolectric creates from the manifest: push
 * registration at startup, notifications posted for push broadcasts, and the exit path of
 * MainActivity's back press. Push messages are simulated by broadcasting the push library's
 * message action and idling the main looper. Notifications are read from the shadow
 * NotificationManager. The feedback part needs the MockWebServer from AppTestSupport, which is
 * started by hand and stopped in finally.
 */
package com.lanlatro.epark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.synedex.epark.epushlib.EPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** The application as the manifest starts it: push registration, push notifications, exit. */
@RunWith(RobolectricTestRunner.class)
public class EparkApplicationTest {
    private final EparkApplication app = (EparkApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startPushMessagesAndExit() throws Exception {
        // Startup has already registered the app's notifier and the push host, port and name, with
        // user id 1001 as the alias.
        assertTrue(EPushManager.getListener() instanceof PushNotifier);
        assertEquals("127.0.0.1:9501 wufeng 1001", EPushManager.getHost() + ":" + EPushManager.getPort()
                + " " + EPushManager.getName() + " " + EPushManager.getAlias());

        // Type 2 posts a plain notice, with the app name as title and the message content as text.
        push(2, null, "", "月卡即将到期");
        Notification action = notifications().get(0);
        assertEquals(app.getString(R.string.app_name), action.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("月卡即将到期", action.extras.getString(Notification.EXTRA_TEXT));

        AppTestSupport support = new AppTestSupport().start();
        try {
            push(3, "F01", "意见反馈", "有新回复");
            assertEquals(2, notifications().size());
            // Only the feedback notice has a content intent, which singles it out from the type 2
            // notice.
            Notification feedback = notifications().stream().filter(n -> n.contentIntent != null).findFirst().get();
            assertEquals("意见反馈", feedback.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("您的意见反馈得到了回复，快去查看吧", feedback.extras.getString(Notification.EXTRA_TEXT));
            // The pending intent opens FeedbackDetailsActivity. Building that activity from the
            // saved intent loads the reply from the server, hence the wait before the reply text
            // is compared.
            Intent open = shadowOf(feedback.contentIntent).getSavedIntent();
            assertEquals(FeedbackDetailsActivity.class.getName(), open.getComponent().getClassName());
            FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, open).setup().get();
            final TextView reply = details.findViewById(R.id.feedback_reply);
            AppTestSupport.waitFor(() -> reply.getText().length() > 0);
            assertEquals("提交后一个工作日内完成审核，请留意消息通知。", reply.getText().toString());
            assertEquals("月卡审核要多久？", ((TextView) details.findViewById(R.id.feedback_content)).getText().toString());
            push(3, "F02", "意见反馈", "有新回复");
            // A second feedback push must leave the first notification's intent pointing at F01,
            // while a separate notice for F02 appears.
            assertEquals("F01", shadowOf(feedback.contentIntent).getSavedIntent().getStringExtra("id"));
            assertTrue(notifications().stream().anyMatch(n -> n.contentIntent != null
                    && "F02".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"))));

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Back press on the home screen finishes it and stops UpdateService.
            main.onBackPressed();
            assertTrue(main.isFinishing());
            assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            support.stop();
        }
    }

    @Test
    public void emptyOrUnknownMessagesPostNothing() {
        // the last message shows the others were delivered too
        push(2, null, "标题", "");
        push(3, "F01", "意见反馈", null);
        // An unknown type posts nothing, even with both title and content set.
        push(5, null, "标题", "内容");
        assertTrue(notifications().isEmpty());
        push(2, null, "标题", "内容");
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushSettingsRules() throws Exception {
        // initPush is private, so reflection calls it directly with each configuration.
        Method initPush = EparkApplication.class.getDeclaredMethod("initPush", PushConfigure.class);
        initPush.setAccessible(true);
        Gson gson = new Gson();
        String release = "\"release\":{\"host\":\"push.example\",\"port\":1,\"name\":\"rel\"}";
        String debug = "\"debug\":{\"host\":\"debug.example\",\"port\":2,\"name\":\"dbg\"}";
        // Unregistering first clears the listener, so the asserts below show that none of the next
        // three configurations registers again.
        EPushManager.unregister(app);
        initPush.invoke(app, (Object) null);
        initPush.invoke(app, gson.fromJson("{\"enable\":false," + release + "}", PushConfigure.class));
        initPush.invoke(app, gson.fromJson("{\"enable\":true}", PushConfigure.class));
        // A null config, a disabled one, and an enabled one without host settings all leave push
        // unregistered and the name unchanged.
        assertNull(EPushManager.getListener());
        assertEquals("wufeng", EPushManager.getName());

        PrefsStore.getInstance().setUserId("2002");
        // With both release and debug settings present, the release ones are used, and the alias
        // follows the new user id 2002.
        initPush.invoke(app, gson.fromJson("{\"enable\":true," + release + "," + debug + "}", PushConfigure.class));
        assertEquals("push.example:1 rel 2002", EPushManager.getHost() + ":" + EPushManager.getPort()
                + " " + EPushManager.getName() + " " + EPushManager.getAlias());

        // With no active network and a new user id, the debug settings still take effect and the
        // listener is set, but the alias stays at the previous user id 2002.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrefsStore.getInstance().setUserId("3003");
        initPush.invoke(app, gson.fromJson("{\"enable\":true," + debug + "}", PushConfigure.class));
        assertEquals("debug.example:2 dbg 2002", EPushManager.getHost() + ":" + EPushManager.getPort()
                + " " + EPushManager.getName() + " " + EPushManager.getAlias());
        assertFalse(EPushManager.getListener() == null);
        // Restores the user id that AppTestSupport sets and the other tests expect.
        PrefsStore.getInstance().setUserId("1001");
    }

    private void push(int type, String id, String title, String content) {
        app.sendBroadcast(new Intent("com.synedex.epark.epushlib.action.MESSAGE").putExtra("type", type)
                .putExtra("id", id).putExtra("title", title).putExtra("content", content));
        // Idling delivers the broadcast to the app's receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Reads every notification posted so far, so counts include those from earlier pushes in
        // the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
