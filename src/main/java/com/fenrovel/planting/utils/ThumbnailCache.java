package com.fenrovel.planting.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The decoded thumbnails, by path and size, up to an eighth of the memory the app may use; the
 * least recently used go first.
 */
public final class ThumbnailCache {

    private static LruCache<String, Bitmap> cache;

    private ThumbnailCache() {
    }

    private static synchronized LruCache<String, Bitmap> getCache() {
        if (cache == null) {
            cache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
        return cache;
    }

    /**
     * The key of the file's thumbnail at that size; -1 stands for the file's own size.
     */
    public static String createKey(String path, int width, int height) {
        return path + "@" + width + "x" + height;
    }

    public static void put(String key, Bitmap bitmap) {
        getCache().put(key, bitmap);
    }

    public static Bitmap get(String key) {
        return getCache().get(key);
    }

    public static void clear() {
        getCache().evictAll();
    }
}
