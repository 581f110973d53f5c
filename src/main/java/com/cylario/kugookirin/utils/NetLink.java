package com.cylario.kugookirin.utils;

import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.bean.ResultListResponse;
import com.cylario.kugookirin.bean.ResultResponse;
import com.cylario.kugookirin.social.bean.DeleteDynamicInfo;
import com.cylario.kugookirin.social.bean.DiscoverBean;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.social.bean.DynamicListInfo;
import com.cylario.kugookirin.social.bean.FollowUserInfo;
import com.cylario.kugookirin.social.bean.FriendInfo;
import com.cylario.kugookirin.social.bean.HomePageInfo;
import com.cylario.kugookirin.social.bean.MessageInfo;
import com.cylario.kugookirin.social.bean.TopicInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's server calls (Retrofit). Every call is a form POST dispatched by its "method" field.
 */
public interface NetLink {

    // vehicle
    @FormUrlEncoded
    @POST("user/user.php")
    Observable<ResultResponse> saveVehicleInfo(@Field("method") String method, @Field("token") String token, @Field("model") String model,
                                               @Field("bluetooth") String bluetooth, @Field("mileage") String mileage, @Field("timelog") String timelog,
                                               @Field("version") String version, @Field("bleuuid") String bleuuid, @Field("mac") String mac,
                                               @Field("maxSpeed") String maxSpeed);

    // social
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Observable<ResultListResponse> getCarousel(@Field("method") String method, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/user.php")
    Call<HomepageInfoData> getPageInfoData(@Field("token") String token, @Field("uid") String uid, @Field("method") String method);

    /** The rankings from the two offsets (odoLimit, fansLimit); the two others are page numbers. */
    @FormUrlEncoded
    @POST
    Call<DiscoverBean> getDiscover(@Url String url, @Field("token") String token, @Field("method") String method,
                                   @Field("odoLimit") int odoLimit, @Field("odoPage") int odoPage,
                                   @Field("fansLimit") int fansLimit, @Field("fansPage") int fansPage);

    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<DynDetailInfo> getDynDetail(@Field("uid") String uid, @Field("did") String did, @Field("limit") int limit,
                                     @Field("size") int size, @Field("method") String method);

    @FormUrlEncoded
    @POST
    Call<DeleteDynamicInfo> postDeleteDynamic(@Url String url, @Field("token") String token, @Field("did") String did,
                                              @Field("method") String method);

    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<FollowUserInfo> postFollowUser(@Field("uid") String uid, @Field("fid") String fid, @Field("method") String method);

    /** Posts by type: "popular", "recognition", "user" (uid's), "topic" (content in a topic). */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<DynamicListInfo> getDynamicList(@Field("token") String token, @Field("type") String type, @Field("uid") String uid,
                                         @Field("content") String content, @Field("limit") int limit,
                                         @Field("size") int size, @Field("method") String method);

    /** Users by type: "follower" or "following" (of uid), "search" (name), "vehicle" (vehicle model or name). */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<FriendInfo> getUserList(@Field("token") String token, @Field("type") String type, @Field("uid") String uid,
                                 @Field("content") String content, @Field("method") String method);

    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<HomePageInfo> getHomePage(@Field("token") String token, @Field("uid") String uid, @Field("method") String method);

    /** Comments on a post, or replies to toName under it. */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<ResultResponse> postComment(@Field("token") String token, @Field("did") String did, @Field("content") String content,
                                     @Field("toName") String toName, @Field("method") String method);

    /** Likes or unlikes a post: "0" now liked, "2" no longer. */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<ResultResponse> postLike(@Field("token") String token, @Field("did") String did, @Field("method") String method);

    /** My messages; reading them marks them read. */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<MessageInfo> getMessages(@Field("token") String token, @Field("method") String method);

    /** The topics, after adding the one named (none when the name is empty). */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<TopicInfo> getTopics(@Field("token") String token, @Field("name") String name, @Field("method") String method);

    // more
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("activity/route.php")
    retrofit2.Call<com.cylario.kugookirin.bean.RankInfo> getRankInfo(@retrofit2.http.Field("type") String type, @retrofit2.http.Field("token") String token, @retrofit2.http.Field("method") String method);
}
