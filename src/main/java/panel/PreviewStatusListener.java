package panel;

final class PreviewStatusListener implements DetailMarker {
    final AbstractPreviewAdapter adapter;

    PreviewStatusListener(AbstractPreviewAdapter abstractPreviewAdapter) {
        this.adapter = abstractPreviewAdapter;
    }
}
