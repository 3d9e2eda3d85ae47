package com.fenrovel.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * The app's live wallpaper: its engine hands the surface, its visibility, the touches and the
 * home screen offsets to the render engine of the live wallpaper module.
 */
public class LiveWallpaperService extends WallpaperService {

    private static int shownEngines;

    /**
     * Whether the system shows this wallpaper: one of its engines runs that is not a preview.
     */
    public static boolean isShown() {
        return shownEngines > 0;
    }

    @Override
    public Engine onCreateEngine() {
        return new RenderEngineHost();
    }

    private final class RenderEngineHost extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            if (!isPreview()) {
                shownEngines++;
            }
        }

        @Override
        public void onDestroy() {
            if (!isPreview()) {
                shownEngines--;
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            ProviderRegistry.getEngineProvider().pauseModule(getSurfaceHolder(), !visible);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            ProviderRegistry.getEngineProvider().pauseModule(holder);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            ProviderRegistry.getEngineProvider().onTouch(null, event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            ProviderRegistry.getEngineProvider().onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }
}
