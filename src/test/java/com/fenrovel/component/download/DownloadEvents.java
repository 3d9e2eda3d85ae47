/*
 * A test listener that records download callbacks by name, in order. Consecutive repeats are
 * collapsed, so a stream of progress calls shows up once as "run". create builds a download for a
 * server path through the download manager. Tests attach an instance with addListener and poll has
 * from the waiting thread, so add and has share the instance's lock. Every recording callback
 * returns false.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.provider.tools.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import panel.TaskFileData;

/**
 * Records the events a download tells, by name, and makes downloads of server paths.
 */
public class DownloadEvents implements TaskListener {

    /**
     * The recorded names in order. Tests read the list directly once they have awaited a final
     * event.
     */
    public final List<String> names = new ArrayList<String>();

    public static DownloadItem create(String path) {
        TaskFileData file = new TaskFileData();
        file.setPath(path);
        TaskInfo info = new TaskInfo();
        info.setFileData(file);
        return ProviderRegistry.getDownloadManager().createTask(info);
    }

    public synchronized boolean has(String name) {
        return names.contains(name);
    }

    private synchronized boolean add(String name) {
        // Only the last name is compared, so start, run, run, finish is stored as [start, run,
        // finish]. A name that comes back after a different one is recorded again.
        if (names.isEmpty() || !names.get(names.size() - 1).equals(name)) {
            names.add(name);
        }
        return false;
    }

    @Override
    public boolean onStart(DownloadItem item) {
        return add("start");
    }

    @Override
    public boolean onRun(DownloadItem item, long total, long current) {
        return add("run");
    }

    /**
     * Size changes are deliberately not recorded, so they never appear in the expected event
     * lists.
     */
    @Override
    public void onSizeChanged(DownloadItem item, long old, long length) {
    }

    @Override
    public boolean onException(DownloadItem item, TaskException exception) {
        return add("exception " + exception.getError());
    }

    @Override
    public boolean onFinish(DownloadItem item) {
        return add("finish");
    }

    @Override
    public boolean onCancel(DownloadItem item) {
        return add("cancel");
    }
}
