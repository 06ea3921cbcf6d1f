package com.belvitia.materiallauncher.Helper;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.belvitia.materiallauncher.ChromeTabs.CustomTabActivityHelper;
import com.belvitia.materiallauncher.ChromeTabs.WebviewFallback;
import com.belvitia.materiallauncher.R;

public class CustomTabHelper {

    /**
     * Opens url in a Custom Tab, or in the app's own WebView screen when no browser supports them.
     */
    public static void openLinkCustomTabs(Activity activity, String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(activity.getResources().getColor(R.color.blue));
        intentBuilder.setShowTitle(true);
        CustomTabActivityHelper.openCustomTab(activity, intentBuilder.build(), Uri.parse(url), new WebviewFallback());
    }
}
