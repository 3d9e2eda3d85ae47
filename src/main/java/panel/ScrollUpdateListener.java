/*
 * Told by PanelScroller after each step, so the views can be moved to getCurrentY.
 */
package panel;

public interface ScrollUpdateListener {

    void onScrollUpdate();
}
