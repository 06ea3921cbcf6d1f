/*
 * Exercises the launcher's main activity under Robolectric. It drives the three-page pager, the
 * home page's button fan, quick-launch buttons, ads, the search bars, long-press options and
 * widget hosting through real clicks and touch events. Each test starts a fresh main activity,
 * then reads views from the home fragment at pager index 1 through the view helper. Preferences
 * and stub data set before startMain decide what the activity shows. Started intents are taken one
 * at a time, so each check consumes the intent from the action just before it.
 */
package com.belvitia.materiallauncher;

import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.belvitia.materiallauncher.Activities.CustomSearchActivity;
import com.belvitia.materiallauncher.Activities.FabColorSelector;
import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Activities.ScrollAnimationSelector;
import com.belvitia.materiallauncher.Activities.SettingsActivity;
import com.belvitia.materiallauncher.Activities.WallpaperSetActivity;
import com.belvitia.materiallauncher.Fragments.AppsListFragment;
import com.belvitia.materiallauncher.Fragments.CardsFragmentNewTemp;
import com.belvitia.materiallauncher.Fragments.HomeFragment;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.JazzyViewPager.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * The seven buttons the toggle shows and hides; the toggle test checks each one's visibility
     * in both directions.
     */
    private static final int[] FAN = {R.id.bdial, R.id.bgal, R.id.bbrow, R.id.button4, R.id.button5, R.id.button6, R.id.button7};

    /**
     * Assigned by each test before any view lookup, because view dereferences it and would throw a
     * NullPointerException if called before startMain.
     */
    private MainActivity main;

    /**
     * Looks the id up inside the fragment at pager index 1, which the first test asserts is
     * HomeFragment, so every lookup is scoped to the home page's views.
     */
    private View view(int id) {
        return AppTestSupport.page(main, 1).getView().findViewById(id);
    }

    /**
     * Reduces the next started intent to one comparable string: the class name for an explicit
     * intent, the action for an implicit one, and null when nothing was started.
     */
    private static String started() {
        Intent intent = AppTestSupport.nextStarted();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void pagerHoldsThreePagesAndNavigates() {
        main = AppTestSupport.startMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.page(main, 0) instanceof CardsFragmentNewTemp);
        assertTrue(AppTestSupport.page(main, 1) instanceof HomeFragment);
        assertTrue(AppTestSupport.page(main, 2) instanceof AppsListFragment);
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.indicator)).getChildCount());

        // A half-width fake drag leaves the pager mid-swipe, and the colour is read before
        // endFakeDrag so the in-between value is captured; it must be neither transparent nor
        // plain grey_trans, which shows the blur background is blended from the scroll offset.
        View bgBlur = main.findViewById(R.id.bg_blur);
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 2f);
        int blended = ((android.graphics.drawable.ColorDrawable) bgBlur.getBackground()).getColor();
        pager.endFakeDrag();
        assertNotEquals(Color.TRANSPARENT, blended);
        assertNotEquals(main.getResources().getColor(R.color.grey_trans), blended);

        // The hamburger icon moves to page 0 and the apps button to page 2.
        view(R.id.ivHam).performClick();
        assertEquals(0, pager.getCurrentItem());
        view(R.id.apps_button).performClick();
        assertEquals(2, pager.getCurrentItem());

        // A long press on the dial button opens the app list overlay while the pager sits on page
        // 2; back must both hide the overlay and return the pager to home page 1.
        view(R.id.bdial).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.fl_app_list).getVisibility());
        main.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, view(R.id.fl_app_list).getVisibility());
    }

    @Test
    public void scrollEffectFromPreferenceAndSelectorTransformsPages() {
        // The preference is written before startMain so the pager reads it at creation; the
        // assertion pins stored value 2 to CubeIn.
        SuperPrefs.newInstance(MaterialApplication.instance).setInt("scrollEffect", 2);
        main = AppTestSupport.startMain();
        JazzyViewPager pager = (JazzyViewPager) main.findViewById(R.id.viewPager);
        assertEquals(JazzyViewPager.TransitionEffect.CubeIn, pager.getTransitionEffect());

        // The selector runs beside the live main activity, and applying row 9 switches main's
        // pager to Accordion without a restart.
        ScrollAnimationSelector selector = Robolectric.buildActivity(ScrollAnimationSelector.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) selector.findViewById(R.id.blist);
        list.setItemChecked(9, true);
        selector.applyEffect(null);
        assertEquals(JazzyViewPager.TransitionEffect.Accordion, pager.getTransitionEffect());

        // A negative half-width drag moves toward the next page, and under Accordion the leaving
        // home page must be scaled below 1 on x.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        float leaving = AppTestSupport.page(main, 1).getView().getScaleX();
        pager.endFakeDrag();
        assertTrue(leaving < 1f);

        // Row 0 must give an effect that leaves pages untransformed mid-drag, with x scale 1 and
        // no y rotation; idling the looper first lets any posted effect change land before the
        // drag.
        list.setItemChecked(0, true);
        selector.applyEffect(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        View page = AppTestSupport.page(main, pager.getCurrentItem()).getView();
        assertEquals(1f, page.getScaleX(), 0f);
        assertEquals(0f, page.getRotationY(), 0f);
        pager.endFakeDrag();
    }

    @Test
    public void toggleOpensAndClosesTheFan() {
        main = AppTestSupport.startMain();
        View toggle = view(R.id.toggleButton1);
        // One click must show all seven fan buttons, vibrate for 5 ms and swap the fab background
        // to the close icon; the second click hides them all and restores the add icon.
        toggle.performClick();
        for (int id : FAN)
            assertEquals(View.VISIBLE, view(id).getVisibility());
        assertEquals(5, shadowOf((android.os.Vibrator) main.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(R.drawable.ic_action_close, shadowOf(view(R.id.fab).getBackground()).getCreatedFromResId());

        toggle.performClick();
        for (int id : FAN)
            assertEquals(View.GONE, view(id).getVisibility());
        assertEquals(R.drawable.ic_action_add, shadowOf(view(R.id.fab).getBackground()).getCreatedFromResId());
    }

    @Test
    public void quickButtonsLaunchSavedAppsDefaultsOrTheChooser() {
        // The notes package is installed and saved under key4 before start, so button4 launches it
        // by package name.
        AppTestSupport.installApp("com.example.notes", "Notes");
        SuperPrefs prefs = SuperPrefs.newInstance(MaterialApplication.instance);
        prefs.setString("key4", "com.example.notes");
        main = AppTestSupport.startMain();

        AppTestSupport.tap(view(R.id.button4));
        assertEquals("com.example.notes", AppTestSupport.nextStarted().getComponent().getPackageName());
        // Dial, gallery and browser have nothing saved, so each falls back to a default intent:
        // the dial action, the internal images URI, and about:blank as data.
        AppTestSupport.tap(view(R.id.bdial));
        assertEquals(Intent.ACTION_DIAL, AppTestSupport.nextStarted().getAction());
        AppTestSupport.tap(view(R.id.bgal));
        assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, AppTestSupport.nextStarted().getData());
        AppTestSupport.tap(view(R.id.bbrow));
        assertEquals("about:blank", AppTestSupport.nextStarted().getData().toString());

        // With nothing saved for button5, tapping opens the app list so the user can choose an
        // app.
        AppTestSupport.tap(view(R.id.button5));
        assertEquals(View.VISIBLE, view(R.id.fl_app_list).getVisibility());
        // The list is hidden by hand so the next case starts from the closed state.
        view(R.id.fl_app_list).setVisibility(View.GONE);
        // key6 names a package that is not installed, so the tap starts nothing and opens the
        // chooser instead.
        prefs.setString("key6", "com.example.uninstalled");
        AppTestSupport.tap(view(R.id.button6));
        assertNull(AppTestSupport.nextStarted());
        assertEquals(View.VISIBLE, view(R.id.fl_app_list).getVisibility());

        // The long press opens the chooser, and waitFor polls until the adapter holds more than
        // one app, because the grid fills after the press rather than during it.
        view(R.id.bdial).performLongClick();
        final GridView grid = (GridView) view(R.id.apps_list);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
            }
        });
        // Finds the notes row by its AppDetail name; notes stays -1 if no row matches.
        int notes = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("com.example.notes".equals(((com.belvitia.materiallauncher.Models.AppDetail) grid.getAdapter().getItem(i)).name.toString()))
                notes = i;
        // Choosing notes for the dial slot stores the package under the preference named key,
        // hides the list, and gives dial the same background as button4, which already shows
        // notes.
        grid.performItemClick(null, notes, notes);
        assertEquals("com.example.notes", prefs.getString("key"));
        assertEquals(View.GONE, view(R.id.fl_app_list).getVisibility());
        assertEquals(view(R.id.button4).getBackground(), view(R.id.bdial).getBackground());
    }

    @Test
    public void fabColourFollowsPreferenceAndSelector() {
        main = AppTestSupport.startMain();
        GradientDrawable shape = (GradientDrawable) view(R.id.toggleButton1).getBackground();
        // With no fab preference stored, the toggle's shape drawable starts as fab_orange.
        assertEquals(main.getResources().getColor(R.color.fab_orange), shape.getColor().getDefaultColor());

        // Tapping swatch 1 in the selector recolours main's existing shape drawable live to the
        // parsed string at index 1 of fab_color_list.
        FabColorSelector selector = Robolectric.buildActivity(FabColorSelector.class).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.color_grid);
        grid.performItemClick(null, 1, 1);
        String blue = main.getResources().getStringArray(R.array.fab_color_list)[1];
        assertEquals(Color.parseColor(blue), shape.getColor().getDefaultColor());
    }

    @Test
    public void searchAndNewsBarsOpenSearchAndReportTheClick() {
        main = AppTestSupport.startMain();
        // The analytics count is taken before the clicks so only these two requests are counted.
        final int before = StubServer.requestsTo("/api/analytics/analytics");
        // The search field and the news bar each open CustomSearchActivity and each sends one
        // analytics request; waitFor is used because the requests arrive after the clicks return.
        view(R.id.etSearch).performClick();
        assertEquals(CustomSearchActivity.class.getName(), started());
        view(R.id.ll_news).performClick();
        assertEquals(CustomSearchActivity.class.getName(), started());
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.requestsTo("/api/analytics/analytics") == before + 2;
            }
        });
    }

    @Test
    public void customAdShowsFirstEntryAndOpensItsLink() {
        main = AppTestSupport.startMain();
        // Waits until the ad image has loaded, after which the custom ad layout must be visible,
        // the AdView hidden, and a tap must open the stubbed entry's market link.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.widget.ImageView) view(R.id.iv_ad)).getDrawable() != null;
            }
        });
        assertEquals(View.VISIBLE, view(R.id.ll_customad).getVisibility());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        view(R.id.iv_ad).performClick();
        assertEquals("market://details?id=com.example.wallpapers", AppTestSupport.nextStarted().getData().toString());
    }

    @Test
    public void customAdWithoutANameOrAnyEntryFallsBackToTheAdViewOnce() throws Exception {
        // Two payloads are checked in turn: one entry with an empty name, and an empty response
        // list.
        for (String ads : new String[]{"{\"response\":[{\"name\":\"\",\"icon\":\"\",\"link\":\"\"}]}", "{\"response\":[]}"}) {
            AppTestSupport.stubData("custom_ads.json", ads);
            // The request count is taken before startMain so only this start's fetches are
            // counted.
            int before = StubServer.requestsTo("/api/customAds/customAds");
            try {
                main = AppTestSupport.startMain();
                // For 1.5 s, each pass sleeps 20 ms of real time and advances the main looper 20
                // ms, so both background work and posted callbacks get time to run any retries.
                for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20))
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                // One request from the start and one from onResume, and no more.
                assertEquals(before + 2, StubServer.requestsTo("/api/customAds/customAds"));
                assertEquals(View.GONE, view(R.id.ll_customad).getVisibility());
                assertEquals(View.GONE, view(R.id.adView).getVisibility());
            } finally {
                // Clears the stub.data system property so the override does not leak into the next
                // payload's default or into later tests.
                System.clearProperty("stub.data");
            }
        }
    }

    @Test
    public void longPressOnHomeOffersWallpaperSettingsAndWidget() {
        main = AppTestSupport.startMain();
        // A long press at (40, 200) on the home screen shows a three-item options dialog; item 0
        // opens the wallpaper screen and, after a second long press, item 1 opens settings.
        AppTestSupport.longPress(view(R.id.homescreen), 40, 200);
        ListView items = AppTestSupport.dialogItems();
        assertEquals(3, items.getAdapter().getCount());
        AppTestSupport.clickItem(items, 0);
        assertEquals(WallpaperSetActivity.class.getName(), started());
        view(R.id.homescreen).performLongClick();
        AppTestSupport.clickItem(AppTestSupport.dialogItems(), 1);
        assertEquals(SettingsActivity.class.getName(), started());
    }

    /** Add widget from the home screen's options; returns the picker's intent. */
    private Intent pickWidget() {
        // Opens the options dialog and checks that its third item is add_widget before choosing
        // it.
        view(R.id.homescreen).performLongClick();
        ListView items = AppTestSupport.dialogItems();
        assertEquals(main.getString(R.string.add_widget), items.getAdapter().getItem(2));
        AppTestSupport.clickItem(items, 2);
        // The pick is started for a result, and callers read the allocated widget id from its
        // EXTRA_APPWIDGET_ID extra.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        return pick;
    }

    @Test
    @Config(shadows = AppWidgetHostTestShadow.class)
    public void widgetsArePickedConfiguredShownAndRemoved() {
        // The shadow's deleted list is static and would keep ids from earlier tests, so it is
        // emptied first.
        AppWidgetHostTestShadow.deleted.clear();
        main = AppTestSupport.startMain();
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        // Two providers are installed: the clock one names a configure activity and the notes one
        // does not.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        info.configure = new ComponentName("com.example.clock", "com.example.clock.Configure");
        shadowOf(manager).addInstalledProvider(info);
        AppWidgetProviderInfo plain = new AppWidgetProviderInfo();
        plain.provider = new ComponentName("com.example.notes", "com.example.notes.Widget");
        shadowOf(manager).addInstalledProvider(plain);

        // Binding the clock and returning OK starts its configure activity, and nothing is added
        // until configure also returns OK, when one host view appears.
        Intent pick = pickWidget();
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(manager).bindAppWidgetId(id, info.provider);
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        Intent configure = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(info.configure, configure.getComponent());
        LinearLayout widgets = (LinearLayout) view(R.id.widgetlayout);
        assertEquals(0, widgets.getChildCount());
        shadowOf(main).receiveResult(configure, android.app.Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(1, widgets.getChildCount());

        // The notes provider has no configure activity, so an OK pick adds its view directly and
        // the layout holds two.
        pick = pickWidget();
        int second = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(manager).bindAppWidgetId(second, plain.provider);
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        assertEquals(2, widgets.getChildCount());

        // Long-pressing the first widget and choosing the popup's first item removes it, leaves
        // the notes widget, shows a toast and deletes the first id from the host.
        widgets.getChildAt(0).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(1, widgets.getChildCount());
        assertEquals(second, ((AppWidgetHostView) widgets.getChildAt(0)).getAppWidgetId());
        assertEquals("Widget Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList(id), AppWidgetHostTestShadow.deleted);

        // A cancelled pick must also delete its allocated id, which is appended after the first.
        pick = pickWidget();
        int cancelled = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, cancelled));
        assertEquals(java.util.Arrays.asList(id, cancelled), AppWidgetHostTestShadow.deleted);
    }

    @Test
    public void swipeDownOpensSearch() {
        main = AppTestSupport.startMain();
        View home = view(R.id.homescreen);
        // A down at y 200, moves to 260 and 320, and an up at 370 over 60 ms make a 170 px
        // downward swipe, which must open search; the latest toast must read "2".
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 260, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 40, 320, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 40, 370, 0));
        assertEquals(CustomSearchActivity.class.getName(), started());
        assertEquals("2", ShadowToast.getTextOfLatestToast());
    }
}
