package com.fenrovel.util.function;

/**
 * Product builds with their own behaviour. This build is none of them.
 */
public enum Product {
    mx, lenovo, telecom, vivo, coco, pet, wallpaper, micromax;

    public boolean isEnable() {
        return false;
    }
}
