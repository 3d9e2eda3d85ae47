/*
 * Told by PanelScroller after the step that ends a move; it may start the next move.
 */
package panel;

public interface ScrollFinishListener {

    void onFinish();
}
