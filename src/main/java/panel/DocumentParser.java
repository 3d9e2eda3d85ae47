package panel;

import com.fenrovel.common.data.simple.DataMap;

/**
 * Reads and writes one document file, by its path relative to the app's storage.
 */
interface DocumentParser {

    DataMap read(String path);

    /**
     * Writes data to path; null data deletes the file.
     */
    boolean write(String path, DataMap data);
}
