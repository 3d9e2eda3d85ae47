package com.fenrovel.planting.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenrovel.common.phone.util.DeviceInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Decodes image files, by paths relative to the app's files directory or absolute.
 */
public final class BitmapUtils {

    private static final Logger log = LoggerFactory.getLogger(BitmapUtils.class);

    private BitmapUtils() {
    }

    public static void decodeBounds(String path, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        String file = DeviceInfo.getAbsolutePath(path);
        if (file == null || !new File(file).isFile()) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The whole image at its own size, or null.
     */
    public static Bitmap decodeFile(String path) {
        return decodeFile(path, null);
    }

    /**
     * With fitInside, the whole image as large as fits within width x height, never enlarged;
     * otherwise as the form without it. Null when the file can't be decoded.
     */
    public static Bitmap decodeScaled(String path, int width, int height, boolean exact, boolean fitInside) {
        if (!fitInside) {
            return decodeScaled(path, width, height, exact);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeBounds(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / options.outWidth, (float) height / options.outHeight));
        return decodeScaled(path, Math.max(1, Math.round(options.outWidth * scale)),
                Math.max(1, Math.round(options.outHeight * scale)), true);
    }

    /**
     * Decodes the image at no less than width x height where it is that large, scaled to exactly
     * that size when exact is set. Null when the file can't be decoded.
     */
    public static Bitmap decodeScaled(String path, int width, int height, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeBounds(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null || !exact || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeResource(Resources resources, int id, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * The image the stream holds, read from the file at path; null when it can't be decoded.
     */
    public static Bitmap decodeStream(InputStream in, String path) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            log.warn("can't decode {}", path);
        }
        return bitmap;
    }

    /**
     * A new bitmap of the source drawn at width x height; the caller recycles it.
     */
    public static Bitmap scale(Bitmap source, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
