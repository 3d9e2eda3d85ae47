/*
 * Forwards each download event to the AppDownloadListener kept in DownloadStatusHelper.listeners
 * under the item's id. Each callback looks the listener up, points it at the reporting item, then
 * hands on the event. With no listener for that id, the boolean events answer false and
 * onSizeChanged does nothing.
 */
package panel;

import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.tools.TaskException;

/**
 * Hands each download's events to the cell's listener kept under the download's id.
 */
class DownloadCallbackImpl implements DownloadCallback {

    /**
     * The lookup runs on every event, so a listener registered or removed between two events takes
     * effect at the next one. Setting task keeps the listener pointing at the item now reporting.
     */
    private static AppDownloadListener listenerOf(DownloadItem item) {
        AppDownloadListener listener = (AppDownloadListener) DownloadStatusHelper.listeners.get(item.getId());
        if (listener != null) {
            listener.task = item;
        }
        return listener;
    }

    @Override
    public boolean onStart(DownloadItem item) {
        AppDownloadListener listener = listenerOf(item);
        // The && short-circuits: without a listener the event answers false and nothing is called.
        return listener != null && listener.onStart(item);
    }

    @Override
    public boolean onRun(DownloadItem item, long total, long current) {
        AppDownloadListener listener = listenerOf(item);
        return listener != null && listener.onRun(item, total, current);
    }

    @Override
    public void onSizeChanged(DownloadItem item, long old, long length) {
        AppDownloadListener listener = listenerOf(item);
        if (listener != null) {
            listener.onSizeChanged(item, old, length);
        }
    }

    @Override
    public boolean onException(DownloadItem item, TaskException exception) {
        AppDownloadListener listener = listenerOf(item);
        return listener != null && listener.onException(item, exception);
    }

    @Override
    public boolean onFinish(DownloadItem item) {
        AppDownloadListener listener = listenerOf(item);
        return listener != null && listener.onFinish(item);
    }

    @Override
    public boolean onCancel(DownloadItem item) {
        AppDownloadListener listener = listenerOf(item);
        return listener != null && listener.onCancel(item);
    }
}
