package com.selrorix.homepage.view;

/**
 * Told when a ThumbView has loaded the file at path, or failed to.
 */
public interface LoadFinishListener {

    void onLoadFinish(String path);
}
