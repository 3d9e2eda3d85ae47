package panel;

/**
 * Told which answer the user gave to the question on a downloaded paper that has an update.
 */
public interface IconsCallback {

    /**
     * Download the paper again, with its update.
     */
    void onStopDownload();

    /**
     * Use the paper as it is.
     */
    void onCommentClick();
}
