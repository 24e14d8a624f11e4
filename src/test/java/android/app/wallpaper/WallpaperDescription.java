/*
 * Test-scope stand-in for the SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names;
 * on SDK 35 it is absent, and without it WallpaperManager.getInstance fails under the host.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
