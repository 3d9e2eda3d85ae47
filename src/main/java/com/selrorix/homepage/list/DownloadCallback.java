/*
 * Listens to a thumbnail download started by ThumbDownloadTask and settles that path's entry in
 * ThumbLoader's pending map. Every outcome clears the item from the list provider. Cancel and
 * failure only drop the pending entry, while a finished file is decoded with the owning worker's
 * size settings and then delivered. Map changes and delivery are posted through DelayedTaskRunner
 * instead of being run inside the callback itself.
 */
package com.selrorix.homepage.list;

import android.graphics.Bitmap;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.TaskException;

final class DownloadCallback implements TaskListener
{
    /**
     * Task whose worker, request path, logger and target size every callback reads.
     */
    final ThumbDownloadTask task;

    DownloadCallback(ThumbDownloadTask task)
    {
        this.task = task;
    }

    @Override
    public final boolean onCancel(DownloadItem downloadItem)
    {
        task.logger.debug("DownloadCallback onCancel");
        ProviderRegistry.getListProvider().clear(downloadItem.getId());
        DelayedTaskRunner.getInstance().post(new Runnable(){
            @Override
            public final void run()
            {
                // Dropping the entry lets a later loadThumb for the same path create a fresh
                // worker instead of attaching to this one.
                task.owner.loader.pendingWorkers.remove(task.request.getPath());
            }
        });
        return false;
    }

    @Override
    public final boolean onException(DownloadItem downloadItem, TaskException e)
    {
        task.logger.debug("DownloadCallback onException");
        ProviderRegistry.getListProvider().clear(downloadItem.getId());
        DelayedTaskRunner.getInstance().post(new Runnable(){
            @Override
            public final void run()
            {
                task.owner.loader.pendingWorkers.remove(task.request.getPath());
            }
        });
        return false;
    }

    @Override
    public final boolean onFinish(DownloadItem downloadItem)
    {
    	task.logger.debug("DownloadCallback onFinish");
        String url = downloadItem.getSourceInfo().getResource().getPath();
        // Decoding happens in the callback before anything is posted, so only the finished bitmap
        // reaches the runnable; a worker size of -1 in either dimension means a full-size decode.
        final Bitmap bitmap = task.owner.decodeBitmap(url);
        ProviderRegistry.getListProvider().clear(downloadItem.getId());
        if ((bitmap != null) && (!bitmap.isRecycled()))
        {
            DelayedTaskRunner.getInstance().post(new Runnable(){
                @Override
                public final void run()
                {
                    task.owner.loader.pendingWorkers.remove(task.request.getPath());
                    // Delivery also stores the bitmap in ThumbnailCache, keyed by the path and
                    // this task's width and height.
                    ThumbWorker.deliver(task.owner, task.request.getPath(), bitmap, task.width, task.height);
                    task.logger.warn("DownloadThumbWorker remove:{}", task.request.getPath());
                }
            });
        }
        else
        {
            // A file that does not decode ends as a failed download, so its entry is cleared.
            onException(downloadItem, null);
        }

        return false;
    }

    @Override
    public final boolean onRun(DownloadItem downloadItem, long current, long total)
    {
        // Progress, start and size events are ignored; only cancel, exception and finish act on
        // the download.
        return false;
    }

    @Override
    public final void onSizeChanged(DownloadItem downloadItem, long size, long total)
    {
    }

    @Override
    public final boolean onStart(DownloadItem downloadItem)
    {
        return false;
    }
}
