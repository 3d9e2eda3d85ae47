/*
 * Contract for a list that holds a set of items marked for deletion while in an editing mode,
 * keyed by name or wallpaper URI. It also routes pause and start requests for downloads, and binds
 * local wallpaper data to waterfall list items.
 */
package com.selrorix.homepage.list;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.selrorix.homepage.view.ListItemWaterfallView;

public interface DeleteSelectable
{
        public void addToDelete(String name);

        public void removeFromDelete(String name);

        public void removeAllFromDelete();

        public boolean containsInDeleting(String wallpaperUri);

        public boolean hasSelected();

        public boolean isEditing();

        public void performDeleteAction();

        public void onEditStateChanged(boolean isEditing);

        public void pause(DownloadTaskInfo downloadTaskInfo);

        public void triggerDownload(DownloadTaskInfo downloadTaskInfo,
                        boolean isManual);

        public void onBindLocalData(ListItemWaterfallView item,
                        LocalWallpaperData localWallpaperData);
}
