package panel;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.PackageUtils;

import java.net.URISyntaxException;

/**
 * The apps the panel's entries name.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    /**
     * The intent an entry's url describes, in the form Intent.toUri gives.
     */
    public static Intent getIntent(String url) throws URISyntaxException {
        return Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    }
}
