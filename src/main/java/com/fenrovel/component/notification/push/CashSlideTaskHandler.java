/*
 * Runs a cash slide task by calling the task's own run with the given context; the handler adds
 * nothing else.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

/**
 * Runs the cash slide task.
 */
public class CashSlideTaskHandler implements ITaskHandler {

    @Override
    public void handle(Context context, ISelrorixTask task) {
        task.run(context);
    }
}
