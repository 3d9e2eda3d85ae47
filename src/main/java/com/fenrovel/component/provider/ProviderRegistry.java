/*
 * Keeps the app context, the status and activity helpers, and a map of module providers keyed by
 * the name of their MODULE_NAME constant. init must run before anything else: it stores the
 * context, starts tracking activities, destroys and drops any providers from an earlier start,
 * then registers the protocol and task providers. Each typed getter looks up one module name and
 * casts what is stored there. It answers null when nothing is registered under that name, and it
 * throws ClassCastException when a provider of another type is. The display, dialog, launcher,
 * utility and device helpers are built on first request. Several other getters only hand back
 * another class's getInstance.
 */
package com.fenrovel.component.provider;

import android.app.Application;
import android.content.Context;

import com.fenrovel.common.phone.util.DeviceInfo;

import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.download.DownloadManager;
import com.fenrovel.component.download.DownloadProvider;
import com.fenrovel.component.notification.push.NewWallpaperNotifier;
import com.fenrovel.component.perference.PreferenceProvider;
import com.fenrovel.component.timing.TimingNetworkProvider;
import com.fenrovel.planting.utils.WallpaperStage;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.xml.protocol.HttpServiceProvider;
import com.selrorix.lockscreen.LockScreenProvider;
import com.selrorix.lockscreen.ui.SurfaceContainer;
import com.selrorix.plugin.module.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import panel.CashSlideSync;
import panel.PanelProvider;
import panel.SettingsProvider;
import panel.ShareProvider;
import panel.WallpaperProvider;

/**
 * Holds the app context and the registered module providers, keyed by module name.
 */
public final class ProviderRegistry {

	/**
	 * LinkedHashMap keeps the order in which names were first put, and putting a name again does
	 * not move it; the synchronized wrapper guards single calls, but iteration must lock the map
	 * itself.
	 */
	private static final Map<String, IModuleProvider> providers = Collections.synchronizedMap(new LinkedHashMap<String, IModuleProvider>());
	private static Context context;
	private static IStatusProvider statusProvider;
	private static DisplayModule displayModule;
	private static DialogProvider dialogProvider;
	private static UtilityProvider utilityProvider;
	private static LauncherProvider launcherProvider;
	private static ActivityHelper activityHelper;
	private static DeviceInfo deviceInfo;
	private static SurfaceContainer surfaceContainer;
	/**
	 * Both notifiers are built when the class loads and differ only in the constructor flag (false
	 * here, true below); every call returns the same instance.
	 */
	private static final NewWallpaperNotifier newWallpaperObserver = new NewWallpaperNotifier(false);
	private static final NewWallpaperNotifier newWallpaperReceiver = new NewWallpaperNotifier(true);

	private ProviderRegistry() {
	}

	/**
	 * Called by the Application before any provider is registered: ends the providers of an
	 * earlier start and registers the server client and the task provider.
	 */
	public static void init(Context context_p) {
		// The application context is used when there is one; if getApplicationContext is null, the
		// context passed in is kept as it is.
		context = context_p.getApplicationContext() == null ? context_p : context_p.getApplicationContext();
		statusProvider = new StatusProvider(context);
		// The cast to Application on the next line requires the stored context to be an
		// Application; any other context throws ClassCastException there.
		activityHelper = new ActivityHelper();
		((Application) context).registerActivityLifecycleCallbacks(activityHelper);
		// Providers from an earlier init are destroyed before the map is cleared, so their
		// onTerminate runs; for example, the task provider's executors are shut down instead of
		// being dropped while still running.
		for (IModuleProvider provider : getModuleProviders()) {
			provider.destroyModule();
		}
		providers.clear();
		// register starts each provider at once, so the task provider's executors exist as soon as
		// init returns.
		register(new HttpServiceProvider());
		register(new SelrorixTaskProvider());
	}

	/**
	 * Stores the provider under its module name, replacing an earlier one of that name, and starts
	 * it.
	 */
	public static void register(IModuleProvider provider_p) {
		// The key is the enum constant's name, so lookups by string and by MODULE_NAME find the
		// same entry. A provider replaced here is not destroyed, and startModule always gets a
		// null intent.
		providers.put(provider_p.moduleName().name(), provider_p);
		provider_p.startModule(null);
	}

	/**
	 * The provider registered under that module name, or null.
	 */
	public static IModuleProvider getModuleProvider(String name_p) {
		// With a null name the map is never asked, so the answer is null.
		return name_p == null ? null : providers.get(name_p);
	}

	/**
	 * The registered providers, in the order they were first registered.
	 */
	public static List<IModuleProvider> getModuleProviders() {
		// The copy is taken while holding the map's lock, so callers get a snapshot they can
		// iterate while other threads register or clear.
		synchronized (providers) {
			return new ArrayList<IModuleProvider>(providers.values());
		}
	}

	/**
	 * name_p must not be null, since name() is called on it.
	 */
	private static IModuleProvider get(IModuleProvider.MODULE_NAME name_p) {
		return providers.get(name_p.name());
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Returns the same context as getContext.
	 */
	public static Context getAppContext() {
		return context;
	}

	public static IStatusProvider getStatusProvider() {
		return statusProvider;
	}

	public static XmlDataProvider getDataProvider() {
		// Like each typed getter below, this answers null before the module registers and throws
		// ClassCastException if another type is stored under the name.
		return (XmlDataProvider) get(IModuleProvider.MODULE_NAME.document);
	}

	public static DatabaseProvider getDatabaseModule() {
		return (DatabaseProvider) get(IModuleProvider.MODULE_NAME.database);
	}

	public static WallpaperProvider getWallpaperModule() {
		return (WallpaperProvider) get(IModuleProvider.MODULE_NAME.wallpaper);
	}

	public static SettingsProvider getSystemProvider() {
		return (SettingsProvider) get(IModuleProvider.MODULE_NAME.settings);
	}

	public static PreferenceProvider getPreferenceProvider() {
		return (PreferenceProvider) get(IModuleProvider.MODULE_NAME.preference);
	}

	public static ShareProvider getShareProvider() {
		return (ShareProvider) get(IModuleProvider.MODULE_NAME.share);
	}

	/**
	 * Knows the app that loaded this one's code, if any.
	 */
	public static ModuleManager getPluginProvider() {
		return ModuleManager.getInstance();
	}

	public static WallpaperSetting getWallpaperSettings() {
		return WallpaperSetting.getInstance();
	}

	public static HttpServiceProvider getProtocolProvider() {
		return (HttpServiceProvider) get(IModuleProvider.MODULE_NAME.protocol);
	}

	/**
	 * The panel's content, which is the push module's panel controller.
	 */
	public static PanelProvider getPanelProvider() {
		// When no notification provider is registered, getPushContentProvider answers null and
		// this call throws NullPointerException.
		return (PanelProvider) getPushContentProvider().getPanelController();
	}

	public static PushContentProvider getPushContentProvider() {
		return (PushContentProvider) get(IModuleProvider.MODULE_NAME.notification);
	}

	public static SelrorixTaskProvider getSelrorixTaskProvider() {
		return (SelrorixTaskProvider) get(IModuleProvider.MODULE_NAME.task);
	}

	public static TimingNetworkProvider getTimerProvider() {
		return (TimingNetworkProvider) get(IModuleProvider.MODULE_NAME.timing);
	}

	public static LockScreenProvider getLockScreenProvider() {
		return (LockScreenProvider) get(IModuleProvider.MODULE_NAME.lockscreen);
	}

	public static RenderEngineProvider getEngineProvider() {
		return (RenderEngineProvider) get(IModuleProvider.MODULE_NAME.livewallpaper);
	}

	public static DownloadManager getDownloadManager() {
		return (DownloadManager) get(IModuleProvider.MODULE_NAME.download_manager);
	}

	public static DownloadProvider getListProvider() {
		return (DownloadProvider) get(IModuleProvider.MODULE_NAME.download);
	}

	/**
	 * Both this getter and the next read the fragment entry, so both succeed only if the provider
	 * stored there implements FragmentProvider and ActivityResultProvider.
	 */
	public static FragmentProvider getFragmentProvider() {
		return (FragmentProvider) get(IModuleProvider.MODULE_NAME.fragment);
	}

	public static ActivityResultProvider getActivityResultProvider() {
		return (ActivityResultProvider) get(IModuleProvider.MODULE_NAME.fragment);
	}

	/**
	 * Knows the resumed activity.
	 */
	public static ActivityHelper getActivityHelper() {
		return activityHelper;
	}

	public static DeviceInfo getDeviceInfo() {
		// The helper is created on the first call and the same instance is returned afterwards;
		// displayModule, dialogProvider, launcherProvider and utilityProvider follow the same
		// pattern.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
		}
		return deviceInfo;
	}

	/**
	 * The view that holds the lock screen's wallpaper surface, as the lock screen registers it.
	 */
	public static SurfaceContainer getSurfaceContainer() {
		return surfaceContainer;
	}

	public static void setSurfaceContainer(SurfaceContainer surfaceContainer_p) {
		surfaceContainer = surfaceContainer_p;
	}

	public static DisplayModule getDisplayModule() {
		if (displayModule == null) {
			displayModule = new DisplayModule();
		}
		return displayModule;
	}

	public static DialogProvider getDialogProvider() {
		if (dialogProvider == null) {
			dialogProvider = new DialogProvider();
		}
		return dialogProvider;
	}

	public static LauncherProvider getLauncherProvider() {
		if (launcherProvider == null) {
			launcherProvider = new LauncherProvider();
		}
		return launcherProvider;
	}

	public static UtilityProvider getUtilityProvider() {
		if (utilityProvider == null) {
			utilityProvider = new UtilityProvider();
		}
		return utilityProvider;
	}

	/**
	 * The paper offered to be set.
	 */
	public static WallpaperStage getPaperProvider() {
		return WallpaperStage.getInstance();
	}

	public static NewWallpaperNotifier getNewWallpaperObserver() {
		return newWallpaperObserver;
	}

	public static NewWallpaperNotifier getNewWallpaperReceiver() {
		return newWallpaperReceiver;
	}

	/**
	 * The cash slide content, on while Function.show_cashslide is.
	 */
	public static CashSlideSync getCashSlideFeature() {
		return CashSlideSync.getInstance();
	}
}
