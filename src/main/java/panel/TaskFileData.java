package panel;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A file of a task or wallpaper: its name, where it is fetched from and where it is kept.
 */
public class TaskFileData extends DataMap {

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getUrl() {
        return getString("url");
    }

    public void setUrl(String url) {
        put("url", url);
    }

    /**
     * Where the file is fetched from: its url, else its path on the server.
     */
    public String getFullUrl() {
        return StringUtils.isEmpty(getUrl()) ? getPath() : getUrl();
    }

    public String getPath() {
        return getString("path");
    }

    public void setPath(String path) {
        put("path", path);
    }

    public String getHash() {
        return getString("hash");
    }

    public void setHash(String hash) {
        put("hash", hash);
    }

    public String getSize() {
        return getString("size");
    }

    public void setSize(String size) {
        put("size", size);
    }

    public String getLength() {
        return getString("length");
    }

    public void setLength(String length) {
        put("length", length);
    }
}
