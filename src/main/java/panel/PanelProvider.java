package panel;

import android.content.Context;
import android.net.Uri;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.protocol.RecommendRequest;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.MyWallpaperProvider;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The control panel's content: the wallpapers the server recommends, which are fetched with their
 * source documents and rows, downloaded and added to the user's wallpapers as pushed ones; and
 * the panel is told when the series change.
 */
public class PanelProvider extends ContentSync {

    /**
     * Observers of this URI, such as the panel, reload the series.
     */
    public static final Uri SERIES_URI = Uri.parse("content://" + BaseDao.AUTHORITY + "/series");

    private final Logger log = LoggerFactory.getLogger(PanelProvider.class);
    private PanelDataStore panelDataStore;

    public PanelProvider() {
        super(new RecommendConfig());
    }

    /**
     * The panel's own entries, which nothing fetches from the server.
     */
    public PanelDataStore getPanelDataStore() {
        if (panelDataStore == null) {
            panelDataStore = new PanelDataStore();
        }
        return panelDataStore;
    }

    public void notifySeriesChanged() {
        ProviderRegistry.getContext().getContentResolver().notifyChange(SERIES_URI, null);
    }

    @Override
    public boolean updateFromServer(Context context, boolean sync) {
        final RecommendRequest request = new RecommendRequest();
        request.setRefreshTime(getLocalValue("recommend_refresh_time"));
        IProtocolCallBack callback = new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                log.warn("recommended wallpapers: {}", error);
            }

            @Override
            public void handleSimpleData(DataMap data) {
                for (Wallpaper wallpaper : request.getItems()) {
                    WallpaperXmlParser.saveWallpaperSourceData(wallpaper, null);
                    LocalWallpaperData row = new LocalWallpaperData();
                    row.copyFrom(wallpaper);
                    ProviderRegistry.getDatabaseModule().getWallpaperDatabase().updateOrInsert(row);
                }
                saveChildren(request.getItems());
                saveValue("recommend_refresh_time", request.getRefreshTime());
            }
        };
        if (sync) {
            return ProviderRegistry.getProtocolProvider().sendSync(request, callback) != null;
        }
        ProviderRegistry.getProtocolProvider().sendAsync(request, callback);
        return true;
    }

    @Override
    protected List collectItems(AbstractContentData data) {
        List files = new ArrayList();
        if (!StringUtils.isEmpty(((Wallpaper) data).getZipFile().getPath())) {
            files.add(((Wallpaper) data).getZipFile());
        }
        return files;
    }

    /**
     * Downloads the recommended wallpapers' zip files, then adds each downloaded one that is not
     * in the user's list yet as a pushed wallpaper, unpacked.
     */
    @Override
    public void downloadAll(Context context, boolean sync) {
        super.downloadAll(context, sync);
        if (!sync) {
            return;
        }
        MyWallpaperProvider mine = ProviderRegistry.getWallpaperModule().getMyWallpaperProvider();
        for (Object item : getFilteredList(context)) {
            Wallpaper wallpaper = (Wallpaper) item;
            LocalWallpaperData row = mine.findLocalData(wallpaper.getId());
            boolean mineAlready = row != null && "1".equals(row.getInMyList());
            if (!mineAlready && FileDeleter.exists(DeviceInfo.getAbsolutePath(wallpaper.getZipFile().getPath()))
                    && mine.addMyPaper(wallpaper.getId(), true)) {
                ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider().finishZipDownload(wallpaper.getId());
            }
        }
    }
}
