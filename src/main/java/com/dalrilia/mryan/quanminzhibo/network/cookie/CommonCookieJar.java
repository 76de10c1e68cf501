/*
 * A synchronized singleton that OkHttp asks for cookies before each request and hands cookies from
 * each reply. Both callbacks work on the cache and persistor given to setCookieCache, and all
 * three methods lock the same instance.
 */
package com.dalrilia.mryan.quanminzhibo.network.cookie;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of the Retrofit client. setCookieCache must be called first: it loads the cookies
 * saved in the persistor into the cache. Cookies from replies go to the cache, and the persistent
 * ones are saved too; expired cookies are dropped from both when a request is built.
 */
public class CommonCookieJar implements CookieJar {
    private static CommonCookieJar instance;
    private SetCookieCache cache;
    private SharedPrefsCookiePersistor persistor;

    public static synchronized CommonCookieJar getInstance() {
        if (instance == null) {
            instance = new CommonCookieJar();
        }
        return instance;
    }

    public synchronized void setCookieCache(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Loading the saved cookies here brings cookies from earlier runs back into memory.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Cookies with no expiry are session cookies: they stay only in the cache and are gone
            // when the process ends.
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        // The explicit iterator lets expired cookies be removed from the cache while it is being
        // walked.
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Every cached cookie is checked for expiry on each request, not only those matching
            // this URL.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        // Expired cookies are removed from storage in one call after the loop.
        persistor.removeAll(expired);
        return valid;
    }
}
