package panel;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.DailyListData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

/**
 * Fetches pages of the daily wallpaper list from the server into the wallpaper_daily table.
 */
public class DailyLoader {

    private final Logger log = LoggerFactory.getLogger(DailyLoader.class);

    /**
     * Asks, in the background, for the daily wallpapers of that type dated before day (0: the
     * newest), keeps them, then hands the request holding them to the callback; an error goes to
     * its handleError instead.
     */
    public void load(int type, int day, final IProtocolCallBack callback) {
        final DailyListData request = new DailyListData();
        request.setType(type);
        request.setDay(day);
        ProviderRegistry.getProtocolProvider().sendAsync(request, new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                callback.handleError(error);
            }

            @Override
            public void handleSimpleData(DataMap data) {
                log.debug("daily list before {}: {} items", request.getString("day"), request.getItems().size());
                ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().updateDailyWallpapers(request.getItems(), null);
                callback.handleSimpleData(request);
            }
        });
    }
}
