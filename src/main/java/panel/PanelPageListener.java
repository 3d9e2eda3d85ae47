package panel;

/**
 * Told when the folder page shows and when it hides.
 */
public interface PanelPageListener {

    void onOpenPage();

    void onClosePage();
}
