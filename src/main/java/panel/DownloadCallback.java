package panel;

import com.fenrovel.component.provider.impl.TaskListener;

/**
 * Hears of every download while the download service is bound.
 */
public interface DownloadCallback extends TaskListener {
}
