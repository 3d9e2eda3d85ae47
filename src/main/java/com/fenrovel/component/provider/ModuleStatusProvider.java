/*
 * Module provider contract that is also a plugin module. It takes intents and ModuleData, and
 * exposes its data, data holder, controller, two handlers and state. It carries start, resume,
 * pause and stop callbacks alongside active, visible and enabled flags. getFlag returns a boxed
 * Boolean, so a null result is possible.
 */
package com.fenrovel.component.provider;

import android.content.Intent;

import com.fenrovel.component.provider.impl.DataHolder;
import com.fenrovel.component.provider.impl.ModuleController;
import com.fenrovel.component.provider.impl.ModuleHandler;
import com.fenrovel.component.provider.impl.ModuleState;
import com.selrorix.plugin.module.IPluginModule;

import panel.ModuleData;

public interface ModuleStatusProvider extends IModuleProvider, IPluginModule {

	boolean handleIntent(Intent intent_p);

	boolean handleData(ModuleData data_p);

	ModuleData getData();

	DataHolder getDataHolder();

	boolean isReady();

	boolean isActive();

	boolean isEnabled();

	Boolean getFlag();

	String getName();

	void onStart();

	void onResume();

	void onPause();

	ModuleController getController();

	boolean isVisible();

	ModuleState getState();

	ModuleHandler getFirstHandler();

	ModuleHandler getSecondHandler();

	void onStop();

	void setOption(String group_p, boolean enabled_p);

	void setActive(boolean active_p);

	void setVisible(boolean visible_p);

}
