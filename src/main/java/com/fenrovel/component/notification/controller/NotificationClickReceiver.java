package com.fenrovel.component.notification.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Receives the click on a notification the app showed and hands the notification to the push
 * module.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderRegistry.getPushContentProvider().handleNotificationClick(NotificationController.read(intent.getStringExtra("notification")));
    }
}
