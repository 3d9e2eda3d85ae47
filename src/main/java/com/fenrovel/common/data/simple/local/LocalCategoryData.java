package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A wallpaper category as the device keeps it.
 */
public class LocalCategoryData extends DataMap {
}
