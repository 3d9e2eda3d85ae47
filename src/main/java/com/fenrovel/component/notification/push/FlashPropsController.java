/*
 * Singleton push controller for flash props. push first runs the inherited push, then gives a
 * PushPropsSelrorixTask to the task provider. When that task runs, it checks the feature switch
 * and the network, updates flash content from the server, and downloads all the files only if the
 * update succeeded. pushDelayed schedules the same push on the shared DelayedTaskRunner.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.util.function.Function;

import panel.FlashContentSync;

/**
 * Pushes flash props: fetches the flash content and its files, behind Function.push_flash_props.
 */
public final class FlashPropsController extends AbstractPushController {

    private static FlashPropsController instance;

    private FlashPropsController() {
    }

    public static FlashPropsController getInstance() {
        if (instance == null) {
            instance = new FlashPropsController();
        }
        return instance;
    }

    @Override
    public void push() {
        super.push();
        // The task gets the registry's context because push itself takes no context.
        ProviderRegistry.getSelrorixTaskProvider().run(ProviderRegistry.getContext(), new PushPropsSelrorixTask());
    }

    /**
     * Schedules getInstance().push() to run after delayMillis milliseconds on DelayedTaskRunner.
     */
    public static void pushDelayed(Context context, long delayMillis) {
        DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().push();
            }
        }, delayMillis);
    }

    public static class PushPropsSelrorixTask extends AbstractSelrorixTask {

        @Override
        public Bundle getTaskData() {
            // The task carries no data; everything it needs comes from FlashContentSync.
            return null;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.PushPropsSelrorixTask;
        }

        @Override
        public void run(Context context) {
            // The checks short-circuit in order: if the function is off or the network is down,
            // the server is never contacted. downloadAll runs only when updateFromServer returns
            // true.
            if (Function.push_flash_props.isEnable() && ProviderRegistry.getStatusProvider().isNetAvailable()
                    && FlashContentSync.getInstance().updateFromServer(context, true)) {
                FlashContentSync.getInstance().downloadAll(context, true);
            }
        }
    }
}
