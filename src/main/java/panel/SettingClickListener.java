/*
 * Opens the settings screen from the panel's setting button. It starts an activity for a custom
 * intent action, with a "uikey" extra naming the fragment to show, and then logs the tap.
 */
package panel;

import android.content.Intent;
import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ActivityUtils;

final class SettingClickListener implements View.OnClickListener {

	final ControlPanel panel;

	SettingClickListener(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final void onClick(View v) {
		ControlPanel.log.info("onClick");
		Intent intent = new Intent("android.intent.action.lock.external");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the activity be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("uikey", "SettingFragment");
		ActivityUtils.startActivity(intent);
		UaTracker.log(UaEvent.panel_click_setting, null);
	}
}
