/*
 * Drives the app's cold start in Robolectric and reports what the user would end up seeing. A
 * home-category launch builds MainActivity. If that activity finishes and records a hand-off, the
 * test follows the recorded intent to the next activity, and can fill the intro's name before
 * following the next hand-off back to MainActivity. The main looper then runs for a fixed
 * wall-clock window so background results can land. Only after that are the visible texts printed
 * and the window drawn to a PNG.
 */
package com.belvitia.materiallauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitia.materiallauncher.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (see README): launches MainActivity in Robolectric as the launcher would, follows it
 * to the screen it opens, prints the texts on screen and writes target/screen.png. With
 * -Dstart.name=NAME it types NAME on the intro's name slide and presses Done first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Besides the server, this resets the default EventBus, Glide and billing ownership, so
        // repeated runs in one JVM start from the same state.
        AppTestSupport.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName("com.belvitia.materiallauncher", MainActivity.class.getName());
        // setup() takes the activity through create, start and resume, so any redirect
        // MainActivity makes happens inside this call.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = AppTestSupport.nextStarted();
        // The hand-off is followed only when the first activity finished itself and a start was
        // recorded; otherwise MainActivity is the screen that gets printed.
        if (activity.isFinishing() && next != null) {
            // The class is loaded from the intent's component name, so whichever activity the app
            // chose is built; asSubclass throws ClassCastException for a non-Activity class.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            String name = System.getProperty("start.name");
            // An empty property counts as absent, so the intro is left as opened.
            if (name != null && !name.isEmpty()) {
                EditText etName = (EditText) activity.findViewById(R.id.etName);
                etName.setText(name);
                // The Done button's id comes from the appintro library's resources, not the app's
                // R.
                activity.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
                // Done is expected to have recorded a MainActivity start; that intent is consumed
                // and built here.
                activity = Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted()).setup().get();
            }
        }
        // Each pass of about 50 ms runs the main looper's due tasks and then sleeps, so threads
        // doing HTTP can post back; 3000 ms gives roughly 60 passes.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        printTexts(root);
        try {
            // An unlaid-out window has zero width or height, and createBitmap then throws; the
            // catch reports that, or a file error, instead of failing the run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No screenshot: " + t);
        }
    }

    /**
     * Walks depth-first in child order and prints each shown TextView's text, or its hint when the
     * text is empty, so empty input fields still show their prompt.
     */
    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so returning here prunes the
        // whole hidden subtree.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0)
                System.out.println(text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
