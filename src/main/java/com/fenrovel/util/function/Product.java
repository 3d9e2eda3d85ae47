package com.fenrovel.util.function;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Product builds with their own behaviour. This build is none of them.
 */
public enum Product {
    mx, lenovo, telecom, vivo, coco, pet, wallpaper, micromax;

    public boolean isEnable() {
        return false;
    }

    /**
     * The hidden folder, named after the app's package, that stands for ".selrorix/" outside the
     * pet product.
     */
    public static String getHideFolderName() {
        return "." + ProviderRegistry.getContext().getPackageName() + "/";
    }
}
