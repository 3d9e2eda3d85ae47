/*
 * Holds one detail page's wallpaper: the local record from the database and the source record from
 * the wallpaper source provider, keyed by the local record's id. Id-based methods return null or
 * false until setPaperLocalData is called. loadSourceData fills sourceData and reports to the
 * SourceDataListener, computeUpdate compares the two versions to set the updated flag, and
 * clearData drops both records.
 */
package panel;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskListener;

public class PreviewPaperData {
    private static Logger LOG = LoggerFactory.getLogger(PreviewPaperData.class);
    /**
     * Set only by computeUpdate and read through isUpdated.
     */
    private boolean changed;
    private SourceDataListener listener;
    private LocalWallpaperData paperLocalData;
    private Wallpaper sourceData;

    public PreviewPaperData() {
        this.paperLocalData = null;
        this.sourceData = null;
    }

    public final Wallpaper getSourceData() {
        return this.sourceData;
    }

    public final void setPaperLocalData(LocalWallpaperData paperLocalData) {
        LOG.debug("[setPaperLocalData] paperLocalData is null:{}", Boolean.valueOf(paperLocalData == null));
        this.paperLocalData = paperLocalData;
    }

    /**
     * Does nothing without a local record; otherwise hands the record and listener to
     * WallpaperSourceFetcher.
     */
    public final void applyPaperData(TaskListener taskListener) {
        if (this.paperLocalData != null) {
            WallpaperSourceFetcher.fetchWallpaperSource(this.paperLocalData, taskListener);
        }
    }

    public final void setListener(SourceDataListener sourceDataListener) {
        this.listener = sourceDataListener;
    }

    /**
     * Loads only when forced or when nothing is cached, and the listener must already be set. A
     * null result reports not-download, and any other result reports finish. For example, a cached
     * source with force false makes no call and sends no callback.
     */
    public final void loadSourceData(boolean force) {
        String id = getPaperId();
        LOG.debug("[initSourceData] id:{}", id);
        LOG.debug("[getSource]");
        if (force || this.sourceData == null) {
            this.sourceData = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(id);
            if (this.sourceData == null) {
                this.listener.souceDataLoadNotDownload(id);
            } else {
                this.listener.souceDataLoadFinish(id);
            }
        }
    }

    /**
     * A null id never matches, even when no local record is set.
     */
    public final boolean isCurrentPaper(String paperId) {
        return paperId != null && paperId.equals(getPaperId());
    }

    public final LocalWallpaperData getPaperLocalData() {
        return this.paperLocalData;
    }

    public final String getPaperId() {
        return this.paperLocalData == null ? null : this.paperLocalData.getId();
    }

    public final boolean isStaticPaper() {
        if (this.paperLocalData == null) {
            return false;
        }
        return "static".equals(this.paperLocalData.getType());
    }

    /**
     * Prefers the preview file and falls back to the thumbnail when the preview or its path is
     * missing; it needs a local record.
     */
    public final TaskFileData getImageFileData() {
        LOG.debug("[getImageFileData] sourceData:{}", this.sourceData);
        TaskFileData imageFileData = this.paperLocalData.getPreview();
        if (imageFileData == null || imageFileData.getPath() == null) {
            LOG.debug("[getImageFileData] getThumbnail");
            imageFileData = this.paperLocalData.getThumbnail();
        }
        LOG.debug("id:{} path:{}", getPaperId(), imageFileData.getPath());
        return imageFileData;
    }

    public final boolean isUpdated() {
        return this.changed;
    }

    /**
     * A missing local version takes the source's version, so it never counts as changed. For
     * example, local "3" against source "4" sets changed, and null against "4" does not. With a
     * local record set, sourceData must already be loaded.
     */
    public final void computeUpdate() {
        if (this.paperLocalData == null) {
            this.changed = false;
            return;
        }
        LOG.debug("[computeUpdate] wallpaper update paperLocalData:{}", this.paperLocalData.getVersion());
        this.changed = false;
        String version = this.paperLocalData.getVersion();
        if (version == null) {
            version = this.sourceData.getVersion();
        }
        if (version != null && !version.equals(this.sourceData.getVersion())) {
            LOG.info("[computeUpdate] wallpaper have update sourceData:{}", this.sourceData.getVersion());
            this.changed = true;
        }
    }

    /**
     * True only when a local record exists and its ready field equals "1".
     */
    public final boolean isPreviewButtonShown() {
        LOG.debug("[previewButtonShow()] paperLocalData is null:{}", Boolean.valueOf(this.paperLocalData == null));
        LOG.debug("[previewButtonShow()] Exist:{}", this.paperLocalData == null ? null : this.paperLocalData.getReady());
        return this.paperLocalData != null && "1".equals(this.paperLocalData.getReady());
    }

    public final void clearData() {
        LOG.debug("[clearData]");
        this.paperLocalData = null;
        this.sourceData = null;
    }
}
