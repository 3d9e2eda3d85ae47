/*
 * Sends a view intent for the market details uri of the task's "package" value. A store app on the
 * device opens it.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Opens the store page of the package the task names.
 */
public class JumpGooglePlayTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        // The package is appended as it is, so a null value becomes the id "null". NEW_TASK lets a
        // non-activity context start the page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.getTaskData().getString("package")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
