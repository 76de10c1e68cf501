// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        String type = responseHeaders.getValue("Content-Type");
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        Charset charset = mediaType == null ? null : mediaType.charset();
        return new String(responseBody, charset == null ? Charset.forName("UTF-8") : charset);
    }
}
