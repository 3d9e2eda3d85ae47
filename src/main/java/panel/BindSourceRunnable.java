/*
 * Posted by setShowImage to bind source data on every live page of one adapter, the current page
 * first, while holding the adapter's page-map lock.
 */
package panel;

import com.selrorix.homepage.detail.view.DetailPageView;

final class BindSourceRunnable implements Runnable {
    final AbstractPreviewAdapter adapter;

    BindSourceRunnable(AbstractPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        synchronized (this.adapter.previewViews) {
            // Nothing is bound once the cursor is gone, for example after closeCursor.
            if (this.adapter.cursor != null) {
                DetailPageView detailPageView = (DetailPageView) this.adapter.previewViews.get(this.adapter.getCurIndex());
                if (detailPageView != null) {
                    detailPageView.bindSourceData(false);
                }
                int size = this.adapter.previewViews.size();
                int i = 0;
                while (i < size) {
                    DetailPageView detailPageView2 = (DetailPageView) this.adapter.previewViews.get(this.adapter.previewViews.keyAt(i), null);
                    // Skips the current page, which was already bound above, and skips empty
                    // entries.
                    if (detailPageView2 != detailPageView && detailPageView2 != null) {
                        detailPageView2.bindSourceData(false);
                    }
                    i++;
                }
            }
        }
    }
}
