/*
 * Part of this build's own small replacement of the xUtils library (no registry serves it):
 * only the members the app calls. Waiting transfers start in the order of these constants.
 */
package com.lidroid.xutils.task;

public enum Priority {
    UI_TOP, UI_LOW, DEFAULT, BG_TOP, BG_LOW
}
