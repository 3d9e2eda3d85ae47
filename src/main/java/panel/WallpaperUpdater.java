package panel;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.protocol.WallpaperRequest;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Brings a wallpaper's record from the server into the wallpaper table.
 */
public class WallpaperUpdater {

    private final Logger log = LoggerFactory.getLogger(WallpaperUpdater.class);

    /**
     * Asks the server now, and keeps the record it answers; nothing when it knows none or can't be
     * reached.
     */
    public void update(String wallpaperId) {
        WallpaperRequest request = new WallpaperRequest();
        request.setWallpaperId(wallpaperId);
        if (ProviderRegistry.getProtocolProvider().sendSync(request, null) == null) {
            log.info("update {}: no answer", wallpaperId);
            return;
        }
        LocalWallpaperData wallpaper = request.getWallpaper();
        if (wallpaper.getId() != null) {
            ProviderRegistry.getDatabaseModule().getWallpaperDatabase().updateOrInsert(wallpaper);
        }
    }
}
