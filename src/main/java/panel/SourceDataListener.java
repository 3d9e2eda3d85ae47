package panel;

public interface SourceDataListener {
    void souceDataLoadFinish(String str);

    void souceDataLoadNotDownload(String str);
}
