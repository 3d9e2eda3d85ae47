/*
 * Pages over the download-task database's downloaded entries, looking up each row's column 0 id in
 * the wallpaper database.
 */
package panel;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class FavoritePreviewAdapter extends AbstractPreviewAdapter {
    public FavoritePreviewAdapter(Context context, String type, int pos) {
        super(context, type, pos);
    }

    @Override
    final Cursor queryCursor() {
        return ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().queryDownloaded();
    }

    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(cursor.getString(0));
    }

    /**
     * closeCursor after the base destroy also nulls the field that the base destroy leaves set.
     */
    @Override
    public final void destroy() {
        super.destroy();
        closeCursor();
    }
}
