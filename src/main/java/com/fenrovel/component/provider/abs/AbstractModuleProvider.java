/*
 * Base for module providers. It keeps one started flag so that onCreate and onTerminate run once
 * per start/destroy cycle however often startModule or destroyModule is called. receiveSyncModule
 * turns the operation names sent from other processes into those same two calls. isEnable reads
 * the shared flag on the module's enum constant, so every provider registered under one name sees
 * the same value. The many other hooks are defaults that do nothing or answer null or false, and
 * callers must be ready for those answers.
 */
package com.fenrovel.component.provider.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.fenrovel.common.data.simple.local.LocalEntry;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActivityController;
import com.fenrovel.component.provider.impl.CardInfo;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.GroupItem;
import com.fenrovel.component.provider.impl.HeaderInfo;
import com.fenrovel.component.provider.impl.ModuleCommand;
import com.fenrovel.component.provider.impl.ModuleConfig;
import com.fenrovel.component.provider.impl.ModuleController;
import com.fenrovel.component.provider.impl.ModuleDataSource;
import com.fenrovel.component.provider.impl.ModuleListener;
import com.fenrovel.component.provider.impl.ModuleModel;
import com.fenrovel.component.provider.impl.ProgressCallback;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

import java.util.Collection;
import java.util.List;

import panel.Layer;
import panel.LayerAnimator;

/**
 * Base of the module providers. Subclasses name their module and override the hooks they use;
 * every other hook does nothing, and every query answers null or false.
 */
public abstract class AbstractModuleProvider implements IModuleProvider {

	/**
	 * Set by startModule and cleared by destroyModule; it keeps a register call followed by a
	 * synced "startModule" from running onCreate twice.
	 */
	private boolean started;

	@Override
	public abstract IModuleProvider.MODULE_NAME moduleName();

	/**
	 * Runs once when the module starts.
	 */
	public void onCreate() {
	}

	/**
	 * Runs once when a started module is destroyed.
	 */
	public void onTerminate() {
	}

	/**
	 * Null until ProviderRegistry.init has run.
	 */
	public Context getContext() {
		return ProviderRegistry.getContext();
	}

	@Override
	public void startModule(Intent intent) {
		// A second start is ignored and the intent is not used here; after a destroy, a new start
		// runs onCreate again, so onCreate can run more than once over a provider's life.
		if (!started) {
			started = true;
			onCreate();
		}
	}

	@Override
	public void destroyModule() {
		// Destroying a module that never started does nothing, so onTerminate never runs before
		// onCreate; SelrorixTaskProvider depends on this because its executors do not exist until
		// onCreate.
		if (started) {
			started = false;
			onTerminate();
		}
	}

	@Override
	public void receiveSyncModule(Intent intent, String packageName, String operation) {
		// The literal is compared against operation, so a null or unknown operation is ignored;
		// packageName is not looked at.
		if ("startModule".equals(operation)) {
			startModule(intent);
		} else if ("destroyModule".equals(operation)) {
			destroyModule();
		}
	}

	@Override
	public boolean isEnable() {
		// Reads the flag on the enum constant, which is one value per module name in this process
		// and is refreshed by ProviderStatusSync.
		return moduleName().isEnable();
	}

	/**
	 * Defaults to null, not an empty list, so callers must check for null.
	 */
	public List getItemList() {
		return null;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public ModuleDataSource getDataSource() {
		return null;
	}

	public CardInfo getCardInfo() {
		return null;
	}

	public HeaderInfo getHeaderInfo() {
		return null;
	}

	public SelrorixFragment getFragment() {
		return null;
	}

	public String getName() {
		return null;
	}

	public View createView(Context context) {
		return null;
	}

	public GroupItem createPanel(String id, Collection options) {
		return null;
	}

	public ActivityController createController(Activity activity, ProgressCallback callback) {
		return null;
	}

	public SelrorixFragment createFragment(String id, String owner, boolean useEventBus) {
		return null;
	}

	public void onTrimMemory(int level) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onAttach(Activity activity) {
	}

	public void onDataChanged(LocalEntry entry) {
	}

	public void setListener(ModuleListener listener) {
	}

	public void attachActivity(SelrorixRootActivity activity) {
	}

	public void onActivityAttached(SelrorixRootActivity activity, int index) {
	}

	/**
	 * This is separate from isEnable: the default always answers false, whatever the module's enum
	 * flag says.
	 */
	public boolean isEnabled() {
		return false;
	}

	public boolean canHandle(ModuleCommand command) {
		return false;
	}

	public boolean canHandleFragment(ModuleCommand command, SelrorixFragment fragment) {
		return false;
	}

	public boolean accept(Layer screenState) {
		return false;
	}

	public Layer getScreenState() {
		return null;
	}

	public boolean isVisible() {
		return false;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isLoaded() {
		return false;
	}

	public void release() {
	}

	public ModuleListener getListener() {
		return null;
	}

	public void reset() {
	}

	public String getTitle() {
		return null;
	}

	public boolean isSupported() {
		return false;
	}

	public void refresh() {
	}

	public View getView() {
		return null;
	}

	public void onShow() {
	}

	public boolean isFinished() {
		return false;
	}

	public void onHide() {
	}

	public DownloadItem getModule(String id) {
		return null;
	}

	public void setIndex(int index) {
	}

	public void onDetach(Activity activity) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onBackPressed() {
	}

	public ModuleConfig getConfig() {
		return null;
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public Layer getFirstLayer() {
		return null;
	}

	public Layer getSecondLayer() {
		return null;
	}

	public Layer getThirdLayer() {
		return null;
	}

	public LayerAnimator getAnimator() {
		return null;
	}

	public LayerAnimator getAnimatorOut() {
		return null;
	}

	public LayerAnimator getMaskAnimator() {
		return null;
	}

	public LayerAnimator getTranslateAnimator() {
		return null;
	}

	public Layer getBackground() {
		return null;
	}

	public IBinder getWindowToken() {
		return null;
	}

	public Layer getForeground() {
		return null;
	}

	public void setName(String name) {
	}

	public void setVisible(boolean visible) {
	}

	public void enableMemorySavingMode(boolean isMemorySavingMode) {
	}

	public ModuleController getController() {
		return null;
	}

	public void setRunning(boolean isRunning) {
	}

	public boolean functionEnable(String optionConst) {
		return false;
	}

	public void setOwner(String owner) {
	}

	public DownloadItem findModule(String name) {
		return null;
	}

	public boolean containsKey(String id) {
		return false;
	}

	public void setTranslucent(boolean translucent) {
	}

	public void setVolume(double volume) {
	}

	public String getPath() {
		return null;
	}

	public void onLoad() {
	}

	public void onRefresh() {
	}

	public void onFinish() {
	}

	public ModuleModel getModel() {
		return null;
	}
}
