package panel;

import com.fenrovel.common.data.simple.local.AbstractContentData;

/**
 * What a ContentSync keeps: the name its items are stored under and their class.
 */
class ContentConfig {

    private final String name;
    private final Class<? extends AbstractContentData> type;

    ContentConfig(String name, Class<? extends AbstractContentData> type) {
        this.name = name;
        this.type = type;
    }

    final String getName() {
        return name;
    }

    final Class<? extends AbstractContentData> getType() {
        return type;
    }
}
