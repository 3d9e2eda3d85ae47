/*
 * Entry for an installed app, keyed by package name. getIcon prefers the app's own icon: it looks
 * it up in IconCache under package name plus ApplicationInfo.name. On a miss it loads the icon
 * from the package manager and caches it when it is a BitmapDrawable. When no ApplicationInfo was
 * set, it uses the base icon. onClick logs a tracking event and shows a toast when the package is
 * no longer installed.
 */
package panel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IconCache;
import com.selrorix.R;

public final class InstalledAppPanelItem extends PanelItem {

	private ApplicationInfo appInfo;

	public InstalledAppPanelItem(Context context) {
		super(context);
	}

	@Override
	public final String getKey() {
		return getPackageName();
	}

	public final void setAppInfo(ApplicationInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick() {
		IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("ua_action", "others");
		UaTracker.log(UaEvent.panel_icon_personalApp_click, uaMap);
		boolean installed = AppUtil.isInstalled(getContext(), getPackageName());
		if(!installed) {
			Toast.makeText(getContext(),getContext().getResources().getString(R.string.panel_apk_not_install), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final Drawable getIcon() {
		Drawable iconDrawable;
		if (appInfo == null) {
			iconDrawable = super.getIcon();
		} else {
			// If name is null, string concatenation appends "null", e.g. "com.example.app" becomes
			// "com.example.appnull".
			String key = appInfo.packageName + appInfo.name;
			Bitmap bitmap = IconCache.get(key);
			// A recycled cached bitmap can't be drawn, so it counts as a miss and is reloaded and
			// cached again.
			if (bitmap != null && !bitmap.isRecycled()) {
				iconDrawable = new BitmapDrawable(bitmap);
			} else {
				iconDrawable = appInfo.loadIcon(ProviderRegistry.getAppContext().getPackageManager());
				if (iconDrawable instanceof BitmapDrawable) {
					IconCache.put(key, ((BitmapDrawable) iconDrawable).getBitmap());
				}
			}
		}
		return iconDrawable;
	}
}
