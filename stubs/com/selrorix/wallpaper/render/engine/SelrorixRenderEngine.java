/*
 * A stand-in for the native render engine, which is not part of this build. RenderEngine's own
 * logic runs as it is; each member that would reach the native side hands its arguments to the
 * WallpaperJniHandler that the protocol provider keeps, which keeps them and draws nothing.
 */
package com.selrorix.wallpaper.render.engine;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.wallpaper.jni.WallpaperJniHandler;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public class SelrorixRenderEngine extends RenderEngine implements IEngine {

    private static boolean send(String call, Object... args) {
        WallpaperJniHandler handler = ProviderRegistry.getProtocolProvider().getJniHandler();
        return handler != null && handler.receive(call, args);
    }

    @Override
    public void loadData(IAction[] actions) {
        super.loadData(actions);
        send("loadData", (Object[]) actions);
    }

    @Override
    public void callback(IActionMap args, boolean useCallbackKey) {
        send("callback", args, useCallbackKey);
    }

    @Override
    protected boolean doTouchEvent(MotionEvent event) {
        return send("touch", event);
    }

    @Override
    public void pauseModule(SurfaceHolder holder, boolean pause) {
        send("pauseModule", holder, pause);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        send("onOffsetsChanged", xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void enableSound(boolean enabled) {
        send("enableSound", enabled);
    }

    @Override
    public void setVolume(double volume) {
        send("setVolume", volume);
    }

    @Override
    public void enableMemorySavingMode(boolean enabled) {
        send("enableMemorySavingMode", enabled);
    }

    @Override
    public void setTranslucent(boolean translucent) {
        send("setTranslucent", translucent);
    }
}
