/*
 * Status listener bound to one adapter and handed to every page it creates.
 */
package panel;

final class PreviewStatusListener implements DetailMarker {
    final AbstractPreviewAdapter adapter;

    PreviewStatusListener(AbstractPreviewAdapter adapter) {
        this.adapter = adapter;
    }
}
