package com.fenrovel.component.provider.impl;

import android.content.Context;

/**
 * Runs the tasks of one SelrorixTaskType.
 */
public interface ITaskHandler {

	void handle(Context context, ISelrorixTask task);
}
