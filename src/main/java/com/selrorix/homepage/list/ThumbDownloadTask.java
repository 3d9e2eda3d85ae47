/*
 * Background task that asks the download manager for a thumbnail file when ThumbWorker could not
 * decode it locally. It queues a highest-priority thumbnail download with notification turned off,
 * and its events go to a DownloadCallback bound to this task. That callback then settles the
 * path's pending entry. If no download got started, onPostExecute removes the entry itself, so the
 * entry is cleared on both paths.
 */
package com.selrorix.homepage.list;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.TaskInfo;
import com.fenrovel.planting.utils.BackgroundTask;
import com.fenrovel.planting.utils.EnumUtil;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskFileData;

public final class ThumbDownloadTask extends BackgroundTask
{
    /**
     * Worker that first tried to decode this path; DownloadCallback uses its decodeBitmap and its
     * loader's pending map.
     */
    final ThumbWorker owner;
    Logger logger;
    private TaskListener downloadCallback;
    /**
     * Same request the worker tried to decode; its path is the key in the loader's pending map.
     */
    TaskFileData request;
    int width;
    int height;
    /**
     * Set only after start() returns, so an exception from createTask or during setup leaves it
     * false.
     */
    private boolean started;

    public ThumbDownloadTask(ThumbWorker owner, TaskFileData request, int width, int height)
    {
        this.logger = LoggerFactory.getLogger(ThumbLoader.class);
        this.downloadCallback = new DownloadCallback(this);
        this.owner = owner;
        this.request = request;
        this.width = width;
        this.height = height;
    }

    /**
     * Always returns null. When createTask returns null or throws, no download starts and no
     * callback fires, so onPostExecute clears the path from the loader's pending map.
     */
    private Bitmap download()
    {
        this.logger.debug("doInBackground");

        try
        {
            this.logger.debug("doInBackground1111={}", this.request.getPath());
            // The download keeps the file at the request's path.
            TaskInfo info = new TaskInfo();
            info.setFileData(this.request);
            DownloadItem downloadItem = ProviderRegistry.getDownloadManager().createTask(info);
            if (downloadItem != null)
            {
                downloadItem.setType(EnumUtil.DownloadType.thumbnail);
                downloadItem.setListener(this.downloadCallback);
                downloadItem.setNotify(false);
                downloadItem.setPriority(EnumUtil.DownloadPriority.highest);
                downloadItem.start();
                this.started = true;
            }
        }
        catch (Exception e)
        {
            this.logger.error("", e);
        }

        return null;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        // started is written in doInBackground and read here after it returns, so it shows whether
        // start() was reached.
        if (!this.started)
        {
            this.owner.loader.pendingWorkers.remove(this.request.getPath());
        }
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return download();
    }
}
