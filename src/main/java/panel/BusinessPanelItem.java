/*
 * Panel entry backed by a PanelData record from the panel data store. setPanelData stores the
 * record and copies its icon, name and URL into the PanelItem base; the other methods read that
 * record, so it must be set before they run. onClick dispatches on the record's type string: "app"
 * opens the app detail page only when the package is not installed, "web" opens the in-app
 * WebActivity, "external_web" hands the URL to an external viewer, and "sdk:selrorix" starts an
 * intent built from the URL. "sdk:taobao" and unknown types show an unsupported toast. markRead
 * persists the read flag and reloads the record, so isRead reflects it.
 */
package panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.cashslide.util.WebActivity;
import com.selrorix.plugin.module.ModuleManager;
import com.fenrovel.planting.utils.ActivityUtils;

public class BusinessPanelItem extends PanelItem {
	private static Logger log = LoggerFactory.getLogger(BusinessPanelItem.class);
	
	/**
	 * Slot index set by the owner through setPosition; this class only stores and returns it.
	 */
	private int position;
	private PanelData item;

	public BusinessPanelItem(Context context) {
		super(context);
	}
	
	
	/**
	 * Every tracked event carries the record's id under the "id" key.
	 */
	private void trackEvent(UaEvent event){
		IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("id", item.getId());
		UaTracker.log(event, uaMap);
	}

	/**
	 * Resolves the stored icon path to an absolute path through DeviceInfo and decodes that file;
	 * Drawable.createFromPath returns null when the file can't be decoded.
	 */
	protected static Drawable createIcon(PanelData data) {
		String iconPath = data.getIcon().getPath();
		iconPath = DeviceInfo.getAbsolutePath(iconPath);

		return Drawable.createFromPath(iconPath);
	}

	/**
	 * Substitutes device values for placeholder tokens anywhere in the URL. For example,
	 * "?i=selrorix_imei&t=selrorix_tp" gets the IMEI and Build.MODEL. A null IMEI becomes an empty
	 * string.
	 */
	private String addUrlParams(String url) {
		String imei = ProviderRegistry.getDeviceInfo().getImei();
		String mac = ProviderRegistry.getDeviceInfo().getMac();
		String model = Build.MODEL;
		// The selrorix_brd token is filled from Build.PRODUCT, not Build.BRAND.
		String brand = Build.PRODUCT;
		
		String replacedUrl  =url.replace("selrorix_imei", imei==null?"":imei)
		.replace("selrorix_mac", mac)
		.replace("selrorix_tp", model)
		.replace("selrorix_brd", brand);
		log.info("addPrameter name= "+item.getName()+", url=  "+replacedUrl);
		return replacedUrl;
	}

	@Override
	public String getKey() {
		return item.getId();
	}

	public void setPanelData(PanelData item) {
		log.info("setPanelData data:{} class:{}",item.getUrl(),getClass().getName());
		this.item = item;
		// setIcon is overridable (FolderPanelItem replaces it with a composed icon), so it runs
		// only after item has been assigned.
		setIcon(item);
		setTitle(item.getName());
		setUrl(item.getUrl());
	}

	@Override
	public void onClick() {
		String url = getUrl();
		String title = getTitle();
		log.debug("openWebViewActivity url ="+url+this);
		String type = item.getType();
		if("app".equals(type)) {
			trackEvent(UaEvent.panel_icon_business_click);
			// For an installed "app" package, the click is only tracked and nothing is opened.
			boolean installed = AppUtil.isInstalled(getContext(), item.getPackageName());
			if(!installed) {
				trackEvent(UaEvent.panel_open_apply);
				url = url == null ? "about:blank" : url;
				Intent appintent = new Intent(getContext(), WebActivity.class);
				Bundle appbundle=new Bundle();
				if(item!=null){
					if(item.getApkLength()!=null){
						// The apk length is stored as a decimal string; Integer.parseInt throws
						// NumberFormatException for any non-numeric value.
						appbundle.putInt("apk_length",Integer.parseInt(item.getApkLength()));
					}else{
						appbundle.putInt("apk_length",0);
					}
					appbundle.putString("apk_url",item.getUrl());
					appbundle.putString("download_author","panel");
					appbundle.putInt("download_type_id",4);
					appbundle.putString("external_id",item.getId());
					appbundle.putString("file_name",item.getPackageName()+".apk");
					appbundle.putString("jump_url",item.getJumpUrl());
					appbundle.putString("pkg_name",item.getPackageName());
					appbundle.putString("title",item.getName());
					appbundle.putString("apk_icon_path",item.getIcon().getPath());
				}
				appintent.putExtra("data", appbundle);
				appintent.setAction("com.selrorix.intent.action.AppDetailActivity");
				// NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK
				// clears that task before the page starts.
				appintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				appintent.putExtra("url", addUrlParams(url));
				appintent.putExtra("title", title);
				getContext().startActivity(appintent);
				// Applies the module's enter and exit animations to whichever activity the holder
				// reports as current.
				ProviderRegistry.getActivityHelper().getActivityHolder().getCurrentActivity().overridePendingTransition(ModuleManager.getInstance().getEnterAnimation(), ModuleManager.getInstance().getExitAnimation());
			}
		}else if("web".equals(type)) {
			trackEvent(UaEvent.panel_icon_business_click);
			url = url == null ? "about:blank" : url;
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", addUrlParams(url));
			intent.putExtra("title", title);
			getContext().startActivity(intent);
			ProviderRegistry.getActivityHelper().getActivityHolder().getCurrentActivity().overridePendingTransition(ModuleManager.getInstance().getEnterAnimation(), ModuleManager.getInstance().getExitAnimation());
		}else if("sdk:taobao".equals(type)) {
			// "sdk:taobao" counts as openable in isOpenable, yet here it only logs a failed click
			// and shows the unsupported toast.
			trackEvent(UaEvent.panel_icon_business_click_failed);
			Toast.makeText(getContext(), R.string.dont_support_this_feature, Toast.LENGTH_SHORT).show();
		}else if("external_web".equals(type)) {
			trackEvent(UaEvent.panel_icon_business_click);
			url = url == null ? "about:blank" : url;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				// Any exception from the launch, such as having no handler for the URI, is logged
				// and shown as a toast.
				ActivityUtils.startExternalActivity(intent);
			} catch (Exception e) {
				log.verbose("openExternalWebActivity exception={}",e);
				Toast.makeText(getContext(), R.string.dont_support_this_feature, Toast.LENGTH_SHORT).show();
			}
		}else if("sdk:selrorix".equals(type)){
			// This branch logs no tracking event and does nothing when the URL is null.
			if (url!=null){
				try{
					ActivityUtils.startActivity(AppUtil.getIntent(url));
				}catch(Exception ex){
					log.error("jump selrorix from panel error!");
				}
			}
		}
		else {
			trackEvent(UaEvent.panel_icon_business_click_failed);
			Toast.makeText(getContext(), R.string.panel_dont_support_this_feature, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void setPosition(int position) {
		this.position = position;
	}

	public void setIcon(PanelData item) {
		setIcon(createIcon(item));
	}

	@Override
	public final void onRefresh() {
		if(item != null){
			// Passes the record id and the base class's package name on to updateData.
			updateData(item.getId(), getPackageName());
		}
	}

	@Override
	public boolean isOpenable() {
		// Lists the same five types onClick handles explicitly; any other type, including null,
		// gives false.
		String type = item.getType();
		return "app".equals(type)|| "web".equals(type)|| "sdk:taobao".equals(type)||"external_web".equals(type)|| "sdk:selrorix".equals(type);
	}

	@Override
	public final String getId() {
		return item.getId();
	}

	@Override
	public final int getPosition() {
		return position;
	}

	public final PanelData getItem() {
		return item;
	}

	public final void markRead() {
		log.info("setReadMark data:{}",item.hashCode());
		ProviderRegistry.getPanelProvider().getPanelDataStore().markRead(getContext(), item.getId());
		// The store's fresh copy replaces the cached record, so isRead sees the updated flag.
		item = (PanelData) ProviderRegistry.getPanelProvider().getPanelDataStore().find(getContext(), item.getId());
	}

	public final boolean isRead() {
		log.info("getIsReaded data:{} isReaded:{}",item.hashCode(),item.isRead());
		return item.isRead();
	}

	/**
	 * True only for edit status "1"; null or any other value gives false, and null is also logged.
	 */
	public final boolean isEditing() {
		boolean result = false;
		String status = item.getEditStatus();
		if(status == null) {
			log.debug("getIsEdit editStatus=null,name={}",item.getName());
		}else if("1".equals(status)) {
			result = true;
		}
		return result;
	}

	/**
	 * Same rule as isEditing, applied to the show status.
	 */
	public final boolean isShown() {
		boolean result = false;
		String status = item.getShowStatus();
		if(status == null) {
			log.debug("getIsShow showStatus=null,name={}",item.getName());
		}else if("1".equals(status)) {
			result = true;
		}
		return result;
	}
}
