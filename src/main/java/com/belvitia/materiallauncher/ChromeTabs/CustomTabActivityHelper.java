/*
 * Finds a browser for a uri by asking PackageManager which activities can view it, then keeping
 * the first whose package also offers a Custom Tabs service. openCustomTab pins the
 * CustomTabsIntent to that package before launching. When no package qualifies, the caller's
 * fallback opens the uri instead; a null fallback means nothing opens.
 */
package com.belvitia.materiallauncher.ChromeTabs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;

import java.util.List;

public class CustomTabActivityHelper {

    /**
     * Opens the uri in an installed browser that supports Custom Tabs, else hands it to the
     * fallback.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = getPackageSupportingCustomTabs(activity, uri);
        if (packageName == null) {
            if (fallback != null)
                fallback.openUri(activity, uri);
        } else {
            // Pinning the package stops the launch from going to a browser without Custom Tabs
            // support.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Returns the first match in query order, or null when no viewing activity's package resolves
     * the Custom Tabs connection action, including when no activity can view the uri at all.
     */
    private static String getPackageSupportingCustomTabs(Activity activity, Uri uri) {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> browsers = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0);
        for (ResolveInfo info : browsers) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(service, 0) != null)
                return info.activityInfo.packageName;
        }
        return null;
    }

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
