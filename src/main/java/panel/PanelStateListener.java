package panel;

/**
 * The panel as its apps page's source knows it.
 */
public interface PanelStateListener {

    void slideOutPanel();
}
