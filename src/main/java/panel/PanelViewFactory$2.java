/*
 * Click handler attached to recent-task and folder cells. For a business item it hides the new-tip
 * badge and marks it read, then refreshes the item and forwards the click.
 */
package panel;

import android.view.View;
import android.widget.ImageView;

import com.selrorix.R;

final class PanelViewFactory$2 implements View.OnClickListener {
	PanelViewFactory$2(PanelItem item,View itemView){
		this.item = item;
		this.itemView = itemView;
	}
	private final PanelItem item;
	private final View itemView;
	@Override
	public final void onClick(View view) {
		if((item instanceof BusinessPanelItem)){
			((ImageView)itemView.findViewById(R.id.newtip_iv)).setVisibility(View.GONE);
			((BusinessPanelItem)item).markRead();
		}
		item.onRefresh();
		item.onClick();
	}
}
