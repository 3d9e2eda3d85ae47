/*
 * Declares sized preview bitmaps, saving wallpaper bytes for a string result, and zip finishing
 * and import per wallpaper id.
 */
package com.fenrovel.component.provider.impl;

import android.graphics.Bitmap;

public interface WallpaperStorageProvider {

	Bitmap getPreviewBitmapById(String id, int width, int height);

	String saveWallpaperBytes(byte[] src);

	String saveWallpaperBytesFull(byte[] src, boolean isNew, boolean register);

	boolean finishZipDownload(String wallpaperId);

	boolean unzipAndImport(String zipFilePath,String wallpaperId);
}
