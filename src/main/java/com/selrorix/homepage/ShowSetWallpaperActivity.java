/*
 * Full-screen activity that shows the background image behind two buttons. Set applies the current
 * paper and closes the activity, and More opens the Play Store listing. onCreate optionally adopts
 * a wallpaper_id from the starting intent. It then decodes the image from
 * DeviceInfo.getBackgroundPath(), or falls back to the loading_bg drawable, and fits it with a
 * cover-and-centre matrix. Listeners are attached in onResume, and the bitmap is recycled in
 * onDestroy.
 */
package com.selrorix.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

import java.io.IOException;
import java.io.InputStream;

import panel.Logger;
import panel.LoggerFactory;

public class ShowSetWallpaperActivity extends SelrorixRootActivity {

    /**
     * Package-private so the Set button's listener can log through it.
     */
    Logger logger = LoggerFactory.getLogger(ShowSetWallpaperActivity.class);
    /**
     * Held so onDestroy can recycle it; stays null when neither source decodes.
     */
    private Bitmap bitmap;
    private Button setButton;
    private Button moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paper its starter names, if any, is the one offered: its background shows and Set
        // sets it.
        if (getIntent().getStringExtra("wallpaper_id") != null) {
            ProviderRegistry.getPaperProvider().setPaperId(getIntent().getStringExtra("wallpaper_id"));
        }
        setContentView(R.layout.layout_show_set_wallpaper);
        this.setButton = (Button) this.findViewById(R.id.preview_set_btn);
        this.moreButton = (Button) this.findViewById(R.id.preview_more_btn);

        ImageView background = (ImageView) this.findViewById(R.id.back_ground);
        background.setDrawingCacheEnabled(false);
        background.setScaleType(ImageView.ScaleType.MATRIX);
        float window_width = this.getResources().getDisplayMetrics().widthPixels;
        float window_height = this.getResources().getDisplayMetrics().heightPixels;
        Matrix matrix = new Matrix();

        try {
            InputStream is = null;
            Exception exception = null;
            // A failure to open is kept and logged rather than thrown, so it reaches the same
            // fallback as a null stream.
            try {
                is = FileBytesUtil.openInputStream(DeviceInfo.getBackgroundPath());
            } catch (Exception ex) {
                exception = ex;
            }

            if (exception != null) {
                logger.warn("", exception);
            }

            // A null stream, whether from a failure or from the open call itself, selects the
            // bundled loading_bg drawable, decoded with dithering on.
            if (is == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = true;
                bitmap = BitmapUtils.decodeResource(ProviderRegistry.getContext().getResources(), R.drawable.loading_bg, options);
            } else {
                bitmap = BitmapUtils.decodeStream(is, DeviceInfo.getBackgroundPath());
                // An IOException from close is only logged by the outer catch; bitmap has already
                // been assigned by then.
                is.close();
            }
        } catch (IOException ex) {
            logger.warn("", ex);
        }

        // Without a bitmap the view is left empty and no matrix is applied.
        if (bitmap != null) {
            logger.info("bitmaptostring" + bitmap.toString());
            background.setImageBitmap(bitmap);
            float img_height = bitmap.getHeight();
            float img_width = bitmap.getWidth();
            // Scale the image to cover the screen and keep it centred
            if (img_height != window_height || img_width!=window_width) {
                float scalex = window_width / img_width;
                float scaley = window_height / img_height;
                // The larger ratio makes the image cover both axes. With a 1080x1920 screen and a
                // 720x1080 image, scalex is 1.5 and scaley about 1.78, so 1.78 is used. The scaled
                // width is then 1280 and the x shift is (1080-1280)/2 = -100, cropping 100 pixels
                // on each side.
                float fixscale = scalex>scaley?scalex:scaley;

                matrix.setScale(fixscale, fixscale);
                matrix.postTranslate((window_width - (img_width * fixscale)) / 2, (window_height - (fixscale * img_height)) / 2);
                background.setImageMatrix(matrix);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces both listeners with new instances bound to this activity.
        this.setButton.setOnClickListener(new ShowSetWallpaperActivity$1(this));
        this.moreButton.setOnClickListener(new ShowSetWallpaperActivity$2(this));
    }
}
