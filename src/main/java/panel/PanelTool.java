package panel;

import android.content.Context;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

/**
 * A plain tool of the panel's tools row: a title and an icon, and a tap that is counted under the
 * tool's name.
 */
abstract class PanelTool extends PanelItem {

    private final String action;

    PanelTool(Context context, int titleId, int iconId, String action) {
        super(context);
        this.action = action;
        setTitle(context.getString(titleId));
        setIcon(context.getResources().getDrawable(iconId));
    }

    @Override
    public final String getKey() {
        return action;
    }

    @Override
    public final void onClick() {
        IUaMap uaMap = UaTracker.creatUaMap();
        uaMap.append("ua_action", action);
        UaTracker.log(UaEvent.panel_icon_tool_click, uaMap);
    }
}
