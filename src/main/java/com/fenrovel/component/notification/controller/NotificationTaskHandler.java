/*
 * Reads the notification text the task's data holds and posts it through NotificationController,
 * so it appears like any other notification under its numeric id.
 */
package com.fenrovel.component.notification.controller;

import android.content.Context;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Shows the notification a task carries, as XML under "notification".
 */
public class NotificationTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        NotificationController.showNotification(context, NotificationController.read(task.getTaskData().getString("notification")));
    }
}
