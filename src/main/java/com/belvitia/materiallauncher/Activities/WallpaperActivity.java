/*
 * Previews one drawable resource and, when applyWallpaper runs, gives that same resource id to
 * WallpaperManager to become the device wallpaper.
 */
package com.belvitia.materiallauncher.Activities;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvitia.materiallauncher.R;

import java.io.IOException;

/**
 * Shows the wallpaper whose drawable id arrives as "wallId" and sets it as the device wallpaper
 * on the user's command.
 */
public class WallpaperActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and reused by applyWallpaper, so the previewed and the applied image
     * are the same resource.
     */
    private int wallId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Without the extra, the icer drawable is both shown and applied.
        wallId = getIntent().getIntExtra("wallId", R.drawable.icer);
        ((ImageView) findViewById(R.id.iv_wall)).setImageResource(wallId);
    }

    /**
     * The public (View) signature is the shape android:onClick handlers need. If the set throws,
     * the exception is only logged and no toast appears.
     */
    public void applyWallpaper(View v) {
        try {
            WallpaperManager.getInstance(this).setResource(wallId);
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
