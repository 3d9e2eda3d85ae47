package panel;

import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Fades views.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    /**
     * Animates the view's alpha from one value to another over the duration; the listener, when
     * there is one, is told of the animation's steps.
     */
    public static void animateAlpha(View view, float from, float to, long duration, AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
