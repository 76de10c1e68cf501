/*
 * Builds Retrofit service proxies that share one OkHttpClient set up when the class loads. The
 * static initializer configures cookies from SharedPreferences, a request interceptor, connection
 * retry and 20-second timeouts, and adds body logging in debug builds. Each createApi call builds
 * a new Retrofit instance over that same client, for either a given base URL or NewUrl.HTTP.
 */
package com.dalrilia.mryan.quanminzhibo.network;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.dalrilia.mryan.quanminzhibo.BuildConfig;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.network.cookie.CommonCookieJar;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class CommonHelper {

    /**
     * Shared by every Retrofit instance created here, so cookies, interceptors and timeouts apply
     * to all services.
     */
    private static OkHttpClient mOkHttpClient;
    static {
        // Runs once when the class loads, so the client exists before any createApi call and
        // App.getInstance() must already be available at that point.
        initOkHttpClient();
    }

    /**
     * 为customApi指定具体的接口
     * 可以动态修改BaseUrl
     *
     * @param clazz
     * @param baseUrl
     * @param <T>
     */
    public static <T> T createApi(Class<T> clazz,String baseUrl) {
        // Retrofit requires a base URL ending in "/" when it has a path, so the caller's URL must
        // follow that rule. Only the RxJava2 call adapter is added, with no converter factory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 为customApi指定具体的接口,客户端
     * @param clazz
     * @param <T>
     */
    public static <T> T createApi(Class<T> clazz) {
        // Same setup as the overload above, with the base URL fixed to NewUrl.HTTP.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NewUrl.HTTP)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 初始化http请求
     */
    private static void initOkHttpClient() {
        // The double null check under the class lock means a client that already exists is never
        // rebuilt.
        if (mOkHttpClient == null) {
            synchronized (CommonHelper.class) {
                if (mOkHttpClient == null) {
                    OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                    new Cache(new File(App.getInstance().getCacheDir(), "HttpCache"),
                            1024 * 1024 * 10);
                    // Gives the shared cookie jar an in-memory cache backed by SharedPreferences
                    // storage, so cookies persist across app restarts. It must run before the jar
                    // is attached to the builder below.
                    CommonCookieJar.getInstance().setCookieCache(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getInstance()));
                    //是否打开日志
                    if (BuildConfig.DEBUG) {
                        HttpLoggingInterceptor loggingInterceptor =
                                new HttpLoggingInterceptor(
                                        message -> Log.i("RetrofitLog", "retrofitBack = " + message));
                        // BODY level prints headers and full bodies through the app Log wrapper
                        // under the "RetrofitLog" tag.
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        httpBuilder.cookieJar(CommonCookieJar.getInstance())
                                .addInterceptor(loggingInterceptor)
                                .addInterceptor(new RequestIntercepter())
                                .retryOnConnectionFailure(true)
                                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                                .readTimeout(20000L, TimeUnit.MILLISECONDS);
                    } else {
                        httpBuilder.cookieJar(CommonCookieJar.getInstance())
                                .addInterceptor(new RequestIntercepter())
                                .retryOnConnectionFailure(true)
                                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                                .readTimeout(20000L, TimeUnit.MILLISECONDS);
                    }
                    mOkHttpClient = httpBuilder.build();
                }
            }
        }
    }
}
