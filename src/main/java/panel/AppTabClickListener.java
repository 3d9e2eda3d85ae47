/*
 * Switches the panel's pager to the applications page, index 0, when the applications tab is
 * tapped, and logs the tap as a usage event.
 */
package panel;

import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

final class AppTabClickListener implements View.OnClickListener {
	final ControlPanel panel;
	AppTabClickListener (ControlPanel cp) {
		panel = cp;
	}

	@Override
	public final void onClick(View v) {
		panel.viewPager.setCurrentItem(0);
		UaTracker.log(UaEvent.panel_click_app, null);
	}
}
