/*
 * Cursor-change listener bound to one adapter and handed to every page that adapter creates.
 */
package panel;

import com.selrorix.homepage.impl.CursorChangeListener;

final class PreviewAdapterListener implements CursorChangeListener {
    final AbstractPreviewAdapter adapter;

    PreviewAdapterListener(AbstractPreviewAdapter adapter) {
        this.adapter = adapter;
    }
}
