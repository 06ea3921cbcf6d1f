/*
 * Gives subclasses three hooks and calls them in a fixed order: the raw response first, then the
 * parsed body, then common.
 */
package com.belvitia.materiallauncher.retrofit.api;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands every response to onRawResponse, and the body of a successful one to
 * onResponseObject; common runs after either outcome.
 */
public abstract class MainRetrofitCallback<T> implements Callback<T> {

    protected final Context context;

    public MainRetrofitCallback(Context context) {
        this.context = context;
    }

    protected abstract void common();

    protected abstract void onRawResponse(Call call, Response response);

    protected abstract void onResponseObject(Call call, T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onRawResponse(call, response);
        // An HTTP error or an empty body skips onResponseObject, but onRawResponse and common
        // still run.
        if (response.isSuccessful() && response.body() != null)
            onResponseObject(call, response.body());
        common();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.e("MainRetrofitCallback", "request failed", t);
        common();
    }
}
