package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

public class Wallpaper extends DataMap {
}
