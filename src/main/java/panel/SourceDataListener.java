/*
 * Callbacks from PreviewPaperData.loadSourceData, reporting whether a source was found for a paper
 * id.
 */
package panel;

public interface SourceDataListener {
    void souceDataLoadFinish(String paperId);

    void souceDataLoadNotDownload(String paperId);
}
