/*
 * Hides the folder list after any item in the folder grid is tapped; the position and id are not
 * used.
 */
package panel;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final ControlPanel panel;
	FolderItemClickListener (ControlPanel cp) {
		panel = cp;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		panel.hideFolderList();
	}
}
