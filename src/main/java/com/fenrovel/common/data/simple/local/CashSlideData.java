package com.fenrovel.common.data.simple.local;

import panel.TaskFileData;

/**
 * A cash slide pushed by the server, with its file.
 */
public class CashSlideData extends AbstractContentData {

    public TaskFileData getFile() {
        return getChild("file", TaskFileData.class);
    }
}
