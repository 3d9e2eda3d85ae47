/*
 * Pages over the wallpaper database's history query, reading each row directly into
 * LocalWallpaperData.
 */
package panel;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class HistoryPreviewAdapter extends AbstractPreviewAdapter {
    public HistoryPreviewAdapter(Context context, String type, int pos) {
        super(context, type, pos);
    }

    @Override
    final Cursor queryCursor() {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().queryHistory();
    }

    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().readWallpaper(cursor);
    }

    /**
     * Follows the base destroy with closeCursor so that the cursor field is also cleared.
     */
    @Override
    public final void destroy() {
        super.destroy();
        closeCursor();
    }
}
