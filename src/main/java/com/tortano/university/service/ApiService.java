/*
 * Declares the HTTP endpoints for Retrofit, each path relative to the base URL of the Retrofit
 * instance that creates this interface. Every method returns an RxJava Observable, so that
 * instance needs an RxJava call adapter. Except uploadAvatar, every response is wrapped in Result
 * with a bean or list as payload. Form-encoded POSTs send their @Field values in the request body,
 * while GETs put @Query values in the URL.
 */
package com.tortano.university.service;

import com.tortano.university.bean.AudioBean;
import com.tortano.university.bean.AvatarBean;
import com.tortano.university.bean.BannerBean;
import com.tortano.university.bean.CollBean;
import com.tortano.university.bean.MediaBean;
import com.tortano.university.bean.MessageBean;
import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.bean.Result;
import com.tortano.university.bean.UserBean;
import com.tortano.university.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("snnuapp/api/article/carousel")
    Observable<Result<List<BannerBean>>> getBanners();

    @FormUrlEncoded
    @POST("snnuapp/api/message/list")
    Observable<Result<MessageBean>> getMessages(@Field("page") int page);

    @FormUrlEncoded
    @POST("snnuapp/api/media/list")
    Observable<Result<MediaBean>> getMedia(@Field("type") int type, @Field("page") int page);

    /**
     * page and type are appended to the URL as query parameters, not sent as a form body.
     */
    @GET("snnuapp/api/article/list")
    Observable<Result<NewsBean>> getArticles(@Query("page") int page, @Query("type") String type);

    @FormUrlEncoded
    @POST("snnuapp/api/version/version")
    Observable<Result<VersionBean>> getVersion(@Field("type") String type);

    @FormUrlEncoded
    @POST("snnuapp/api/user/email-code")
    Observable<Result<Object>> sendEmailCode(@Field("email") String address, @Field("type") String type);

    @FormUrlEncoded
    @POST("snnuapp/api/user/reset-pass")
    Observable<Result<Object>> resetPassword(@Field("email") String email
            , @Field("password") String password, @Field("code") String code);


    @FormUrlEncoded
    @POST("snnuapp/api/collect/commit")
    Observable<Result<Object>> commitCollect(@Field("title") String title, @Field("url") String cover
            , @Field("type") String type, @Field("sid") String sid);


    @FormUrlEncoded
    @POST("snnuapp/api/user/register")
    Observable<Result<Object>> register(@FieldMap Map<String, String> params);


    /**
     * Sends the RequestBody unchanged, so the caller sets its content type, such as a multipart
     * body. The path lacks the snnuapp prefix and the response is an AvatarBean, not a Result.
     */
    @POST("api/upload/index")
    Observable<AvatarBean> uploadAvatar(@Body RequestBody requestBody);

    @GET("snnuapp/api/paper/index")
    Observable<Result<List<NewPagerBean>>> getPapers();

    @POST("snnuapp/api/collect/list")
    @FormUrlEncoded
    Observable<Result<CollBean>> getCollects(@Field("page") int page);

    @POST("snnuapp/api/audio/list")
    @FormUrlEncoded
    Observable<Result<AudioBean>> getAudios(@Field("type") int type, @Field("page") int page);


    @POST("snnuapp/api/user/login")
    @FormUrlEncoded
    Observable<Result<UserBean>> login(@Field("email") String email, @Field("password") String pwd);
    @POST("snnuapp/api/comment/commit")
    @FormUrlEncoded
    Observable<Result<Object>> commitComment(@Field("content") String content, @Field("news_id") String newsId, @Field("type") String type);

    /**
     * All four fields are sent on every call, so a caller changing one value must still supply the
     * others.
     */
    @POST("snnuapp/api/user/update")
    @FormUrlEncoded
    Observable<Result<Object>> updateUser(@Field("uid") String uid, @Field("name") String name, @Field("sex") String sex, @Field("avatar") String avatar);

    /**
     * Like register, field names come from the map keys.
     */
    @POST("snnuapp/api/user/third-login")
    @FormUrlEncoded
    Observable<Result<UserBean>> thirdLogin(@FieldMap Map<String, String> stringStringMap);

    @POST("snnuapp/api/collect/cancel")
    @FormUrlEncoded
    Observable<Result<Object>> cancelCollect(@Field("sid") String sid, @Field("type") String type);

    @POST("snnuapp/api/user/update-email")
    @FormUrlEncoded
    Observable<Result<Object>> updateEmail(@Field("uid") String uid, @Field("email") String oldEmail, @Field("new_email") String newEmail, @Field("code") String code);

    @POST("snnuapp/api/media/total")
    @FormUrlEncoded
    Observable<Result<Object>> getMediaTotal(@Field("sid") String sid, @Field("type") String type);
}
