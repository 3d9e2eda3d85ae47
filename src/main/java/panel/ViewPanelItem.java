package panel;

import android.content.Context;
import android.view.View;

/**
 * An entry that makes its own grid cell.
 */
public abstract class ViewPanelItem extends PanelItem {

    public ViewPanelItem(Context context) {
        super(context);
    }

    public abstract View getView(int position);
}
