/*
 * Singleton whose refresh re-reads device function state, currently the torch through
 * FlashlightController. The first getInstance call fixes the context, and the contexts passed in
 * later calls are ignored.
 */
package com.selrorix.ui.panel.function;

import android.content.Context;

/**
 * The device functions the panel's tools switch.
 */
public final class PanelFunctionManager {

    private static PanelFunctionManager instance;
    /**
     * FlashlightController itself switches to the application context.
     */
    private final Context context;

    private PanelFunctionManager(Context context) {
        this.context = context;
    }

    public static synchronized PanelFunctionManager getInstance(Context context) {
        if (instance == null) {
            instance = new PanelFunctionManager(context);
        }
        return instance;
    }

    /**
     * Reads the functions' state again.
     */
    public void refresh() {
        FlashlightController.getInstance(context).refresh();
    }
}
