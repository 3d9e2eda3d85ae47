package com.fenrovel.component.provider.impl;

/**
 * The notes received from the server, by numeric id.
 */
public interface NoteStore {

	/**
	 * The highest id kept, "0" when there is none.
	 */
	String getNewestNoteId();

	boolean containsNote(String id);

	void saveNote(String id, String content, String time, String title);
}
