/*
 * Declares what the task provider needs from a scheduled job: timing through cycle, delay and
 * timeout, a request code and string identifier, an on-screen-only switch, a data Bundle, a type
 * and the run entry point.
 */
package com.fenrovel.component.provider.impl;

import android.content.Context;
import android.os.Bundle;

/**
 * A background task run by the task provider, once or every cycleTime() ms.
 */
public interface ISelrorixTask {

	enum SelrorixTaskType {
		NotificationTask, DownloadApkTask, InstallApkInAssetsTask, JumpBrowserTask, JumpGooglePlayTask, JumpSelrorixTask,
		OpenAppTask, ShowSetWallpaper, PushPropsSelrorixTask, WallpaperRecommendedSelrorixTask, CashSlideTask,
		ResourcePackageWallpaperToDBTask
	}

	long cycleTime();

	long delayTime();

	int getRequestCode();

	String identifier();

	boolean isOnlyOnScreen();

	long timeOut();

	Bundle getTaskData();

	SelrorixTaskType getSelrorixTaskType();

	void run(Context context);
}
