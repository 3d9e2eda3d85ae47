package panel;

import java.io.File;

/**
 * File operations on absolute paths.
 */
public final class FileDeleter {

    private FileDeleter() {
    }

    /**
     * Deletes the file, or the directory with all it holds.
     */
    public static void delete(String absPath) {
        delete(new File(absPath));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
