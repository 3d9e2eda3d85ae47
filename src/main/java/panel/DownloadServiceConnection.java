/*
 * Holds the bound download service in DownloadStatusHelper's static field while the binding lasts.
 * On connect it also registers DownloadStatusHelper.callback with the list provider; on disconnect
 * it clears only the service.
 */
package panel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Keeps the bound download service for DownloadStatusHelper, and has its callback hear of every
 * download meanwhile.
 */
class DownloadServiceConnection implements ServiceConnection {

    private final Logger log = LoggerFactory.getLogger(DownloadServiceConnection.class);

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        log.info("onServiceConnected {}", name);
        // The cast holds for a binder that implements DownloadService, such as
        // DownloadStatusService's StatusBinder.
        DownloadStatusHelper.service = (DownloadService) binder;
        ProviderRegistry.getListProvider().addListener(DownloadStatusHelper.callback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        log.info("onServiceDisconnected {}", name);
        // The callback stays registered with the list provider, and readers of
        // DownloadStatusHelper.service see null until the next connect.
        DownloadStatusHelper.service = null;
    }
}
