package panel;

import android.net.Uri;

import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * The control panel's content: tells the panel when what it shows has changed.
 */
public class PanelProvider {

    /**
     * Observers of this URI, such as the panel, reload the series.
     */
    public static final Uri SERIES_URI = Uri.parse("content://" + BaseDao.AUTHORITY + "/series");

    public void notifySeriesChanged() {
        ProviderRegistry.getContext().getContentResolver().notifyChange(SERIES_URI, null);
    }
}
