package com.fenrovel.common.phone.util;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Reads and writes whole files by paths that DeviceInfo resolves.
 */
public final class FileBytesUtil {

    private FileBytesUtil() {
    }

    /**
     * The file's bytes, or null when there is no such file.
     */
    public static byte[] readBytes(String path) throws IOException {
        File file = new File(DeviceInfo.getAbsolutePath(path));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /**
     * A stream of the file, or null when there is no such file.
     */
    public static InputStream openInputStream(String path) throws IOException {
        File file = path == null ? null : new File(DeviceInfo.getAbsolutePath(path));
        return file != null && file.isFile() ? new FileInputStream(file) : null;
    }

    /**
     * Writes the bytes, creating the file's directories.
     */
    public static void writeBytes(String path, byte[] bytes) throws IOException {
        File file = new File(DeviceInfo.getAbsolutePath(path));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        Files.write(file.toPath(), bytes);
    }

    /**
     * The wallpaper's own copy of a file: the file of that name in the folder its package was
     * unpacked into, or null when there is none.
     */
    public static byte[] readWallpaperBytes(String path, String wallpaperId) throws IOException {
        LocalWallpaperData wallpaper = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(wallpaperId);
        String zipPath = wallpaper == null ? null : wallpaper.getZipFile().getPath();
        return zipPath == null ? null : readBytes(new File(new File(zipPath).getParent(), new File(path).getName()).getPath());
    }
}
