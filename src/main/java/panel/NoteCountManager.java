/*
 * Keeps a running count of new notes in NotePreferences and uses a loading flag to avoid
 * overlapping fetches. prepareNoteData starts a fetch through NoteManager, and
 * NoteProtocolCallback later calls updateNoteCount with the ids it stored. That call adds them to
 * the saved count and clears the flag, and resetNoteCount sets the stored count back to zero.
 */
package panel;

import com.fenrovel.component.perference.NotePreferences;
import com.fenrovel.util.function.Product;

import java.util.List;

public final class NoteCountManager {
    private NotePreferences preference = NotePreferences.getInstance();
    private NoteManager manager;
    private NoteNotifyCallback notifyCallback = null;
    /**
     * True from the start of a fetch in prepareNoteData until updateNoteCount runs.
     */
    private Boolean loading = Boolean.valueOf(false);


    public NoteCountManager() {
        this.manager = NoteManager.getInstance();
    }

    private int readNoteCount() {
        int count = this.preference.getNoteCount();
        NoteManager.LOG.debug("read " + count + " notes");
        return count;
    }

    /**
     * Adds the number of new ids to the stored count. For example, 3 stored plus 2 new saves 5.
     * The empty list that the error path passes only clears the loading flag.
     */
    final void updateNoteCount(List list) {
        NoteManager.LOG.debug("get new " + list.size() + " notes");
        int size = list.size() + readNoteCount();
        NoteManager.LOG.debug("save " + size + " notes");
        this.loading = Boolean.valueOf(false);
        this.preference.setNoteCount(size);
        if (this.notifyCallback != null) {
            try {
                int readNoteCount = readNoteCount();
                NoteNotifyCallback noteNotifyCallback = this.notifyCallback;
            } catch (Exception e) {
                NoteManager.LOG.warn("INoteNotifyCallback setNewNoteCount has Exception");
            }
        }
    }

    public final void clearCallback() {
        this.notifyCallback = null;
    }

    public final boolean isPreparing() {
        boolean booleanValue;
        synchronized (this.loading) {
            booleanValue = this.loading.booleanValue();
        }
        return booleanValue;
    }

    /**
     * Does nothing when the Product flag checked here is enabled. Otherwise it starts one fetch
     * and marks loading; a call made meanwhile, or one with no manager, is only logged.
     */
    public final void prepareNoteData() {
        if (!Product.micromax.isEnable()) {
            synchronized (this.loading) {
                if (this.loading.booleanValue() || this.manager == null) {
                    NoteManager.LOG.debug("is preparing data,can't run again");
                } else {
                    NoteManager.LOG.debug("start to prepare note data");
                    this.loading = Boolean.valueOf(true);
                    this.manager.fetchNewNotes();
                }
            }
        }
    }

    /**
     * Sets the stored count to zero regardless of any fetch in progress.
     */
    public final void resetNoteCount() {
        this.preference.setNoteCount(0);
    }
}
