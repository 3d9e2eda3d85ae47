/*
 * Tool entry that toggles the flashlight through FlashlightController. Its icon is a
 * LevelListDrawable whose level mirrors the controller state: 1 for on, 0 for off. refreshLevel
 * sets that level in the constructor, after each click and on every getIcon call, so the icon also
 * follows a change made outside this item.
 */
package panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.ui.panel.function.FlashlightController;

public class FlashlightPanelItem extends PanelItem {
	private static Logger log = LoggerFactory.getLogger(FlashlightPanelItem.class);

	/**
	 * The same instance is passed to setIcon, so setLevel here changes what the base class
	 * returns.
	 */
	private LevelListDrawable icon;

	public FlashlightPanelItem(Context context) {
		super(context);
		icon = (LevelListDrawable) context.getResources().getDrawable(R.drawable.panel_flashlight_state);
		setIcon(icon);
		setTitle(context.getResources().getString(R.string.panel_tool_flashlight));
		refreshLevel();
	}

	private void refreshLevel() {
		if(FlashlightController.getInstance(getContext()).isOn())
		{
			log.debug("updateStatus open");
			icon.setLevel(1);
		} else {
			log.debug("updateStatus close");
			icon.setLevel(0);
		}
	}

	@Override
	public final String getKey() {
		return "flashlight";
	}

	@Override
	public final void onClick() {
		IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("ua_action", "flashlight");
		UaTracker.log(UaEvent.panel_icon_tool_click, uaMap);
		// A failed toggle is only logged; the icon is still refreshed from the controller's actual
		// state.
		try {
			FlashlightController.getInstance(getContext()).toggle();
		} catch (Exception e) {
			log.error("openApplication Exception="+e);
		}
		refreshLevel();
	}

	@Override
	public final void onRefresh() {
		updateData("", "flashlight");
	}

	@Override
	public final Drawable getIcon() {
		refreshLevel();
		return super.getIcon();
	}
	
}
