/*
 * Carries one deferred status change: the constructor stores the target status and flags, and when
 * the animation it listens to ends they are passed back to the button's setStatus.
 */
package com.selrorix.homepage.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Switches a PreviewPageButton to its new status once the old one has faded out.
 */
final class HideStatusListener extends AnimatorListenerAdapter {

    private final PreviewPageButton button;
    private final int status;
    private final boolean showAnimation;
    private final boolean force;

    HideStatusListener(PreviewPageButton button, int status, boolean showAnimation, boolean force) {
        this.button = button;
        this.status = status;
        this.showAnimation = showAnimation;
        this.force = force;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The second argument is always false here; the others are as given to the constructor.
        button.setStatus(status, false, showAnimation, force);
    }
}
