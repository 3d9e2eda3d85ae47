package panel;

import com.fenrovel.common.data.simple.local.FlashContentData;

/**
 * The flash content pushed by the server.
 */
final class FlashContentConfig extends ContentConfig {

    FlashContentConfig() {
        super("flash_content", FlashContentData.class);
    }
}
