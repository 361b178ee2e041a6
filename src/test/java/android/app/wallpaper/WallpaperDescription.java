// Host fix: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class; at SDK 35 it must exist to load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
