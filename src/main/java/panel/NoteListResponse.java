package panel;

import com.fenrovel.common.data.simple.DataMap;

import java.util.List;

/**
 * The server's answer to a note request: the notes newer than the one asked from.
 */
public class NoteListResponse extends DataMap {

    public List<NoteItem> getNotes() {
        return getChildren("note", NoteItem.class);
    }
}
