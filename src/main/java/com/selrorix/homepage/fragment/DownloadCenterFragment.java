package com.selrorix.homepage.fragment;

import com.selrorix.homepage.downloadcenter.DownloadCenterWallpaperFragment;

/**
 * The download centre's page: its wallpaper downloads.
 */
public class DownloadCenterFragment extends DownloadCenterWallpaperFragment {
}
