package com.selrorix.homepage.view;

/**
 * Shows a download percentage on a PreviewPageButton, on the main thread.
 */
final class ProgressRunnable implements Runnable {

    private final PreviewPageButton button;
    private final int progress;

    ProgressRunnable(PreviewPageButton button, int progress) {
        this.button = button;
        this.progress = progress;
    }

    @Override
    public void run() {
        button.progressText.setText(progress + "%");
    }
}
