/*
 * Typed accessors over a DataMap for the keys id, content, time and title; time can be read but
 * has no setter.
 */
package panel;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A note from the server.
 */
public class NoteItem extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    public String getTime() {
        return getString("time");
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }
}
