package panel;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.component.provider.tools.TaskInfo;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.Collections;

/**
 * Creates the download of a wallpaper's zip file.
 */
public class TaskFactory {

    /**
     * The download of the record's zip, under the wallpaper's id, its progress kept in the
     * record's download_task row; the server is told of it. Started when withRun is set, else it
     * joins the download list's waiting tasks and starts when the list lets it.
     */
    public DownloadItem createTask(LocalWallpaperData localData, TaskListener listener, boolean withRun) {
        TaskInfo info = new TaskInfo();
        info.setFileData(localData.getZipFile());
        info.setRecord(DownloadTaskInfo.fromRecord(localData));
        DownloadItem item = ProviderRegistry.getDownloadManager().createTask(info);
        item.setTag(localData.getId());
        item.setTitle(localData.getName());
        item.setType(EnumUtil.DownloadType.wallpaper);
        item.addListener(listener);
        ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().addDownloadTask(localData.getId());
        if (withRun) {
            item.start();
        } else {
            // an update's zip is fetched whole, not resumed from the zip downloaded before
            item.setResumable(false);
            ProviderRegistry.getListProvider().addWaiting(Collections.singletonList(item));
            ProviderRegistry.getListProvider().scheduleNext();
        }
        return item;
    }
}
