/*
 * A bound service whose binder looks a key up as a path in the list provider and turns the found
 * item's flags into the status codes of DownloadService.
 */
package panel;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;

/**
 * The service bound for DownloadStatusHelper: answers the state of a download from the list
 * provider.
 */
public class DownloadStatusService extends Service {

    private static final class StatusBinder extends Binder implements DownloadService {
        @Override
        public int getStatus(String key) {
            DownloadItem item = ProviderRegistry.getListProvider().getItemByPath(key);
            if (item == null) {
                return 0;
            } else if (item.isRunning()) {
                return 1;
            } else if (item.isFinished()) {
                return 3;
            } else if (item.isFailed()) {
                return 4;
            }
            return item.isStopped() ? 2 : 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder; the binder holds no state, so separate instances answer
        // alike.
        return new StatusBinder();
    }
}
