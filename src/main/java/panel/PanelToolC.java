/*
 * A tools-row tool with the panel_tool_c title and icon, its taps counted as "tool_c".
 */
package panel;

import android.content.Context;

import com.selrorix.R;

public class PanelToolC extends PanelTool {

    public PanelToolC(Context context) {
        super(context, R.string.panel_tool_c, R.drawable.panel_tool_c, "tool_c");
    }
}
