package com.belvitia.materiallauncher.ChromeTabs.shared;

import android.support.customtabs.CustomTabsClient;

/**
 * A callback for when the service is connected or disconnected.
 *
 */
public interface ServiceConnectionCallback {

    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Counterpart of onServiceConnected, called once the service connection is lost.
     */
    void onServiceDisconnected();
}
