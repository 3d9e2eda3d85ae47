/*
 * Ends the folder list fade that hideFolderList starts: when the alpha animation finishes, the
 * list is set GONE so it leaves the layout.
 */
package panel;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class CloseAnimatorListener extends AnimatorListenerAdapter {

	final ControlPanel panel;

	CloseAnimatorListener(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Until this runs the list is still VISIBLE, so checks on its visibility made during the
		// 250 ms fade still see it as showing.
		this.panel.folderList.setVisibility(View.GONE);
	}
}
