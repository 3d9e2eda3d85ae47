/*
 * Declares one method to be called once an animation ends.
 */
package com.selrorix.ui.panel.view;

public interface AnimationCallback {

    void onAnimationEnd();
}
