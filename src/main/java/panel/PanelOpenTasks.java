package panel;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * What each opening of the panel does: the icons kept are dropped, and the grid shown reloads its
 * entries, so that new entries, changed icons and the latest recent apps show.
 */
public final class PanelOpenTasks {

    private PanelOpenTasks() {
    }

    static void prepare() {
        IconUtil.clear();
    }

    static void execute() {
        ControlPanel.getInstance(ProviderRegistry.getContext()).refreshPanel();
    }
}
