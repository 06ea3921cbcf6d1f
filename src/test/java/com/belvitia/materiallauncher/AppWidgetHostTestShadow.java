package com.belvitia.materiallauncher;

import android.appwidget.AppWidgetHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's widget host, which also hands out a new widget id on each allocation (Robolectric's
 * gives one fixed id) and records the widget ids that the app frees.
 */
@Implements(AppWidgetHost.class)
public class AppWidgetHostTestShadow extends ShadowAppWidgetHost {

    public static final List<Integer> deleted = new ArrayList<Integer>();

    private static int lastAllocated;

    @Implementation
    protected int allocateAppWidgetId() {
        return ++lastAllocated;
    }

    @Implementation
    protected void deleteAppWidgetId(int appWidgetId) {
        deleted.add(appWidgetId);
    }
}
