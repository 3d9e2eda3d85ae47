package panel;

import com.fenrovel.common.data.simple.local.Wallpaper;

/**
 * The wallpapers the server recommends.
 */
final class RecommendConfig extends ContentConfig {

    RecommendConfig() {
        super("recommend", Wallpaper.class);
    }
}
