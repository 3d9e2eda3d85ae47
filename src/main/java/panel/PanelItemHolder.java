package panel;

import android.view.View;

/**
 * What a folder entry opens in: the folder list's view.
 */
public interface PanelItemHolder {

    View getFolderView();
}
