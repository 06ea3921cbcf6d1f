/*
 * Checks the first-run path end to end. A MainActivity with nothing saved finishes and records a
 * start of the intro. The intro's Done is then refused until a name is stored in prefs. After
 * that, Done sets new_user and starts MainActivity again, which opens its pager on page 1 with
 * HomeFragment visible.
 */
package com.belvitia.materiallauncher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belvitia.materiallauncher.Activities.AppIntroActivity;
import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Fragments.HomeFragment;
import com.belvitia.materiallauncher.Helper.SuperPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallOpensIntroAndDoneWithNameShowsHomePage() {
        AppTestSupport.startServer();
        // No intent is passed and prefs are untouched, so MainActivity sees a new user and
        // redirects.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent intro = AppTestSupport.nextStarted();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());

        ActivityController<AppIntroActivity> introController = Robolectric.buildActivity(AppIntroActivity.class, intro).setup();
        // onDonePressed is called directly; with no saved name, the following assert shows that
        // nothing was started.
        introController.get().onDonePressed();
        assertNull("no name yet, so Done stays", AppTestSupport.nextStarted());

        // Writes savedName the way the name slide would, so the second Done passes its name check.
        SuperPrefs.newInstance(introController.get()).setString("savedName", "Sam");
        introController.get().onDonePressed();
        assertTrue(SuperPrefs.newInstance(introController.get()).getBool("new_user"));
        Intent main = AppTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Pager fragments are tagged "android:switcher:<pager id>:<position>", which finds page 1
        // without reaching into the adapter.
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        assertTrue(page instanceof HomeFragment);
        // isShown confirms that page 1 is the page on screen, not just an attached page.
        assertTrue(page.getView().isShown());
    }
}
