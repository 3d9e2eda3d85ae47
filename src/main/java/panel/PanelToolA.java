/*
 * A tools-row tool with the panel_tool_a title and icon, its taps counted as "tool_a".
 */
package panel;

import android.content.Context;

import com.selrorix.R;

public class PanelToolA extends PanelTool {

    public PanelToolA(Context context) {
        super(context, R.string.panel_tool_a, R.drawable.panel_tool_a, "tool_a");
    }
}
