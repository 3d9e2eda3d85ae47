package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.impl.IContentController;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

public interface PushContentProvider extends IModuleProvider {
	/**
	 * Raw List; callers must know the element type.
	 */
	public abstract List getContents();

	public abstract void clearContents();

	/**
	 * One controller per PushContentType.
	 */
	public abstract AbstractPushController getController(
			AbstractPushController.PushContentType type_p);

	public abstract void addContent(NotificationData content_p);

	public abstract IActionMap applyActions(IActionMap map_p);

	public abstract void setRunning(boolean running_p);

	public abstract void removeContent(String key_p);

	public abstract IContentController getFirstController();
	
	public abstract boolean isPushing();

	public abstract void stopPush();

	public abstract IContentController getSecondController();

}
