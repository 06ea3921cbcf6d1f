package com.belvitia.materiallauncher;

import android.appwidget.AppWidgetHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's widget host, which also records the widget ids that the app frees.
 */
@Implements(AppWidgetHost.class)
public class AppWidgetHostTestShadow extends ShadowAppWidgetHost {

    public static final List<Integer> deleted = new ArrayList<Integer>();

    @Implementation
    protected void deleteAppWidgetId(int appWidgetId) {
        deleted.add(appWidgetId);
    }
}
