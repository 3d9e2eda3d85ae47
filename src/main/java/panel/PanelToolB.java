/*
 * A tools-row tool with the panel_tool_b title and icon, its taps counted as "tool_b".
 */
package panel;

import android.content.Context;

import com.selrorix.R;

public class PanelToolB extends PanelTool {

    public PanelToolB(Context context) {
        super(context, R.string.panel_tool_b, R.drawable.panel_tool_b, "tool_b");
    }
}
