// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A request: GET sends the parameters in the query, POST as a form body (multipart when a file is added). */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    /** Turns the response body into the result type. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    private void param(String key, Object value) {
        List<Object> values = params.get(key);
        if (values == null) params.put(key, values = new ArrayList<>());
        values.add(value);
    }

    public void add(String key, String value) {
        param(key, value);
    }

    public void add(String key, int value) {
        param(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        param(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        param(key, String.valueOf(value));
    }

    public void add(String key, File file) {
        param(key, file);
    }

    public void addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
    }

    public Map<String, List<Object>> getParamKeyValues() {
        return params;
    }

    public String getCacheKey() {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, List<Object>> e : params.entrySet())
            for (Object v : e.getValue())
                if (!(v instanceof File)) key.append(key.length() == url.length() ? '?' : '&').append(e.getKey()).append('=').append(v);
        return key.toString();
    }

    private HttpUrl withQuery() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<Object>> e : params.entrySet())
            for (Object v : e.getValue())
                if (!(v instanceof File)) b.addQueryParameter(e.getKey(), v == null ? "" : v.toString());
        return b.build();
    }

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().headers(headers.build());
        // Every method other than GET gets a body here, HEAD and OPTIONS included, whereas NoHttp
        // writes a body only for POST, PUT, PATCH and DELETE and puts the parameters of the other
        // methods into the query.
        if (method == RequestMethod.GET) return b.url(withQuery()).get().build();
        boolean multipart = false;
        for (List<Object> values : params.values())
            for (Object v : values) multipart |= v instanceof File;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> e : params.entrySet())
                for (Object v : e.getValue()) {
                    if (v instanceof File) {
                        File f = (File) v;
                        mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                    } else {
                        mb.addFormDataPart(e.getKey(), v == null ? "" : v.toString());
                    }
                }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> e : params.entrySet())
                for (Object v : e.getValue()) fb.add(e.getKey(), v == null ? "" : v.toString());
            body = fb.build();
        }
        return b.url(url).method(method.name(), body).build();
    }
}
