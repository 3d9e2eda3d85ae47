/*
 * Module provider contract for pushed content. It lists contents and hands out an
 * AbstractPushController per push content type, plus panel and series controllers. It also reacts
 * to notification clicks and checks or reschedules wallpaper updates.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.impl.IContentController;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

public interface PushContentProvider extends IModuleProvider {
	List getContents();

	void sendUaNow();

	AbstractPushController getController(
			AbstractPushController.PushContentType type_p);

	void handleNotificationClick(NotificationData content_p);

	IActionMap applyActions(IActionMap map_p);

	void setRunning(boolean running_p);

	void checkWallpaperUpdate(String wallpaperId_p);

	IContentController getPanelController();
	
	boolean isPushing();

	void rescheduleWallpaperUpdate();

	IContentController getSeriesController();

}
