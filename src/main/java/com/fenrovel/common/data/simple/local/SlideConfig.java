package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Whether a wallpaper scrolls with the home screens: value "1".
 */
public class SlideConfig extends DataMap {

    public String getValue() {
        return getString("value");
    }
}
