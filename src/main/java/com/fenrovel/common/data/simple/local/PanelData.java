package com.fenrovel.common.data.simple.local;

import java.util.List;

import panel.TaskFileData;

/**
 * An entry of the control panel: a web page, an app to get, a link or a folder of entries, with
 * its icon file and whether it was read.
 */
public class PanelData extends AbstractContentData {

    public String getName() {
        return getString("name");
    }

    public String getUrl() {
        return getString("url");
    }

    /**
     * "app", "web", "external_web", "sdk:selrorix" or "sdk:taobao".
     */
    public String getType() {
        return getString("type");
    }

    public String getPackageName() {
        return getString("package_name");
    }

    public String getApkLength() {
        return getString("apk_length");
    }

    public String getJumpUrl() {
        return getString("jump_url");
    }

    public boolean isRead() {
        return "1".equals(getString("read"));
    }

    public String getEditStatus() {
        return getString("edit_status");
    }

    public String getShowStatus() {
        return getString("show_status");
    }

    /**
     * A folder's entries; none for any other entry.
     */
    public List<PanelData> getChildren() {
        return getChildren("child", PanelData.class);
    }

    public TaskFileData getIcon() {
        return getChild("icon", TaskFileData.class);
    }
}
