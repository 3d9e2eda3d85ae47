/*
 * A stand-in for the bridge to the native wallpaper renderer. The native library is not part of
 * this build, so the bridge has no native side to reach: the protocol provider keeps it, and
 * nothing calls through it.
 */
package com.fenrovel.component.wallpaper.jni;

public class WallpaperJniHandler {
}
