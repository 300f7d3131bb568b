/*
 * Turns push messages from EPushManager into system notifications. register must run first,
 * because it stores the context that getAppContext depends on and installs this object as the
 * listener. onMessage drops messages with empty content and sends type 2 to showNotification
 * (big-text style, no tap target) and type 3 to showActionNotification (a tap can open feedback
 * details). Both paths share the title, content and ticker helpers. On API 26+ they also share one
 * lazily created notification channel held in the channel field.
 */
package com.lanlatro.epark.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.lanlatro.epark.AppConfig;
import com.synedex.epark.epushlib.EPushManager;
import com.synedex.epark.epushlib.model.PushMessage;
import com.synedex.epark.epushlib.receiver.EPushReceiver;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.wang.avi.R;

import java.util.Random;

public class PushNotifier implements EPushReceiver.OnPushMessageListener {

    /**
     * Messages of this type get a plain big-text notification with no content intent.
     */
    private static final int TYPE_ACTION = 2;

    /**
     * 意见反馈
     */
    private static final int TYPE_FEEDBACK = 3;

    /**
     * Stays null until register is called; getAppContext dereferences it.
     */
    private Context context;
    /**
     * Created on first use on API 26+ and reused afterwards. It is reset to null when no
     * NotificationManager is available, so the next notification tries again.
     */
    private NotificationChannel channel;

    private Context getAppContext() {
        return context.getApplicationContext();
    }

    /**
     * 集成推送
     */
    public void register(Context context, String host, int port, String name) {
        this.context = context;
        // The listener is attached with the application context, and init is called only after the
        // listener is set.
        EPushManager.setListener(getAppContext(), this);
        EPushManager.init(host, port, name);
    }

    /**
     * Returns the library's result unchanged.
     */
    public static boolean bindAlias(Context context, String registrationId) {
        return EPushManager.bindAlias(context, registrationId);
    }

    /**
     * 取消推送
     */
    public static void unregister(Context context) {
        EPushManager.unregister(context);
    }

    /**
     * 执行收到动作
     */
    @Override
    public void onMessage(@NonNull PushMessage entity) {
        // 判断收到的消息是否无效
        if (TextUtils.isEmpty(entity.getContent())) {
            return;
        }

        int type = entity.getType();
        // Message types other than 2 and 3 produce no notification.
        switch (type) {
            case TYPE_ACTION:
                showNotification(getAppContext(), entity, type);
                break;
            case TYPE_FEEDBACK:
                showActionNotification(getAppContext(), entity, type);
                break;
        }
    }

    /**
     * Returns null for TYPE_ACTION, for unknown types, and for feedback with an empty id;
     * showActionNotification then uses its own fallback intent.
     */
    private PendingIntent buildContentIntent(Context context, PushMessage entity) {
        int type = entity.getType();
        Intent intent = null;
        switch (type) {
            case TYPE_ACTION:
                break;
            case TYPE_FEEDBACK:
                String id = entity.getId();
                if (!TextUtils.isEmpty(id)) {
                    intent = new Intent(context, FeedbackDetailsActivity.class);
                    // NEW_TASK is required to start an activity from a non-activity context such
                    // as the application context passed in here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //在新任务中启动
                    intent.putExtra("id", id);
                }
                break;
        }

        if (intent != null) {
            // A request code per feedback id, so FLAG_UPDATE_CURRENT rewrites no other
            // notification's extras.
            return PendingIntent.getActivity(context, entity.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    /**
     * 获取通知id
     */
    private int generateNotifyId(int type) {
        // nextInt(999) gives 0..998, so type 3 ids fall in 3000..3998 and never clash with type 2
        // ids (2000..2998). Two messages of the same type can draw the same id, and the later one
        // then replaces the earlier notification.
        int newRand = new Random().nextInt(999);
        return type * 1000 + newRand;
    }

    private String getTitle(Context context, PushMessage entity) {
        // An empty title falls back to the app_name string resource.
        String title = entity.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        return title;
    }

    private String getContent(Context context, PushMessage entity) {
        int type = entity.getType();
        String content = null;
        // Feedback replies always show a fixed prompt whatever the payload says; other types use
        // the message content, and null becomes "".
        switch (type) {
            case TYPE_FEEDBACK:
                content = "您的意见反馈得到了回复，快去查看吧";
                break;
        }

        if (content == null) {
            content = entity.getContent();
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }

    private String getTicker(Context context, PushMessage entity) {
        int type = entity.getType();
        String ticker = null;
        // Feedback uses the same fixed prompt as its content; other types reuse getContent.
        switch (type) {
            case TYPE_FEEDBACK:
                ticker = "您的意见反馈得到了回复，快去查看吧";
                break;
        }
        if (ticker == null) {
            ticker = getContent(context, entity);
        }
        return ticker;
    }

    /**
     * Nothing is shown when the user has disabled notifications for the app. With no content
     * intent, a tap only dismisses the notification because of setAutoCancel.
     */
    public void showNotification(Context context, PushMessage entity, int type) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return;
        }

        int notifyId = generateNotifyId(type);

        String title = getTitle(context, entity);

        String content = getContent(context, entity);

        String ticker = getTicker(context, entity);

        Notification notification;
        // API 26+ needs a channel. The builder below passes AppConfig.PACKAGE_ID, the same id the
        // channel is created with. The channel's sound is null, so on these versions the alert has
        // lights and vibration but no sound.
        if (Build.VERSION.SDK_INT >= 26) {
            // 解决Android8.0不能显示通知的问题
            if (channel == null) {
                channel = new NotificationChannel(AppConfig.PACKAGE_ID, AppConfig.FLAVOR, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.enableLights(true);
                channel.enableVibration(true);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.createNotificationChannel(channel);
                } else {
                    // Clearing the field makes the next call try to create and register the
                    // channel again.
                    channel = null;
                }
            }

            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(content);
            notification = new Notification.Builder(context, AppConfig.PACKAGE_ID)
                    .setSmallIcon(com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .build();
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(content);
            // Before API 26 there are no channels; DEFAULT_ALL turns on the default sound,
            // vibration and lights.
            notification = new android.support.v7.app.NotificationCompat.Builder(context)
                    .setSmallIcon(com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
        }


        // The random id usually keeps each message as its own notification instead of replacing
        // the previous one.
        manager.notify(notifyId, notification);
    }

    private void showActionNotification(Context context, PushMessage entity, int type) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return;
        }

        int notifyId = generateNotifyId(type);

        String title = getTitle(context, entity);

        String content = getContent(context, entity);

        String ticker = getTicker(context, entity);

        // Used as the full-screen intent and as the tap action when buildContentIntent returns
        // null.
        Intent fullScreenIntent = new Intent();
        // The request code is the type, and FLAG_UPDATE_CURRENT is used, so every notification of
        // a type shares this one PendingIntent, which wraps an empty Intent.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, type, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only a feedback message with a non-empty id gets a tap target that opens
        // FeedbackDetailsActivity.
        PendingIntent contentIntent = buildContentIntent(context, entity);
        if (contentIntent == null) {
            contentIntent = fullScreenPendingIntent;
        }

        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            // 解决Android8.0不能显示通知的问题
            if (channel == null) {
                channel = new NotificationChannel(AppConfig.PACKAGE_ID, AppConfig.FLAVOR, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.enableLights(true);
                channel.enableVibration(true);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.createNotificationChannel(channel);
                } else {
                    channel = null;
                }
            }
            // CATEGORY_MESSAGE, public visibility and the full-screen intent with highPriority
            // true let the system show this as an urgent message, including on the lock screen.
            notification = new Notification.Builder(context, AppConfig.PACKAGE_ID)
                    .setSmallIcon(com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .build();
        } else {
            // The pre-26 path adds DEFAULT_ALL and default priority; the other settings match the
            // channel path.
            notification = new android.support.v7.app.NotificationCompat.Builder(context)
                    .setSmallIcon(com.lanlatro.epark.pub.wufeng.R.drawable.ic_launcher)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .build();
        }

        // The id comes from generateNotifyId, so same-type ids can repeat as described there.
        manager.notify(notifyId, notification);
    }

}
