package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateTask;
import com.fenrovel.planting.utils.EnumUtil;

/**
 * The same check as WallpaperUpdateTask, on a timer of its own.
 */
public class SprintWallpaperUpdateTask extends WallpaperUpdateTask {

    @Override
    public EnumUtil.TaskName getTaskName() {
        return EnumUtil.TaskName.sprint_wallpaper_update;
    }
}
