/*
 * Preview screen that shows the background image and offers to set the current paper as wallpaper.
 * onCreate decodes and fits the image and logs the first-preview event. Each onResume wires the
 * preview button and shows a dialog, and that dialog's dismissal reveals the bottom layout.
 * Setting the wallpaper, from the button or either dialog, always calls returnToHome first and
 * then setWallpaper. returnToHome starts the home page and finishes this activity a second later.
 * The back key is taken over by a second dialog that also offers quitting.
 */
package com.selrorix.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DialogData;
import com.fenrovel.component.provider.impl.WallpaperSetter;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.TaskTimer;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.fenrovel.planting.utils.SystemUtils;
import com.fenrovel.util.function.Function;
import com.selrorix.R;

import java.io.IOException;
import java.io.InputStream;

import panel.Logger;
import panel.LoggerFactory;

public class WallpaperStagePreviewActivity extends SelrorixRootActivity implements View.OnClickListener {

    /**
     * Package-private because the dialog callbacks log through it.
     */
    Logger logger = LoggerFactory.getLogger(WallpaperStagePreviewActivity.class);
    private Bitmap bitmap;
    private Button previewButton;
    private WallpaperSetter wallpaperSetter;
    /**
     * Package-private so the dialog callbacks can show it. It is found in onResume and nulled in
     * onDestroy.
     */
    RelativeLayout bottomLayout;

    /**
     * The setter is built in the constructor, before onCreate, so it exists for any later
     * setWallpaper call.
     */
    public WallpaperStagePreviewActivity() {
        this.wallpaperSetter = new WallpaperSetterImpl(this);
    }

    /**
     * Same sequence as the Set button of ShowSetWallpaperActivity, but without finishing the
     * activity. It applies the current paper id through the setter, points the lock screen
     * provider at it, may start the service and show the chooser, and records that a wallpaper was
     * set.
     */
    final void setWallpaper() {
        int id = ProviderRegistry.getPaperProvider().getPaperId();
        logger.debug("[gotoSetWallpaper()] [paperID:{}]", Integer.valueOf(id));
        this.wallpaperSetter.setPaper(String.valueOf(id), true);
        ProviderRegistry.getLockScreenProvider().resetPaper();
        ProviderRegistry.getLockScreenProvider().selectPaper(id + "", false);
        // The chooser appears only when lock_screen_version is off and the wallpaper is not
        // active; the service start is skipped when the lock screen provider is enabled.
        if (!Function.lock_screen_version.isEnable() && !SystemUtils.isWallpaperActive(this)) {
            if (!ProviderRegistry.getLockScreenProvider().isEnable()) {
                SystemUtils.startWallpaperService(ProviderRegistry.getContext());
            }
            this.wallpaperSetter.showWallpaperChooser();
        }
        ProviderRegistry.getStatusProvider().setWallpaperSet(true);
        PreferenceManager.getInstance().putBoolean("isshowdialog", true);
    }

    final void returnToHome() {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
        // Finishing is deferred by 1000 ms, so the activity is still alive while setWallpaper runs
        // right after this returns.
        new TaskTimer().schedule(new WallpaperStagePreviewActivity$3(this), 1000L);
    }

    @Override
    public void onClick(View v) {
        // Only the preview button is handled, and it is the one view given this listener.
        if (v.getId() == R.id.preview_btn) {
            returnToHome();
            setWallpaper();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallpaper_stage_preview_activity);

        ImageView background = (ImageView) this.findViewById(R.id.bg);
        background.setDrawingCacheEnabled(false);
        background.setScaleType(ImageView.ScaleType.MATRIX);
        float window_width = this.getResources().getDisplayMetrics().widthPixels;
        float window_height = this.getResources().getDisplayMetrics().heightPixels;
        Matrix matrix = new Matrix();

        try {
            InputStream is = null;
            Exception exception = null;
            // Open failures are logged and treated like a null stream, which falls back to the
            // bundled loading_bg drawable.
            try {
                is = FileBytesUtil.openInputStream(DeviceInfo.getBackgroundPath());
            } catch (Exception ex) {
                exception = ex;
            }

            if (exception != null) {
                logger.warn("", exception);
            }

            if (is == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = true;
                bitmap = BitmapUtils.decodeResource(ProviderRegistry.getContext().getResources(), R.drawable.loading_bg, options);
            } else {
                bitmap = BitmapUtils.decodeStream(is, DeviceInfo.getBackgroundPath());
                // An IOException from close is only logged by the outer catch; the bitmap is
                // already assigned by then.
                is.close();
            }
        } catch (IOException ex) {
            logger.warn("", ex);
        }

        if (this.bitmap != null) {
            logger.info("bitmaptostring" + this.bitmap.toString());
            background.setImageBitmap(bitmap);
            float img_height = bitmap.getHeight();
            float img_width = bitmap.getWidth();
            // Scale the image to cover the screen and keep it centred
            if (img_height != window_height || img_width!=window_width) {
                float scalex = window_width / img_width;
                float scaley = window_height / img_height;
                // The larger ratio makes the image cover the screen. With a 720x1280 screen and a
                // 1080x1080 image, scalex is about 0.67 and scaley about 1.19, so 1.19 is used.
                // The image becomes 1280 wide and is shifted (720-1280)/2 = -280 in x.
                float fixscale = scalex>scaley?scalex:scaley;

                matrix.setScale(fixscale, fixscale);
                matrix.postTranslate((window_width - (img_width * fixscale)) / 2, (window_height - (fixscale * img_height)) / 2);
                background.setImageMatrix(matrix);
            }
        }
        // Runs on every creation, including when the activity is recreated.
        UaTracker.log(UaEvent.frist_preview_page, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view fields are cleared so that late dialog callbacks read null and end in their
        // catch blocks.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bottomLayout = null;
        previewButton = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        // Only the first press of the back key is taken over; repeats and other keys go to
        // super.onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            DialogData config = ProviderRegistry.getDialogProvider().createDialogData();
            config.setCancelable(true);
            config.setButtonFlags(5);
            config.setTitle(getResources().getString(R.string.preview_alert2_title));
            config.setButtonText(1, getResources().getString(R.string.set_wallpaper));
            config.setButtonText(4, getResources().getString(R.string.quit));
            config.setMessages(new String[] { getResources().getString(R.string.preview_alert2_message) });
            // In the lock-screen version, the set button's text and the message overwrite the
            // defaults set just above.
            if (Function.lock_screen_version.isEnable()) {
                config.setButtonText(1, getResources().getString(R.string.set_lockscreen));
                config.setMessages(new String[] { getResources().getString(R.string.preview_alert2_message_lock_screen) });
            }
            // Returning true keeps the activity open. It then closes only through the dialog's
            // quit button or the timer scheduled by returnToHome.
            ProviderRegistry.getDialogProvider().showDialog(0, config, false, new WallpaperStagePreviewActivity$2(this));
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is looked up and null-checked on every resume. If it is missing, only an
        // error is logged and the dialog below still shows.
        previewButton = (Button) this.findViewById(R.id.preview_btn);
        if (previewButton != null) {
            previewButton.setOnClickListener(this);
            if (Function.lock_screen_version.isEnable()) {
                previewButton.setText(R.string.use_lock_screen);
            }
        } else {
            logger.error("button object is null!");
        }
        
        // This dialog is shown on every resume, not only the first, and button 1 is the only one
        // given text.
        DialogData dialog_config = ProviderRegistry.getDialogProvider().createDialogData();
        dialog_config.setCancelable(true);
        dialog_config.setButtonFlags(1);
        dialog_config.setTitle(getResources().getString(R.string.preview_alert1_title));
        dialog_config.setButtonText(1, getResources().getString(R.string.set_wallpaper));
        dialog_config.setMessages(new String[] { getResources().getString(R.string.preview_alert1_message) });
        if (Function.lock_screen_version.isEnable()) {
            dialog_config.setButtonText(1, getResources().getString(R.string.set_lockscreen));
            dialog_config.setMessages(new String[] { getResources().getString(R.string.preview_alert1_message_lock_screen) });
        }
        ProviderRegistry.getDialogProvider().showDialog(0, dialog_config, false, new WallpaperStagePreviewActivity$1(this));
        
        // Assigned right after the dialog is requested; the callback's onDismiss reads this field.
        bottomLayout = (RelativeLayout) findViewById(R.id.preview_bottom_relativelayout);
    }
}
