package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.tools.TaskException;

/**
 * What a download task reports to: itself, then the group it belongs to.
 */
public interface DownloadNotifier {

	boolean notifyStart(DownloadItem task);

	boolean notifyRun(DownloadItem task, long total, long current);

	boolean notifyException(DownloadItem task, TaskException exception);

	boolean notifyFinish(DownloadItem task);

	boolean notifyCancel(DownloadItem task);

	void notifySizeChanged(DownloadItem task, long old, long length);
}
