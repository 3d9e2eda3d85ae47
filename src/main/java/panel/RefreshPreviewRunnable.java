/*
 * Posted by refreshPreviewPage to bind one position's row to its page under the adapter's page-map
 * lock. It reads the row by briefly moving the shared cursor, copies the version of any matching
 * download task onto the record, then binds the record and, when images are allowed, the source
 * data.
 */
package panel;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.selrorix.homepage.detail.view.DetailPageView;

final class RefreshPreviewRunnable implements Runnable {
    final AbstractPreviewAdapter adapter;
    private final int position;

    RefreshPreviewRunnable(AbstractPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        long time = System.currentTimeMillis();
        synchronized (this.adapter.previewViews) {
            AbstractPreviewAdapter.LOG.debug("[refreshPreviewPage] start isShowImage:{}", Boolean.valueOf(this.adapter.showImage));
            DetailPageView detailPageView = (DetailPageView) this.adapter.previewViews.get(this.position);
            // The page may have been destroyed before this ran; then nothing is bound.
            if (detailPageView != null) {
                AbstractPreviewAdapter.LOG.debug("getPaperLocalData");
                // The cursor position is saved and restored because getCurIndex reads it, and
                // leaving it moved would change the current page. For example, with current 2 and
                // refresh 3, it moves to 3, reads, and goes back to 2.
                int curIndex = this.adapter.getCurIndex();
                this.adapter.cursor.moveToPosition(this.position);
                LocalWallpaperData localData = this.adapter.getLocalData(this.adapter.cursor);
                this.adapter.cursor.moveToPosition(curIndex);
                if (localData != null) {
                    DownloadTaskInfo task = ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().find(localData.getId());
                    if (task != null) {
                        AbstractPreviewAdapter.LOG.debug("getPaperLocalData isDownload Version:{} Is_complete:{}", task.getVersion(), task.isComplete());
                        localData.setVersion(task.getVersion());
                    }
                }
                // A null record is still bound, for example when WallpaperPreviewAdapter finds no
                // row.
                detailPageView.bindLocalData(localData, this.adapter.bigPreviewShowing);
                if (this.adapter.showImage) {
                    detailPageView.bindSourceData(false);
                }
            }
        }
        AbstractPreviewAdapter.LOG.debug("[refreshPreviewPage] time:{}", Long.valueOf(System.currentTimeMillis() - time));
    }
}
