/*
 * Pages over a cursor the caller supplies. queryCursor hands back the held cursor, so this adapter
 * never runs a query of its own.
 */
package panel;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.list.ItemCursor;

public final class DesignerLikePreviewAdapter extends AbstractPreviewAdapter {
    public DesignerLikePreviewAdapter(Context context, String type, int pos, Cursor newCursor) {
        super(context, type, pos, newCursor);
    }

    @Override
    final Cursor queryCursor() {
        return getCursor();
    }

    /**
     * For an ItemCursor the id comes from its current item; for other cursors it is read from
     * column 0. The wallpaper database then looks the record up by that id.
     */
    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        String paperId;
        if (cursor instanceof ItemCursor) {
            paperId = ((LocalWallpaperData) ((ItemCursor) cursor).current()).getId();
        } else {
            paperId = cursor.getString(0);
        }
        Log.i("", "DesignerLikePreviewAdapter cursor:" + cursor.getString(0) + " cursor1:" + cursor.getString(1) + " paperId:" + paperId);
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(paperId);
    }
}
