// Test-only stand-in for android.app.wallpaper.WallpaperDescription, a class of Android SDK 36 that
// the SDK 35 platform jar lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its
// members, so WallpaperManager cannot even be loaded under SDK 35 without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
