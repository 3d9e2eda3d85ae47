package panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons as the panel's grids show them: a picture is scaled to the panel's icon size once and kept
 * until clear; any other drawable, and null, stays as it is.
 */
public final class IconUtil {

    private static final Map<Bitmap, Drawable> icons = new HashMap<Bitmap, Drawable>();

    private IconUtil() {
    }

    public static Drawable processIcon(Drawable icon) {
        if (!(icon instanceof BitmapDrawable)) {
            return icon;
        }
        Bitmap source = ((BitmapDrawable) icon).getBitmap();
        Drawable processed = icons.get(source);
        if (processed == null) {
            Resources resources = ProviderRegistry.getContext().getResources();
            int size = resources.getDimensionPixelSize(R.dimen.panel_icon_size);
            processed = new BitmapDrawable(resources, BitmapUtils.scale(source, size, size));
            icons.put(source, processed);
        }
        return processed;
    }

    public static void clear() {
        icons.clear();
    }
}
