package panel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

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

    /**
     * Copies the stream to the end into the output, then closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
                output.write(buffer, 0, n);
            }
        }
    }

    public static boolean exists(String absPath) {
        return absPath != null && new File(absPath).exists();
    }

    /**
     * Writes the bytes to the file, creating its directories.
     */
    public static void writeBytes(byte[] data, String absPath) throws IOException {
        File file = new File(absPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /**
     * Extracts the zip into the directory it lies in and returns the files written.
     */
    public static List<File> unzip(String zipPath) throws IOException {
        File dir = new File(zipPath).getAbsoluteFile().getParentFile();
        List<File> files = new ArrayList<File>();
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    continue;
                }
                target.getParentFile().mkdirs();
                copy(zip.getInputStream(entry), new FileOutputStream(target));
                files.add(target);
            }
        }
        return files;
    }

    public static byte[] read(String absPath) throws IOException {
        return Files.readAllBytes(new File(absPath).toPath());
    }
}
