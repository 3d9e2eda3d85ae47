/*
 * Switches the pager to the informs page, index 1, when the informs tab is tapped, and logs the
 * tap; PanelPageChangeListener then restyles both tabs.
 */
package panel;

import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

final class InformTabClickListener implements View.OnClickListener {
	final ControlPanel panel;
	InformTabClickListener (ControlPanel cp) {
		panel = cp;
	}

	@Override
	public final void onClick(View v) {
		panel.viewPager.setCurrentItem(1);
		UaTracker.log(UaEvent.panel_click_notice, null);
	}
}
