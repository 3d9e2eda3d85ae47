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
}
