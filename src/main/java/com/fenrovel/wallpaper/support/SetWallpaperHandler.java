package com.fenrovel.wallpaper.support;

import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import panel.ServiceCallback;
import panel.ServiceHandler;

/**
 * Imports the shared wallpaper archives for each start intent of SetWallpaperService, one after
 * another on a thread of its own.
 */
public class SetWallpaperHandler implements ServiceHandler {

    private ExecutorService executor;

    @Override
    public synchronized void handle(Intent intent, ServiceCallback callback) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new InvisibleWallpaperAssistant().start(ProviderRegistry.getContext());
            }
        });
    }

    /**
     * Lets the imports already asked for finish, then ends the thread.
     */
    @Override
    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
