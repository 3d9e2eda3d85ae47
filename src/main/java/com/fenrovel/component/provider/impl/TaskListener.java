package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.tools.TaskException;

/**
 * Told of what happens to a download item. The boolean results are not read by the engine.
 */
public interface TaskListener {

	boolean onStart(DownloadItem item);

	/**
	 * current of total bytes are there; total is -1 while unknown.
	 */
	boolean onRun(DownloadItem item, long total, long current);

	void onSizeChanged(DownloadItem item, long old, long length);

	boolean onException(DownloadItem item, TaskException exception);

	boolean onFinish(DownloadItem item);

	/**
	 * The item was paused or cancelled.
	 */
	boolean onCancel(DownloadItem item);
}
