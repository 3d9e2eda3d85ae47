package panel;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of the control panel: its icon, title and url, and the id and package that key its
 * download and its app.
 */
public abstract class PanelItem {

    private final Context context;
    private Drawable icon;
    private String title;
    private String url;
    private String id;
    private String packageName;
    private int position;

    public PanelItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void updateData(String id, String packageName) {
        this.id = id;
        this.packageName = packageName;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return getId();
    }

    /**
     * What a tap on the entry does; an entry that does nothing keeps this.
     */
    public void onClick() {
    }

    /**
     * Runs before each tap, for an entry that reads its data again then.
     */
    public void onRefresh() {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isOpenable() {
        return false;
    }
}
