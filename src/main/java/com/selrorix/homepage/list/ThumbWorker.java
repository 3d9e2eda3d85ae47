/*
 * Decodes a thumbnail for one file path in the background and hands the bitmap to every listener
 * that joined the request. On success the result is cached and delivered through a short delayed
 * post, and the path is dropped from ThumbLoader's pending map. On a null result, the storage root
 * is stripped from the path. If what remains is a server path, a ThumbDownloadTask fetches the
 * file and later delivers through the same static deliver; otherwise the path is dropped and
 * nothing is delivered.
 */
package com.selrorix.homepage.list;

import android.graphics.Bitmap;
import android.os.Build;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.planting.utils.BackgroundTask;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.ThumbnailCache;

import java.util.ArrayList;
import java.util.List;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;
import panel.TaskExecutors;
import panel.TaskFileData;

public class ThumbWorker extends BackgroundTask
{
    /**
     * Listeners gathered through addCallback; the list is created on the first call, so after
     * loadThumb it may be empty but is not null.
     */
    List<LoadListener> callbacks;
    final ThumbLoader loader;
    private Logger logger = null;
    private TaskFileData request;
    private boolean cancelled;
    /**
     * Target size for decoding and for the cache key; -1 in either dimension means decode at full
     * size.
     */
    int width;
    int height;
    private boolean fitInside;

    public ThumbWorker(ThumbLoader loader, TaskFileData request, int width, int height, boolean fitInside)
    {
        this.loader = loader;
        this.request = request;
        this.cancelled = false;
        this.width = width;
        this.height = height;
        this.fitInside = fitInside;
        this.logger = LoggerFactory.getLogger(ThumbWorker.class);
    }

    static void deliver(ThumbWorker worker, String path, Bitmap bitmap, int width, int height)
    {
        ThumbnailCache.put(ThumbnailCache.createKey(path, width, height), bitmap);
        // A worker with no callbacks falls back to the loader's shared listener set, so
        // per-request listeners take precedence and the two sets are never both notified.
        if ((worker.callbacks == null) || (worker.callbacks.isEmpty()))
        {
            worker.loader.notifyListeners(path, bitmap, width, height);
            return;
        }

        for (LoadListener listener : worker.callbacks)
        {
            listener.loadFinish(path, bitmap, width, height);
        }
    }

    Bitmap decodeBitmap(String path)
    {
        Bitmap bitmap = null;
        // For example, 200 by 150 takes the scaled decode, while 200 by -1 decodes the whole file,
        // because both values must differ from -1 to scale.
        if ((this.width != -1) && (this.height != -1))
        {
            bitmap = BitmapUtils.decodeScaled(path, this.width, this.height, false, this.fitInside);
        }
        else
        {
            bitmap = BitmapUtils.decodeFile(path);
        }

        return bitmap;
    }

    public final void addCallback(LoadListener listener)
    {
        if (this.callbacks == null)
        {
            this.callbacks = new ArrayList<>();
        }

        // A null listener is not stored; if there are no others, deliver treats the list as empty
        // and notifies the loader's shared listeners.
        if (listener != null)
        {
            this.callbacks.add(listener);
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        this.logger.debug("doInBackground");
        return decodeBitmap(this.request.getPath());
    }

    @Override
    protected void onPostExecute(Object result)
    {
        final Bitmap bitmap = (Bitmap)result;
        final String path = this.request.getPath();
        this.logger.debug("onPostExecute result:{} path:{}", bitmap, this.request.getPath());
        if (bitmap != null)
        {
            // A recycled bitmap is not delivered, yet the pending entry is still removed below, so
            // the listeners of that request hear nothing.
            if (!bitmap.isRecycled())
            {
                DelayedTaskRunner.getInstance().postDelayed(new Runnable(){
                    @Override
                    public final void run()
                    {
                        ThumbWorker.deliver(ThumbWorker.this, path, bitmap, width, height);
                    }
                }, 50);
            }

            // Removed at once, before the posted delivery runs, so a new request in that gap
            // starts a fresh worker instead of joining this one.
            this.loader.pendingWorkers.remove(path);
            return;
        }

        // Decoding failed: strip the local storage root and download the thumbnail if it is a server path
        String originalPath = path;
        this.logger.warn("DownloadThumbWorker path:{}", originalPath);
        // revertPath is used only when the original path is empty.
        String revertPath = DeviceInfo.getAbsolutePath(originalPath);
        if (!StringUtils.isEmpty(originalPath))
        {
            String externalRoot = DeviceInfo.getExternalRoot();
            // Only one root is stripped, and the external root is checked first; a path under the
            // external root loses that prefix and the rest goes to the server-path check.
            if (originalPath.startsWith(externalRoot))
            {
                originalPath = originalPath.substring(externalRoot.length());
            }
            else
            {
                String internalRoot = DeviceInfo.getInternalRoot();
                if (originalPath.startsWith(internalRoot))
                {
                    originalPath = originalPath.substring(internalRoot.length());
                }
            }
        }
        else
        {
            originalPath = revertPath;
        }

        // On the download branch the pending entry stays in place, so later requests for the path
        // keep joining this worker until the download callback or the task removes it.
        if (DeviceInfo.isServerPath(originalPath))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                new ThumbDownloadTask(this, this.request, this.width, this.height).executeOnExecutor(TaskExecutors.DOWNLOAD_EXECUTOR, new Void[0]);
            }
            else
            {
                new ThumbDownloadTask(this, this.request, this.width, this.height).execute(new Void[0]);
            }

        }
        else
        {
            this.logger.error("DownloadThumbWorker is not server path, SKIP!!!! path:{},result path:{}", this.request.getPath(), originalPath);
            this.loader.pendingWorkers.remove(path);
        }
    }
}
