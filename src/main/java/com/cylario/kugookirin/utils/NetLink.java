package com.cylario.kugookirin.utils;

/**
 * The app's server calls (Retrofit). Every call is a form POST dispatched by its "method" field.
 */
public interface NetLink {

    // vehicle

    // social

    // more
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("activity/route.php")
    retrofit2.Call<com.cylario.kugookirin.bean.RankInfo> getRankInfo(@retrofit2.http.Field("type") String type, @retrofit2.http.Field("token") String token, @retrofit2.http.Field("method") String method);
}
