package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

/**
 * Tells the server whether a source's wallpaper is pushed to this device ("1") or not ("0").
 */
public class PushSettingRequest extends AbstractSimpleProtocol {

    public void setWallpaperId(String wallpaperId) {
        put("wallpaper_id", wallpaperId);
    }

    public void setSourceId(String sourceId) {
        put("source_id", sourceId);
    }

    public void setPush(String push) {
        put("push", push);
    }
}
