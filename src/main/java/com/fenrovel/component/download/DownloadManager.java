package com.fenrovel.component.download;

import android.os.Looper;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.perference.UserPreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;
import com.fenrovel.component.provider.tools.TaskInfo;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

import panel.FileDeleter;
import panel.StringUtils;
import panel.TaskFileData;

/**
 * The module provider registered as the download_manager module: creates downloads, which the
 * list provider keeps, and fetches the plugins a wallpaper needs.
 */
public class DownloadManager extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.download_manager;
    }

    private DownloadTask newTask(TaskInfo info) {
        TaskFileData file = info.getResource();
        DownloadTask task = new DownloadTask(file.getPath(), ProviderRegistry.getListProvider(),
                getContext().getString(R.string.channel_id), UserPreferences.getInstance().getUserId(), Looper.getMainLooper());
        task.setSourceInfo(info);
        task.setFileName(file.getName());
        task.setFilePath(DeviceInfo.getAbsolutePath(file.getPath()));
        task.setResumable(true);
        task.setStatRecord(info.getRecord());
        task.setMeta(new DownloadRequestBuilder());
        return task;
    }

    /**
     * A download, not started yet, of the file the info gives, fetched from its url or else from
     * its path on the server, and kept at that path.
     */
    public DownloadItem createTask(TaskInfo info) {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        tasks.add(newTask(info));
        return ProviderRegistry.getListProvider().add(new DownloadTaskGroup(tasks));
    }

    private static List<TaskFileData> plugins(Wallpaper wallpaper) {
        List<TaskFileData> missing = new ArrayList<TaskFileData>();
        for (TaskFileData plugin : new TaskFileData[]{wallpaper.getPluginOne(), wallpaper.getPluginTwo()}) {
            if (!StringUtils.isEmpty(plugin.getPath()) && !FileDeleter.exists(DeviceInfo.getAbsolutePath(plugin.getPath()))) {
                missing.add(plugin);
            }
        }
        return missing;
    }

    /**
     * Whether the plugins the wallpaper names are on the device.
     */
    public boolean isDownloaded(Wallpaper wallpaper) {
        return plugins(wallpaper).isEmpty();
    }

    /**
     * Starts one download of the wallpaper's missing plugins; the listener hears of it.
     */
    public void download(Wallpaper wallpaper, TaskListener listener) {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        for (TaskFileData plugin : plugins(wallpaper)) {
            TaskInfo info = new TaskInfo();
            info.setFileData(plugin);
            tasks.add(newTask(info));
        }
        if (!tasks.isEmpty()) {
            DownloadItem item = ProviderRegistry.getListProvider().add(new DownloadTaskGroup(tasks));
            item.addListener(listener);
            item.start();
        }
    }
}
