package com.selrorix.lockscreen.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapSource;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.wallpaper.render.engine.SelrorixKeyguardSurfaceView;

import panel.ControlPanel;

/**
 * The lock screen: the wallpaper's surface, and over it the control panel, which draws the
 * default background behind itself while it is pulled up. Back closes what the panel has open
 * first. One lock screen takes every start.
 */
public class LockScreenActivity extends SelrorixRootActivity {

    private ControlPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ControlPanel.getExisting() != null) {
            // a lock screen stands already: it takes this start
            finish();
            return;
        }
        SurfaceContainer surfaceContainer = new SurfaceContainer(this);
        surfaceContainer.addView(new SelrorixKeyguardSurfaceView(this));
        ProviderRegistry.setSurfaceContainer(surfaceContainer);
        panel = ControlPanel.getInstance(this);
        panel.setBitmapProvider(new BitmapSource() {
            private Bitmap background;

            @Override
            public Bitmap getBitmap() {
                if (background == null) {
                    background = BitmapFactory.decodeFile(DeviceInfo.getDefaultBackgroundPath());
                }
                return background;
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(surfaceContainer);
        root.addView(panel.getView());
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (!panel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (panel != null) {
            panel.destroy();
        }
        super.onDestroy();
    }
}
