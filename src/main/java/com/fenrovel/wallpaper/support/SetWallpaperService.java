/*
 * Forwards each start intent to the set-wallpaper handler held by ModuleManager, passing itself as
 * the callback, and releases that handler on destroy. Binding is not offered, since handleBind
 * returns null.
 */
package com.fenrovel.wallpaper.support;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;

import com.fenrovel.planting.utils.SelrorixRootService;
import com.selrorix.plugin.module.ModuleManager;

import panel.Logger;
import panel.LoggerFactory;
import panel.ServiceCallback;
import panel.ServiceHandler;

@SuppressLint({"HandlerLeak"})
public class SetWallpaperService extends SelrorixRootService implements ServiceCallback {
    private Logger log;

    public SetWallpaperService() {
        this.log = LoggerFactory.getLogger(SetWallpaperService.class);
    }

    @Override
    protected final IBinder handleBind() {
        return null;
    }

    @Override
    protected final void handleCreate() {
        this.log.info("oncreate");
    }

    @Override
    protected final void handleDestroy() {
        this.log.info("on destroy");
        ModuleManager.getInstance().getSetWallpaperHandler().release();
    }

    @Override
    protected final int handleStart(Intent intent) {
        this.log.info("on start");
        ServiceHandler handler = ModuleManager.getInstance().getSetWallpaperHandler();
        // When no handler is registered the intent is dropped, and the service still reports
        // not-sticky.
        if (handler != null) {
            handler.handle(intent, this);
        }
        // START_NOT_STICKY: after being killed, the service is not recreated unless intents
        // are pending.
        return START_NOT_STICKY;
    }
}
