/*
 * Passes a tap on the tools grid to the tool at the same position in the list that also backs the
 * grid's adapter, so the order of that list decides which tool runs.
 */
package panel;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	final ControlPanel panel;
	private final List<PanelItem> tools;

	ToolItemClickListener(ControlPanel cp, List<PanelItem> tools) {
		this.panel = cp;
		this.tools = tools;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		this.tools.get(position).onClick();
	}
}
