package panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.selrorix.ui.panel.adapter.PanelAppAdapter;

/**
 * The panel's folder page: shown when the panel is built, when a show was left pending, and in the
 * panel's place once the panel has slid out. Each show reloads the apps page's entries; the page
 * listener is told of each show and hide.
 */
public class FolderPanel {

    private PanelAppAdapter adapter;
    private PanelPageListener pageListener;
    private Bitmap background;
    private boolean showing;

    public FolderPanel(Context context, RelativeLayout panelView, PanelAppAdapter adapter) {
        this.adapter = adapter;
    }

    public void show() {
        showing = true;
        adapter.notifyDataSetChanged();
        if (pageListener != null) {
            pageListener.onOpenPage();
        }
    }

    /**
     * Does nothing while hidden; the page listener is told when notifyPage is set.
     */
    public void hide(boolean notifyPage) {
        if (showing) {
            showing = false;
            if (notifyPage && pageListener != null) {
                pageListener.onClosePage();
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setPageListener(PanelPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * The host's picture, behind the page.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void onSlideOutFinished() {
        show();
    }

    public void release() {
        adapter = null;
        pageListener = null;
        background = null;
    }
}
