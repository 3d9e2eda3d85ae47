/*
 * Keeps the user's own wallpaper list in step across three stores: wallpaper database rows
 * (LocalWallpaperData), download-task rows (DownloadTaskInfo) and the saved data written by
 * WallpaperXmlParser. Adding a paper copies the source record into a local row if none exists,
 * queues a download task for wallpaper types and stamps the add time. Removing deletes the local
 * file and its .tmp sibling, the task row and the saved data, but keeps the row with its flags
 * cleared. Most queries load a row through findLocalData or DownloadTask.find and compare a string
 * flag with "1", treating a missing row as false; isWallpaperRemovable instead treats a missing
 * task as true.
 */
package panel;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.local.WallpaperSourceInfo;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.MyWallpaperProvider;
import com.fenrovel.component.provider.impl.WallpaperDatabase;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.util.ArrayList;
import java.util.List;

public class MyWallpaperManager implements MyWallpaperProvider{
    private static Logger log = LoggerFactory.getLogger(MyWallpaperManager.class);

    /**
     * Writes the given source record through WallpaperXmlParser with the flag false;
     * WallpaperStorage calls this after creating a paper from raw bytes.
     */
    public static void saveWallpaperData(Wallpaper wallpaper){
        WallpaperXmlParser.writeSavedData(wallpaper, false);
    }
    
    /**
     * Each flag change in this class on a row it has found or inserted is written back through
     * this update.
     */
    private static void persistLocalData(LocalWallpaperData wallData){
        ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(wallData);
    }
    
    @Override
    public String getNextWallpaperId() {
        String wallpaperId  = WallpaperSetting.getWallpaper();
        List list = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().getAll();
        if (list != null && list.size() > 0) {
            if(!StringUtils.isEmpty(wallpaperId)){
                // If the current id is not in the list, the loop ends with index equal to size, so
                // newIndex is past the end and wraps to 0.
                int index = 0;
                while(index < list.size()){
                    LocalWallpaperData wallpaper = (LocalWallpaperData) list.get(index);
                    if(wallpaper.getId().equals(wallpaperId)){
                        break;
                    }
                    ++index;
                }
                
                // Example: with three rows and the current id at index 2, newIndex is 3, which is
                // not below size, so the first row's id is returned.
                int newIndex = index+1;
                if(newIndex >= list.size()){
                    newIndex = 0;
                }
                LocalWallpaperData next = (LocalWallpaperData) list.get(newIndex);
                return next.getId();
            }
            LocalWallpaperData first = (LocalWallpaperData) list.get(0);
            wallpaperId = first.getId();
        } else {
            log.debug("nextWallpaper:{}", wallpaperId);
        }
        return wallpaperId;
    }
    
    @Override
    public boolean removeMyPaper(String id){
        log.info("[removeMyPaper][id="+id+"]");
        LocalWallpaperData wallpaperData = this.findLocalData(id);
        if(wallpaperData != null){
            DownloadTaskInfo taskInfo = DownloadTaskInfo.fromRecord(wallpaperData);
            if(taskInfo.getParams()!= null){
                // The task's stored path is relative and is resolved to an absolute path before
                // the existence check.
                String localpath = DeviceInfo.getAbsolutePath(taskInfo.getParams().getPath());
                if(FileDeleter.exists(localpath)){
                    FileDeleter.delete(localpath);
                    log.info("[removeMyPaper(.)] [file delete!] [id:{}] [path:{}]", id, localpath);
                }else{
                    log.debug("[removeMyPaper(.)] [file not exist!] [path:{}]", localpath);
                }
                
                // The same path with .tmp appended is checked and deleted as well.
                localpath += ".tmp";

                if(FileDeleter.exists(localpath)){
                    FileDeleter.delete(localpath);
                    log.info("[removeMyPaper(.)] [file delete!] [id:{}] [path:{}]", id, localpath);
                }else{
                    log.debug("[removeMyPaper(.)] [file not exist!] [path:{}]", localpath);
                }
            }
            ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().delete(taskInfo);
            // The row is kept but has inMyList and ready set to "0", so containsPaper returns
            // false afterwards.
            wallpaperData.setInMyList("0");
            wallpaperData.setReady("0");
            persistLocalData(wallpaperData);
            ProviderRegistry.getDatabaseModule().getWallpaperDatabase().notifyChanged();
            WallpaperXmlParser.deleteSavedData(id);
        }else{
            // With no local row, the id itself is set as the local path of a blank task, and that
            // task is deleted.
            DownloadTaskInfo taskInfo = new DownloadTaskInfo();
            taskInfo.setLocalPath(id);
            ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().delete(taskInfo);
        }
        
        return true;
    }
    
    @Override
    public boolean addMyPaper(String id,boolean isPush) {
        LocalWallpaperData wallpaperData = this.findLocalData(id);
        if(wallpaperData == null){
            Wallpaper serverData  = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(id);
            if(serverData == null){
                log.info("addMyPaper id:{} is null",id);
                return false;
            }
            WallpaperDatabase wallpaperDatabase = ProviderRegistry.getDatabaseModule().getWallpaperDatabase();
            log.debug("localData has been query localData:{}", wallpaperData);
            // A new row copies id, type, hash, version, name, enabled, category and thumbnail from
            // the source record and is inserted with ready "1". Ready is overwritten with "0"
            // before the final update.
            wallpaperData = new LocalWallpaperData();
            WallpaperSourceInfo source = serverData.getSourceInfo();
            wallpaperData.setId(serverData.getId());
            wallpaperData.setType(serverData.getType());
            wallpaperData.setHash(serverData.getHash());
            wallpaperData.setVersion(serverData.getVersion());
            wallpaperData.setName(serverData.getName());
            wallpaperData.setEnabled(serverData.getEnabled());
            wallpaperData.setCategory(serverData.getCategory());
            wallpaperData.setReady("1");
            wallpaperData.getThumbnail().setPath(source.getThumbnail().getPath());
            wallpaperData.getThumbnail().setSize(source.getThumbnail().getSize());
            wallpaperData.getThumbnail().setUrl(source.getThumbnail().getUrl());
            wallpaperData.getThumbnail().setHash(source.getThumbnail().getHash());
            wallpaperDatabase.insert(wallpaperData);
        }
        // Only types accepted by EnumUtil.WallpaperType.isWallpaper are marked inMyList and get a
        // download task. For other types inMyList stays as it was, so containsPaper may still
        // return false.
        if (EnumUtil.WallpaperType.isWallpaper(wallpaperData.getType())) {
            log.info("addMyPaper id:{} isPush:{}", id,isPush);
            wallpaperData.setInMyList("1");
            DownloadTaskInfo taskInfo = DownloadTaskInfo.fromRecord(wallpaperData);
            taskInfo.setRetryCount("100");
            // errorCode receives the current time in milliseconds as a string.
            taskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
            taskInfo.setErrorMessage("1");
            // isPush true stores signature "0" and false stores "1"; isWallpaperPushed and
            // isWallpaperRemovable both read this field.
            if(isPush){
                taskInfo.setSignature("0");
            }else{
                taskInfo.setSignature("1");
            }
            taskInfo.setModuleName("0");
            ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(taskInfo);
        }
        else {
            log.info("addMyPaper id:{}, type:{}", wallpaperData.getId(), wallpaperData.getType());
        }
        // Both branches end here: ready goes to "0" and addTime to the current milliseconds before
        // the row is updated.
        wallpaperData.setReady("0");
        wallpaperData.setAddTime(String.valueOf(System.currentTimeMillis()));
        
        persistLocalData(wallpaperData);
        return true;
    }

    @Override
    public boolean containsPaper(String id) {
        LocalWallpaperData wallpaperData = this.findLocalData(id);
        return wallpaperData != null && "1".equals(wallpaperData.getInMyList());
    }

    @Override
    public List getDownloadedWallpaperIds() {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        Cursor cursor = task.queryDownloaded();
        List res = new ArrayList();
        if(cursor != null){
            while(cursor.moveToNext()){
                DownloadTaskInfo taskInfo = task.fromCursor(cursor);
                res.add(taskInfo.getWallpaperId());
            }
            // The cursor is closed once every row has been read.
            cursor.close();
        }else{
            log.warn("downloadedWallpaperCursor = null!");
        }
        return res;
    }

    @Override
    public boolean isFavoriteWallpaper(String id) {
        boolean favorite = false;
        LocalWallpaperData wallpaper = this.findLocalData(id);
        if(wallpaper == null){
            return false;
        }
        if ("1".equals(wallpaper.getFavorite())) {
            favorite = true;
        }
        return favorite;
    }

    @Override
    public List getPendingWallpaperIds() {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        Cursor cursor = task.queryPending(true);
        List res = new ArrayList();
        if(cursor != null){
            while(cursor.moveToNext()){
                DownloadTaskInfo taskInfo = task.fromCursor(cursor);
                res.add(taskInfo.getWallpaperId());
            }
            cursor.close();
        }
        return res;
    }
    
    @Override
    public boolean isHiddenWallpaper(String id) {
        LocalWallpaperData wallpaper = this.findLocalData(id);
        if(wallpaper == null){
            return false;
        }
        if ("1".equals(wallpaper.getHidden())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean markWallpaperDeleted(String id) {
        LocalWallpaperData wallpaper = this.findLocalData(id);
        if (wallpaper == null) {
            return false;
        }
        wallpaper.setReady("1");
        persistLocalData(wallpaper);
        return true;
    }
    
    @Override
    public LocalWallpaperData findLocalData(String id){
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(id);
    }

    @Override
    public void markWallpaperUsed(String id) {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        DownloadTaskInfo taskInfo = task.find(id);
        if(taskInfo != null && !"1".equals(taskInfo.getModuleName())){
            taskInfo.setModuleName("1");
            task.update(taskInfo);
        }
    }

    @Override
    public void markWallpaperPushed(String id) {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        DownloadTaskInfo taskInfo = task.find(id);
        // A null signature counts as not "1", so it is set as well.
        if(taskInfo != null && (taskInfo.getSignature() == null || !taskInfo.getSignature().equals("1"))){
            taskInfo.setSignature("1");
            task.update(taskInfo);
        }
    }

    @Override
    public boolean isWallpaperPushed(String id) {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        DownloadTaskInfo taskInfo = task.find(id);
        return taskInfo != null && "1".equals(taskInfo.getSignature());
    }

    @Override
    public boolean isWallpaperRemovable(String id) {
        DownloadTask task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase();
        DownloadTaskInfo taskInfo = task.find(id);
        return taskInfo == null || "1".equals(taskInfo.getSignature()) || "1".equals(taskInfo.getModuleName());
    }
}
