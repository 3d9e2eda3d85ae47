/*
 * Produces wallpaper source content on the device. captureScreenWallpaper turns the default
 * background into a stored wallpaper. fetchWallpaperSource downloads a paper's source file through
 * the download manager when the local record and the source provider's record disagree. It
 * forwards the download's callbacks to the caller's TaskListener, but only after the finished file
 * has been saved as source data by WallpaperXmlParser.
 */
package panel;

import android.graphics.Bitmap;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.impl.WallpaperStorageProvider;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.provider.tools.TaskInfo;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.io.ByteArrayOutputStream;

public class WallpaperSourceFetcher {
    static Logger log = LoggerFactory.getLogger(WallpaperSourceFetcher.class);
    /**
     * Returns the new wallpaper id, or null if any step throws.
     */
    public static String captureScreenWallpaper() {
        String wallpaperId = null;
        try {
            int width = ProviderRegistry.getDisplayModule().getScreenWidth();
            int height = ProviderRegistry.getDisplayModule().getScreenHeight();

            // The image is decoded scaled to the screen width and height reported by the display
            // module.
            Bitmap screenBitmap = BitmapUtils.decodeScaled(DeviceInfo.getDefaultBackgroundPath(), width, height, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // compress has to run before recycle, because a recycled bitmap's pixels can no longer
            // be read.
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            if (!screenBitmap.isRecycled()) {
                screenBitmap.recycle();
            }
            
            byte[] bytes = bos.toByteArray();

            WallpaperStorageProvider wallpaperStorage = ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider();
            // isNew true skips the hash lookup, so a fresh id is made even when identical bytes
            // are already stored; register true also adds the resource to the resource manager.
            wallpaperId = wallpaperStorage.saveWallpaperBytesFull(bytes,true,true);
        } catch (Exception e) {
            log.error("", e);
        }
        return wallpaperId;
    }
    
	/**
	 * Calls listener.onFinish(null) at once when nothing needs downloading. If createTask returns
	 * null, no callback is made at all.
	 */
	public static void fetchWallpaperSource(final LocalWallpaperData localData, final TaskListener listener) {
	    // itemKey only tags log lines.
	    final String itemKey = "wallpaper_item_" + localData.getId();
	    boolean needDownFile = false;
	    // Because && binds tighter than ||, the download is skipped when sourcePath is null, or
	    // when this record exists with a non-null hash equal to the local hash. A missing source
	    // record therefore forces a download.
	    Wallpaper wallpaperData = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(localData.getId());
	    // A paper that names no source file (such as a daily list row) has none to fetch.
	    if (localData.getSourcePath() == null || wallpaperData != null
	            && wallpaperData.getHash() != null
	            && StringUtils.isEqual(wallpaperData.getHash(),
	                    localData.getHash())) {
	        needDownFile = false;
	    } else {
	        needDownFile = true;
	    }
	    if (!needDownFile) {
	        if (listener != null) {
	            listener.onFinish(null);
	        }
	        log.debug("getWallpaperSourceDataFromServer id:{}, download:{}", localData.getId(), needDownFile);
	    } else {
	        log.debug("getWallpaperSourceDataFromServer id:{}, download:{}", localData.getId(), needDownFile);
	        // The task is built only from the local hash and source path.
	        TaskFileData file = new TaskFileData();
	        file.setHash(localData.getHash());
	        file.setPath(localData.getSourcePath());
	        TaskInfo taskInfo = new TaskInfo();
	        taskInfo.setFileData(file);
	        DownloadItem item = ProviderRegistry.getDownloadManager().createTask(taskInfo);
	        if (item != null) {
	            item.setTag("source_" + localData.getId());
	            AbstractTaskListener sourceListener = new AbstractTaskListener() {
                    
	                @Override
                    public boolean onRun(DownloadItem item, long total, long len) {
	                    log.debug("{} percent:{}",itemKey,item.getPercent());
	                    if(listener != null){
	                        listener.onRun(item, total, len);
	                    }
	                    return false;
                    }
                    
	                @Override
                    public boolean onFinish(DownloadItem item) {
	                    try{
	                        log.debug("onFinish");
	                        // The downloaded file is saved as source data before the caller is
	                        // told of completion, so the caller's onFinish can already read that
	                        // data.
	                        WallpaperXmlParser.saveWallpaperSourceDataFromHashFile(localData.getSourcePath(), localData.getHash(),"0");
	                        if(listener != null){
	                            listener.onFinish(item);
	                        }
	                    }catch(Exception e){
	                        log.error("", e);
	                        // A failure while saving is reported to the caller as fileError
	                        // through onException instead of onFinish.
	                        onException(item, new TaskException(TaskError.fileError));
	                    }
	                    return false;
                    }
                    
	                @Override
                    public boolean onException(DownloadItem item, TaskException e) {
	                    log.error("", e);
	                    if(listener != null){
	                        listener.onException(item, e);
	                    }
	                    return false;
                    }};
	            // Notification is turned off and highest priority is set before start().
	            item.setNotify(false);
	            item.setListener(sourceListener);
	            item.setPriority(EnumUtil.DownloadPriority.highest);
	            item.start();
	        }
	    }
    }
}
