/*
 * Pages over a single wallpaper chosen by id. When its cursor has no rows, an update runnable is
 * posted that fetches the wallpaper, swaps in a fresh cursor and refreshes page 0.
 */
package panel;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;

public class WallpaperPreviewAdapter extends AbstractPreviewAdapter {
    private static Logger LOG = LoggerFactory.getLogger(WallpaperPreviewAdapter.class);
    /**
     * The base constructor may already have queried before this is set, so the constructor body
     * queries again and swapCursor replaces that cursor.
     */
    String paperId;

    public WallpaperPreviewAdapter(Context context, String type, int pos, String paperId) {
        super(context, type, pos);
        this.paperId = paperId;
        swapCursor(queryCursor());
        getCursor().moveToPosition(pos);
        LOG.debug("[AbstractPreviewAdapter] cursor size:{} pos:{}", Integer.valueOf(getCursor().getCount()), Integer.valueOf(getCursor().getPosition()));
        // A paper not stored yet is fetched once; its page comes with it.
        if (getCursor().getCount() == 0) {
            DelayedTaskRunner.getInstance().post(new UpdateWallpaperRunnable(this));
        }
    }

    @Override
    final Cursor queryCursor() {
        LOG.debug("[getNewCursor]");
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().queryById(this.paperId);
    }

    /**
     * Always reads the first row whatever position is asked for. With no rows it posts another
     * update and returns null.
     */
    @Override
    final LocalWallpaperData getLocalData(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor == null || cursor.getCount() == 0) {
            LOG.debug("[getWallpaperLocalData] updateWallpaperLocalData");
            DelayedTaskRunner.getInstance().post(new UpdateWallpaperRunnable(this));
            return null;
        }
        return ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(cursor.getString(0));
    }

    /**
     * Returns the id given to the constructor rather than the current page's.
     */
    @Override
    public final String getPaperId() {
        return this.paperId;
    }

    /**
     * closeCursor after the base destroy also nulls the cursor field.
     */
    @Override
    public final void destroy() {
        super.destroy();
        closeCursor();
    }
}
