/*
 * Sets up the application by supplying two fixed lists of Function flags, one to disable and one
 * to enable, and by registering the app's providers with ProviderRegistry when a module is
 * initialised. Each method builds its result fresh on every call and keeps no state of its own.
 */
package com.selrorix;

import com.fenrovel.component.database.DatabaseProvider;
import com.fenrovel.component.download.DownloadProvider;
import com.fenrovel.component.download.DownloadManager;
import com.fenrovel.component.music.MusicHunterProvider;
import com.fenrovel.component.notification.push.NotificationPushModule;
import com.fenrovel.component.perference.PreferenceProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.StatisticsProvider;
import com.fenrovel.component.timing.TimingNetworkProvider;
import com.fenrovel.livewallpaper.LiveWallpaperProvider;
import com.fenrovel.util.function.AbstractApplication;
import com.fenrovel.util.function.Function;
import com.selrorix.lockscreen.curl.isolate.IsolateProvider;
import com.selrorix.lockscreen.LockScreenProvider;
import com.selrorix.ui.curl.CurlViewProvider;

import panel.AlarmProvider;
import panel.DocumentProvider;
import panel.ClockProvider;
import panel.FragmentManagerProvider;
import panel.ThemeProvider;
import panel.WallpaperProvider;
import panel.SettingsProvider;
import panel.ShortcutProvider;
import panel.EditorProvider;
import panel.SearchProvider;
import panel.ShareProvider;
import panel.CacheProvider;
import panel.UpdateProvider;
import panel.LoggerProvider;
import panel.ConfigProvider;
import panel.SensorProvider;

public class FenrovelApplication extends AbstractApplication{

	@Override
	public Function[] disableFunctions() {
		return new Function[]{
    			Function.home_edit_btn,
    			Function.shortcut,
				Function.static_wallpaper,
				Function.usa_test_url,
				Function.product_walkcount,
				Function.show_cashslide,
				Function.stage_push_convenience,
				Function.selrorix_homekey,
				Function.dev_statistic,
				Function.error,
				Function.log,
				Function.wallpaper_list_id_show,
				Function.render_show_status,
    	};
	}

	@Override
	public Function[] enableFunctions() {
		// Returns a new array of 4 flags on each call; none of them also appears in the disable
		// list.
		return new Function[]{
				Function.curl_selrorix_store,
				Function.engine_default_unlock_prop,
				Function.wallpaper_update,
				Function.panel_inform
			};
	}
	
	@Override
	public void initModule(IStatusProvider.PROCESS_TYPE type) {
		// Providers are registered one per line in a fixed order, each as a newly built instance,
		// so calling this method again creates another full set of instances.
		ProviderRegistry.register(new ShortcutProvider());
		ProviderRegistry.register(new EditorProvider());
		ProviderRegistry.register(new TimingNetworkProvider());
		ProviderRegistry.register(new ClockProvider());
		ProviderRegistry.register(new StatisticsProvider());
		ProviderRegistry.register(new DocumentProvider());
		ProviderRegistry.register(new DatabaseProvider());
		ProviderRegistry.register(new SettingsProvider());
		ProviderRegistry.register(new PreferenceProvider());
		ProviderRegistry.register(new MusicHunterProvider());
		ProviderRegistry.register(new AlarmProvider());
		ProviderRegistry.register(new WallpaperProvider());
		ProviderRegistry.register(new SearchProvider());
		ProviderRegistry.register(new LiveWallpaperProvider());
		ProviderRegistry.register(new LockScreenProvider());
		ProviderRegistry.register(new NotificationPushModule());
		ProviderRegistry.register(new ThemeProvider());
		ProviderRegistry.register(new CacheProvider());
		// DownloadProvider and DownloadManager are separate types and are registered as two
		// distinct instances.
		ProviderRegistry.register(new DownloadProvider());
		ProviderRegistry.register(new DownloadManager());
		ProviderRegistry.register(new CurlViewProvider());
		ProviderRegistry.register(new SensorProvider());
		ProviderRegistry.register(new ShareProvider());
		ProviderRegistry.register(new IsolateProvider());
		ProviderRegistry.register(new ConfigProvider());
		ProviderRegistry.register(new UpdateProvider());
		ProviderRegistry.register(new LoggerProvider());
		ProviderRegistry.register(new FragmentManagerProvider());
	}
}
