/*
 * Makes sure the default background JPEG exists. It returns at once when the file is already
 * there; otherwise it decodes the bundled image resource and writes it out at quality 90.
 */
package com.fenrovel.planting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Writes the default background, which shows where a wallpaper has none of its own, once it is
 * missing.
 */
public final class BackgroundInitializer {

    private static final Logger log = LoggerFactory.getLogger(BackgroundInitializer.class);

    private BackgroundInitializer() {
    }

    public static void initialize() {
        File file = new File(DeviceInfo.getDefaultBackgroundPath());
        if (file.isFile()) {
            return;
        }
        // The parent folders are created first, because opening the output stream fails with an
        // IOException when they are missing, and the catch below would only log it.
        file.getParentFile().mkdirs();
        Bitmap background = BitmapFactory.decodeResource(ProviderRegistry.getContext().getResources(), R.drawable.loading_bg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            background.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            log.warn("", e);
        }
        // The bitmap is recycled after the stream is closed, whether or not the write succeeded.
        background.recycle();
    }
}
