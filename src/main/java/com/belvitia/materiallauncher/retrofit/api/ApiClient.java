/*
 * Lazily builds one Retrofit MainInterface with a Gson converter and caches it in a process-wide
 * singleton. Both getInstance and getApi are synchronized, so concurrent first calls still create
 * only one object each.
 */
package com.belvitia.materiallauncher.retrofit.api;

import android.content.Context;

import com.belvitia.materiallauncher.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own API, on the base URL of the string resource api_base_url.
 */
public class ApiClient {

    private static ApiClient instance;
    private MainInterface api;

    public static synchronized ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    public synchronized MainInterface getApi(Context context) {
        if (api == null)
            api = create(context.getString(R.string.api_base_url));
        return api;
    }

    /**
     * Package-private so NewsApiClient can reuse this setup with its own URL. Retrofit rejects a
     * base URL that does not end in a slash.
     */
    static MainInterface create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MainInterface.class);
    }
}
