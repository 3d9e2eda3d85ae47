/*
 * Pages over the wallpaper database's theme query for this adapter's type string, reading each row
 * directly.
 */
package panel;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class ThemePreviewAdapter extends AbstractPreviewAdapter {
    public ThemePreviewAdapter(Context context, String type, int pos) {
        super(context, type, pos);
    }

    @Override
    final Cursor queryCursor() {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().queryTheme(getType());
    }

    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().readWallpaper(cursor);
    }

    /**
     * closeCursor after the base destroy also clears the cursor field.
     */
    @Override
    public final void destroy() {
        super.destroy();
        closeCursor();
    }
}
