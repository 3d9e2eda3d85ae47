package com.fenrovel.component.download;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenrovel.component.perference.DownloadPreference;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ListProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.GroupItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.impl.TaskRequest;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import panel.TaskFileData;

/**
 * The module provider registered as the download module: the list of downloads the download
 * manager created, looked up in many ways, newest first. It also holds the apk and wallpaper tasks
 * that wait for Wi-Fi, and starts the next one when a download ends or is paused, and all of them
 * when Wi-Fi comes.
 */
public class DownloadProvider extends AbstractModuleProvider implements ListProvider {

    private final List<DownloadTaskGroup> items = new CopyOnWriteArrayList<DownloadTaskGroup>();
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<TaskListener>();
    private final List<DownloadTask> waiting = new CopyOnWriteArrayList<DownloadTask>();
    private volatile boolean enabled;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.download;
    }

    /**
     * The connectivity change reaches only a receiver registered in code.
     */
    @Override
    public void onCreate() {
        onLoad();
        getContext().registerReceiver(new NewNetworkStateReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Tells each download of the network it has now; on Wi-Fi the downloads held for it start.
     */
    void onNetworkChanged(boolean connected, boolean wifi) {
        for (DownloadTaskGroup item : items) {
            if (!connected) {
                item.onNoNetwork();
            } else if (wifi) {
                item.onWifi();
            } else {
                item.onGprs();
            }
        }
        for (int i = waiting.size(); connected && wifi && i > 0; i--) {
            scheduleNext();
        }
    }

    /**
     * Keeps the download; the listeners added to the list hear of it too.
     */
    DownloadItem add(DownloadTaskGroup item) {
        item.addListeners(listeners);
        items.add(item);
        return item;
    }

    private DownloadItem find(Predicate<DownloadTask> test) {
        for (int i = items.size() - 1; i >= 0; i--) {
            for (DownloadTask task : items.get(i).tasks) {
                if (test.test(task)) {
                    return items.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onLoad() {
        enabled = true;
    }

    /**
     * Pauses what runs and stops scheduling; true when something was paused.
     */
    @Override
    public boolean onUnload() {
        boolean paused = false;
        for (DownloadTaskGroup item : items) {
            if (item.isRunning()) {
                item.pause();
                paused = true;
            }
        }
        enabled = false;
        return paused;
    }

    @Override
    public DownloadItem getItemByPojo(TaskRequest request) {
        return find(task -> task.getSourceInfo() == request);
    }

    @Override
    public DownloadItem getItemByKey(DownloadRequestBuilder builder) {
        return find(task -> task.getMeta() == builder);
    }

    @Override
    public DownloadItem getItemByFile(TaskFileData file) {
        return find(task -> task.getSourceInfo().getResource() == file);
    }

    /**
     * The download of the items given (all when null) that holds a file of that name or path.
     */
    @Override
    public GroupItem getListByName(String name, Collection candidates) {
        DownloadItem item = getItemByName(name);
        return candidates == null || candidates.contains(item) ? (GroupItem) item : null;
    }

    /**
     * Listens to every download, those there and those to come.
     */
    @Override
    public void addListener(TaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            for (DownloadTaskGroup item : items) {
                item.addListener(listener);
            }
        }
    }

    /**
     * The tasks given, or those of the downloads given, wait until scheduleNext may start them.
     */
    @Override
    public void addWaiting(List list) {
        for (Object task : list) {
            if (task instanceof DownloadTaskGroup) {
                addWaiting(((DownloadTaskGroup) task).tasks);
            } else if (!waiting.contains(task)) {
                waiting.add((DownloadTask) task);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The download holding a file of that name or path; none for null.
     */
    @Override
    public DownloadItem getItemByName(String name) {
        return name == null ? null : find(task -> name.equals(task.getSourceInfo().getResource().getName())
                || name.equals(task.getSourceInfo().getResource().getPath()));
    }

    /**
     * The download holding the task of that key.
     */
    @Override
    public DownloadItem getItemByIdentifier(String key) {
        return find(task -> task.matchKey(key) != null);
    }

    /**
     * The download of that id.
     */
    @Override
    public DownloadItem getItemByPath(String id) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getId().equals(id)) {
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void onRelease() {
        items.clear();
        waiting.clear();
        listeners.clear();
    }

    /**
     * Mobile data may be used unless the user keeps downloads to Wi-Fi.
     */
    @Override
    public boolean isGprsDownloadAllowed() {
        return !DownloadPreference.getInstance().isWifiOnly();
    }

    /**
     * Starts the first waiting task, if the network now allows it; cancelled ones leave the list.
     */
    @Override
    public void scheduleNext() {
        waiting.removeIf(DownloadTask::isCanceled);
        if (enabled && !waiting.isEmpty()
                && (!NewNetworkStateReceiver.isGprs(ProviderRegistry.getContext()) || isGprsDownloadAllowed())) {
            waiting.remove(0).start();
        }
    }

    /**
     * Forgets the downloads of that id.
     */
    @Override
    public void clear(String id) {
        for (DownloadTaskGroup item : items) {
            if (item.getId().equals(id)) {
                items.remove(item);
            }
        }
    }
}
