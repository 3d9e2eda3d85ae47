/*
 * Finishes slideOutPanel: when the slide-out ends, the follow view is set GONE. The folder panel
 * is told the slide has finished, but only if destroy has not already cleared it.
 */
package panel;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener {

	final ControlPanel panel;

	SlideOutAnimationListener(ControlPanel cp){
		this.panel = cp;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.panel.followView.setVisibility(View.GONE);
		if (this.panel.folderPanel != null) {
			this.panel.folderPanel.onSlideOutFinished();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
