package com.selrorix.wallpaper.render.engine;

import android.view.SurfaceHolder;
import android.view.View;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * The render engine that draws the live wallpaper: its data, engine functions, touches and
 * surface.
 */
public interface IRenderEngine extends View.OnTouchListener {

    IActionMap callEngine(IActionMap args, boolean useCallbackKey);

    void callback(IActionMap args);

    void callback(IActionMap args, boolean useCallbackKey);

    int getDisplayMode();

    void setDisplayMode(int displayMode);

    boolean isTouchEnabled();

    void setTouchEnabled(boolean enabled);

    void loadData(IAction[] actions);

    void pauseModule(SurfaceHolder holder);

    /**
     * Pauses drawing on the surface, or with pause false resumes it.
     */
    void pauseModule(SurfaceHolder holder, boolean pause);

    void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void enableSound(boolean enabled);

    void setVolume(double volume);

    void enableMemorySavingMode(boolean enabled);

    void setTranslucent(boolean translucent);
}
