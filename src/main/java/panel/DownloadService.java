package panel;

import android.os.RemoteException;

/**
 * The download service as a bound client sees it.
 */
public interface DownloadService {

    /**
     * The state of the download of that id: 0 none, 1 running, 2 paused or cancelled, 3 finished,
     * 4 failed.
     */
    int getStatus(String key) throws RemoteException;
}
