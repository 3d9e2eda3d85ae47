/*
 * Handles the reply to fetchNewNotes. An error reports an empty list. A successful reply is cast
 * to NoteListResponse, and each note newer than the newest stored id that is not already stored is
 * saved, with the saved ids passed to updateNoteCount.
 */
package panel;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

final class NoteProtocolCallback implements IProtocolCallBack {
    final NoteManager manager;

    NoteProtocolCallback(NoteManager noteManager) {
        this.manager = noteManager;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
        NoteManager.LOG.error("get message error!");
        NoteManager.dataHolder.updateNoteCount(new ArrayList());
    }

    @Override
    public final void handleSimpleData(DataMap dataMap) {
        try {
            NoteListResponse noteListResponse = (NoteListResponse) dataMap;
            NoteManager.LOG.debug("get message successfully!");
            List<NoteItem> items = noteListResponse.getNotes();
            List arrayList = new ArrayList();
            if (!items.isEmpty()) {
                // Ids are parsed as longs, with 0 for a value that is missing or cannot be parsed,
                // so with no notes stored every positive id is new. For example, with newest 100,
                // ids 99 and 100 are skipped and 101 is saved.
                long newestId = StringUtils.parseLong(this.manager.noteStore.getNewestNoteId(), 0L);
                for (int i = 0; i < items.size(); i++) {
                    NoteItem noteItem = items.get(i);
                    String id = noteItem.getId();
                    NoteManager.LOG.debug("return packet id : " + id);
                    long packetId = StringUtils.parseLong(id, 0L);
                    if (packetId > newestId && !this.manager.noteStore.containsNote(String.valueOf(packetId))) {
                        this.manager.noteStore.saveNote(id, noteItem.getContent(), String.valueOf(noteItem.getTime()), noteItem.getTitle());
                        arrayList.add(id);
                    }
                }
            }
            NoteManager.dataHolder.updateNoteCount(arrayList);
        } catch (Exception e) {
            NoteManager.LOG.warn("", e);
        }
    }
}
