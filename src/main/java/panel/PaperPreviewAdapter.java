/*
 * Pages over the daily-wallpaper list cursor. Each row becomes a DailyWallpaper, kept in
 * paperData, and the adapter returns its wallpaper.
 */
package panel;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.list.ItemCursor;

public final class PaperPreviewAdapter extends AbstractPreviewAdapter {
    private DailyWallpaper paperData;

    public PaperPreviewAdapter(Context context, String type, int pos) {
        super(context, type, pos);
    }

    @Override
    final Cursor queryCursor() {
        return ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().getWallpaperListCursor();
    }

    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        // An ItemCursor holds the item itself; any other cursor row is converted by the DAO.
        if (cursor instanceof ItemCursor) {
            this.paperData = (DailyWallpaper) ((ItemCursor) cursor).current();
        } else {
            this.paperData = ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().cursorToDailyWallpaper(cursor);
        }
        return this.paperData.getWallpaper();
    }
}
