/*
 * Covers three helpers. SimpleGestureFilter is fed synthetic swipes to check which directions it
 * reports and that a short move is ignored. MainRetrofitCallback is run against a stub-server path
 * that returns 404 to check which hooks fire and in what order. ExpandableHeightGridView is
 * measured under a height limit, first normally and then expanded, to check that expansion
 * measures every row.
 */
package com.belvitia.materiallauncher;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.belvitia.materiallauncher.Helper.ExpandableHeightGridView;
import com.belvitia.materiallauncher.Helper.SimpleGestureFilter;
import com.belvitia.materiallauncher.retrofit.api.MainInterface;
import com.belvitia.materiallauncher.retrofit.api.MainRetrofitCallback;
import com.belvitia.materiallauncher.retrofit.models.MainResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Each swipe starts at (200,200), passes halfway at 20 ms and lifts at 40 ms; the short time
     * gives a high velocity, so the filter sees a fling.
     */
    private static void fling(SimpleGestureFilter filter, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        filter.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        filter.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
        filter.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void gestureFilterTellsFlingDirectionsAndIgnoresShortMoves() {
        final List<Integer> swipes = new ArrayList<Integer>();
        SimpleGestureFilter filter = new SimpleGestureFilter(Robolectric.buildActivity(Activity.class).get(),
                new SimpleGestureFilter.SimpleGestureListener() {
                    public void onSwipe(int direction) {
                        swipes.add(direction);
                    }
                });
        // Up, left and right flings report 1, 3 and 4, in that order, as the assert shows.
        fling(filter, 0, -180);
        // The small vertical drift still counts as a left swipe.
        fling(filter, -180, 20);
        fling(filter, 180, -20);
        // A 60-pixel move adds no entry, so it falls below the filter's distance or speed
        // threshold.
        fling(filter, 0, 60);
        assertEquals(java.util.Arrays.asList(1, 3, 4), swipes);
    }

    @Test
    public void retrofitCallbackHandsOnlySuccessfulBodiesOn() {
        AppTestSupport.startServer();
        MainInterface missing = new Retrofit.Builder().baseUrl("http://127.0.0.1:8089/missing/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(MainInterface.class);
        final List<String> calls = new ArrayList<String>();
        // The anonymous overrides only record which hook ran and in what order.
        missing.getAllGames().enqueue(new MainRetrofitCallback<MainResponseModel>(MaterialApplication.instance) {
            protected void common() {
                calls.add("common");
            }

            protected void onRawResponse(Call call, Response response) {
                calls.add("response " + response.code());
            }

            protected void onResponseObject(Call call, MainResponseModel response) {
                calls.add("object");
            }
        });
        // Retrofit delivers callbacks on the main looper, so waitFor must idle it until common has
        // run.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.contains("common");
            }
        });
        // On a 404 the raw response hook runs before common, and onResponseObject never runs.
        assertEquals(java.util.Arrays.asList("response 404", "common"), calls);
    }

    @Test
    public void expandedGridMeasuresAllItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<String>();
        // 40 items in 4 columns make 10 rows.
        for (int i = 0; i < 40; i++)
            items.add("App " + i);
        ExpandableHeightGridView grid = new ExpandableHeightGridView(activity);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(grid);
        int width = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);
        grid.measure(width, height);
        // Unexpanded, the grid stays within the AT_MOST limit of 100 pixels.
        assertTrue(grid.getMeasuredHeight() <= 100);
        grid.setExpanded(true);
        // Expanded, the grid measures all of its rows and ignores the height limit.
        grid.measure(width, height);
        View row = grid.getAdapter().getView(0, null, grid);
        // 80 is the column width: 320 pixels across 4 columns.
        row.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The expanded height is at least 10 times one row's height.
        assertTrue(grid.getMeasuredHeight() >= 10 * row.getMeasuredHeight());
    }
}
