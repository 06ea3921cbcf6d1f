/*
 * Covers the launcher's secondary screens: settings, notifications, fab colour and scroll effect
 * selectors, home screen options, wallpapers, about, purchase, intro and launch. Each activity is
 * built directly with Robolectric's buildActivity and driven through its click handlers or its
 * public handler methods called with a null view. Results are read back through the shared
 * preferences object, the next started intent, the latest dialog or the latest toast. Every test
 * starts the stub server first. Billing ownership is switched on with
 * BillingProcessor.markOwnedForTest to reach the paid paths.
 */
package com.belvitia.materiallauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.belvitia.materiallauncher.Activities.About;
import com.belvitia.materiallauncher.Activities.AppIntroActivity;
import com.belvitia.materiallauncher.Activities.ButtonChooser;
import com.belvitia.materiallauncher.Activities.FabColorSelector;
import com.belvitia.materiallauncher.Activities.Homescreen;
import com.belvitia.materiallauncher.Activities.LaunchActivity;
import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Activities.NotificationActivity;
import com.belvitia.materiallauncher.Activities.PurchaseActivity;
import com.belvitia.materiallauncher.Activities.ScrollAnimationSelector;
import com.belvitia.materiallauncher.Activities.SettingsActivity;
import com.belvitia.materiallauncher.Activities.WallpaperActivity;
import com.belvitia.materiallauncher.Activities.WallpaperSetActivity;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.db.NotificationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Built from the application instance, so the tests read the values that the activities under
     * test write.
     */
    private final SuperPrefs prefs = SuperPrefs.newInstance(MaterialApplication.instance);

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /**
     * Expects an explicit intent to have been started; it throws a NullPointerException if nothing
     * was started or the intent has no component.
     */
    private static String started() {
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }

    /**
     * Runs every pending main-looper task, for clicks whose effects are posted rather than applied
     * at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the title text from the latest appcompat AlertDialog through its alertTitle view; the
     * cast fails if the latest dialog is of another type.
     */
    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.setlist);
        Class<?>[] screens = {FabColorSelector.class, ScrollAnimationSelector.class, WallpaperSetActivity.class, PurchaseActivity.class, About.class};
        // Rows 0 to 4 open their screens in the order of the screens array.
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), started());
        }
        // Once the product is owned, row 3 (purchase) starts nothing.
        BillingProcessor.markOwnedForTest(settings.getString(R.string.product_id), true);
        rows.performItemClick(null, 3, 3);
        assertNull(AppTestSupport.nextStarted());

        // openApp with a null view opens the Play Store page named in the expected URL.
        settings.openApp(null);
        assertEquals("https://play.google.com/store/apps/details?id=com.belvitia.materiallwallpapershd", AppTestSupport.nextStarted().getData().toString());
    }

    @Test
    public void notificationsOpenFromTheMenuAndShowTheItem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.tool);
        assertNotNull(toolbar.getMenu().findItem(R.id.noti));
        // The toolbar's noti item opens the notification screen.
        toolbar.getMenu().performIdentifierAction(R.id.noti, 0);
        assertEquals(NotificationActivity.class.getName(), started());

        // Without a notification extra the card stays hidden.
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.favCard).getVisibility());

        // With a NotificationItem extra, the title and description are filled in and the icon is
        // fetched from the stub server, so waitFor polls until the image view has a drawable; the
        // link button then opens the item's market link.
        Intent intent = new Intent(MaterialApplication.instance, NotificationActivity.class)
                .putExtra("key_notif_item", new NotificationItem("New wallpapers", "Fifty new ones.",
                        "http://127.0.0.1:8089/icons/app2.png", "market://details?id=com.example.walls"));
        final NotificationActivity shown = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.favCard).getVisibility());
        assertEquals("New wallpapers", ((TextView) shown.findViewById(R.id.tv_cntTitle)).getText().toString());
        assertEquals("Fifty new ones.", ((TextView) shown.findViewById(R.id.tv_desc)).getText().toString());
        System.gc();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) shown.findViewById(R.id.iv_app)).getDrawable() != null;
            }
        });
        shown.findViewById(R.id.bt_link).performClick();
        assertEquals("market://details?id=com.example.walls", AppTestSupport.nextStarted().getData().toString());
    }

    @Test
    public void fabColorSelectorSavesTheTappedSwatchAndCloses() {
        FabColorSelector selector = Robolectric.buildActivity(FabColorSelector.class).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.color_grid);
        String[] colours = selector.getResources().getStringArray(R.array.fab_color_list);
        // The grid shows one swatch per entry in fab_color_list; swatch 3's background is the
        // parsed colour at index 3.
        assertEquals(colours.length, grid.getAdapter().getCount());
        View swatch = grid.getAdapter().getView(3, null, grid).findViewById(R.id.color_item);
        assertEquals(android.graphics.Color.parseColor(colours[3]), ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
        // Tapping a swatch stores the raw colour string under fab and finishes the selector; back
        // also finishes without a tap.
        grid.performItemClick(null, 3, 3);
        assertEquals(colours[3], prefs.getString("fab"));
        assertTrue(selector.isFinishing());

        FabColorSelector second = Robolectric.buildActivity(FabColorSelector.class).setup().get();
        second.back(null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void scrollAnimationSelectorSavesTheCheckedEffect() {
        ScrollAnimationSelector selector = Robolectric.buildActivity(ScrollAnimationSelector.class).setup().get();
        ListView list = (ListView) selector.findViewById(R.id.blist);
        // Ten effects are listed, and applying stores the checked row's index as the scrollEffect
        // int, here 6.
        assertEquals(10, list.getAdapter().getCount());
        list.setItemChecked(6, true);
        selector.applyEffect(null);
        assertEquals(6, prefs.getInt("scrollEffect", 0));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void homescreenTogglesAndButtonChooserSavesTheCheckedColour() {
        Homescreen homescreen = Robolectric.buildActivity(Homescreen.class).setup().get();
        CheckedTextView check = (CheckedTextView) homescreen.findViewById(R.id.chkdtxv);
        // Each click flips the checked state.
        check.performClick();
        assertTrue(check.isChecked());
        check.performClick();
        assertFalse(check.isChecked());
        // fabchooser starts ButtonChooser, and that intent is reused to build the chooser.
        homescreen.fabchooser(null);
        Intent chooserIntent = AppTestSupport.nextStarted();
        assertEquals(ButtonChooser.class.getName(), chooserIntent.getComponent().getClassName());

        ButtonChooser chooser = Robolectric.buildActivity(ButtonChooser.class, chooserIntent).setup().get();
        // Applying with no row checked stores nothing, so fab stays null; with row 4 checked it
        // stores the string at index 4 of fab_color_list.
        chooser.apply(null);
        assertNull(prefs.getString("fab"));
        ((ListView) chooser.findViewById(R.id.blist)).setItemChecked(4, true);
        chooser.apply(null);
        assertEquals(chooser.getResources().getStringArray(R.array.fab_color_list)[4], prefs.getString("fab"));
    }

    @Test
    @Config(shadows = WallpaperManagerTestShadow.class)
    public void wallpapersOpenAndAreSet() {
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class).setup().get();
        int[] rows = {R.id.tv_set, R.id.tv_set2, R.id.tv_set3, R.id.tv_set4, R.id.tv_set5};
        int[] walls = {R.drawable.icer, R.drawable.grasser, R.drawable.dark_night, R.drawable.wall_heart, R.drawable.wall_crystal};
        Intent open = null;
        // Rows 0 to 4 each start WallpaperActivity with the matching drawable as the wallId extra;
        // idle runs the posted start before the intent is read.
        for (int i = 0; i < rows.length; i++) {
            set.findViewById(rows[i]).performClick();
            idle();
            open = AppTestSupport.nextStarted();
            assertEquals(WallpaperActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(walls[i], open.getIntExtra("wallId", 0));
        }
        set.openApp(null);
        assertTrue(AppTestSupport.nextStarted().getData().toString().startsWith("https://play.google.com/store/apps/details?id="));

        // open still holds the last row's intent, so the activity shows wall_crystal.
        WallpaperActivity wall = Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
        assertEquals(R.drawable.wall_crystal, shadowOf(((ImageView) wall.findViewById(R.id.iv_wall)).getDrawable()).getCreatedFromResId());
        // The shadow's wallpaper is reset to 0 so the next check proves applyWallpaper set it,
        // followed by the wallpaper_set toast.
        WallpaperManagerTestShadow.systemWallpaper = 0;
        wall.applyWallpaper(null);
        assertEquals(R.drawable.wall_crystal, WallpaperManagerTestShadow.systemWallpaper);
        assertEquals(wall.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Material Launcher 1.0", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
    }

    @Test
    public void purchaseAnswersUnpaidUntilAProductIsOwned() {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Upgrading while unowned shows the purchase_error dialog, and its positive button
        // finishes the activity once the looper runs.
        purchase.upgrade(null);
        assertEquals(purchase.getString(R.string.purchase_error), dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(purchase.isFinishing());

        PurchaseActivity second = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        second.restorePurchases(null);
        // A purchase callback before ownership must not show the completed dialog; after
        // markOwnedForTest the same callback shows purchase_completed with a restart_app button.
        second.onProductPurchased(second.getString(R.string.product_id), null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && dialogTitle().equals(second.getString(R.string.purchase_completed)));
        BillingProcessor.markOwnedForTest(second.getString(R.string.product_id), true);
        second.onProductPurchased(second.getString(R.string.product_id), null);
        assertEquals(second.getString(R.string.purchase_completed), dialogTitle());
        assertEquals(second.getString(R.string.restart_app),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void introTakesTheNameAndDoneOpensMain() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        ViewPager slides = (ViewPager) intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        // The intro has three slides.
        assertEquals(3, slides.getAdapter().getCount());
        View done = intro.findViewById(com.github.paolorotolo.appintro.R.id.done);
        // Done with no name entered starts nothing and leaves new_user false.
        done.performClick();
        assertNull(AppTestSupport.nextStarted());
        assertFalse(prefs.getBool("new_user"));

        EditText name = (EditText) intro.findViewById(R.id.etName);
        name.setText(" Sam ");
        // A name of only spaces is treated as empty, so done still starts nothing.
        name.setText("  ");
        done.performClick();
        assertNull(AppTestSupport.nextStarted());
        name.setText(" Sam ");
        // Moving to slide 2 with " Sam " stores the trimmed name; done then sets new_user and
        // opens main.
        slides.setCurrentItem(2);
        assertEquals("Sam", prefs.getString("savedName"));
        done.performClick();
        assertTrue(prefs.getBool("new_user"));
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void launchActivityOpensTheIntroUntilItIsDoneAndFinishes() {
        // While new_user is unset, launch opens the intro and finishes; once it is true, launch
        // opens main instead.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(AppIntroActivity.class.getName(), started());
        assertTrue(launch.isFinishing());
        prefs.setBool("new_user", true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started());
    }
}
