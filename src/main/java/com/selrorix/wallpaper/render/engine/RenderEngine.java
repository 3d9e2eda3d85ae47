/*
 * Keeps a render engine's touch switch and display mode, and routes the messages sent to it.
 * callEngine answers "engine_function" actions in one of two ways: it reads or writes those two
 * fields through the same map, or it calls hooks for offsets, sound, volume, memory saving and
 * translucency. Every other event goes to callback. onTouch admits input only while touch is
 * enabled, keeps its own copy of the latest event and passes it to doTouchEvent. sendTouchCancel
 * replays that copy as a cancel.
 */
package com.selrorix.wallpaper.render.engine;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import panel.Logger;
import panel.LoggerFactory;

public abstract class RenderEngine implements IRenderEngine {
    private boolean bTouchEnabled = true;
    private int displayMode = 0;
    private Logger log = LoggerFactory.getLogger(RenderEngine.class);
    /**
     * This is a private copy made by MotionEvent.obtain, owned by this class. It is recycled
     * before the next one is stored, so only one copy is held at a time.
     */
    private MotionEvent lastEvent = null;

    @Override
    public IActionMap callEngine(IActionMap args, boolean useCallbackKey) {
        String event = args.getEvent();
        String action = args.getAction();
        this.log.debug("callEngine event:{} action:{}", event, action);
        if ("engine_function".equals(event)) {
            if ("engine_event_get_display_mode".equals(action)) {
                // Query actions answer by writing into args and returning it, so the caller reads
                // the reply from the map it sent.
                args.put("mode", ActionCreator.createIntegerAction(getDisplayMode()));
            } else if ("engine_event_set_display_mode".equals(action)) {
                if (args != null) {
                    // A missing "mode" key resets the mode to 0.
                    this.displayMode = args.getInt("mode", 0);
                }
            } else if ("engine_event_get_touch_enable".equals(action)) {
                args.put("enabled", ActionCreator.createBooleanAction(isTouchEnabled()));
            } else if ("engine_event_set_touch_enable".equals(action)) {
                if (args != null) {
                    // A missing "enabled" key turns touch off here, because the default is false.
                    this.bTouchEnabled = args.getBoolean("enabled", false);
                }
            } else if ("engine_event_on_offsets_changed".equals(action)) {
                // Offsets arrive as doubles and are narrowed to float; each missing key counts as
                // 0.
                onOffsetsChanged((float) args.getDouble("xOffset", 0.0d), (float) args.getDouble("yOffset", 0.0d), (float) args.getDouble("xOffsetStep", 0.0d), (float) args.getDouble("yOffsetStep", 0.0d), args.getInt("xPixelOffset", 0), args.getInt("yPixelOffset", 0));
            } else if ("engine_event_enable_sound".equals(action)) {
                if (args != null) {
                    enableSound(args.getBoolean("enabled", true));
                }
            } else if ("engine_event_set_lockscreen_volume".equals(action)) {
                if (args != null) {
                    setVolume(args.getDouble("volume", 0.0d));
                }
            } else if ("engine_event_enable_memory_saving_mode".equals(action)) {
                if (args != null) {
                    enableMemorySavingMode(args.getBoolean("enabled", true));
                }
            } else if ("engine_event_set_translucent".equals(action) && args != null) {
                setTranslucent(args.getBoolean("enabled", false));
            }
        } else {
            // useCallbackKey is passed through unchanged to the two-argument callback.
            callback(args, useCallbackKey);
        }
        return args;
    }

    @Override
    public final void callback(IActionMap args) {
        // This form always sends false as the callback-key flag.
        callback(args, false);
    }

    @Override
    public final int getDisplayMode() {
        return this.displayMode;
    }

    @Override
    public final boolean isTouchEnabled() {
        return this.bTouchEnabled;
    }

    @Override
    public void loadData(IAction[] actions) {
        // Each load turns touch back on, undoing any earlier setTouchEnabled(false) or
        // set_touch_enable message.
        this.bTouchEnabled = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // With touch disabled, a gesture still in progress is first ended by a synthetic cancel,
        // and then the event is refused.
        if (!isTouchEnabled()) {
            sendTouchCancel();
            return false;
        }
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        // The copy stays valid after the framework recycles the original, and sendTouchCancel can
        // later rewrite its action.
        this.lastEvent = MotionEvent.obtain(event);
        return doTouchEvent(this.lastEvent);
    }

    @Override
    public void pauseModule(SurfaceHolder holder) {
        pauseModule(holder, true);
    }

    protected abstract boolean doTouchEvent(final MotionEvent event);

    protected boolean sendTouchCancel() {
        // With no copy, or a gesture that already ended,
        // nothing is sent. Because the stored copy is rewritten to cancel, a second call returns
        // false.
        if (this.lastEvent == null || this.lastEvent.getAction() == MotionEvent.ACTION_CANCEL || this.lastEvent.getAction() == MotionEvent.ACTION_UP) {
            return false;
        }
        // The stored copy is changed in place and delivered to doTouchEvent as the cancel event.
        this.lastEvent.setAction(MotionEvent.ACTION_CANCEL);
        doTouchEvent(this.lastEvent);
        return true;
    }

    @Override
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public final void setTouchEnabled(boolean enabled) {
        this.bTouchEnabled = enabled;
    }
}
