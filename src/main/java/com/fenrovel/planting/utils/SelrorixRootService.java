/*
 * Services extending this class implement the handle methods. The Service callbacks are final, so
 * subclasses cannot skip the super calls.
 */
package com.fenrovel.planting.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's services: each Service callback goes to its handle method.
 */
public abstract class SelrorixRootService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return handleBind();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        handleCreate();
    }

    @Override
    public final void onDestroy() {
        // The subclass tears down before the framework's onDestroy runs, the reverse of the order
        // in onCreate.
        handleDestroy();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Flags and startId are dropped; the subclass returns the restart mode itself.
        return handleStart(intent);
    }

    protected abstract IBinder handleBind();

    protected abstract void handleCreate();

    protected abstract void handleDestroy();

    protected abstract int handleStart(Intent intent);
}
