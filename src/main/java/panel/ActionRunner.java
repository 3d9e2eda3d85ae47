package panel;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * Runs an action the render engine asks for: the action names a kind of pushed content, whose
 * controller pushes it.
 */
public final class ActionRunner {

    private final IActionMap actions;

    public ActionRunner(IActionMap actions) {
        this.actions = actions;
    }

    /**
     * Throws IllegalArgumentException for an action that names no kind of content.
     */
    public void execute() {
        AbstractPushController.PushContentType type = AbstractPushController.PushContentType.valueOf(actions.getAction());
        ProviderRegistry.getPushContentProvider().getController(type).push();
    }
}
