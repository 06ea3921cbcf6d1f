/*
 * Asks PackageManager for every activity matching ACTION_MAIN with CATEGORY_LAUNCHER, the entries
 * a home screen lists, and sorts them by displayed label.
 */
package com.belvitia.materiallauncher.Helper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

public class PackageHelper {

    /**
     * Every launcher activity, sorted by its label.
     */
    public static List<ResolveInfo> getLauncherApps(PackageManager manager) {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = manager.queryIntentActivities(i, 0);
        // Sorts the queried list in place and returns that same list object.
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(manager));
        return activities;
    }
}
