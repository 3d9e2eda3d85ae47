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

/**
 * Copies one wallpaper's source data into the wallpaper database and adds it to my papers. paperId
 * travels in the task bundle under "paperId".
 */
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

    @Override
    public Bundle getTaskData() {
        Bundle data = new Bundle();
        data.putString("paperId", paperId);
        return data;
    }

    @Override
    public void run(Context context) {
        Wallpaper wallpaperSourcedata = ProviderRegistry
                .getWallpaperProvider().getSourceDataHandler().getWallpaperSourceData(paperId);
        // Without source data the task only logs; nothing is inserted or added.
        if (wallpaperSourcedata == null) {
            log.error("[handle() wallpaperSourcedata is null] [wallpaperID:{}]",
                    paperId);
        } else {
            WallpaperDatabase wallpaperDatabase = ProviderRegistry.getDatabaseProvider()
                    .getWallpaperDatabase();
            log.info("wallpaperDatabase has been got");

            LocalWallpaperData localData = null;
            // A failed query is treated like a missing row, so an insert is attempted.
            try {
                localData = wallpaperDatabase.query(paperId);
            } catch (Exception e) {
                log.warn("AbstractAssistant:", e);
            }

            log.info("localData has been query localData:{}", localData);
            // An existing row is left untouched; a row is built and inserted only when none is
            // found.
            if (localData == null) {
                LocalWallpaperData newLocalData = new LocalWallpaperData();
                WallpaperSourceInfo wallpaperSourceInfo = wallpaperSourcedata
                        .getSourceInfo();
                newLocalData.setId(wallpaperSourcedata.getId());
                newLocalData.setName(wallpaperSourcedata.getName());
                newLocalData.setAuthor(wallpaperSourcedata.getAuthor());
                newLocalData.setDescription(wallpaperSourcedata.getDescription());
                newLocalData.setThumbnail(wallpaperSourcedata.getThumbnail());
                newLocalData.setPreview(wallpaperSourcedata.getPreview());
                newLocalData.setVersion(wallpaperSourcedata.getVersion());
                newLocalData.setSource("1");
                // The source info and its file info must be non-null here. URL, length, path and
                // hash are copied field by field.
                newLocalData.getFileInfo().setUrl(
                        wallpaperSourceInfo.getFileInfo().getUrl());
                newLocalData.getFileInfo().setLength(
                        wallpaperSourceInfo.getFileInfo().getLength());
                newLocalData.getFileInfo().setPath(
                        wallpaperSourceInfo.getFileInfo().getPath());
                newLocalData.getFileInfo().setHash(
                        wallpaperSourceInfo.getFileInfo().getHash());

                wallpaperDatabase.insert(newLocalData);
            }

            // The data is saved to MyWallpaperManager only after addMyPaper succeeds. The
            // updateExist result is only logged.
            if (ProviderRegistry.getWallpaperProvider().getMyPaperHandler().addMyPaper(paperId,
                    false)) {
                log.info("MyPaperHandler.addMyPaper success");
                boolean isUpdateExist = ProviderRegistry
                        .getWallpaperProvider().getMyPaperHandler().updateExist(paperId);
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
