package com.fenrovel.component.notification.controller;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractSelrorixTask;

import panel.Logger;
import panel.LoggerFactory;

/**
 * A task a notification's click asks for: its type and the values of the notification's address.
 * Its handler does the work.
 */
final class SchemeTask extends AbstractSelrorixTask {

    private static final Logger log = LoggerFactory.getLogger(SchemeTask.class);

    private final SelrorixTaskType type;
    private final Bundle data;

    SchemeTask(SelrorixTaskType type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public Bundle getTaskData() {
        return data;
    }

    @Override
    public SelrorixTaskType getSelrorixTaskType() {
        return type;
    }

    @Override
    public void run(Context context) {
        log.warn("no handler for {} in this process", type);
    }
}
