/*
 * Launches the app named by the task's "package" value through the launch intent the package
 * manager gives for it.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Opens the app whose package the task names.
 */
public class OpenAppTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(task.getTaskData().getString("package"));
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and then nothing is started.
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
