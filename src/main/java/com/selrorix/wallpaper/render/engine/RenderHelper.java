/*
 * Turns a Wallpaper and its ResourceItems into IAction maps for the render engine. getRenderData
 * supplies a default wallpaper and a lockscreen item when needed, and numbers the items with
 * buildTag. It then builds one map per shown item through createResourceAction, plus a global map
 * from createGlobalAction. createResourceAction resolves the item's path and hands off to
 * createConfig, which picks a script key from the resource type, fills the config map and appends
 * script text from getScript. Paths, subPaths and tags are written back onto the items themselves,
 * and display modes come from the registered engine provider.
 */
package com.selrorix.wallpaper.render.engine;

import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.ResourceActionBuilder;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public class RenderHelper {
    private static Logger log = LoggerFactory.getLogger(RenderHelper.class);
	/**
	 * Holds the time of the last cache clear in ms. Starting at 0 makes the first lookup that
	 * reaches the cache clear the map and set this time.
	 */
	private static long scriptTime = 0;
	/**
	 * Holds script text per script key, read from the data provider's "script_type_" path for that
	 * key; only successful reads are stored.
	 */
	private static Map scriptMap = new ConcurrentHashMap();
	
	public final static String PUSH_TAG = "99999999";

	/**
	 * Wraps the item's resource map in a "push"/"push_add" message carrying the id and a delay.
	 * The item is built with no wallpaper and no owner tag, so it gets no photo list and no
	 * removal script.
	 */
	public static IActionMap buildPushMap(ResourceItem item, String slice, String id) {
		log.debug("Cocos2DPusher buildPushMap start : {} {} {}", item.getId(), slice, id);
	
		// The tag is set before createResourceAction reads it, so the pushed map carries PUSH_TAG
		// parsed as its integer tag.
		item.setTag(PUSH_TAG);
		long sliceInteger = StringUtils.parseLong(slice, 0);
		if(sliceInteger <= 0){
			// slice is taken as milliseconds. An unparsable, zero or negative value becomes 300000
			// (five minutes), so "abc" yields a delay of 300000 ms.
			sliceInteger = 5 * 60 * 1000;
		}
		// This is null when createConfig does not accept the item's type.
		IActionMap map = createResourceAction(item, null, null);
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("push");
		actionMap.setAction("push_add");
		actionMap.put("id", ActionCreator.createStringAction(id));
		actionMap.put("data", map);
		actionMap.put("delay", ActionCreator.createLongAction(sliceInteger));

		
		log.debug("Cocos2DPusher buildPushMap end : {} {} {}", item.getId(), slice, id);
		return actionMap;
	}
		
	/**
	 * Gives each resource a distinct tag, preferring the absolute value of its numeric id; a
	 * non-numeric id counts as 1. Because nextTag only grows, ids "7", "7", "x" get tags 7, 1 and
	 * 2: the second 7 is taken and draws 1, then "x" parses to 1, which is taken, and draws 2.
	 */
	public static void buildTag(Wallpaper wallpaper) {
		Set usedTags = new HashSet();
		int nextTag = 1;
		for (ResourceItem item : (List<ResourceItem>) wallpaper.getResources()) {
			int tag = StringUtils.parseInt(item.getId(), 1);
			tag = Math.abs(tag);
			// assign the next free sequential tag when the id-derived tag is taken
			while (usedTags.contains(tag)) {
				tag = nextTag++;
			}
			item.setTag(String.valueOf(tag));
			usedTags.add(tag);
		}
	}
	/**
	 * Only artwork items produce a map; any other type returns null. The item and each matching
	 * video item get their path and subPath from their local file. callbackAction must not be
	 * null.
	 */
	public static IActionMap createCallbackAction(ResourceItem item, Wallpaper wallpaper, IActionMap callbackAction) {
		String resourceType = item.getType();
		if (EnumUtil.ResourceType.artwork.name().equals(resourceType)) {
			item.setPath(DeviceInfo.getAbsolutePath(item.getLocalFile().getPath()));
			item.setSubPath(item.getLocalFile().getHash());
			IActionMap actionMap = ActionCreator.createActionMap();
			IActionMap params = ResourceActionBuilder.build(item);
			// getDisplayMode gives "show", "preview" or "edit".
			params.put("mode", ActionCreator.createStringAction(getDisplayMode()));

			if (!StringUtils.isEmpty(item.getFrameId())) {
				// Collects every video item in the wallpaper that shares this item's frameId,
				// resolving each one's path and subPath first.
				IActionArray photoList = ActionCreator.createActionArray();
				for (int i = 0; i < wallpaper.getResources().size(); i++) {
					ResourceItem photoItem = (ResourceItem) wallpaper.getResources().get(i);
					if ((item.getFrameId().equals(photoItem.getFrameId()))
							&& (EnumUtil.ResourceType.video.name()
									.equals(photoItem.getType()))) {
						photoItem.setPath(DeviceInfo.getAbsolutePath(photoItem.getLocalFile().getPath()));
						photoItem.setSubPath(photoItem.getLocalFile().getHash());
						IActionMap photo = ResourceActionBuilder.build(photoItem);
						photoList.add(photo);
					}
				}
				params.put("photolist", photoList);
				params.put("photolist_length", ActionCreator.createIntegerAction(photoList.size()));
			}

			// Scale is stored as a percentage: "150" gives 1.5, and a missing or unparsable value
			// gives 1.0. Rotation defaults to 0.
			float scale = StringUtils.parseFloat(item.getScale(), 100.0F) / 100.0F;
			float rotation = StringUtils.parseFloat(item.getRotation(),0);
			String posX = item.getPosX();
			String posY = item.getPosY();

			actionMap.put("image", ActionCreator.createStringAction(RenderHelper.getMainSwfPath()));
			actionMap.put("param", params);
			actionMap.put("scale", ActionCreator.createStringAction(String.valueOf(scale)));
			actionMap.put("rotation", ActionCreator.createStringAction(String.valueOf(rotation)));
			actionMap.put("posX", ActionCreator.createStringAction(posX));
			actionMap.put("posY", ActionCreator.createStringAction(posY));
			// The script set below reads back, through loadValueByName, both the callback action's
			// event name and the action itself.
			actionMap.put("callbackkey", ActionCreator.createStringAction(callbackAction.getEvent()));
			actionMap.put("callbackvalue", callbackAction);
			String rootPath = item.getPath();
			// Keeps the directory with its trailing slash, so "/a/b/c.png" gives "/a/b/". A path
			// without '/' gives an empty string.
			rootPath = rootPath.substring(0, rootPath.lastIndexOf("/") + 1);
			actionMap.put("rootpath", ActionCreator.createStringAction(rootPath));
			// Extras are put last, so an extra with the same name as an earlier key replaces that
			// entry.
			for (Map.Entry entry : (Set<Map.Entry>) item.getExtras().entrySet()) {
				actionMap.put((String) entry.getKey(),ActionCreator.createStringAction((String) entry.getValue()));
			}

			int layerInt = StringUtils.parseInt(item.getZorder(), 0);
			int tagInt = StringUtils.parseInt(item.getTag(), 0);

			IActionMap returnMap = ActionCreator.createActionMap();
			returnMap.put("config", actionMap);

			returnMap.put("script", ActionCreator.createStringAction("sceneController:transParam(tag, loadValueByName('param')) sceneController:callback(tag, loadValueByName('callbackkey'), loadValueByName('callbackvalue'))"));

			returnMap.put("tag", ActionCreator.createIntegerAction(tagInt));
			returnMap.put("zorder", ActionCreator.createIntegerAction(layerInt));

			returnMap.put("touch", ActionCreator.createBooleanAction(true));
			returnMap.put("fullTouch", ActionCreator.createBooleanAction(EnumUtil.ResourceType.interaction.name().equals(resourceType)));
			returnMap.put("type", ActionCreator.createStringAction("flash"));
			returnMap.put("option", ActionCreator.createStringAction("callback"));
			if ((EnumUtil.ResourceType.artwork.name().equals(item.getType())) && ("1".equals(item.getEditable()))) {
				returnMap.put("edit", ActionCreator.createBooleanAction(true));
			} else {
				returnMap.put("edit", ActionCreator.createBooleanAction(false));
			}
			return returnMap;
		}
		return null;
	}

	/**
	 * Fills and returns the inner config map. As side effects, it appends script text to script
	 * and puts "option", "type" and "photo" into returnMap, which the caller passes as its outer
	 * map. An unsupported type is logged and gives null before either is touched.
	 */
	private static IActionMap createConfig(IActionMap returnMap, StringBuilder script, ResourceItem listValue, Wallpaper wallpaper, String ownerTag) {
		String scriptKey = null;

		IActionMap actionMap = ActionCreator.createActionMap();
		boolean isPhoto = false;
		String resourceType = listValue.getType();
		if (EnumUtil.ResourceType.background.name().equals(resourceType))
		{
			scriptKey = "background";
			actionMap.put("image", ActionCreator.createStringAction(listValue.getPath()));
			actionMap.put("spritePosX", ActionCreator.createStringAction("0.5"));
			actionMap.put("spritePosY", ActionCreator.createStringAction("0.5"));
		} else if (EnumUtil.ResourceType.e3dmode.name().equals("e" + resourceType)) {
			scriptKey = "3dmode";
			actionMap.put("image", ActionCreator.createStringAction(DeviceInfo.toResourcePath(listValue.getPath())));
			log.info("setCurrentWallpaperType ilegal path:{} type:{}", listValue.getPath(), scriptKey);
		} else {
			// Besides background and 3dmode, the only accepted types are artwork, interaction,
			// dynamic, compound_prop and any type starting with "lockscreen".
			if ((!EnumUtil.ResourceType.artwork.name().equals(resourceType))
					&& (!EnumUtil.ResourceType.interaction.name().equals(resourceType))
					&& (!EnumUtil.ResourceType.dynamic.name().equals(resourceType))
					&& (!EnumUtil.ResourceType.compound_prop.name().equals(resourceType))
					&& (!resourceType.startsWith("lockscreen"))) {
				log.info("setCurrentWallpaperType ilegal id:{} type:{}", listValue.getId(), listValue.getType());
				return null;
			}
			// Lockscreen types use their own type as the script key, for example
			// "lockscreen_static". compound_prop keeps its name, and the rest share "flash".
			if (resourceType.startsWith("lockscreen")) {
				scriptKey = resourceType;
			} else if (EnumUtil.ResourceType.compound_prop.name().equals(resourceType)) {
				scriptKey = "compound_prop";
			} else {
				scriptKey = "flash";
			}
			IActionMap params = ResourceActionBuilder.build(listValue);
			params.put("mode", ActionCreator.createStringAction(getDisplayMode()));
			// A pushed item comes without its wallpaper, so it has no photo list.
			if (!StringUtils.isEmpty(listValue.getFrameId()) && wallpaper != null) {
				IActionArray photoList = ActionCreator.createActionArray();
				for (int i = 0; i < wallpaper.getResources().size(); i++) {
					ResourceItem item = (ResourceItem) wallpaper.getResources().get(i);
					if ((listValue.getFrameId().equals(item.getFrameId()))
							&& (EnumUtil.ResourceType.video.name()
									.equals(item.getType()))) {
						item.setPath(DeviceInfo.getAbsolutePath(item.getLocalFile().getPath()));
						item.setSubPath(item.getLocalFile().getHash());
						IActionMap photo = ResourceActionBuilder.build(item);
						photoList.add(photo);
					}
				}
				params.put("photolist", photoList);
				params.put("photolist_length", ActionCreator.createIntegerAction(photoList.size()));
				isPhoto = true;
			}
			// Interaction items ignore their stored transform and always get scale 1, rotation 0
			// and position "0","0".
			float scale = 1.0F;
			float rotation = 0.0F;
			String posX = "0";
			String posY = "0";
			if (!EnumUtil.ResourceType.interaction.name().equals(listValue.getType())) {
				scale = StringUtils.parseFloat(
						listValue.getScale(), 100.0F) / 100.0F;
				rotation = StringUtils.parseFloat(listValue.getRotation(), 0);
				posX = listValue.getPosX();
				posY = listValue.getPosY();
			}
			// An item with its own script file, or with a "lockscreen_" type, loads its own path
			// as the image and gets no param map. All others load the main swf and receive params.
			if ((!StringUtils.isEmpty(listValue.getScriptFile().getPath()))|| resourceType.startsWith("lockscreen_")) {
				actionMap.put("image", ActionCreator.createStringAction(listValue.getPath()));
			} else {
				actionMap.put("image", ActionCreator.createStringAction(RenderHelper.getMainSwfPath()));
				actionMap.put("param", params);
			}
			actionMap.put("scale", ActionCreator.createStringAction(String.valueOf(scale)));
			actionMap.put("rotation", ActionCreator.createStringAction(String.valueOf(rotation)));
			actionMap.put("posX", ActionCreator.createStringAction(posX));
			actionMap.put("posY", ActionCreator.createStringAction(posY));
		}
		if (!StringUtils.isEmpty(ownerTag)) {
			// The removal of the child with ownerTag is scripted ahead of this item's own script.
			script.append(" sceneController:removeChildByTag(").append(ownerTag).append(") ");
		}
		// Option "add", the script and rootpath are set only when the item has a path.
		if (!StringUtils.isEmpty(listValue.getPath())) {
			returnMap.put("option", ActionCreator.createStringAction("add"));
			// The wallpaper id is passed as templatePath so that getScript can fall back to the
			// wallpaper's copy; a pushed item has no wallpaper id.
			String scriptText = getScript(scriptKey, listValue.getScriptFile().getPath(), wallpaper == null ? null : wallpaper.getId());
			if (scriptText != null) {
				script.append(scriptText);
			}
			String rootPath = listValue.getPath();
			// Cuts at the last '.', so "a/b.zip" gives root "a/b/". The path must contain a '.',
			// or substring throws.
			rootPath = rootPath.substring(0, rootPath.lastIndexOf("."));
			actionMap.put("rootpath", ActionCreator.createStringAction(rootPath + "/"));
		}
		// type and photo are set for every accepted item, whether or not it has a path.
		returnMap.put("type", ActionCreator.createStringAction(scriptKey));
		returnMap.put("photo", ActionCreator.createBooleanAction(isPhoto));
		return actionMap;
	}


    /**
     * Builds a wallpaper with id "0" holding one background item, whose local file is the device's
     * default background path.
     */
    public static  Wallpaper createDefaultWallpaper() {
		ResourceItem resource = new ResourceItem();
		resource.getLocalFile().setPath(DeviceInfo.getDefaultBackgroundPath());
		resource.setIndex("0");
		resource.setLayer("0");
		resource.setType(EnumUtil.ResourceType.background.name());
		resource.setIndex("0");
		Wallpaper wallpaper = new Wallpaper();
		wallpaper.setId("0");
		wallpaper.addResource(resource);
		log.debug("setCurrentWallpaper createDefaultWallpaper");
		return wallpaper;
	}
	public static IActionMap createGlobalAction(Wallpaper wallpaper, boolean addTag, boolean configTag) {
		IActionMap globalAction = ActionCreator.createActionMap();
		// slideScreen is true only when the slide config value is "1"; custom_lockscreen below
		// follows the same "1" rule.
		globalAction.put("slideScreen", ActionCreator.createBooleanAction("1".equals(wallpaper.getSlideConfig().getValue())));
		globalAction.put("id", ActionCreator.createStringAction(wallpaper.getId()));
		globalAction.put("mode", ActionCreator.createStringAction(getDisplayMode()));
		globalAction.put("background", ActionCreator.createStringAction(wallpaper.getBackground().getPath()));
		// With both flags true the later put wins, and option ends as "config".
		if (addTag) {
			globalAction.put("option", ActionCreator.createStringAction("add"));
		}
		if (configTag) {
			globalAction.put("option", ActionCreator.createStringAction("config"));
		}
	
		if (!"1".equals(wallpaper.getCustomLockscreen())) {
			globalAction.put("custom_lockscreen", ActionCreator.createBooleanAction(false));
		} else {
			globalAction.put("custom_lockscreen", ActionCreator.createBooleanAction(true));
		}

		globalAction.put("wallpaper_type", ActionCreator.createStringAction(wallpaper.getWallpaperType()));

	
		return globalAction;
	}

	
	/**
	 * Builds the global map for lock or unlock: no slide, an empty id, and option "lock_screen" or
	 * "unlock_screen".
	 */
	public static IActionMap createLockScreenGlobalAction(boolean lock_screen) {
		IActionMap globalAction = ActionCreator.createActionMap();
		globalAction.put("slideScreen", ActionCreator.createBooleanAction(false));
		globalAction.put("id", ActionCreator.createStringAction(""));
		globalAction.put("mode", ActionCreator.createStringAction(getDisplayMode()));
		if (lock_screen)
			globalAction.put("option", ActionCreator.createStringAction("lock_screen"));
		else {
			globalAction.put("option", ActionCreator.createStringAction("unlock_screen"));
		}
		return globalAction;
	}
	
	/**
	 * Same shape as the lockscreen global map, with the caller's option passed through.
	 */
	public static IActionMap createPushGlobalAction(String option) {
		IActionMap globalAction = ActionCreator.createActionMap();
		globalAction.put("slideScreen", ActionCreator.createBooleanAction(false));
		globalAction
				.put("id", ActionCreator.createStringAction(""));
		globalAction.put("mode", ActionCreator.createStringAction(getDisplayMode()));
		globalAction.put("option", ActionCreator.createStringAction(option));
		return globalAction;
	}

	/**
	 * Resolves the item's absolute path and subPath from its local file first, because
	 * createConfig reads getPath. A non-empty tag makes the script remove that child first.
	 * Returns null when createConfig rejects the type.
	 */
	public static IActionMap createResourceAction(ResourceItem item, Wallpaper wallpaper, String tag) {
		item.setPath(DeviceInfo.getAbsolutePath(item.getLocalFile().getPath()));
		item.setSubPath(item.getLocalFile().getHash());
		String resourceType = item.getType();
		IActionMap listValue = ActionCreator.createActionMap();
		StringBuilder script = new StringBuilder();
		IActionMap returnMap = createConfig(listValue, script, item, wallpaper, tag);

		if (returnMap != null) {
			// Extras go into the config map after createConfig's entries, so they override keys
			// such as "image" or "scale".
			for (Map.Entry entry : (Set<Map.Entry>) item.getExtras().entrySet()) {
				returnMap.put((String) entry.getKey(), ActionCreator.createStringAction((String) entry.getValue()));
			}
			int layerInt = StringUtils.parseInt(item.getLayer(), 0);
			int zsIndex = StringUtils.parseInt(item.getZorder(), 0);
			// A positive layer overrides zorder: layer "3" with zorder "5" gives 3, while layer
			// "0" gives 5.
			if (layerInt > 0) {
				zsIndex = layerInt;
			}
			// An unset or non-numeric tag gives 0.
			int tagInt = StringUtils.parseInt(item.getTag(), 0);
			listValue.put("config", returnMap);
			listValue.put("script", ActionCreator.createStringAction(script.toString()));
			listValue.put("tag", ActionCreator.createIntegerAction(tagInt));
			listValue.put("zorder", ActionCreator.createIntegerAction(zsIndex));
			listValue.put("touch", ActionCreator.createBooleanAction(true));
			listValue.put("fullTouch", ActionCreator.createBooleanAction(EnumUtil.ResourceType.interaction.name().equals(resourceType)));
			listValue.put("key", ActionCreator.createStringAction(item.getKey()));
			if (!StringUtils.isEmpty(item.getShowType())) {
				listValue.put("show_type", ActionCreator.createStringAction(item.getShowType()));
			}
			if ((EnumUtil.ResourceType.artwork.name().equals(item.getType()))&& ("1".equals(item.getEditable()))) {
				listValue.put("edit", ActionCreator.createBooleanAction(true));
			} else {
				listValue.put("edit", ActionCreator.createBooleanAction(false));
			}
			return listValue;
		}
		return null;
	}
	/**
	 * Maps the provider's mode: 1 is "preview" and 2 is "edit". Any other value, or no provider,
	 * is "show".
	 */
	public static String getDisplayMode() {
		RenderEngineProvider provider = ProviderRegistry.getEngineProvider();
		int mode = provider == null ? 0 : provider.getDisplayMode();
		String scriptType = null;
		switch (mode) {
		case 1:
			scriptType = "preview";
			break;
		case 2:
			scriptType = "edit";
			break;
		default:
			scriptType = "show";
			break;
		}
		
		return scriptType;
	}
	public static String getLockscreenSwfPath() {
		return ProviderRegistry.getDataProvider().getPath("swf_lockscreen");
	}
	public static String getMainSwfPath() {
		return ProviderRegistry.getDataProvider().getPath("swf_main");
	}
	/**
	 * Returns a two-element array, the resource array followed by the global map, or null after
	 * logging any exception. A null wallpaper is replaced by the default one.
	 */
	public static IAction[] getRenderData(Wallpaper wallpaper){
		try {
			if(wallpaper == null){
				wallpaper =createDefaultWallpaper();
			}
			// Without a custom lockscreen, a lockscreen item built from the wallpaper's background
			// path is appended to the wallpaper's own resource list. It is typed lockscreen_static
			// for static wallpapers and lockscreen_wallpaper otherwise.
			if (!"1".equals(wallpaper.getCustomLockscreen())) {
				ResourceItem newItem = new ResourceItem();
				if ("static".equals(wallpaper.getWallpaperType())) {
					newItem.setType("lockscreen_static");
				} else
					newItem.setType("lockscreen_wallpaper");
				newItem.getLocalFile().setPath(wallpaper.getBackground().getPath());
				newItem.setPath(newItem.getLocalFile().getPath());

				newItem.setIndex("9999999");
				newItem.setName("default_lockscreen");
				newItem.setLayer("0");
				newItem.setLevel("0");
				newItem.setZorder("0");
				newItem.setShowType("show");
				newItem.setScale("100");
				newItem.setFrameId("9999999");

				wallpaper.getResources().add(newItem);
			}
			log.debug("setCurrentWallpaper id:{}", wallpaper.getId());
			// Tags are assigned before any map is built, because createResourceAction reads each
			// item's tag.
			RenderHelper.buildTag(wallpaper);
			List list = wallpaper.getResources();
			IActionArray jsonArray = ActionCreator.createActionArray();
			for (int i = 0; i < list.size(); i++) {
				ResourceItem item = (ResourceItem) list.get(i);
				// Hidden items ("1") are logged and skipped, and static wallpapers also skip
				// background items.
				if ("1".equals(item.getHidden())) {
					log.info("setCurrentWallpaper ilegal hide id:{} type:{}", item.getId(), item.getType());
				} else {
					if (("static".equals(wallpaper.getWallpaperType()))
							&& ("background".equals(item.getType())))
						continue;
					IActionMap actionMap = RenderHelper.createResourceAction(
							item, wallpaper, null);
					if (actionMap != null) {
						jsonArray.add(actionMap);
					}
				}
			}
			IActionMap globalAction = RenderHelper.createGlobalAction(wallpaper, false, false);
			log.info("jordan-setwallpaper");
			return new IAction[]{jsonArray,globalAction};
		} catch (Exception e) {
			log.error("", e);
		}
		return null;
	}

	/**
	 * Reads from path first. If that gives null or no bytes and templatePath is set, it reads the
	 * wallpaper's copy instead. Any non-null result is returned, so with no templatePath an empty
	 * file yields an empty string. Only when path is empty, or the reads give null, does it use
	 * the per-key cache, loading from the data provider on a miss. A failed load is not cached and
	 * is tried again on the next call.
	 */
	public static String getScript(String scriptKey,String path, String templatePath) {
		try {
			byte[] scriptBytes = null;
			String scriptText = null;
			if (!StringUtils.isEmpty(path)) {
				scriptBytes = FileBytesUtil.readBytes(path);
				if ((templatePath != null)&& ((scriptBytes == null) || (scriptBytes.length == 0))) {
					scriptBytes = FileBytesUtil.readWallpaperBytes(path, templatePath);
				}
				if (scriptBytes != null) {
					// Decodes with the platform default charset.
					scriptText = new String(scriptBytes);
					log.debug(scriptText);
					return scriptText;
				}
			}
			// the script cache is dropped once an hour
			if (System.currentTimeMillis() - scriptTime > 60 * 60 * 1000) {
				scriptMap.clear();
				scriptTime = System.currentTimeMillis();
			}
			if (scriptMap.containsKey(scriptKey)) {
				scriptText = (String) scriptMap.get(scriptKey);
			} else {
				scriptBytes = FileBytesUtil.readBytes(ProviderRegistry.getDataProvider().getPath("script_type_" + scriptKey));
				if (scriptBytes != null) {
					scriptText = new String(scriptBytes);
					scriptMap.put(scriptKey, scriptText);
				}
			}
			return scriptText;
		} catch (Exception e) {
			log.error("", e);
		}
		return null;
	}
}
