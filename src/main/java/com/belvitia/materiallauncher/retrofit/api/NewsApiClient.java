/*
 * A second lazily created singleton with its own cached MainInterface, built by ApiClient.create
 * against a different base URL, so news calls and app API calls use separate Retrofit instances.
 */
package com.belvitia.materiallauncher.retrofit.api;

import android.content.Context;

import com.belvitia.materiallauncher.R;

/**
 * The news service, on the base URL of the string resource news_base_url.
 */
public class NewsApiClient {

    private static NewsApiClient instance;
    private MainInterface api;

    public static synchronized NewsApiClient getInstance() {
        if (instance == null)
            instance = new NewsApiClient();
        return instance;
    }

    public synchronized MainInterface getApi(Context context) {
        if (api == null)
            api = ApiClient.create(context.getString(R.string.news_base_url));
        return api;
    }
}
