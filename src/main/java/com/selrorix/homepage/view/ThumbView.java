/*
 * An ImageView that shows the thumbnail for a TaskFileData. It takes the image from ThumbnailCache
 * when present, and otherwise requests it asynchronously from ThumbLoader, which calls back into
 * loadFinish. While a load is pending or after it fails, the view shows a default drawable: a
 * color from setColor or a resource from setDefaultImageResource. The flags working, loaded and
 * usingDefault carry state between updateThumbail, loadFinish and setImageBitmapWithPath. A bitmap
 * is applied only when its path matches the current thumbnail, so a late result for an earlier
 * item is dropped. Call setComputeSize before updateThumbail, because both the cache lookup and
 * onMeasure use the compute size.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenrovel.common.phone.util.PerfTimer;
import com.fenrovel.planting.utils.ThumbnailCache;
import com.selrorix.homepage.list.IWallpaperThumbnail;
import com.selrorix.homepage.list.LoadListener;
import com.selrorix.homepage.list.ThumbLoader;
import com.selrorix.homepage.list.ThumbWorker;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskFileData;
import panel.ViewAnimator;

public class ThumbView extends ImageView implements IWallpaperThumbnail, LoadListener {
    private Logger logger = null;

    private Drawable defaultDrawable;

    private TaskFileData thumbnail;

    private String thumbnailKey;

    /**
     * -1 means no size has been set, so onMeasure defers to ImageView; otherwise this value is
     * passed with the path to cache lookups and loads.
     */
    private int computeWidth = -1;

    private int computeHeight = -1;

    private IWallpaperThumbnail.WallpaperThumbnailOrientation orientation = IWallpaperThumbnail.WallpaperThumbnailOrientation.vertical;

    private boolean loaded;

    private boolean working = false;

    private boolean usingDefault = false;

    /**
     * Passed to ThumbLoader on each load and changed only through setIs565.
     */
    private boolean is565 = true;

    private int color;

    /**
     * Set when the compute size changes, so isSameThumbail reports false and the next update
     * reloads at the new size; cleared when an update starts.
     */
    private boolean thumbnailChanged;

    private ThumbWorker loadTask;

    /**
     * Replaced on every updateThumbail call, including with null.
     */
    private LoadFinishListener loadListener;

    public ThumbView(Context context) {
        this(context, null);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger = LoggerFactory.getLogger(ThumbView.class);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        logger = LoggerFactory.getLogger(ThumbView.class);
    }

    private void setDefaultImageDrawable() {
        logger.debug("setDefaultImageDrawable()");
        usingDefault = true;
        setImageDrawable(defaultDrawable);
    }

    protected String createThumbKey(String uri) {
        return ThumbnailCache.createKey(uri, this.computeWidth, this.computeHeight);
    }

    public int getColor() {
        return color;
    }

    public int getComputeHeight() {
        return computeHeight;
    }

    public int getComputeWidth() {
        return computeWidth;
    }

    public IWallpaperThumbnail.WallpaperThumbnailOrientation getOrientation() {
        return orientation;
    }

    public TaskFileData getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public boolean isDefaultDrawable() {
        return usingDefault;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Compares paths only. Returns false when either item or the current path is null, or when the
     * size has changed since the last update.
     */
    public boolean isSameThumbail(TaskFileData data) {
        if (!thumbnailChanged && this.thumbnail != null && data != null && this.thumbnail.getPath() != null) {
            return this.thumbnail.getPath().equals(data.getPath());
        } else {
            return false;
        }

    }

    public boolean isWorking() {
        return working;
    }

    public void loadFinish(String path, Bitmap bitmap, int computeWidth, int computeHeight) {
    	PerfTimer.start();
        logger.debug("loadFinish[path={}][bitmap={}][mComputeWidth={}][mComputeHeight={}]", path, bitmap, computeWidth, computeHeight);
        if (bitmap != null) {
        	setImageBitmapWithPath(bitmap, path);
        } else {
            // A null bitmap resets to the default only if it belongs to the current thumbnail or
            // nothing has loaded yet, so a failed load for an earlier path does not replace an
            // image already shown.
            if ((thumbnail != null && path.equals(thumbnail.getPath())) || !loaded) {
                setDefaultImageDrawable();
                working = false;
            }
        }

        // Notified for every result, including failures and results for an earlier path.
        if (loadListener != null) {
            loadListener.onLoadFinish(path);
        }
        logger.debug("loadFinish cost time:{}", PerfTimer.stop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (computeWidth == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(computeWidth, computeHeight);
        }
    }

    /**
     * Removes the pending worker from ThumbLoader and marks the view unloaded, so setColor shows
     * the color again and a later null result falls back to the default.
     */
    public void relese() {
        ThumbLoader.getInstance().removeWorker(this.loadTask);
        this.loadTask = null;
        loaded = false;
    }

    public void setColor(int color) {
        logger.debug("setColor={}", color);
        this.color = color;
        defaultDrawable = new ColorDrawable(color);
        // The color is shown only while nothing is loaded, so it never covers a loaded bitmap.
        if (!this.loaded) {
            setImageDrawable(defaultDrawable);
        }
    }

    public void setComputeSize(int width, int height) {

        // Only a real size change invalidates the current thumbnail; setting the same size twice
        // keeps it.
        if (width != this.computeWidth || height != this.computeHeight) {
            thumbnailChanged = true;
        }
        this.computeHeight = height;
        this.computeWidth = width;
    }

    public void setDefaultImageResource(int resid) {
        logger.debug("setDefaultImageRes={}", resid);
        defaultDrawable = this.getResources().getDrawable(resid);
    }

    public void setImageBitmap(final Bitmap bitmap) {
        logger.debug("setImageBitmap bm={},this={}", bitmap, this);
        super.setImageBitmap(bitmap);
        // Any bitmap set through this override ends the working state; the cache branch of
        // updateThumbail calls super directly and clears working itself.
        this.working = false;
    }

    public void setImageBitmapCheckThread(final Bitmap bm, final String path) {
        logger.info("[setImageBitmapCheckThread]");
        Runnable runnable = new Runnable() {
            public void run() {
            	setImageBitmapWithPath(bm, path);
            }
        };
        // Runs inline on the main thread and otherwise posts to this view's message queue, because
        // views must be changed on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else {
            post(runnable);
        }
    }

    public void setImageBitmapWithPath(Bitmap bm, String path) {
        try {
            logger.debug("setImageBitmapWitchPath_path={},bm={},this={}", path, bm, this);
            // Applies the bitmap only for the current thumbnail path. An exception, such as one
            // from a null path, is logged and leaves loaded unchanged.
            if (this.thumbnail != null && path.equals(this.thumbnail.getPath())) {
                setImageBitmap(bm);
                this.loaded = true;
            }
        } catch (Exception e) {
            logger.error("", e);
        }

        // If nothing has loaded yet, the default is shown even when the bitmap was for an earlier
        // path.
        if (!loaded) {
            setDefaultImageDrawable();
        }
    }

    public void setIs565(boolean is565) {
        this.is565 = is565;
    }

    public void setOrientation(IWallpaperThumbnail.WallpaperThumbnailOrientation orientation) {
        this.orientation = orientation;
    }

    public void startAlphaAnimation() {
        ViewAnimator.animateAlpha(this, 0F, 1F, 300, null);
    }

    public boolean updateThumbail(TaskFileData bean) {
        return this.updateThumbail(bean, false, false, null);
    }

    public boolean updateThumbail(TaskFileData bean, LoadFinishListener loadListener) {
        return this.updateThumbail(bean, false, false, loadListener);
    }

    public boolean updateThumbail(TaskFileData bean, boolean is565, boolean isImmediateReturn, LoadFinishListener loadListener) {
        boolean isSame = isSameThumbail(bean);
        long start = System.currentTimeMillis();
        this.loadListener = loadListener;
        logger.debug("updateThumbail_load isSame:{} isDefaultDrawable:{} working:{}", isSame, this.isDefaultDrawable(), working);
        // Reloads when the item or size changed, or when the default is showing and no load is
        // running, as after a failed load; otherwise the call does nothing and returns true.
        if (!isSame || (this.usingDefault && !working)) {
            logger.debug("updateThumbail_load");
            thumbnailChanged = false;
            this.working = true;
            this.thumbnail = bean;
            if (this.thumbnail == null) {
                logger.debug("updateThumbail data is null");
                setDefaultImageDrawable();
                working = false;
                // Null data is the only case that returns false.
                return false;
            }
            this.thumbnailKey = createThumbKey(bean.getPath());
            String path = thumbnail == null ? null : thumbnail.getPath();
            if (null != path) {
                // Looked up by path together with the current compute width and height.
                Bitmap bmp = ThumbnailCache.get(createThumbKey(path));
                if (null != bmp) {
                    // the bitmap exist in cache
                    logger.debug("updateThumbail_cached");
                    // Calls super, so the override's logging and working reset are skipped; both
                    // flags are set just below.
                    super.setImageBitmap(bmp);
                    this.loaded = true;
                    working = false;
                    if (loadListener != null) {
                        loadListener.onLoadFinish(path);
                    }
                } else {
                    // 没有拿到合适的缓存，载入相应的默认数据
                    this.loaded = false;
                    setDefaultImageDrawable();
                    // With isImmediateReturn the default stays up and working is cleared, so a
                    // later updateThumbail for the same item sees usingDefault without working and
                    // starts the load.
                    if (!isImmediateReturn) {
                        logger.info("load mThumbnail:{} mComputeWidth:{} mComputeHeight:{}", thumbnail.getPath(), computeWidth, computeHeight);
                        // The worker is kept so relese can remove it from ThumbLoader.
                        this.loadTask = ThumbLoader.getInstance().loadThumb(thumbnail, computeWidth, computeHeight, this.is565, this);
                    } else {
                        working = false;
                    }
                }
            } else {
                setDefaultImageDrawable();
                working = false;
                logger.warn("updateThumbail() path==null");
            }
        } else {
            logger.debug("updateThumbail() = true");
        }
        long end = System.currentTimeMillis();
        logger.debug("updateThumbail_usetime={}", end - start);
        return true;
    }

    public boolean updateThumbailImmediateReturn(TaskFileData bean) {
        return this.updateThumbail(bean, false, true, null);
    }

}
