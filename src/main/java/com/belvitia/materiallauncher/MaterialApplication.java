/*
 * Stores the running Application in a static field on creation, so static helpers such as
 * hasNetwork can get a Context without being passed one.
 */
package com.belvitia.materiallauncher;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MaterialApplication extends Application {

    public static MaterialApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
