package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.component.provider.tools.DownloadTaskInfo;

/**
 * The table of download tasks, one row per wallpaper id.
 */
public interface DownloadTask {

	/**
	 * Finished tasks (retry count "100").
	 */
	Cursor queryDownloaded();

	/**
	 * Unfinished tasks, newest first when newestFirst is set.
	 */
	Cursor queryPending(boolean newestFirst);

	DownloadTaskInfo fromCursor(Cursor cursor);

	DownloadTaskInfo find(String id);

	void insert(DownloadTaskInfo task);

	void update(DownloadTaskInfo task);

	/**
	 * Deletes the task of the info's id, or of its local path when it has no id.
	 */
	void delete(DownloadTaskInfo task);
}
