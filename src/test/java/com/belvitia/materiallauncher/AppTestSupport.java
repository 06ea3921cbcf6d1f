package com.belvitia.materiallauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Helper.SuperPrefs;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share: the stub server, a clean start, installed apps, and waiting on the main
 * looper for work that other threads (HTTP, AsyncTask) hand back to it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stub server and clears what outlives a test in this JVM: the event bus, billing,
     * and Glide, whose unfinished loads would otherwise wait on a looper that was reset.
     */
    public static void startServer() {
        try {
            StubServer.start(StubServer.PORT);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Glide.tearDown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BillingProcessor.markOwnedForTest(MaterialApplication.instance.getString(R.string.product_id), false);
    }

    /**
     * Has the stub server answer from a new data folder holding only file, with body; the test
     * clears the system property stub.data when done.
     */
    public static void stubData(String file, String body) throws IOException {
        java.io.File data = java.nio.file.Files.createTempDirectory("stub").toFile();
        java.nio.file.Files.write(new java.io.File(data, file).toPath(), body.getBytes("UTF-8"));
        System.setProperty("stub.data", data.getPath());
    }

    /** MainActivity after the intro, as a returning user sees it. */
    public static MainActivity startMain() {
        return startMainController().get();
    }

    public static ActivityController<MainActivity> startMainController() {
        startServer();
        SuperPrefs.newInstance(MaterialApplication.instance).setBool("new_user", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Installs an app with one launcher activity, labelled label, with a bitmap icon. */
    public static void installApp(String packageName, String label) {
        PackageManager pm = MaterialApplication.instance.getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = spm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(component, filter);
        BitmapDrawable icon = new BitmapDrawable(MaterialApplication.instance.getResources(),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        info.icon = R.drawable.ic_launcher;
        info.applicationInfo.icon = R.drawable.ic_launcher;
        spm.addDrawableResolution(packageName, R.drawable.ic_launcher, icon);
        spm.setApplicationIcon(packageName, icon);
    }

    /**
     * Runs the main looper, moving the clock on, until the condition holds, or fails after a few
     * seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call())
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("condition not met in time");
    }

    /** The latest support AlertDialog's item list. */
    public static ListView dialogItems() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return dialog.getListView();
    }

    public static void clickItem(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** A tap; ButterKnife's debounced buttons take the next tap only after the looper has run. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's long press at x, y: down, held past the long-press timeout, then up. */
    public static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(MaterialApplication.instance).getNextStartedActivity();
    }
}
