/*
 * Process-wide registry that starts one ThumbWorker per file path and passes its result to the
 * listeners attached to that worker. loadThumb reuses a pending worker for the path, or creates,
 * runs and records a new one. The worker and its download helpers remove the path when they
 * finish, after which a new request starts over. Listeners in the shared set only hear results
 * from workers that have no callbacks of their own.
 */
package com.selrorix.homepage.list;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskExecutors;
import panel.TaskFileData;

public class ThumbLoader
{
    Set<LoadListener> listeners;
    /**
     * Created lazily on the first getInstance call.
     */
    private static ThumbLoader instance = null;
    Map<String, ThumbWorker> pendingWorkers;
    private Logger logger;

    private ThumbLoader()
    {
        this.listeners = new HashSet<>();
        this.pendingWorkers = new HashMap<>();
        this.logger = LoggerFactory.getLogger(ThumbLoader.class);
    }

    public static ThumbLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ThumbLoader();
        }

        return instance;
    }

    void notifyListeners(String path, Bitmap bitmap, int width, int height)
    {
        if (this.listeners != null)
        {
            for (LoadListener listener : this.listeners)
            {
                listener.loadFinish(path, bitmap, width, height);
            }
        }
    }

    public final ThumbWorker loadThumb(TaskFileData request, int width, int height, boolean fitInside, LoadListener listener)
    {
        // One worker per path; later requests for the same path only add their listener
        ThumbWorker worker = this.pendingWorkers.get(request.getPath());
        this.logger.debug("__load={},{},{},{}", request.getPath(), worker, Integer.valueOf(width), Integer.valueOf(height));
        if (worker == null)
        {
            worker = new ThumbWorker(this, request, width, height, fitInside);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                worker.executeOnExecutor(TaskExecutors.WORKER_EXECUTOR, new Void[0]);
            }
            else
            {
                worker.execute(new Void[0]);
            }

            // Recorded under the path so duplicate requests join this worker; removeWorker can
            // drop it by value when the path is not at hand.
            this.pendingWorkers.put(request.getPath(), worker);
        }

        worker.addCallback(listener);
        return worker;
    }

    public final void removeWorker(ThumbWorker worker)
    {
        // Removes only the first map entry whose value equals the worker, found by scanning the
        // values.
        this.pendingWorkers.values().remove(worker);
    }
}
