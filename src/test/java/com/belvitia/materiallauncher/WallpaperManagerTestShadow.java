package com.belvitia.materiallauncher;

import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35 (it names
 * android.app.wallpaper.WallpaperDescription, which that SDK lacks), so the wallpaper test uses this
 * one: it records the resource that the app sets.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerTestShadow {

    public static int systemWallpaper;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected int setResource(int resid, int which) {
        systemWallpaper = resid;
        return 1;
    }
}
