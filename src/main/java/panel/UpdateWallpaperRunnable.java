/*
 * Updates one wallpaper by id, re-queries it, swaps the fresh cursor into the adapter and
 * refreshes page 0.
 */
package panel;

import com.fenrovel.component.provider.ProviderRegistry;

final class UpdateWallpaperRunnable implements Runnable {
    final WallpaperPreviewAdapter adapter;

    UpdateWallpaperRunnable(WallpaperPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ProviderRegistry.getWallpaperModule().getWallpaperUpdater().update(this.adapter.paperId);
        // swapCursor closes the previous cursor and notifies the pager, so page 0 refreshes from
        // the new rows.
        this.adapter.swapCursor(this.adapter.queryCursor());
        this.adapter.refreshPreviewPage(0);
    }
}
