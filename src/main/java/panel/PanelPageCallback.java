/*
 * Responds to the folder panel's page events. When a folder page closes, the finger-following
 * panel is made visible again and slides in from the bottom. Opening a page only writes a log
 * entry.
 */
package panel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class PanelPageCallback implements PanelPageListener {
	final ControlPanel panel;

	PanelPageCallback(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final void onClosePage() {
		ControlPanel.log.info("onClosePage");
		this.panel.followView.setVisibility(View.VISIBLE);
		Animation slideIn = AnimationUtils.loadAnimation(
				this.panel.context, R.anim.slide_in_bottom);
		// The slide-in starts straight away, and the view was made visible just before, so the
		// animation can be seen.
		this.panel.followView.setAnimation(slideIn);
		this.panel.followView.startAnimation(slideIn);

	}

	@Override
	public final void onOpenPage() {
		ControlPanel.log.info("onOpenPage");
	}
}
