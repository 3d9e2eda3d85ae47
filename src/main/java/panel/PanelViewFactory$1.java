/*
 * Click handler for standard panel cells. For a BusinessPanelItem it hides the cell's new-tip
 * badge and marks the record read; then it refreshes the item and forwards the click to it.
 */
package panel;

import android.view.View;
import android.widget.ImageView;

import com.selrorix.R;

final class PanelViewFactory$1 implements View.OnClickListener {
	PanelViewFactory$1(PanelItem item,View itemView){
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
