/*
 * Handles the end of an APK download. Once a finished task group has a stat record, it logs an end
 * event and resolves the file path. If the file is an APK whose package info can be read, it saves
 * the record to the download-task database with owner "app" and the package name as priority. It
 * then opens the installed app when that version is current, or logs an install event and starts
 * installation. Every failed check only writes a warning through the adapter's logger, and
 * onFinish returns false in every case.
 */
package com.selrorix.homepage.downloadcenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileUtils;
import com.fenrovel.component.download.DownloadTaskGroup;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.planting.utils.ApkInstaller;
import com.fenrovel.planting.utils.SystemUtils;

import panel.StringUtils;

public final class ApkDownloadListener extends AbstractTaskListener {

    final DownloadCenterAppAdapter appAdapter;

    public ApkDownloadListener(DownloadCenterAppAdapter appAdapter) {
        this.appAdapter = appAdapter;
    }


    @Override
    public boolean onFinish(DownloadItem item) {
        // Only task groups carry the stat record used below; other items are logged and skipped.
        if (item instanceof DownloadTaskGroup) {
            final String id = item.getId();
            DownloadTaskInfo taskInfo = item.getStatRecord();
            if (taskInfo != null) {
                UaTracker.log(UaEvent.apk_download_end, UaTracker.creatUaMap().append("ua_action", taskInfo.getPackageName()).append("id", taskInfo.getDescription()));
                // The record stores a path that DeviceInfo turns into an absolute path before any
                // file or package checks.
                String absolutePath = DeviceInfo.getAbsolutePath(taskInfo.getParams().getPath());
                appAdapter.logger.debug("[onFinish(.)] [absolutePath:{}]",
                        absolutePath);
                if (FileUtils.isApkFile(absolutePath)) {
                    PackageManager pm = ProviderRegistry.getContext().getPackageManager();
                    // Reads the package from the archive itself, so the package name and version
                    // come from the downloaded file, not from the task record.
                    PackageInfo info = pm
                            .getPackageArchiveInfo(absolutePath,
                                    PackageManager.GET_ACTIVITIES);

                    if (info != null) {
                        String packageName = info.applicationInfo.packageName;
                        Context context = ProviderRegistry
                                .getContext();
                        PackageManager packageManager = ProviderRegistry
                                .getContext().getPackageManager();

                        // Saved before the install decision, so the record is stored whether the
                        // app is opened or installed.
                        taskInfo.setOwner("app");
                        taskInfo.setPriority(packageName);
                        ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(taskInfo);
                        appAdapter.logger.debug(
                                "[onFinish()] [packageName:{}]", packageName);
                        boolean isAppInstalled = false;
                        boolean isLatest = false;
                        // With an empty package name both flags stay false, which leads to the
                        // install branch.
                        if (!StringUtils.isEmpty(packageName)) {
                            isAppInstalled = SystemUtils.isAppInstalled(
                                    context, packageName);
                            appAdapter.logger.debug(
                                    "[onFinish()] [isAppInstall:{}]",
                                    isAppInstalled);
                            if (isAppInstalled) {
                                int version = SystemUtils.getVersionCode(
                                        context, packageName);
                                // Example: installed versionCode 12 with file 12 counts as latest
                                // and the app is launched; a file with 13 is newer and goes to
                                // installation.
                                int newVersion = info.versionCode;
                                appAdapter.logger.debug(
                                        "[onFinish()] [installVersionCode:{}] [fileVersionCode:{}]",
                                        version, newVersion);
                                // An unknown installed version counts as up to date
                                if (version == -1
                                        || newVersion <= version) {
                                    isLatest = true;
                                }
                            }
                        }

                        // Launches only when the app is installed and the file is not newer; an
                        // app that is not installed always goes to the installer.
                        if (isAppInstalled && isLatest) {
                            ActivityUtils.startActivity(packageManager
                                    .getLaunchIntentForPackage(packageName));
                        } else {
                            UaTracker.log(UaEvent.apk_download_install, UaTracker.creatUaMap().append("ua_action", taskInfo.getPackageName()).append("id", taskInfo.getDescription()));
                            ApkInstaller.installApk(absolutePath, info.applicationInfo.packageName, taskInfo.getPackageName(), taskInfo.getDescription());
                        }
                    }
                } else {
                    appAdapter.logger
                            .warn("[onFinish(.)] [the file is not apk file!] [path:{}]",
                                    absolutePath);
                }
            } else {
                appAdapter.logger
                        .warn("[onFinish(.)] [CustomerDownloadTaskData is null!] [id:{}]",
                                id);
            }

        } else {
            appAdapter.logger
                    .warn("[onFinish()] [ITask object is not instance of DownloadTaskGroup]");
        }

        return false;
    }
}
