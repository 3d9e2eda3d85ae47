/*
 * Writes small marker files at paths from DeviceInfo. The run-state and wallpaper-state files hold
 * the system provider's status code as decimal text. The time file holds the current epoch
 * milliseconds, which readTime parses back. Each write is skipped under one product flag and
 * recreates its file from scratch. Each write is retried through DelayedTaskRunner on IOException.
 * Writing and reading the time file share one lock, so a reader does not see its folder
 * mid-rewrite.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;

import java.io.File;
import java.io.IOException;

import panel.FileDeleter;
import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public class WallpaperStateWriter {
    private static Logger log = LoggerFactory.getLogger(WallpaperStateWriter.class);
    /**
     * Guards the time file's folder between writeTimeRetry and readTime; the state writers do not
     * take it.
     */
    private static Object lock;

    static {
        lock = new Object();
    }

    public static void writeRunState() {
        if (!Product.lenovo.isEnable()) {
            File file = new File(DeviceInfo.getRunStateFilePath());
            ensureParentDir(file);
            try {
                // The old file is deleted first, so the write starts on a new empty file.
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.createNewFile();
                    log.info("createNewFile() finish");
                }
                FileDeleter.writeBytes(String.valueOf(getCurrentState()).getBytes(), file.getPath());
            } catch (IOException e) {
                log.warn("writeRun error:", e);
                // The run-state retry runs after one second and carries no attempt count, unlike
                // the other two writers.
                DelayedTaskRunner.getInstance().postDelayed(new WriteRunStateRetry(), 1000L);
            }
        }
    }

    public static void writeTime(Context context) {
        // The first attempt is 1, and retries <= 3 lets attempts 2, 3 and 4 be scheduled, so there
        // are at most four attempts in all.
        writeTimeRetry(context, 1);
    }

    private static void ensureParentDir(File file) {
        log.info("ensureParrent()");
        File parrentfile = new File(file.getParent());
        if (!parrentfile.exists()) {
            parrentfile.mkdirs();
        }
    }

    public static void writeWallpaperState() {
        // Counts attempts the same way, with a one-second delay before each retry.
        writeWallpaperStateRetry(1);
    }

    static void writeWallpaperStateRetry(int retrys) {
        if (!Product.lenovo.isEnable()) {
            int state = getCurrentState();
            File file = new File(DeviceInfo.getWallpaperStateFilePath());
            ensureParentDir(file);
            try {
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.createNewFile();
                    log.info("createNewFile() finish");
                }
                FileDeleter.writeBytes(String.valueOf(state).getBytes(), file.getPath());
            } catch (IOException e) {
                log.warn("writeWallpaper error:", e);
                if (retrys <= 3) {
                    DelayedTaskRunner.getInstance().postDelayed(new WriteWallpaperStateRetry(retrys + 1), 1000L);
                }
            }
        }
    }

    static void writeTimeRetry(Context context, int retries) {
        if (!Product.lenovo.isEnable()) {
            File file = new File(DeviceInfo.getTimeFilePath());
            ensureParentDir(file);
            try {
                synchronized (lock) {
                    // Every file in the time file's folder is deleted, not only the time file, so
                    // the folder ends up holding just the new one.
                    File[] files = new File(file.getParent()).listFiles();
                    for (File f : files) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                        log.info("createNewFile() finish");
                    }
                    FileDeleter.writeBytes(String.valueOf(System.currentTimeMillis()).getBytes(), file.getPath());
                }
            } catch (IOException e) {
                log.warn("writeTime error:", e);
                if (retries <= 3) {
                    // Time retries are posted without a delay, unlike the state writers'
                    // one-second wait.
                    DelayedTaskRunner.getInstance().post(new WriteTimeRetry(context, retries + 1));
                }
            }
        }
    }

    public static long readTime() {
        // -1 is returned when the file is missing, cannot be read, or does not hold a number.
        long time = -1;
        File file = new File(DeviceInfo.getTimeFilePath());
        synchronized (lock) {
            if (file.exists()) {
                try {
                    byte[] timeReaded = FileDeleter.read(file.getPath());
                    time = StringUtils.parseLong(new String(timeReaded), -1L);
                } catch (IOException e) {
                    log.warn("", e);
                }
            }
        }
        return time;
    }

    private static int getCurrentState() {
        return ProviderRegistry.getSystemProvider().getStatusCode();
    }
}
