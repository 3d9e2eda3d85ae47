/*
 * Receives the fade's duration, 300 from BitmapPainter, as a fade begins.
 */
package com.selrorix.ui.panel.view;

public interface FadeListener {

    void onFadeStart(long duration);
}
