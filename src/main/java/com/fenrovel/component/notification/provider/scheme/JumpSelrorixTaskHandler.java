package com.fenrovel.component.notification.provider.scheme;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Opens the page of this app whose activity class the task names (the value "class").
 */
public class JumpSelrorixTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        context.startActivity(new Intent().setClassName(context, task.getTaskData().getString("class"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
