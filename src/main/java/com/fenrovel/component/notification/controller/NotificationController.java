package com.fenrovel.component.notification.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.selrorix.R;

import panel.StringUtils;

/**
 * Shows the app's notifications in the system's notification area.
 */
public final class NotificationController extends AbstractPushController {

    static final String CHANNEL_ID = "selrorix_notification";

    private static final NotificationController INSTANCE = new NotificationController();

    private NotificationController() {
    }

    public static NotificationController getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the notification under its numeric id, so a newer one of the same id replaces it.
     */
    public static void showNotification(Context context, NotificationData data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(data.getTitle())
                .setContentText(data.getContent()).setAutoCancel(true);
        manager.notify((int) StringUtils.parseLong(data.getId(), 0L), builder.build());
    }
}
