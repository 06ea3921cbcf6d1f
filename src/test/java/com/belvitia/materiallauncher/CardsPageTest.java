/*
 * Exercises the cards on page 0 of MainActivity's pager. These are the greeting, weather cache and
 * refresh, location dialogs, extra-weather toggle, RAM gauge and cleaner, quick-dial contacts,
 * recommended apps, to-do list, search colour and ads gate. Each test sets up prefs or system
 * shadows first, then builds MainActivity through AppTestSupport, which resets shared state and
 * marks the user as returning. Views are found by id inside page 0's fragment view through the
 * main field, so that field must be set before view or text is called. Time moves only when the
 * main looper is idled, by run or waitFor, so delayed UI work is checked after the matching idle.
 */
package com.belvitia.materiallauncher;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.belvitia.materiallauncher.Activities.FabColorSelector;
import com.belvitia.materiallauncher.Activities.MainActivity;
import com.belvitia.materiallauncher.Helper.SuperPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import at.grabner.circleprogress.CircleProgressView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsPageTest {

    /**
     * Reassigning this to a newly built activity makes view and text read that activity's page.
     */
    private MainActivity main;
    /**
     * Prefs come from the application context, so values written before startMain are the ones the
     * new page reads.
     */
    private final SuperPrefs prefs = SuperPrefs.newInstance(MaterialApplication.instance);

    @After
    public void tearDown() {
        // Without this, a test's weather.url would redirect downloads in later tests.
        System.clearProperty("weather.url");
    }

    private View view(int id) {
        // Scoped to page 0's view, so ids repeated on other pages cannot match.
        return AppTestSupport.page(main, 0).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Location granted and GPS on, with London as the last fix. */
    private LocationManager gpsInLondon() {
        // Grants the permission and enables GPS, so refresh gets past both dialogs that
        // refreshWithoutPermissionOrGpsAsks shows for each missing one.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        // Refresh reads this last fix instead of waiting for a live one.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        return lm;
    }

    private static void run(long millis) {
        // idleFor advances Robolectric's clock by millis and runs everything that falls due;
        // run(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void greetingAsksNameSavesItAndGreetsByHour() {
        ActivityController<MainActivity> controller = AppTestSupport.startMainController();
        main = controller.get();
        // With no saved name, the entry field shows and the message is hidden.
        assertEquals(View.VISIBLE, view(R.id.etName).getVisibility());
        assertEquals(View.GONE, view(R.id.tvMessage).getVisibility());

        EditText etName = (EditText) view(R.id.etName);
        etName.setText("Ann");
        // The Done editor action saves the name, shows a one-time welcome and hides the field.
        etName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ann", prefs.getString("savedName"));
        assertEquals("Welcome Ann!", text(R.id.tvMessage));
        assertEquals(View.GONE, view(R.id.etName).getVisibility());

        // Pausing and resuming replaces the welcome with the hour-based greeting.
        controller.pause().resume();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Mirrors the page's hour bands: under 12 morning, 12 to 15 afternoon, 16 to 20 evening,
        // 21 and later night; for example, hour 17 gives good_eve.
        int greeting = hour < 12 ? R.string.good_morning : hour < 16 ? R.string.good_after : hour < 21 ? R.string.good_eve : R.string.good_night;
        // The greeting string and the name are joined directly, so any space between them must
        // live in the string resource.
        assertEquals(main.getString(greeting) + "Ann", text(R.id.tvMessage));

        // tbEdit toggles: the first click brings the field back, the second restores the message.
        view(R.id.tbEdit).performClick();
        assertEquals(View.VISIBLE, view(R.id.etName).getVisibility());
        assertEquals(View.GONE, view(R.id.tvMessage).getVisibility());
        view(R.id.tbEdit).performClick();
        assertEquals(View.GONE, view(R.id.etName).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tvMessage).getVisibility());
    }

    @Test
    public void cachedWeatherShowsAndRefreshDownloadsFromTheService() {
        // With dataSaved set, the page fills the card from these cached keys at start instead of
        // downloading.
        prefs.setBool("dataSaved", true);
        prefs.setString("temperature", "3 \u00b0C");
        prefs.setString("location", "Oslo");
        prefs.setString("condition", "Snow");
        prefs.setString("humidity", "90");
        prefs.setString("pressure", "998");
        prefs.setString("windSpeed", "6.2");
        prefs.setString("windDeg", "10");
        prefs.setString("iconID", "13n");
        main = AppTestSupport.startMain();
        assertEquals("Oslo", text(R.id.location));
        assertEquals("90%", text(R.id.tvHumidity));
        // getCreatedFromResId tells which drawable resource the background came from; the cached
        // icon id selects snow.
        assertEquals(R.drawable.snow, shadowOf(view(R.id.weather_icon).getBackground()).getCreatedFromResId());

        LocationManager lm = gpsInLondon();
        view(R.id.refresh).performClick();
        // The loader shows at click time, before any answer arrives.
        assertEquals(View.VISIBLE, view(R.id.loader).getVisibility());
        // waitFor keeps idling and sleeping until the HTTP answer is posted back and the card is
        // rebuilt.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.location).equals("London");
            }
        });
        // The page adds the units itself: °C on temperature, % on humidity, hPa on pressure, m/s
        // on wind and ° on direction.
        assertEquals("12 \u00b0C", text(R.id.temp));
        assertEquals("Rain", text(R.id.condition));
        assertEquals("81%", text(R.id.tvHumidity));
        assertEquals("1012 hPa", text(R.id.tvPressure));
        assertEquals("4.1m/s", text(R.id.tvWind));
        assertEquals("240\u00b0", text(R.id.tvWindDeg));
        assertEquals(R.drawable.rain, shadowOf(view(R.id.weather_icon).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.loader).getVisibility());
        // A successful refresh overwrites the cache, including the icon id.
        assertEquals("London", prefs.getString("location"));
        assertEquals("10d", prefs.getString("iconID"));
        // The GPS updates stop at the first fix.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // Delivering a fix makes the listener remove itself; run(0) runs any removal it posts.
        shadowOf(lm).simulateLocation(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        run(0);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Points the service at a port where the request is expected to fail.
        System.setProperty("weather.url", "http://127.0.0.1:1/weather");
        view(R.id.refresh).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view(R.id.loader).getVisibility() == View.GONE;
            }
        });
        // After the failed download, the card keeps the previous weather and location visible.
        assertEquals(View.VISIBLE, view(R.id.ll_main_weather).getVisibility());
        assertEquals("London", text(R.id.location));
    }

    @Test
    public void firstDownloadWithoutWeatherCachesNothing() {
        main = AppTestSupport.startMain();
        gpsInLondon();
        // This address answers {"response":[]}, which holds no weather.
        System.setProperty("weather.url", "http://127.0.0.1:" + StubServer.PORT + "/api/analytics/analytics");
        // The stub answers this path with no weather fields, so the download ends without data.
        view(R.id.refresh).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view(R.id.loader).getVisibility() == View.GONE;
            }
        });
        // dataSaved stays false, so the next start does not try to show an empty cache.
        assertFalse(prefs.getBool("dataSaved"));
        // The next page is built with nothing cached to show.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void refreshWithoutPermissionOrGpsAsks() {
        main = AppTestSupport.startMain();
        // Without location permission, refresh asks through a dialog.
        view(R.id.refresh).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dismissing it ensures the next getLatestDialog returns a new dialog.
        dialog.dismiss();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With permission but GPS off, refresh shows a dialog offering the location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        view(R.id.refresh).performClick();
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // run(0) after the click lets the settings start go through before the intent is checked.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(0);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppTestSupport.nextStarted().getAction());
        view(R.id.refresh).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        run(0);
        assertEquals(View.VISIBLE, view(R.id.errorLayout).getVisibility());
    }

    @Test
    public void moreCollapsesAndExpandsExtraWeather() {
        main = AppTestSupport.startMain();
        view(R.id.ll_more).performClick();
        // run(1000) lets the collapse animation finish before its final visibility is read.
        run(1000);
        assertEquals(View.GONE, view(R.id.ll_extraWeather).getVisibility());
        view(R.id.ll_more).performClick();
        run(1000);
        assertEquals(View.VISIBLE, view(R.id.ll_extraWeather).getVisibility());
        // A positive height shows that the expanded block was laid out again, not only made
        // visible.
        assertTrue(view(R.id.ll_extraWeather).getHeight() > 0);
    }

    @Test
    public void ramGaugeShowsUseAndCleanerReports() {
        ActivityManager am = (ActivityManager) MaterialApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4e9 total and 1e9 available leave 3e9 in use, which is 3/4 of the total and matches the
        // 75 shown on the gauge.
        memory.totalMem = 4000000000L;
        memory.availMem = 1000000000L;
        shadowOf(am).setMemoryInfo(memory);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example.busy", "com.example.busy.Main");
        // The cleaner takes package names from the running tasks, so this task's package is the
        // one it kills.
        shadowOf(am).setTasks(Arrays.asList(task));
        ActivityController<MainActivity> controller = AppTestSupport.startMainController();
        main = controller.get();
        // The gauge animates toward its value, so the clock must move before the value is read.
        run(1000);
        assertEquals(75f, ((CircleProgressView) view(R.id.circleView)).getCurrentValue(), 0.01f);

        view(R.id.ram_layout).performClick();
        // The ActivityManager shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.example.busy", shadowOf(am).getBackgroundPackage());
        assertEquals(View.GONE, view(R.id.ram_toast).getVisibility());
        // The result toast appears only after the clock passes the cleaner's run time.
        run(6000);
        assertEquals(View.VISIBLE, view(R.id.ram_toast).getVisibility());
        assertEquals("Fully Optimised!", text(R.id.tv_ram_free));
        view(R.id.iv_close_ram_toast).performClick();
        assertEquals(View.GONE, view(R.id.ram_toast).getVisibility());

        // Leaving while the blade spins ends the run with the page.
        view(R.id.ram_layout).performClick();
        // Destroying mid-spin and then running the clock checks that the page's pending work
        // finishes without touching the destroyed page; the test passes if nothing throws.
        controller.pause().stop().destroy();
        run(6000);
    }

    @Test
    public void quickDialSlotsPickContactsAndDial() {
        // Routes the app's contacts queries to ContactsTestProvider; the list is static, so it is
        // cleared before filling.
        Robolectric.setupContentProvider(ContactsTestProvider.class, ContactsContract.AUTHORITY);
        ContactsTestProvider.contacts.clear();
        ContactsTestProvider.contacts.add(new String[]{"7", "Ann  Lee", "555-0101"});
        ContactsTestProvider.contacts.add(new String[]{"8", null, "555-0202"});
        main = AppTestSupport.startMain();
        // An empty slot shows "+".
        assertEquals("+", ((TextDrawable) ((ImageView) view(R.id.contact1)).getDrawable()).getText());

        // Without READ_CONTACTS, a tap shows a dialog and no picker is started.
        view(R.id.contact1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        view(R.id.contact1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picked contact URI to the activity, which reads the name and
        // number for id 7 from the provider.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("555-0101", prefs.getString("phone1"));
        assertEquals("Ann  Lee", prefs.getString("name1"));
        // The double space in "Ann  Lee" still yields two initials.
        assertEquals("AL", ((TextDrawable) ((ImageView) view(R.id.contact1)).getDrawable()).getText());

        // A long click also opens the picker, here for the empty second slot.
        view(R.id.contact2).performLongClick();
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        // A contact with no display name gets "#".
        assertEquals("#", ((TextDrawable) ((ImageView) view(R.id.contact2)).getDrawable()).getText());

        AppTestSupport.longPress(view(R.id.contact1), 5, 5);
        // The latest start is the picker: the lifted finger opened no dialer.
        assertEquals(Intent.ACTION_PICK, AppTestSupport.nextStarted().getAction());
        // A short tap on a filled slot starts ACTION_DIAL with the saved number.
        view(R.id.contact1).performClick();
        Intent dial = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getData().toString());
    }

    @Test
    public void recommendedAppsShowFirstFiveAndOpenLinks() {
        main = AppTestSupport.startMain();
        // Both listeners are set only once the stub's app list has been bound, which makes them a
        // sign that the download finished.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view(R.id.rca_img5).hasOnClickListeners() && view(R.id.rca_img1).hasOnClickListeners();
            }
        });
        assertEquals(View.VISIBLE, view(R.id.recommended_card).getVisibility());
        assertEquals("Notes Plus", text(R.id.rca_title1));
        assertEquals("Tiny Tunes", text(R.id.rca_title5));
        view(R.id.rca_img1).performClick();
        // The link is a market details URI for the tapped app's package.
        assertEquals("market://details?id=com.example.notes", AppTestSupport.nextStarted().getData().toString());
    }

    @Test
    public void toDoListAddsAndRemovesItemsKeepingTheirText() {
        main = AppTestSupport.startMain();
        RecyclerView list = (RecyclerView) view(R.id.recyclerViewToDoList);
        view(R.id.ibAdTodo).performClick();
        view(R.id.ibAdTodo).performClick();
        // run(100) lets RecyclerView lay out the new rows before they are counted.
        run(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        ((EditText) list.getChildAt(0).findViewById(R.id.et_TODO)).setText("Buy milk");
        ((EditText) list.getChildAt(1).findViewById(R.id.et_TODO)).setText("Call Ann");
        view(R.id.ibAdTodo).performClick();
        run(100);
        assertEquals(3, list.getChildCount());
        // After row 0 is removed, the remaining row shows its own text, so the text follows the
        // item and not the row position.
        list.getChildAt(0).findViewById(R.id.ib_remove).performClick();
        run(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Call Ann", ((EditText) list.getChildAt(0).findViewById(R.id.et_TODO)).getText().toString());
    }

    @Test
    public void searchIconFollowsFabColour() {
        main = AppTestSupport.startMain();
        GradientDrawable shape = (GradientDrawable) view(R.id.ivSearch).getBackground();
        // The page starts with the fab_orange colour.
        assertEquals(main.getResources().getColor(R.color.fab_orange), shape.getColor().getDefaultColor());
        FabColorSelector selector = Robolectric.buildActivity(FabColorSelector.class).setup().get();
        ((android.widget.GridView) selector.findViewById(R.id.color_grid)).performItemClick(null, 2, 2);
        String green = main.getResources().getStringArray(R.array.fab_color_list)[2];
        assertEquals(android.graphics.Color.parseColor(green), shape.getColor().getDefaultColor());
    }

    @Test
    public void adsGateFollowsPurchase() {
        main = AppTestSupport.startMain();
        run(500);
        // When unpaid, the ad layout shows but the ad card stays hidden.
        assertEquals(View.VISIBLE, view(R.id.ll_ad_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.adView_card).getVisibility());

        BillingProcessor.markOwnedForTest(main.getString(R.string.product_id), true);
        // Ownership is read when the page is built, so a new activity is needed; view now reads
        // this new activity's page.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(500);
        assertEquals(View.GONE, view(R.id.ll_ad_layout).getVisibility());
    }
}
