/*
 * Background task that registers a wallpaper unpacked from a resource package. It fetches the
 * wallpaper's source data and inserts a LocalWallpaperData row built from it when the database has
 * no row for the id. It then adds the id to the user's own wallpapers, calls markWallpaperDeleted
 * for it and saves the wallpaper data. The paper id is the task's only state: getTaskData carries
 * it as "paperId" in a Bundle, and identifier() appends it.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.local.WallpaperSourceInfo;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.provider.impl.WallpaperDatabase;

import panel.Logger;
import panel.LoggerFactory;
import panel.MyWallpaperManager;

public class ResourcePackageWallpaperToDBTask extends AbstractSelrorixTask {

    private static Logger log = LoggerFactory.getLogger(ResourcePackageWallpaperToDBTask.class);
    private String paperId;

    public ResourcePackageWallpaperToDBTask(String paperId) {
        this.paperId = paperId;
    }

    @Override
    public SelrorixTaskType getSelrorixTaskType() {
        return SelrorixTaskType.ResourcePackageWallpaperToDBTask;
    }

    /**
     * One per wallpaper, so that the tasks of two archives don't replace each other.
     */
    @Override
    public String identifier() {
        return super.identifier() + "_" + paperId;
    }

    @Override
    public Bundle getTaskData() {
        Bundle data = new Bundle();
        data.putString("paperId", paperId);
        return data;
    }

    @Override
    public void run(Context context) {
        Wallpaper wallpaperSourcedata = ProviderRegistry
                .getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(paperId);
        // Without source data nothing is written, neither the database row nor the own-wallpaper
        // entry.
        if (wallpaperSourcedata == null) {
            log.error("[handle() wallpaperSourcedata is null] [wallpaperID:{}]",
                    paperId);
        } else {
            WallpaperDatabase wallpaperDatabase = ProviderRegistry.getDatabaseModule()
                    .getWallpaperDatabase();
            log.info("wallpaperDatabase has been got");

            LocalWallpaperData localData = null;
            // A failing lookup is logged and then treated like a missing row, so a new row is
            // built and inserted.
            try {
                localData = wallpaperDatabase.find(paperId);
            } catch (Exception e) {
                log.warn("AbstractAssistant:", e);
            }

            log.info("localData has been query localData:{}", localData);
            // An existing row is not updated; only a missing one is built from the source data.
            if (localData == null) {
                LocalWallpaperData newLocalData = new LocalWallpaperData();
                WallpaperSourceInfo wallpaperSourceInfo = wallpaperSourcedata
                        .getSourceInfo();
                newLocalData.setId(wallpaperSourcedata.getId());
                newLocalData.setType(wallpaperSourcedata.getType());
                newLocalData.setName(wallpaperSourcedata.getName());
                newLocalData.setAuthor(wallpaperSourcedata.getAuthor());
                newLocalData.setDescription(wallpaperSourcedata.getDescription());
                // The thumbnail is taken from the source info, while the preview comes from the
                // wallpaper itself.
                newLocalData.getThumbnail().copyFrom(wallpaperSourceInfo.getThumbnail());
                newLocalData.getPreview().copyFrom(wallpaperSourcedata.getPreview());
                newLocalData.setVersion(wallpaperSourcedata.getVersion());
                newLocalData.setSource("1");
                // URL, length, path and hash of the wallpaper's package are copied field by
                // field.
                newLocalData.getZipFile().setUrl(
                        wallpaperSourcedata.getZipFile().getUrl());
                newLocalData.getZipFile().setLength(
                        wallpaperSourcedata.getZipFile().getLength());
                newLocalData.getZipFile().setPath(
                        wallpaperSourcedata.getZipFile().getPath());
                newLocalData.getZipFile().setHash(
                        wallpaperSourcedata.getZipFile().getHash());

                wallpaperDatabase.insert(newLocalData);
            }

            // Only when adding to own wallpapers succeeds do the mark call and saveWallpaperData
            // run; on failure this is only logged and the row inserted above stays.
            if (ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().addMyPaper(paperId,
                    false)) {
                log.info("MyPaperHandler.addMyPaper success");
                boolean isUpdateExist = ProviderRegistry
                        .getWallpaperModule().getMyWallpaperProvider().markWallpaperDeleted(paperId);
                // The mark result is only logged; the flow continues to save the data either way.
                if (isUpdateExist) {
                    log.info("MyPaperHandler.updateExist({}) return is true",
                            paperId);
                } else {
                    log.warn("MyPaperHandler.updateExist({}) return is false",
                            paperId);
                }
                MyWallpaperManager.saveWallpaperData(wallpaperSourcedata);

                log.info(String
                        .format("[handle()] [wallpaperID:%s] [has been set to mypaper]",
                                paperId));
            } else {
                log.error("MyPaperHandler.addMyPaper false");
            }
        }
    }

}
