/*
 * Base for assistants that pick up wallpaper archives from a shared folder and hand ids to
 * applyWallpaper. The favorite id, auto-set flag, preview flag and scan path are plain fields that
 * must be set before start(). start() reads them and passes the preview flag on to every apply.
 * The folder filter accept() also acts as it filters: for an id already owned it deletes the
 * archive and may apply it at once. The scan path has to be filled by initScanPath or setScanPath
 * first, otherwise scanning hits the catch and finds nothing.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.planting.utils.SystemUtils;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipException;

import panel.FileDeleter;
import panel.Logger;
import panel.LoggerFactory;

/**
 * Scans a shared folder for "wallpaper-<id>.selrorix.zip" archives, unpacks them, applies them
 * through the subclass and queues a database task per id.
 */
abstract class WallpaperFileAssistant implements WallpaperAssistant, FileFilter {
    private static Logger log;
    /**
     * Set by start() and read by onWallpaperSet for the screen check and toast.
     */
    Context context;
    /**
     * When set, scanning looks only at this id's archive, and accept() rejects other ids.
     */
    private String myFavoriteId;
    private String scanPath;
    private boolean autoSet;
    private boolean preview;
    private String tag;

    public WallpaperFileAssistant() {
        this.myFavoriteId = null;
        this.autoSet = true;
        this.preview = false;
    }

    static {
        log = LoggerFactory.getLogger(WallpaperFileAssistant.class);
    }

    /**
     * Only ".selrorix.zip" names are handled. The archive is deleted after unzipping, whether or not
     * an id can be read. Example: "wallpaper-123.selrorix.zip" gives "123". Zip or IO errors give
     * null.
     */
    private static String unzipAndGetId(File file) {
        try {
            if (file.getName().endsWith(".selrorix.zip")) {
                long t1 = System.currentTimeMillis();
                log.debug("unzip file path:{}", file.getPath());

                // The archive is deleted only after unzip returns normally; an exception skips the
                // delete, leaving the file for start()'s next attempt.
                FileDeleter.unzip(file.getPath());
                long t2 = System.currentTimeMillis();
                log.info("[unzip time] {}", t2 - t1);
                file.delete();

                String fileName = file.getName();
                int s = fileName.indexOf("wallpaper-");
                int e = fileName.indexOf(".selrorix.zip");
                // The archive is already deleted at this point; for example
                // "x-wallpaper-1.selrorix.zip" gives s = 2 and is rejected.
                if (s != 0 || e <= s) {
                    log.error("[unZip] [can't catch wallpaperID] [fileName:{}]", fileName);
                    return null;
                }
                // "wallpaper-" has length 10, so for "wallpaper-123.selrorix.zip" (e = 13) this is
                // substring(10, 13) = "123".
                String paperID = fileName.substring("wallpaper-".length(), e);
                log.verbose("[unZip] [wallpaperID:{}] [fileName:{}]", paperID, fileName);
                return paperID;
            }
        } catch (ZipException e2) {
            log.warn("", e2);
        } catch (IOException e3) {
            log.warn("", e3);
        }
        return null;
    }

    /**
     * With a favorite id, only that one archive is considered; otherwise the folder's entries that
     * accept() takes. Returns null when the path is not a directory or scanning fails.
     */
    private File[] scanFiles() {
        File[] files = null;
        log.info("[scan({})] start", this.scanPath);
        try {
            File folder = new File(this.scanPath);
            if (folder.isDirectory()) {
                // The favorite's archive does not pass through accept(), so the own-wallpaper
                // check is not made for it.
                if (this.myFavoriteId != null) {
                    File favoriteFile = new File(this.scanPath + "/" + "wallpaper-" + this.myFavoriteId + ".selrorix.zip");
                    if (favoriteFile.exists()) {
                        files = new File[]{favoriteFile};
                    }
                    log.debug("paperid:{} is myfavorite!", this.myFavoriteId);
                    String currentId = WallpaperSetting.getWallpaper();
                    log.debug("current paper id:{} !", currentId);
                    // When the favorite is already the current wallpaper, the post-set hooks run
                    // now, but only when auto-set is on and none of three product flags is
                    // enabled.
                    if (currentId != null && currentId.equals(this.myFavoriteId)) {
                        if (!(Product.vivo.isEnable() || Product.lenovo.isEnable() || Product.coco.isEnable() || !this.autoSet)) {
                            onWallpaperSet();
                        }
                    }
                } else {
                    // Passing this as the filter calls accept() for each entry, which may delete
                    // and apply archives while listing.
                    files = folder.listFiles(this);
                }
                log.debug("[scan()] finish [file length : {}]", files != null ? files.length : 0);
            } else {
                log.info("scan path is not a Directory:{}", this.scanPath);
            }
        } catch (Exception e) {
            log.warn("scan file error:", e);
        }
        return files;
    }

    /**
     * The result is the parent of the storage path plus "/.selrorix/shared/". For storage "/a/b" that
     * is "/a/.selrorix/shared/". Outside the pet product, ".selrorix/" is replaced by the hide folder
     * name.
     */
    protected final void initScanPath() {
        String storagePath = DeviceInfo.getAbsolutePath("");
        File storage = new File(storagePath);
        String parent = storage.getParent();


        String path = parent + "/.selrorix/shared/";
        if (!Product.pet.isEnable()) {
            path = path.replace(".selrorix/", Product.getHideFolderName());
        }
        this.scanPath = path;
    }

    @Override
    public final void start(Context context) {
        this.context = context;
        // A null scan result (not a directory, or an error) ends start() without doing anything.
        File[] files = scanFiles();
        if (files != null) {
            try {
                String[] paperIds;
                if (files.length > 0) {
                    if (files == null || files.length == 0) {
                        paperIds = null;
                    } else {
                        paperIds = new String[files.length];
                        int count = 0;
                        for (File archive : files) {
                            // up to three unzip attempts per archive
                            for (int c = 1; c < 4; c++) {
                                String id = unzipAndGetId(archive);
                                if (id != null) {
                                    // count advances only on success, so the array has no gaps;
                                    // e.g. three archives with the second failing gives ["a", "c"]
                                    // after the copy with count 2.
                                    paperIds[count] = id;
                                    count++;
                                }
                                if (id != null) {
                                    break;
                                }
                            }
                        }
                        // only the slots of the archives that gave an id
                        paperIds = Arrays.copyOf(paperIds, count);
                    }
                    if (paperIds != null) {
                        for (String paperId : paperIds) {
                            // With no id list every id is applied regardless of auto-set; with a
                            // list, only ids missing from it are applied, and only when auto-set
                            // is on.
                            if (WallpaperIdList.get() == null) {
                                applyWallpaper(paperId, this.preview);
                            } else if (!WallpaperIdList.get().contains(paperId)) {
                                if (this.autoSet) {
                                    applyWallpaper(paperId, this.preview);
                                }
                            }

                            // A database task is queued for every id, whether it was applied or
                            // not.
                            ResourcePackageWallpaperToDBTask task = new ResourcePackageWallpaperToDBTask(paperId);
                            ProviderRegistry.getSelrorixTaskProvider().run(ProviderRegistry.getContext(), task);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                log.info("AbstractAssistant start", e);
            }
        }
    }

    @Override
    public final void setMyFavoriteId(String favoriteId) {
        this.myFavoriteId = favoriteId;
    }

    protected abstract void applyWallpaper(String paperId, boolean preview);

    @Override
    public final void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public boolean accept(File pathname) {
        boolean accept = false;
        String fileName = pathname.getName();
        int s = fileName.indexOf("wallpaper-");
        int e = fileName.indexOf(".selrorix.zip");
        if (fileName.startsWith("wallpaper-")
                && fileName.endsWith(".selrorix.zip")
                && s == 0 && e > s) {
            String paperId = fileName.substring("wallpaper-".length(), e);
            if (!ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().containsPaper(paperId)) {
                log.debug("[accept() return true;] [pathname:{}]", pathname);
                if (this.myFavoriteId != null && !this.myFavoriteId.equals(paperId)) {
                    return accept;
                }
                return true;
            } else if (this.myFavoriteId == null || this.myFavoriteId.equals(paperId)) {

                pathname.delete();

                String currentId = WallpaperSetting.getWallpaper();
                // && binds tighter than ||, so with no current wallpaper the id is applied even
                // when auto-set is off.
                if (currentId == null || !currentId.equals(paperId) && this.autoSet) {
                    applyWallpaper(paperId, this.preview);
                }
            }

        }
        log.debug("[accept() return false;] [pathname:{}]", pathname);
        return accept;

    }


    /**
     * Post-set hooks, run after a real set by subclasses and by scanFiles for the favorite. Under
     * one product flag it notifies the lock screen; if the screen is also on, it posts a
     * SetWallpaperRunnable and starts the home activity of a fixed package. Under three other
     * flags with the screen on it shows a success toast.
     */
    protected final void onWallpaperSet() {
        log.info("Abstract product == " + Product.telecom.isEnable());
        if (Product.telecom.isEnable()) {
            ProviderRegistry.getLockScreenProvider().notifyWallpaperChanged();
        }
        if (Product.telecom.isEnable() && SystemUtils.isScreenOn(this.context)) {
            // Posting to the main looper runs the runnable on the UI thread whatever thread calls
            // this.
            new Handler(Looper.getMainLooper()).post(new SetWallpaperRunnable(this));
            Intent intent = new Intent();
            intent.setPackage("telecom.mdesk");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(intent);
        }
        if ((Product.pet.isEnable() || Product.wallpaper.isEnable() || Product.coco.isEnable())
                && SystemUtils.isScreenOn(this.context)) {
            ActivityUtils.makeToast(this.context, R.string.set_wallpaper_success_gp).show();
        }
    }

    @Override
    public final void setScanPath(String path) {
        // A path that is not an existing directory is ignored, and the previous scan path stays.
        if (new File(path).isDirectory()) {
            this.scanPath = path;
            log.debug("[setScanPath()] [The scanPath is set to {}]", path);
            return;
        }
        log.debug("[setScanPath()] [{} is not a path]", path);
    }

    @Override
    public final void setAutoSet(boolean autoSet) {
        this.autoSet = autoSet;
    }

    @Override
    public final void setTag(String tag) {
        this.tag = tag;
    }
}
