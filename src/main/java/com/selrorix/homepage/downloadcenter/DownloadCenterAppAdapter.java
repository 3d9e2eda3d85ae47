package com.selrorix.homepage.downloadcenter;

import panel.Logger;
import panel.LoggerFactory;

/**
 * The download centre's app downloads; their listeners log through it.
 */
public class DownloadCenterAppAdapter {

    final Logger logger = LoggerFactory.getLogger(DownloadCenterAppAdapter.class);
}
