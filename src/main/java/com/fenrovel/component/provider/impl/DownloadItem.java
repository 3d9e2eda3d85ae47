package com.fenrovel.component.provider.impl;

import android.util.Pair;

import com.fenrovel.component.provider.tools.DownloadRequestBuilder;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.planting.utils.EnumUtil.DownloadPriority;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;

import java.util.List;

/**
 * A download: one file's task, or a group of them, which the download manager creates.
 */
public interface DownloadItem extends DownloadNotifier {

	/**
	 * The download_task row kept for this download, or null.
	 */
	DownloadTaskInfo getStatRecord();

	DownloadItem findTask(String key);

	DownloadNotifier getListener();

	DownloadRequestBuilder getMeta();

	String getTitle();

	void setTitle(String title);

	DownloadType getType();

	void setType(DownloadType type);

	long getTotalBytes();

	Object getTag();

	void setTag(Object tag);

	boolean addListener(TaskListener listener);

	boolean addListeners(List listeners);

	boolean removeListener(TaskListener listener);

	void clearListeners();

	/**
	 * Makes the listener the only one.
	 */
	void setListener(TaskListener listener);

	boolean onChangeNoNetwork();

	boolean onChangeToGprs();

	boolean onChangeToWifi();

	void onGprs();

	void onNoNetwork();

	void onWifi();

	boolean isIgnoreCache();

	void setIgnoreCache(boolean ignoreCache);

	boolean isResumable();

	void setResumable(boolean resumable);

	void setPriority(DownloadPriority priority);

	/**
	 * Whether an Android notification shows the download; on unless set off.
	 */
	void setNotify(boolean notify);

	boolean isRunning();

	boolean isFailed();

	/**
	 * Paused or cancelled.
	 */
	boolean isStopped();

	boolean isFinished();

	String getId();

	/**
	 * Bytes there (first) of the total (second).
	 */
	Pair<Long, Long> getSizes();

	int getPercent();

	TaskRequest getSourceInfo();

	void start();

	void pause();

	/**
	 * Stops for good; a cancelled item can't be started again.
	 */
	void cancel();
}
