/*
 * Hides the folder list, using its fade-out, when the list's own background is tapped.
 */
package panel;

import android.view.View;

final class FolderClickListener implements View.OnClickListener {
	final ControlPanel panel;
	FolderClickListener (ControlPanel cp) {
		panel = cp;
	}

	@Override
	public final void onClick(View v) {
		panel.hideFolderList();
	}
}
