/*
 * Robolectric tests of MainActivity's app drawer. setUp installs two fake launcher apps beside
 * this app's own entry, starts the activity and waits until the grid shows all three. Each test
 * drives views on the page that AppTestSupport.page returns for index 2, and reads started intents
 * back one at a time with nextStarted, which gives null when nothing was started. Together they
 * check grid order, the recent-app slots kept in SuperPrefs, long-press details, label search with
 * a Play Store fallback, and reloads on package broadcasts.
 */
package com.belvitia.materiallauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.Models.AppDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * Kept so the last test can pause, stop and destroy the activity itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        // Installed out of label order, so the sort has to move them. The third entry is this
        // app's own, labelled Material Launcher.
        AppTestSupport.installApp("com.example.zed", "Zed Mail");
        AppTestSupport.installApp("com.example.alpha", "Alpha Notes");
        controller = AppTestSupport.startMainController();
        main = controller.get();
        grid = (GridView) view(R.id.apps_list);
        // Apps load asynchronously, so nothing is checked until the adapter holds all three.
        waitForApps(3);
    }

    private View view(int id) {
        // Looks the view up afresh on every call, so it always reads the page's current view.
        return AppTestSupport.page(main, 2).getView().findViewById(id);
    }

    private void waitForApps(final int count) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // True only once an adapter exists with exactly count items, for example 3 after
                // setUp and 2 after one app is removed.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == count;
            }
        });
    }

    private static String label(GridView grid, int position) {
        // Builds a new row from the adapter instead of reading an on-screen child, so it works for
        // positions that are not laid out.
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.item_app_label)).getText().toString();
    }

    /**
     * Matches on the AppDetail name as a package string and returns -1 when no item has it.
     */
    private static int indexOf(GridView grid, String packageName) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((AppDetail) grid.getAdapter().getItem(i)).name.toString().equals(packageName))
                return i;
        return -1;
    }

    @Test
    public void gridListsLauncherAppsSortedByLabel() {
        assertEquals("Alpha Notes", label(grid, 0));
        // Material Launcher sorts between the two installed apps, at position 1.
        assertEquals("Material Launcher", label(grid, 1));
        assertEquals("Zed Mail", label(grid, 2));
        // The progress indicator must be hidden once loading has finished.
        assertEquals(View.GONE, view(R.id.pb_apps).getVisibility());
    }

    @Test
    public void launchingAppsFillsRecentSlotsNewestLast() {
        // Positions come from the grid rather than being fixed, since the sort decides where each
        // app lands.
        int alpha = indexOf(grid, "com.example.alpha");
        grid.performItemClick(null, alpha, alpha);
        assertEquals("com.example.alpha", AppTestSupport.nextStarted().getComponent().getPackageName());
        int zed = indexOf(grid, "com.example.zed");
        grid.performItemClick(null, zed, zed);
        // Takes the second start off the queue so later checks see only new intents.
        AppTestSupport.nextStarted();

        SuperPrefs prefs = SuperPrefs.newInstance(main);
        // After two launches the newer one, zed, is in r4 and the older one, alpha, is in r3; the
        // slot labels must match.
        assertEquals("com.example.zed", prefs.getString("r4"));
        assertEquals("com.example.alpha", prefs.getString("r3"));
        assertEquals("Zed Mail", ((TextView) view(R.id.item_app_label4)).getText().toString());
        assertEquals("Alpha Notes", ((TextView) view(R.id.item_app_label3)).getText().toString());

        AppTestSupport.tap(view(R.id.recentLayout3));
        assertEquals("com.example.alpha", AppTestSupport.nextStarted().getComponent().getPackageName());
        AppTestSupport.tap(view(R.id.recentLayout1));
        // Slot 1 was never filled, so tapping it starts nothing.
        assertNull(AppTestSupport.nextStarted());

        // Zed, in r4, is uninstalled: the reload frees its slot, and a tap on it starts nothing.
        shadowOf(main.getPackageManager()).removeActivity(new ComponentName("com.example.zed", "com.example.zed.Main"));
        shadowOf(main.getPackageManager()).removePackage("com.example.zed");
        // The removal broadcast triggers a reload, and waiting for two apps shows it has finished.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zed")));
        waitForApps(2);
        // r4Key reading the default 0 is what shows slot 4 has been freed.
        assertEquals(0, prefs.getInt("r4Key", 0));
        AppTestSupport.tap(view(R.id.recentLayout4));
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void longPressOpensAppDetails() {
        int zed = indexOf(grid, "com.example.zed");
        // Calls the long-click listener directly with zed's grid position.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, zed, zed);
        Intent details = AppTestSupport.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The settings intent names the package through a package: URI.
        assertEquals("package:com.example.zed", details.getData().toString());
    }

    @Test
    public void searchFiltersByLabelAndFallsBackToPlayStore() {
        EditText box = (EditText) view(R.id.searchBox);
        GridView results = (GridView) view(R.id.search_grid);
        // An upper-case query still finds Alpha Notes, so matching ignores case; any text also
        // shows the close icon.
        box.setText("NOTES");
        assertEquals(View.VISIBLE, view(R.id.ivClose).getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Alpha Notes", label(results, 0));
        results.performItemClick(null, 0, 0);
        assertEquals("com.example.alpha", AppTestSupport.nextStarted().getComponent().getPackageName());
        results.getOnItemLongClickListener().onItemLongClick(results, null, 0, 0);
        assertEquals("package:com.example.alpha", AppTestSupport.nextStarted().getData().toString());

        // No label contains "qq z", so the results empty and the error row appears.
        box.setText("qq z");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(R.id.ll_search_error).getVisibility());
        AppTestSupport.tap(view(R.id.ll_search_play));
        // The query is URL-encoded, so its space becomes %20, and c=apps limits the store search
        // to apps.
        assertEquals("market://search?q=qq%20z&c=apps", AppTestSupport.nextStarted().getData().toString());

        AppTestSupport.tap(view(R.id.ivClose));
        // Close clears the box, empties the results and hides both the close icon and the error
        // row.
        assertEquals("", box.getText().toString());
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.GONE, view(R.id.ivClose).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_search_error).getVisibility());
    }

    @Test
    public void packageBroadcastReloadsTheGrid() {
        // Loads wait here until the test runs them, so a tap can come between a load and its result.
        final List<Runnable> loads = new ArrayList<Runnable>();
        // Replaces the AsyncTask executor so a queued load runs only when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable load) {
                loads.add(load);
            }
        });
        AppTestSupport.installApp("com.example.beta", "Beta Maps");
        // An adaptive icon, as newer apps have.
        Bitmap layer = Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888);
        // Beta's launcher icon resolves to this AdaptiveIconDrawable, so the reload has to build a
        // grid item from an adaptive icon.
        shadowOf(main.getPackageManager()).addDrawableResolution("com.example.beta", R.drawable.ic_launcher,
                new AdaptiveIconDrawable(new BitmapDrawable(main.getResources(), layer), new BitmapDrawable(main.getResources(), layer)));
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
        // Idling the main looper delivers the broadcast, which queues a load without running it.
        shadowOf(Looper.getMainLooper()).idle();
        // The load runs, but its result is posted to the main looper, so the grid still holds the
        // old three apps.
        runAll(loads);
        grid.performItemClick(null, 1, 1);
        // Position 1 is still Material Launcher from the old list, not Beta Maps, which shows the
        // tap landed between the load and its result.
        assertEquals(main.getPackageName(), AppTestSupport.nextStarted().getComponent().getPackageName());
        waitForApps(4);
        // Once the result is applied, Beta Maps sorts between Alpha Notes and Material Launcher at
        // position 1.
        assertEquals("Beta Maps", label(grid, 1));

        // A load that ends after the page's view is gone touches none of its views.
        SuperPrefs prefs = SuperPrefs.newInstance(main);
        prefs.setString("r4", "com.example.alpha");
        prefs.setInt("r4Key", 1);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.beta")));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is destroyed while the second load is still queued.
        controller.pause().stop().destroy();
        runAll(loads);
        // This runs the load and then delivers its result after destruction; the test passes as
        // long as nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the queued loads in order on the test thread, then clears the list so a later call runs
     * only new ones.
     */
    private static void runAll(List<Runnable> loads) {
        for (Runnable load : loads)
            load.run();
        loads.clear();
    }
}
