/*
 * Serves wallpaper source records from WallpaperXmlParser and sends download and push-setting
 * requests through the protocol provider asynchronously, with no callback. recentDownloads maps
 * each requested id to the time of its last request, so addDownloadTask sends at most one request
 * per id within 180000 ms (three minutes). remove clears an id so that the next call sends again.
 */
package panel;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.protocol.PushSettingRequest;
import com.fenrovel.common.data.simple.protocol.WallpaperDownloadRequest;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.WallpaperSourceProvider;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WallpaperSourceCache implements WallpaperSourceProvider {
    private Logger log = LoggerFactory.getLogger(getClass());
    
    /**
     * Keys are wallpaper id strings and values are Long request times in milliseconds.
     */
    private Map recentDownloads = new ConcurrentHashMap();
    
    public static void sendSetPushRequest(String sourceId,String wallpaperId,boolean isPush){
        PushSettingRequest req = new PushSettingRequest();
        req.setWallpaperId(wallpaperId);
        req.setSourceId(sourceId);
        // The push flag is sent as "1" or "0".
        req.setPush(isPush?"1": "0");
        ProviderRegistry.getProtocolProvider().sendAsync(req, null);
    }

    @Override
    public Wallpaper getWallpaperSource(String wallpaperId) {
        return WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
    }
    
    @Override
    public Wallpaper getCachedWallpaperSource(String wallpaperId) {
        return WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
    }

    @Override
    public String addDownloadTask(String wallpaperId) {
        log.debug("addDownload {}", wallpaperId);
        // Empty ids are ignored, and the method returns "" in every case.
        if (!StringUtils.isEmpty(wallpaperId)) {
            Long lastdwn = (Long)recentDownloads.get(wallpaperId);
            // Example: a request sent at time T blocks further requests for that id until more
            // than T + 180000 ms.
            if(lastdwn == null || (System.currentTimeMillis() - lastdwn.longValue() > 180000L)){
                recentDownloads.put(wallpaperId, System.currentTimeMillis());
                // An id that does not parse as a long is sent as 0.
                long wid = StringUtils.parseLong(wallpaperId, 0L);
                WallpaperDownloadRequest req = new WallpaperDownloadRequest();
                req.setWallpaperId(wid);
                ProviderRegistry.getProtocolProvider().sendAsync(req, null);
            }else{
                log.debug("addDownload id:{} time:{}",wallpaperId,lastdwn);
            }
        }
        return "";
    }

    @Override
    public void remove(String wallpaperId) {
        recentDownloads.remove(wallpaperId);
    }

}
