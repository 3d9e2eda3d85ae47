package panel;

/**
 * Told how many notes the user has not looked at, whenever new notes come.
 */
public interface NoteNotifyCallback {

    void setNewNoteCount(int count);
}
