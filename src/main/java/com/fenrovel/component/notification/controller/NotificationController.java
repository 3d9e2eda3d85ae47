/*
 * A notification is posted with its whole data formatted as text into its click intent; on a click
 * NotificationClickReceiver reads it back through read and hands it to the push module.
 * handleClick turns the notification's url into a task type and a Bundle of values, always holding
 * the url under "url", and runs them as a SchemeTask through the task provider.
 */
package com.fenrovel.component.notification.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.selrorix.R;

import java.util.HashMap;
import java.util.Map;

import panel.DataFormatRegistry;
import panel.StringUtils;

/**
 * Shows the app's notifications in the system's notification area, and runs what a clicked one
 * asks for. A notification's url names that: an http(s) or market address opens the browser or
 * the store, and "selrorix://<action>?<values>" asks for one of openapp, page, download,
 * install or setwallpaper; no url opens the app.
 */
public final class NotificationController extends AbstractPushController {

    static final String CHANNEL_ID = "selrorix_notification";

    private static NotificationController instance;
    /**
     * Host of a selrorix url to its task type; a host not listed here falls through to opening the
     * app.
     */
    private static final Map<String, SelrorixTaskType> SCHEMES = new HashMap<String, SelrorixTaskType>();

    static {
        SCHEMES.put("openapp", SelrorixTaskType.OpenAppTask);
        SCHEMES.put("page", SelrorixTaskType.JumpSelrorixTask);
        SCHEMES.put("download", SelrorixTaskType.DownloadApkTask);
        SCHEMES.put("install", SelrorixTaskType.InstallApkInAssetsTask);
        SCHEMES.put("setwallpaper", SelrorixTaskType.ShowSetWallpaper);
    }

    private NotificationController() {
    }

    public static NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    /**
     * Posts the notification under its numeric id, so a newer one of the same id replaces it.
     */
    public static void showNotification(Context context, NotificationData data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
        // The id string read as a number with 0L as the fallback; the int cast keeps the low 32
        // bits, so 4294967297 becomes 1.
        int id = (int) StringUtils.parseLong(data.getId(), 0L);
        // The id is also the pending intent's request code, so notifications of other ids keep
        // their own data, while one of the same id updates it.
        Intent click = new Intent(context, NotificationClickReceiver.class).putExtra("notification", new DataFormatRegistry().format(data));
        builder.setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(data.getTitle())
                .setContentText(data.getContent()).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    /**
     * Parses the text and copies the result into a fresh NotificationData.
     */
    static NotificationData read(String xml) {
        NotificationData data = new NotificationData();
        data.copyFrom(new DataFormatRegistry().parse(xml));
        return data;
    }

    /**
     * Runs the task the notification's url asks for through the task provider.
     */
    public static void handleClick(NotificationData data) {
        // A null url is treated as empty, which matches no branch below and opens the app.
        String url = data.getUrl() == null ? "" : data.getUrl();
        Uri uri = Uri.parse(url);
        Bundle values = new Bundle();
        values.putString("url", url);
        SelrorixTaskType type;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            type = SelrorixTaskType.JumpBrowserTask;
        } else if ("market".equals(uri.getScheme())) {
            type = SelrorixTaskType.JumpGooglePlayTask;
            values.putString("package", uri.getQueryParameter("id"));
        } else if ("selrorix".equals(uri.getScheme()) && SCHEMES.containsKey(uri.getHost())) {
            type = SCHEMES.get(uri.getHost());
            for (String name : uri.getQueryParameterNames()) {
                values.putString(name, uri.getQueryParameter(name));
            }
        } else {
            type = SelrorixTaskType.OpenAppTask;
            values.putString("package", ProviderRegistry.getContext().getPackageName());
        }
        // The task only carries type and values to the provider.
        ProviderRegistry.getSelrorixTaskProvider().run(ProviderRegistry.getContext(), new SchemeTask(type, values));
    }
}
