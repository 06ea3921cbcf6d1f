/*
 * Retrofit service declaring GET endpoints; each method returns a Call that performs its request
 * only when executed or enqueued, and most responses parse into MainResponseModel.
 */
package com.belvitia.materiallauncher.retrofit.api;

import com.belvitia.materiallauncher.retrofit.models.MainNewsModel;
import com.belvitia.materiallauncher.retrofit.models.MainResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainInterface {

    @GET("api")
    Call<MainResponseModel> getAllApps();

    @GET("api/daily_wallpapers/daily_wallpapers")
    Call<MainResponseModel> getDailyWallpapers();

    /**
     * Sends source, sortBy and apiKey as query parameters of those names.
     */
    @GET("v1/articles?")
    Call<MainNewsModel> getNewsFeed(@Query("source") String source,@Query("sortBy") String sortBy,@Query("apiKey") String apikey);

    @GET("api/customAds/customAds")
    Call<MainResponseModel> getCustomAds();

    @GET("api/games/games")
    Call<MainResponseModel> getAllGames();

    /**
     * Issues a GET with no parameters or body.
     */
    @GET("api/analytics/analytics")
    Call<MainResponseModel> setNewsClick();
}
