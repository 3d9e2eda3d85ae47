/*
 * Marker interface with no methods, held by NoteCountManager as its notify callback.
 */
package panel;

public interface NoteNotifyCallback {
}
