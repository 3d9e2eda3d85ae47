package panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.planting.utils.ThumbnailCache;
import com.selrorix.R;

/**
 * The app's decoded images: the thumbnails it keeps, and the welcome image, decoded anew for each
 * caller, who recycles it.
 */
public final class BitmapCache {

    private static BitmapCache instance;

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap loadWelcomeBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome_bg);
    }

    /**
     * Drops the kept thumbnails; a bitmap handed out stays its holder's.
     */
    public void clear() {
        ThumbnailCache.clear();
    }
}
