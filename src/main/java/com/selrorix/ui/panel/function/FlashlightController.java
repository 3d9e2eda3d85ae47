/*
 * Tracks and toggles the torch of the first camera that reports FLASH_INFO_AVAILABLE. A single
 * instance, built on the application context, registers itself as a CameraManager torch callback.
 * toggle sets the torch and updates the cached state. onTorchModeChanged updates that cache
 * whenever the service reports a change to the flash camera's torch, including changes made
 * elsewhere.
 */
package com.selrorix.ui.panel.function;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import panel.Logger;
import panel.LoggerFactory;

/**
 * The device's torch: the flash of the first camera that has one, switched through the camera
 * service, which also reports changes made elsewhere.
 */
public final class FlashlightController extends CameraManager.TorchCallback {

    private static FlashlightController instance;
    private final Logger log = LoggerFactory.getLogger(FlashlightController.class);
    private final CameraManager cameraManager;
    /**
     * Written from torch callbacks and read by isOn, which may run on different threads.
     */
    private volatile boolean on;

    private FlashlightController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static synchronized FlashlightController getInstance(Context context) {
        if (instance == null) {
            instance = new FlashlightController(context.getApplicationContext());
            // Registering makes the camera service report the torch's current mode, which sets on
            // before any toggle.
            instance.refresh();
        }
        return instance;
    }

    /**
     * Cameras are checked in getCameraIdList order, querying their characteristics on every call;
     * returns null when none has a flash.
     */
    private String getFlashCameraId() throws CameraAccessException {
        for (String id : cameraManager.getCameraIdList()) {
            if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                return id;
            }
        }
        return null;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Throws when no camera has a flash.
     */
    public void toggle() throws CameraAccessException {
        String id = getFlashCameraId();
        if (id == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "no camera with a flash");
        }
        // The target comes from the cached state; if setTorchMode throws, on keeps its old value.
        boolean target = !on;
        cameraManager.setTorchMode(id, target);
        on = target;
    }

    /**
     * Registers for the torch's changes again: the camera service then reports its state.
     */
    public void refresh() {
        // Unregistering first keeps this callback from being registered twice.
        cameraManager.unregisterTorchCallback(this);
        cameraManager.registerTorchCallback(this, null);
    }

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        try {
            // Reports for cameras other than the flash camera are ignored.
            if (cameraId.equals(getFlashCameraId())) {
                on = enabled;
            }
        } catch (CameraAccessException e) {
            log.warn("", e);
        }
    }
}
