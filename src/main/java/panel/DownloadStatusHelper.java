/*
 * Static bridge to the download service. bindService binds with the app context through one shared
 * ServiceConnection. getStatus queries the bound service for an item's status and falls back to 5
 * when service is null. addListener and removeListener keep AppDownloadListener instances in a map
 * keyed by buildKey; each key holds one listener, so adding again replaces the earlier one.
 * unbindService must follow a bindService on the same connection, otherwise Android throws
 * IllegalArgumentException.
 */
package panel;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.HashMap;
import java.util.Map;

public class DownloadStatusHelper {
    private static Logger log = LoggerFactory.getLogger(DownloadStatusHelper.class);

    /**
     * No method here assigns it; getStatus treats null as unbound.
     */
    static DownloadService service;
    /**
     * Raw map from key string to AppDownloadListener.
     */
    static Map listeners = new HashMap();
    private static ServiceConnection connection = new DownloadServiceConnection();
    static DownloadCallback callback = new DownloadCallbackImpl();

    public static void bindService() {
        log.info("bindService");
        // The literals join to "com.selrorix.intent.action.DOWNLOAD_BIND". setPackage makes the
        // intent explicit, which bindService requires on Android 5.0 and later.
        Intent intent = new Intent("com.selrorix.intent.action" +
                ".DOWNLOAD_BIND");
        intent.setPackage(ProviderRegistry.getAppContext().getPackageName());
        ProviderRegistry.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService() {
        log.info("unbindService");
        ProviderRegistry.getAppContext().unbindService(connection);
    }

    public static int getStatus(String applicationKey) throws RemoteException {
        log.info("getStatus applicationId:{}", applicationKey);
        // 5 is reported while the download service is not bound
        int status = 5;
        if(service != null){
            status = service.getStatus(applicationKey);
            log.info("getStatus status:{}",status);
        }else{
            log.error("getStatus not hace service");
        }
        return status;
    }

    public static void addListener(String applicationKey, AppDownloadListener listener) {
        log.info("addAppDownloadTskListener applicationId:{}", applicationKey);
        listeners.put(applicationKey, listener);
    }

    public static void removeListener(String applicationKey) {
        log.info("removeAppDownloadTskListener applicationId:{}", applicationKey);
        listeners.remove(applicationKey);
    }

    /**
     * For example, an item with id "42" gives the key "panel_42".
     */
    public static String buildKey(PanelItem item) {
        return "panel_" + item.getId();
    }
}
