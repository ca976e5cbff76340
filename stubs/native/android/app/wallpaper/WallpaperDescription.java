// Stand-in for an Android 16 class that Robolectric's WallpaperManager shadow names; SDK 35 lacks it,
// and without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

public final class WallpaperDescription {}
