/*
 * Attached to the recent-task grid as its touch listener, so the grid's own touch handling,
 * including scrolling, never runs.
 */
package panel;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchBlocker implements View.OnTouchListener {
	final ControlPanel panel;

	PanelTouchBlocker(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// consume every touch on the grid
		return true;
	}
}
