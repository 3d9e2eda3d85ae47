package com.selrorix.homepage.list;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.selrorix.homepage.view.ListItemWaterfallView;

/**
 * Contract for a list that keeps names marked for deletion, reports whether editing is on, and
 * forwards download and bind requests for its items.
 */
public interface DeleteSelectable
{
        public abstract void addToDelete(String name);

        public abstract void removeFromDelete(String name);

        public abstract void removeAllFromDelete();

        public abstract boolean containsInDeleting(String wallpaperUri);

        public abstract boolean hasSelected();

        public abstract boolean isEditing();

        public abstract void performDeleteAction();

        public abstract void onEditStateChanged(boolean isEditing);

        public abstract void pause(DownloadTaskInfo downloadTaskInfo);

        public abstract void triggerDownload(DownloadTaskInfo downloadTaskInfo,
                        boolean isManual);

        public abstract void onBindLocalData(ListItemWaterfallView item,
                        LocalWallpaperData localWallpaperData);
}
