package com.cylario.kugookirin.utils;

import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.bean.ResultListResponse;
import com.cylario.kugookirin.bean.ResultResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's server calls (Retrofit). Every call is a form POST dispatched by its "method" field.
 */
public interface NetLink {

    // vehicle
    @FormUrlEncoded
    @POST("user/user.php")
    Observable<ResultListResponse> getCarousel(@Field("method") String method, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/user.php")
    Call<HomepageInfoData> getPageInfoData(@Field("token") String token, @Field("uid") String userId, @Field("method") String method);

    @FormUrlEncoded
    @POST("user/user.php")
    Observable<ResultResponse> saveVehicleInfo(@Field("method") String method, @Field("token") String token, @Field("model") String model,
                                               @Field("bluetooth") String bluetooth, @Field("mileage") String mileage, @Field("timelog") String timelog,
                                               @Field("version") String version, @Field("bleuuid") String bleuuid, @Field("mac") String mac,
                                               @Field("maxSpeed") String maxSpeed);

    // social

    // more
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("activity/route.php")
    retrofit2.Call<com.cylario.kugookirin.bean.RankInfo> getRankInfo(@retrofit2.http.Field("type") String type, @retrofit2.http.Field("token") String token, @retrofit2.http.Field("method") String method);
}
