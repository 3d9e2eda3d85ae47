package panel;

import com.fenrovel.common.data.simple.local.SeriesData;

/**
 * The series list and its group children.
 */
final class SeriesContentConfig extends ContentConfig {

    SeriesContentConfig() {
        super("series", SeriesData.class);
    }
}
