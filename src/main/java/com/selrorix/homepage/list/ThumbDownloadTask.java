package com.selrorix.homepage.list;

import android.graphics.Bitmap;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.planting.utils.BackgroundTask;
import com.fenrovel.planting.utils.EnumUtil;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskFileData;

/**
 * Starts a high-priority thumbnail download for a worker whose decode failed. The bitmap arrives
 * through DownloadCallback, not through onPostExecute.
 */
public final class ThumbDownloadTask extends BackgroundTask
{
    final ThumbWorker owner;
    Logger logger;
    private TaskListener downloadCallback;
    TaskFileData request;
    int width;
    int height;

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
     * Always returns null. When createDownload returns null or throws, no download starts and no
     * callback fires.
     */
    private Bitmap download()
    {
        this.logger.debug("doInBackground");

        try
        {
            this.logger.debug("doInBackground1111={}", this.request.getPath());
            DownloadItem downloadItem = ProviderRegistry.getInstance().createDownload(this.request);
            if (downloadItem != null)
            {
                downloadItem.setDownloadType(EnumUtil.DownloadType.thumbnail);
                downloadItem.setSourcePath(this.request.getPath());
                downloadItem.setListener(this.downloadCallback);
                // Thumbnail downloads run without a user-visible notification.
                downloadItem.setNotifyEnabled(false);
                downloadItem.setPriority(EnumUtil.DownloadPriority.highest);
                downloadItem.start();
            }
        }
        catch (Exception e)
        {
            this.logger.error("", e);
        }

        return null;
    }
    
    @Override
    protected final void onPostExecute(Object o){}

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return download();
    }
}
