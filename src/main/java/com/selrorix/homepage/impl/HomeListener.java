package com.selrorix.homepage.impl;

/**
 * Told how a wallpaper's download from its detail page goes.
 */
public interface HomeListener {

    void onPrepare(String wallpaperId);

    void onDownloadStart(String wallpaperId);

    void onProgress(String wallpaperId, int percent);

    /**
     * The percent of the plugins' download.
     */
    void onProgress(int percent);

    /**
     * Less than 50 MB are free.
     */
    void onNoStorage();

    void onDownloadError(String wallpaperId);

    void onDownloadFinish(String wallpaperId);

    void onPluginStart();

    void onNoNetwork(String wallpaperId);

    void onDownloadPause(String wallpaperId);

    void onDownloadResume(String wallpaperId);
}
