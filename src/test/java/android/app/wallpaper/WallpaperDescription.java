/*
 * Host fix for the tests: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in
 * its methods, and SDK 35's android-all lacks it, so without it no wallpaper can be set.
 */
package android.app.wallpaper;

/**
 * Declares no members; only the type itself is supplied.
 */
public final class WallpaperDescription {
}
