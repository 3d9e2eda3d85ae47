package panel;

/**
 * An entry of the control panel; its id keys its download.
 */
public abstract class PanelItem {

    public abstract String getId();
}
