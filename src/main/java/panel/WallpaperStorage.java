/*
 * Stores user wallpapers on the device and imports downloaded archives. saveWallpaperBytesFull
 * writes raw image bytes under user/wallpaper/bg and builds a source record, a local row and a
 * download task for them, all with negative ids. finishZipDownload and unzipAndImport unpack a
 * zip, save the source data, register its active and installed resources with the resource
 * manager, and leave the row's ready flag at "1". getPreviewBitmapById decodes a scaled preview,
 * falling back from the preview file to the background file and then to the device's default
 * background.
 */
package panel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.local.WallpaperSourceInfo;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.WallpaperDatabase;
import com.fenrovel.component.provider.impl.WallpaperStorageProvider;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperStorage implements WallpaperStorageProvider {
    /**
     * These are relative paths: DeviceInfo.getAbsolutePath resolves them for file access, while
     * records store the relative form.
     */
    private final String wallpaperDir    = "user/wallpaper/";
    private final String backgroundDir   = "bg";

    private Logger       log             = LoggerFactory.getLogger(WallpaperStorage.class);

    /**
     * Reads only the bounds first. A 0x0 result means the file could not be decoded, so null is
     * returned without a full decode; only both dimensions being zero triggers this.
     */
    private Bitmap decodeScaledBitmap(String imagefile,int width,int height){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(imagefile, options);
        if (options.outWidth == 0 && options.outHeight == 0) {
            log.warn("options size is 0 ");
            return null;
        } else {
            return BitmapUtils.decodeScaled(imagefile, width, height, true);
        }

    }
    
    @Override
    public Bitmap getPreviewBitmapById(String id,int width,int height){
        log.debug("getPreviewBitmapById id:{}", id);
        Wallpaper wallpaper = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(id);
        Bitmap preview = null;
        if (wallpaper != null) {
            TaskFileData previewFile = wallpaper.getPreview();
            if(previewFile != null){
                log.debug("getPreviewBitmapById getPreview");
                preview = decodeScaledBitmap(previewFile.getPath(), width, height);
                if(preview != null){
                    return preview;
                }
            }
            
            TaskFileData backgroundFile = wallpaper.getBackground();
            if(backgroundFile != null){
                log.debug("getPreviewBitmapById getBackground");
                preview = decodeScaledBitmap(backgroundFile.getPath(), width, height);
                if(preview != null){
                    return preview;
                }
            }
        }
        log.debug("getPreviewBitmapById getDefaultBackgroundPath");
        preview = decodeScaledBitmap(DeviceInfo.getDefaultBackgroundPath(), width, height);
        return preview;
    }
    
    @Override
    public String saveWallpaperBytes(byte[] src) {
        return saveWallpaperBytesFull(src,false,false);
    }

    @Override
    public String saveWallpaperBytesFull(byte[] src,boolean isNew,boolean register) {
        String checkSum = null;
        String wallpaperId = null;
        int resourceId = 0;
        try {
            if (src == null || src.length <= 0) {
                log.warn("read file error");
                return wallpaperId;
            }
            checkSum = HashUtil.hash(src);
            WallpaperDatabase db = ProviderRegistry.getDatabaseModule().getWallpaperDatabase();
            if(!isNew){
                // Unless isNew is set, bytes already stored with the same hash return the existing
                // id and nothing is written.
                LocalWallpaperData existing = db.findByHash(checkSum); 
                if(existing != null)
                {
                    return existing.getId();
                }
            }
            // Ids are negated counter values. For example, a counter result of 14 gives wallpaper
            // id "-14", and a resourceId of 7 gives resource id "-7".
            wallpaperId = String.valueOf(-ProviderRegistry.getDatabaseModule().getIdGenerator().increment("wallpaper_id",2)); 
            resourceId   = ProviderRegistry.getDatabaseModule().getIdGenerator().nextId("resource_id");   
            
            // mkdir creates only one level, so the parent directory is made before bg.
            File file = new File(DeviceInfo.getAbsolutePath(wallpaperDir));
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(DeviceInfo.getAbsolutePath(wallpaperDir + backgroundDir));
            if (!file.exists()) {
                file.mkdir();
            }

            // Example: id "-14" is written to user/wallpaper/bg/-14.jpg.pet.
            String destPath = wallpaperDir+backgroundDir+"/" + wallpaperId + ".jpg.pet";
            FileDeleter.writeBytes(src,DeviceInfo.getAbsolutePath(destPath));
            // The local and remote file entries both point to the written file, with its hash and
            // byte count.
            ResourceItem resource = new ResourceItem();
            resource.setType("background");
            resource.getLocalFile().setPath(destPath);
            resource.getLocalFile().setHash(checkSum);
            resource.getLocalFile().setSize(String.valueOf(src.length));
            resource.getRemoteFile().setPath(destPath);
            resource.getRemoteFile().setHash(checkSum);
            resource.getRemoteFile().setSize(String.valueOf(src.length));
            resource.setPath(destPath);
            resource.setSize(String.valueOf(src.length));
            resource.setEnabled("1");
            resource.setProgress("100");
            resource.setVersion("0");
            resource.setOrder("0");
                
            resource.setPriority("0");

            resource.setHidden("0");
            resource.setId(String.valueOf(-resourceId));

            // The source record is typed as a static wallpaper, and its source info carries the
            // same id with zeroed counts.
            Wallpaper remoteData = new Wallpaper();
            remoteData.setId(wallpaperId);
            remoteData.setType(EnumUtil.WallpaperType.static_wallpaper.getValue());
            remoteData.addResource(resource);
            remoteData.setHash(checkSum);
            remoteData.getBackground().setPath(destPath);
            WallpaperSourceInfo source = remoteData.getSourceInfo();
            source.setId(wallpaperId);
            source.setState("1");
            source.setPayType("0");
            source.setDownloadCount("0");
            source.setLikeCount("0");
            source.setCommentCount("0");
            source.getThumbnail().setPath(destPath);

            LocalWallpaperData localData = new LocalWallpaperData();
            localData.setId(source.getId());
            localData.setName(source.getName()==null?"":source.getName());
            localData.getThumbnail().setPath(destPath);
            localData.setReady("1");
            localData.setEnabled("1");
            localData.setType(EnumUtil.WallpaperType.static_wallpaper.getValue());
            localData.setHash(checkSum);
            localData.getBackground().setPath(destPath);
            localData.setFileSize(String.valueOf(src.length));
            db.insert(localData);
            // After the insert, markWallpaperDeleted writes ready "1" again through an update. The
            // record is then saved both as saved data and as source data.
            ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().markWallpaperDeleted(localData.getId());
            MyWallpaperManager.saveWallpaperData(remoteData);
            WallpaperXmlParser.saveWallpaperSourceData(remoteData, "0");

                
            DownloadTaskInfo task = DownloadTaskInfo.fromRecord(localData);
            task.setRetryCount("100");
            task.setErrorCode(String.valueOf(System.currentTimeMillis()));
            task.setErrorMessage("1");
            // Signature "1" makes isWallpaperPushed and isWallpaperRemovable report true for this
            // id.
            task.setSignature("1");
            ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(task);
            if (register) {
                try {
                    ProviderRegistry.getDatabaseModule().getResourceManager().insert(resource);
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        } catch (Exception e) {
            log.error("", e);
            wallpaperId = null;
        }
        return wallpaperId;
    }

    @Override
    public boolean finishZipDownload(String wallpaperId) {
        try {
            log.debug("downloadZipFinish unzip id:{} Thread:{}",wallpaperId,Thread.currentThread().getName());
            WallpaperDatabase localRespository = ProviderRegistry.getDatabaseModule().getWallpaperDatabase();
            LocalWallpaperData localData = localRespository.find(wallpaperId);
            if(localData == null){
                return false;
            }
            int unzipFileCount = 0;
            // A row with no zip path skips unzipping, so unzipFileCount stays 0 and the method
            // returns false.
            if(!StringUtils.isEmpty(localData.getZipFile().getPath())){
                String path = DeviceInfo.getAbsolutePath(localData.getZipFile().getPath());
                File zipFile = new File(path);
                boolean checkExist = zipFile.exists();
                // A file that is not present yet gets one 500 ms wait and a second check.
                if(!checkExist){
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        log.error("", e);
                    }
                    checkExist = zipFile.exists();
                }
                if(checkExist && zipFile.isFile()){
                    List files = FileDeleter.unzip(path);
                    unzipFileCount = files.size();
                    log.info("downloadZipFinish unzip result:{}",unzipFileCount);
                }else{
                    log.warn("downloadZipFinish unzip id:{} path:{} not a file",wallpaperId,path);
                }
            }
            if (unzipFileCount > 0) {
                Wallpaper wallpaperSourceData = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(wallpaperId);
                if (wallpaperSourceData == null) {
                    log.warn("downloadZipFinish id:{} wallpaperSourceData is null",wallpaperId);
                    return false;
                }
                // The source record takes the local row's hash before it is saved.
                wallpaperSourceData.setHash(localData.getHash());
                WallpaperXmlParser.saveWallpaperSourceData(wallpaperSourceData, null);
                WallpaperXmlParser.writeSavedData(wallpaperSourceData,true);
                List list = new ArrayList();
                Iterator resourceIter = wallpaperSourceData.getResources().iterator();
                while (resourceIter.hasNext()) {
                    ResourceItem resource = (ResourceItem) resourceIter.next();
                    // Only resources whose active and installed are both "1" are passed to
                    // updateBatch.
                    if ("1".equals(resource.getActive()) && "1".equals(resource.getInstalled())) {
                        list.add(resource);
                    }
                }
                ProviderRegistry.getDatabaseModule().getResourceManager().updateBatch(list);
                // ready is set to "1" only after the resources are registered; the paper is now
                // at its source's version.
                localData.setVersion(wallpaperSourceData.getVersion());
                localData.setReady("1");
                ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(localData);
                // notifyChanged runs only when Function.sdk is enabled.
                if(Function.sdk.isEnable()){
                    ProviderRegistry.getDatabaseModule().getWallpaperDatabase().notifyChanged();
                }
                return true;
            }else{
                log.warn("downloadZipFinish unzip result error:{}",unzipFileCount);
            }
        } catch (Exception e) {
            log.error("downloadZipFinish ", e);
        }
        return false;
    }

    @Override
    public boolean unzipAndImport(String zipFilePath,String wallpaperId){
        boolean unzipresult  = false;
        try{
            if(StringUtils.isEmpty(zipFilePath)){
                log.warn("unzipAndIntoDb path empty");
                return false;
            }
            // Waits 500 ms on every call before checking the file.
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                log.error("", e);
            }
            File zipFile = new File(zipFilePath);
            if(!zipFile.exists() || !zipFile.isFile()){
                log.warn("unzipAndIntoDb path:{} not exists",zipFilePath);
                return false;
            }
            List files = FileDeleter.unzip(zipFilePath);
            int unzipFileCount = files.size();
            log.debug("unzipAndIntoDb unzip result:{}",unzipFileCount);
            Wallpaper wallpaperData = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(wallpaperId);
            if(wallpaperData != null && unzipFileCount > 0){
                WallpaperXmlParser.writeSavedData(wallpaperData,true);
                List list = new ArrayList();
                Iterator resourceIter = wallpaperData.getResources().iterator();
                while (resourceIter.hasNext()) {
                    ResourceItem resource = (ResourceItem) resourceIter.next();
                    if ("1".equals(resource.getActive()) && "1".equals(resource.getInstalled())) {
                        list.add(resource);
                    }
                }
                ProviderRegistry.getDatabaseModule().getResourceManager().updateBatch(list);
                LocalWallpaperData loc = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(wallpaperId);
                // A missing row is built from the source record and inserted, and its task row is
                // updated with retryCount "100", errorMessage "1" and the current time in
                // errorCode.
                if(loc == null){
                    loc = new LocalWallpaperData();
                    loc.setId(wallpaperData.getId());
                    loc.getThumbnail().copyFrom(wallpaperData.getSourceInfo().getThumbnail());
                    loc.setType(wallpaperData.getType());
                    loc.setVersion(wallpaperData.getVersion());
                    loc.setName(wallpaperData.getName());
                    loc.setEnabled("1");
                    loc.setCategory(wallpaperData.getCategory());
                    loc.getZipFile().copyFrom(wallpaperData.getZipFile());
                    loc.setExtraInfo(wallpaperData.getExtraInfo());
                    loc.setExtraData(wallpaperData.getExtraData());
                    ProviderRegistry.getDatabaseModule().getWallpaperDatabase().insert(loc);
                    DownloadTaskInfo downloadTaskInfo = DownloadTaskInfo.fromRecord(loc);
                    downloadTaskInfo.setErrorMessage("1");
                    downloadTaskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
                    downloadTaskInfo.setRetryCount("100");
                    ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().update(downloadTaskInfo);
                }
                // The order matters. addMyPaper finds the row, queues a task for wallpaper types
                // and leaves ready at "0"; markWallpaperDeleted then sets ready back to "1".
                // Swapping the two calls would leave ready at "0".
                ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().addMyPaper(wallpaperId, false);
                ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().markWallpaperDeleted(wallpaperId);
                unzipresult = true;
                log.debug("unzipAndIntoDb path:{} wallpaper:{} suncess",zipFilePath,wallpaperId);
                return unzipresult;
            }
        }catch(Exception e){
            log.error("", e);
        }
        log.warn("unzipAndIntoDb path:{} wallpaper:{} error",zipFilePath,wallpaperId);
        return unzipresult;
    }
    
}
