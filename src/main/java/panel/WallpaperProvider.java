/*
 * Groups the wallpaper module's five components behind one module provider. Each component is
 * created once, with the provider, and each getter returns that same instance, so all callers
 * share its state. The source cache, the my-wallpaper manager and the storage are handed out
 * through their provider interfaces. The daily loader and the updater are returned as their own
 * types. moduleName tags the provider with the wallpaper constant.
 */
package panel;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.MyWallpaperProvider;
import com.fenrovel.component.provider.impl.WallpaperSourceProvider;
import com.fenrovel.component.provider.impl.WallpaperStorageProvider;

/**
 * The wallpaper module: the user's wallpapers, their source documents and their files.
 */
public class WallpaperProvider extends AbstractModuleProvider {

    private final WallpaperSourceCache sourceProvider = new WallpaperSourceCache();
    private final MyWallpaperManager myWallpaperProvider = new MyWallpaperManager();
    private final WallpaperStorage storageProvider = new WallpaperStorage();
    private final DailyLoader dailyLoader = new DailyLoader();
    private final WallpaperUpdater wallpaperUpdater = new WallpaperUpdater();

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.wallpaper;
    }

    public WallpaperSourceProvider getWallpaperSourceProvider() {
        return sourceProvider;
    }

    public MyWallpaperProvider getMyWallpaperProvider() {
        return myWallpaperProvider;
    }

    public WallpaperStorageProvider getWallpaperStorageProvider() {
        return storageProvider;
    }

    public DailyLoader getDailyLoader() {
        return dailyLoader;
    }

    public WallpaperUpdater getWallpaperUpdater() {
        return wallpaperUpdater;
    }
}
