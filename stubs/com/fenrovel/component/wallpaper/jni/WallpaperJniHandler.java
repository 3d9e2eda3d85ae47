/*
 * A stand-in for the bridge to the native wallpaper renderer, which is not part of this build.
 * Created, it is the module the renderer loads: it is started with the renderer's plugin, whose
 * switches are the Function flags of the same name (FenrovelApplication sets them). It keeps, in
 * order, each call the render engine sends it and draws nothing; a touch counts as taken once a
 * scene is loaded. notifyJava is where the renderer's events would come in: they go to the event
 * listeners of the protocol provider.
 */
package com.fenrovel.component.wallpaper.jni;

import android.view.MotionEvent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.wallpaper.render.engine.AbstractEventApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import panel.Logger;
import panel.LoggerFactory;

public class WallpaperJniHandler extends AbstractEventApplication {

    private final Logger log = LoggerFactory.getLogger(WallpaperJniHandler.class);
    private final List<Object[]> received = new CopyOnWriteArrayList<Object[]>();
    private volatile boolean sceneLoaded;

    public WallpaperJniHandler() {
        onCreate(new IPlugin() {
            @Override
            public boolean isEnable(String function) {
                for (Function flag : Function.values()) {
                    if (flag.name().equals(function)) {
                        return flag.isEnable();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Keeps the call's name and arguments (a copy of a touch, which its sender reuses) and
     * answers whether a scene is loaded.
     */
    public boolean receive(String call, Object... args) {
        Object[] kept = new Object[args == null ? 1 : args.length + 1];
        kept[0] = call;
        for (int i = 1; i < kept.length; i++) {
            kept[i] = args[i - 1] instanceof MotionEvent ? MotionEvent.obtain((MotionEvent) args[i - 1]) : args[i - 1];
        }
        received.add(kept);
        if ("loadData".equals(call)) {
            sceneLoaded = kept.length > 1;
        }
        return sceneLoaded;
    }

    /**
     * The calls kept so far, each its name followed by its arguments.
     */
    public List<Object[]> getReceived() {
        return received;
    }

    public void notifyJava(String event, IActionMap actions) {
        try {
            ProviderRegistry.getProtocolProvider().notifyEvent(EnumUtil.Event.valueOf(event), actions);
        } catch (IllegalArgumentException e) {
            log.warn("", e);
        }
    }
}
