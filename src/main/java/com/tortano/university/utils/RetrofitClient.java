/*
 * Builds one Retrofit instance for the whole app on a shared OkHttp client and hands out API
 * service implementations from it. Each call passes the logging interceptor, then the user-agent
 * interceptor, then the cache and the cookie jar. At the network level, a response inspector signs
 * the user out when the server reports the session gone. The instance is created when the class
 * loads, and the field initializers use MyApplication.instance, so the application object must
 * exist before the class is first touched.
 */
package com.tortano.university.utils;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.UserBean;
import com.tortano.university.ui.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Read from the api.baseUrl system property, with a built-in default when it is unset.
     * Retrofit requires the value to end with a slash.
     */
    private String baseUrl = System.getProperty("api.baseUrl", "http://api.campus.example/");
    private static RetrofitClient instance = new RetrofitClient();
    private Retrofit retrofit;
    File cacheDir;
    Cache cache;
    /**
     * BASIC logs only request and response lines with sizes, not headers or bodies.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    Logger.d("retrofitBack = " + s);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC);

    /**
     * Field initializers run in declaration order, so loggingInterceptor already exists when this
     * builder adds it, and the constructor only calls build.
     */
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .cache(
                    (cache = new Cache(cacheDir = new File(MyApplication.instance.getCacheDir(),
                            "responses"), 10 * 1024 * 1024))
            )
            .addInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Any user-agent the request already carries is replaced with
                            // "CampusApp Media/" plus the app's version name.
                            Request request = chain
                                    .request()
                                    .newBuilder()
                                    .removeHeader("user-agent")
                                    .header(
                                            "user-agent",
                                            "CampusApp Media/"
                                                    + AppUtils.getAppVersionName(MyApplication.instance))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
            .cookieJar(
                    new CookieJar() {
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            // A fresh CookieStore is built on every call, so this jar holds no
                            // cookie state itself.
                            return new CookieStore(MyApplication.instance
                                    .getApplicationContext()).getCookiesByUrl(httpUrl);
                        }

                        @Override
                        public void saveFromResponse(
                                HttpUrl httpUrl, List<Cookie> list) {
                            CookieStore cookieStore = new CookieStore(
                                    MyApplication.instance.getApplicationContext());
                            // A null or empty list saves nothing; otherwise each cookie is saved
                            // against the URL that sent it.
                            if (list != null && list.size() > 0) {
                                for (Cookie cookie : list) {
                                    cookieStore.saveCookie(httpUrl, cookie);
                                }
                            }

                        }
                    })
            .addNetworkInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // As a network interceptor it sees only responses that came over the
                            // network, not ones served from the cache.
                            Request request = chain.request(); //2.获取你的request请求
                            Response response = null;
                            try {
                                response = chain.proceed(request);
                            } catch (Exception e) {


                                throw e;
                            }


                            //3.继续拦截器操作及后续操作
                            ResponseBody responseBody = response.body(); //4.获取response的请求体

                            //下面的代码是在response得到的string字符串转json
                            long len = responseBody.contentLength(); //5.获取response的内容长度
                            BufferedSource source = responseBody.source();
                            // This pulls the whole body into the source's buffer. Reading a clone
                            // of it later leaves the buffer intact, so Retrofit's converter can
                            // still read the body.
                            source.request(Long.MAX_VALUE);
                            Buffer buffer = source.buffer(); //获取responseBody中responseBody的缓存
                            Charset charset = Charset.forName("UTF-8");
                            MediaType contentType = responseBody.contentType();  //获取responseBody的类型
                            if (contentType != null) {  //进行UTF-8编码得到最终的json字符串
                                // A charset declared in Content-Type wins; without one, UTF-8 is
                                // used.
                                charset = contentType.charset(Charset.forName("UTF-8"));
                            }
                            // contentLength is -1 when the length is unknown, so only a body
                            // declared empty is skipped, and chunked bodies are still read.
                            if (len != 0) {
                                String responseBodyString = buffer.clone().readString(charset); //6.获取到response的body的string字符串
                                try {
                                    JSONObject json = new JSONObject(responseBodyString); //7.将response的内容转化成json
                                    // Only a JSON object whose "m" field equals the server's
                                    // not-logged-in message triggers sign-out; any other body
                                    // passes through untouched.
                                    if (json.has("m")) {
                                        if ("用户未登录,请先登录".equals(json.getString("m"))) {
                                            // With no stored user, only a log line is written, so
                                            // a second such response does not open login again.
                                            if (DataSupport.findAll(UserBean.class).size() == 0) {
                                                Logger.d("用户已退出登录");
                                            } else {
                                                // Sign-out order: drop stored users, clear the
                                                // in-memory user, post an empty UserBean on RxBus,
                                                // clear cookies, then open login.
                                                DataSupport.deleteAll(UserBean.class);
                                                MyApplication.currentUser = null;
                                                RxBus.getInstance().post(new UserBean());
                                                new CookieStore(MyApplication.instance.getApplicationContext()).clearCookies();
                                                Intent intent = new Intent();
                                                // NEW_TASK is needed because the activity is started
                                                // from the application context, not from an
                                                // activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setClass(MyApplication.instance, LoginActivity.class);
                                                MyApplication.instance.startActivity(intent);

                                            }


                                        }
                                    }
                                } catch (JSONException e) {
                                    // Bodies that are not a JSON object, such as arrays or HTML,
                                    // end up here and are still returned unchanged.
                                    e.printStackTrace();

                                }
                            }

                            return response;
                        }
                    });


    private RetrofitClient() {

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .build();

    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    public <S> S create(Class<S> serviceClass) {
        // Each call creates a new implementation of the interface, and all of them share the one
        // client, cache and cookie jar.
        return retrofit.create(serviceClass);
    }


}
