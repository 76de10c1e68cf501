// Stand-in for PersistentCookieJar 1.0.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/** In-memory cookies; a new cookie replaces the one with the same name, domain, path, secure and host-only flags. */
public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private static String key(Cookie c) {
        return c.name() + '|' + c.domain() + '|' + c.path() + '|' + c.secure() + '|' + c.hostOnly();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            cookies.remove(key(c));
            cookies.put(key(c), c);
        }
    }

    /** Supports remove(), e.g. for expired cookies. */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
