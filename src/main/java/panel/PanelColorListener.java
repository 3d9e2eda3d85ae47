/*
 * Paints each background colour reported by the follow view onto the root panel view, and skips
 * the change once destroy has cleared that view.
 */
package panel;

import com.selrorix.ui.panel.view.BackgroundColorListener;

final class PanelColorListener implements BackgroundColorListener {

	final ControlPanel panel;

	PanelColorListener(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final void onPanelColorChanged(int color) {
		if (this.panel.panelView != null) {
			this.panel.panelView.setBackgroundColor(color);
		}
	}
}
