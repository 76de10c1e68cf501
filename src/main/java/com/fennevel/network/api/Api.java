/*
 * Builds and caches one Retrofit service per HostType, all on an OkHttp stack that adds fixed
 * headers, signs form posts and can retarget each request to another base URL. getDefault creates
 * the Api for a host once, and its constructor wires the interceptors, the Gson converter and the
 * RxJava2 adapter. On each request the header interceptor runs first, then the signing
 * interceptor. The signing interceptor also calls processRequest to pick a domain and rebuild the
 * URL through parseUrl. The logger runs last. Rewritten paths are remembered in lruCache.
 */
package com.fennevel.network.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fennevel.base.BaseApplication;
import com.fennevel.base.cache.BaseUserData;
import com.fennevel.base.util.AppConfigUtils;
import com.fennevel.base.util.SPUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {


    /**
     * Both limits are in milliseconds and are handed to OkHttp below.
     */
    public static final int CONNECT_TIME_OUT = 7000;
    public static final int READ_TIME_OUT = 7000;


    public Object apiService;
    /**
     * Holds one Api per HostType, indexed by getmIndex and filled lazily under the getDefault
     * lock.
     */
    private static SparseArray<Api> apiSparseArray = new SparseArray<>(HostType.values().length);
    public Retrofit retrofit;
    public OkHttpClient okHttpClient;


    /**
     * A service method can carry this header, followed by a key of domainNameHashMap, to pick the
     * base URL for that call; processRequest strips it before sending.
     */
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: ";
    private static final String DOMAIN_NAME = "Domain-Name";
    /**
     * Used as the lookup key in getDefaultDomain and as the first URL parsed in initDomainNameMap.
     */
    private static final String DEFAULT_DOMAIN_NAME = IDomainNameSwitch.APP_PRODUCT_DOMAIN;
    //map的key是Header中配置的domainName
    private final Map<String, HttpUrl> domainNameHashMap = new HashMap<>();
    //key是新域名的path＋原url的path，value是新的path
    private Cache<String, String> lruCache;

    private Api(Class clazz, String baseUrl) {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // 请求头和表单中带有登录凭证，只在debug包中打印
        logInterceptor.setLevel(AppConfigUtils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Adds the same fixed headers to every request; Authorization is skipped when empty, while
        // the uid and cnid are always sent as text.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                //内容类型
                builder.addHeader("Content-Type", "application/json");
                //授权
                if(!TextUtils.isEmpty(BaseUserData.getAuthorization())){
                    builder.addHeader("Authorization", BaseUserData.getAuthorization());
                }
                //客户端类型
                builder.addHeader("clientType", "2");
                //客户端版本
                builder.addHeader("version", BaseApplication.versionName);
                builder.addHeader("selfUserId", BaseUserData.getUid()+"");
                //业务线名字
                builder.addHeader("appName", "shortVideo");
                //渠道号
                builder.addHeader("cnid", BaseApplication.cnid+"");

                return chain.proceed(builder.build());
            }
        };

        // Only form-encoded bodies are signed; other bodies and body-less requests go straight to
        // processRequest.
        Interceptor commonParam = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if (request.body() instanceof FormBody) {
                    // The signing time is server-adjusted seconds: with the clock at 1000 s and a
                    // stored time_difference of -3, time is 997, and a missing offset reads as 0.
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    long deffTime = SPUtils.with("app_data").getLong("time_difference");
                    final long time = currentTimeMillis + deffTime;


                    okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                    okhttp3.FormBody formbody = (okhttp3.FormBody) request.body();
                    List<String> sortedList = new ArrayList<>();
                    Map<String,Object> pMap = new HashMap<>();
                    for (int i = 0; i < formbody.size(); i++) {
                        // Values arrive percent-encoded and FormBody.Builder.add encodes again, so
                        // each value is decoded first to avoid double encoding.
                        builder.add(formbody.encodedName(i), URLDecoder.decode(formbody.encodedValue(i), "utf-8"));
                        sortedList.add(formbody.encodedName(i));
                    }
                    // The login uid and token are appended to every signed form, and their names
                    // join the list so they take part in the sorted signing order.
                    builder.add("login_uid", BaseUserData.getUid()+"");
                    builder.add("login_token",BaseUserData.getToken());
                    sortedList.add("login_uid");
                    sortedList.add("login_token");

                    // Sorting the names gives an order that does not depend on how the caller
                    // built the form.
                    Collections.sort(sortedList);

                    String keyValueString = "";
                    for (int i = 0; i < sortedList.size(); i++) {
                        // The signing string joins, in sorted-name order, the value that pMap
                        // holds for each name.
                        keyValueString +=pMap.get(sortedList.get(i));
                    }

                    // sign is the lowercase hex MD5 of that string, the time and a fixed salt;
                    // time and sign are added after the names were collected, so they are not in
                    // the sorted list.
                    String sin = md5(keyValueString + time + "YOUR_SIGN_SALT");
                    builder.add("time", time+"");
                    builder.add("sign", sin);
                    // Rebuilding with post() sends the signed form as a POST whatever method the
                    // original used.
                    request = request.newBuilder().post(builder.build()).build();
                }
                // processRequest runs for every request here, signed or not, so domain switching
                // applies to all calls on this client.
                Request resultRequest = processRequest(request);
                Response response = chain.proceed(resultRequest);
                return response;

            }
        };

        // Both are set up before the client exists, so parseUrl has its path cache and domain map
        // ready for the first request; the cache is created with size 100.
        lruCache = new LruCache(100);
        initDomainNameMap();

        // Interceptors run in the order added, so the logger sees the final URL, headers and
        // signed form.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(commonParam)
                .addInterceptor(logInterceptor)
                .build();

        // Dates are read and written in this pattern, and null fields are written out as JSON
        // nulls rather than dropped.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // The first service class passed for a host becomes that host's cached apiService.
        apiService = retrofit.create(clazz);
    }

    /**
     * Synchronized so that concurrent calls for the same host build only one Api; an index other
     * than common or log throws IllegalArgumentException.
     */
    public static synchronized <T> T getDefault(Class<T> clazz, HostType host) {
        Api retrofitManager = apiSparseArray.get(host.getmIndex());
        if (retrofitManager == null) {

            int index = host.getmIndex();
            if (index == HostType.common.getmIndex()) {
                retrofitManager = new Api(clazz, BaseApplication.getmInstance().getCommonBaseUrl());
            } else if (index == HostType.log.getmIndex()) {
                retrofitManager = new Api(clazz, BaseApplication.getmInstance().getLogBaseUrl());
            } else {
                throw new IllegalArgumentException("host type error ");
            }
            apiSparseArray.put(host.getmIndex(), retrofitManager);
        }
        // When the cached Api was built for another service interface, a new proxy is created from
        // the same Retrofit, sharing client and base URL; this proxy is not cached.
        if (!clazz.isInstance(retrofitManager.apiService)) {
            return retrofitManager.retrofit.create(clazz);
        }
        return (T) retrofitManager.apiService;
    }


    /**
     * Returns null if hashing throws.
     */
    private static String md5(String s) {
        try {
            byte[] btInput = s.getBytes("utf-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            StringBuilder sb = new StringBuilder();
            //转换成小写的十六进制字符串
            for (byte aMd : md) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints "ff"; values
                // under 16 get a leading 0, so 10 prints "0a" and every byte takes two hex digits.
                int bt = aMd&0xff;
                if (bt < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(bt));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null request is passed back as null.
     */
    public Request processRequest(Request request) {
        if (request != null) {

            final Request.Builder newBuilder = request.newBuilder();
            HttpUrl domain = null;
            String domainName = obtainDomainNameFromHeaders(request);
            if (!TextUtils.isEmpty(domainName)) {
                domain = fetchDomain(domainName);
                // The header only steers routing, so it is removed before the request leaves the
                // app; an unknown key gives a null domain and the URL stays as it was.
                newBuilder.removeHeader(DOMAIN_NAME);
            } else {
                // Without the header the map is read under DEFAULT_DOMAIN_NAME; when that finds
                // nothing, the request is rebuilt unchanged.
                domain = getDefaultDomain();
            }
            if (domain != null) {
                HttpUrl newHttpUrl = parseUrl(domain, request.url());
                Log.d("Api", "The new url is { " + newHttpUrl.toString() + " }, old url is { " + request.url().toString() + " }");
                request = newBuilder.url(newHttpUrl).build();
            } else {
                request = newBuilder.build();
            }
        }
        return request;
    }


    private String obtainDomainNameFromHeaders(Request request) {
        String domainName;
        List<String> headers = request.headers(DOMAIN_NAME);
        if (headers == null || headers.size() == 0) {
            return null;
        }
        // More than one Domain-Name header is rejected with IllegalArgumentException, which
        // surfaces from the OkHttp call.
        if (headers.size() > 1) {
            throw new IllegalArgumentException("Only one Domain-Name in the headers");
        }
        domainName = request.header(DOMAIN_NAME);
        return domainName;
    }

    /**
     * Synchronized on this Api, like getDefaultDomain, so map reads do not overlap each other.
     */
    public synchronized HttpUrl fetchDomain(String domainKey) {
        return domainNameHashMap.get(domainKey);
    }

    public synchronized HttpUrl getDefaultDomain() {
        return domainNameHashMap.get(DEFAULT_DOMAIN_NAME);
    }

    /**
     * Keeps the original query but takes scheme, host and port from domainUrl and puts domainUrl's
     * path in front of the original path: domain path /v1 with original path /user/info gives
     * /v1/user/info.
     */
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl originUrl) {
        if (domainUrl != null) {
            HttpUrl.Builder builder = originUrl.newBuilder();
            String key = getKey(domainUrl, originUrl);
            String path = lruCache.get(key);
            if (TextUtils.isEmpty(path)) {
                // Removing segment 0 once per original segment empties the path before the
                // combined segments are appended.
                for (int i = 0; i < originUrl.pathSize(); i++) {
                    builder.removePathSegment(0);
                }
                List<String> newPathSegments = new ArrayList<>();
                newPathSegments.addAll(domainUrl.encodedPathSegments());
                newPathSegments.addAll(originUrl.encodedPathSegments());
                for (String PathSegment : newPathSegments) {
                    builder.addEncodedPathSegment(PathSegment);
                }
            } else {
                // A cached path for this key is applied directly, and the segment rebuild is
                // skipped.
                builder.encodedPath(lruCache.get(key));
            }
            HttpUrl httpUrl = builder
                    .scheme(domainUrl.scheme())
                    .host(domainUrl.host())
                    .port(domainUrl.port())
                    .build();
            // Only the first rebuilt path for a key is stored; later calls reuse it.
            path = lruCache.get(key);
            if (TextUtils.isEmpty(path)) {
                lruCache.put(key, httpUrl.encodedPath());
            }
            return httpUrl;
        }
        return originUrl;
    }


    /**
     * The key is the two encoded paths joined, so "/v1" and "/user/info" give "/v1/user/info".
     */
    private String getKey(HttpUrl domainUrl, HttpUrl originUrl) {
        return domainUrl.encodedPath() + originUrl.encodedPath();
    }

    /**
     * Registers the parsed production URL under DOMAIN_NAME_PRODUCT and the debug URL under
     * DOMAIN_NAME_DEBUG; if the production URL does not parse, neither is registered.
     */
    private void initDomainNameMap() {
        HttpUrl defaultUrl = HttpUrl.parse(DEFAULT_DOMAIN_NAME);
        if (defaultUrl == null) {
            return;
        }
        domainNameHashMap.put(IDomainNameSwitch.DOMAIN_NAME_PRODUCT, defaultUrl);
        HttpUrl debugUrl = HttpUrl.parse(IDomainNameSwitch.APP_DEBUG_DOMAIN);
        if (defaultUrl == null) {
            return;
        }
        domainNameHashMap.put(IDomainNameSwitch.DOMAIN_NAME_DEBUG, debugUrl);
    }


    /**
     * Each host's index is its slot in apiSparseArray.
     */
    public enum HostType {
        common(0), log(1);

        int mIndex;

        HostType(int i) {
            mIndex = i;
        }

        public int getmIndex() {
            return mIndex;
        }
    }


}
