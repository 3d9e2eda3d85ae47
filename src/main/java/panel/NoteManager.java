/*
 * Singleton that exchanges notes with the server through the protocol provider. sendNote sends a
 * message synchronously and returns the reply. fetchNewNotes asks asynchronously for notes newer
 * than the newest stored id, and NoteProtocolCallback stores them and updates the shared
 * NoteCountManager.
 */
package panel;

import android.text.TextUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NoteStore;
import com.fenrovel.component.provider.tools.StringPair;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.SessionParameters;

public final class NoteManager {
    static Logger LOG = LoggerFactory.getLogger(NoteManager.class);
    private static NoteManager instance = null;
    /**
     * One counter shared by the whole class. Its constructor calls getInstance, so the singleton
     * exists as soon as this class is initialised.
     */
    static final NoteCountManager dataHolder = new NoteCountManager();
    private IProtocolCallBack callback = new NoteProtocolCallback(this);
    NoteStore noteStore = ProviderRegistry.getDatabaseModule().getNoteStore();

    /**
     * Blocks until the provider returns, and casts the reply to StringPair.
     */
    public static StringPair sendNote(String message) {
        SessionParameters sp = new SessionParameters("note", "jabber:iq:note", "send:note");
        sp.addParameter("message", message);
        return (StringPair) ProviderRegistry.getProtocolProvider().sendSync(sp);
    }

    private NoteManager() {
    }

    public static synchronized NoteManager getInstance() {
        NoteManager noteManager;
        synchronized (NoteManager.class) {
            if (instance == null) {
                instance = new NoteManager();
            }
            noteManager = instance;
        }
        return noteManager;
    }

    public static NoteCountManager getDataHolder() {
        return dataHolder;
    }

    /**
     * Sends nothing when no note is stored yet, because the request is keyed on the newest stored
     * id.
     */
    final void fetchNewNotes() {
        String id = this.noteStore.getNewestNoteId();
        if (!TextUtils.isEmpty(id)) {
            LOG.debug("get newest massege ,id " + id);
            SessionParameters sp = new SessionParameters("note", "jabber:iq:note", "get:note");
            sp.addParameter("id", id);
            sp.setCallback(this.callback);
            ProviderRegistry.getProtocolProvider().send(sp);
        }
    }
}
