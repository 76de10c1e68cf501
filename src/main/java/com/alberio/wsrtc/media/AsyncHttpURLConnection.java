/*
 * Performs one HTTP request per instance. It can run on a new background thread and report through
 * AsyncHttpEvents callbacks, or run synchronously and pack the result into a "code;text" string.
 * The constructor opens the HttpURLConnection and, for HTTPS, installs the TLS socket factory and
 * hostname verifier from SslUtils. setContentType and setAuthParams must be called before sending,
 * because both send paths read those fields while building the request. Each send path sets the
 * method, timeouts, origin and headers, writes a POST body if there is one, and reads the body
 * only for a 200 status.
 */
package com.alberio.wsrtc.media;

import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.SslUtils;
import com.alberio.wsrtc.utils.TlsSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AsyncHttpURLConnection {

    /**
     * Log tag, used only by the synchronous path, which logs instead of calling events.
     */
    private static final String TAG = "AsyncHttpURLConnection";

    /**
     * Used as both the connect timeout and the read timeout, so connecting and each blocking read
     * may each wait up to about 8 s.
     */
    private static final int HTTP_TIMEOUT_MS = 8000;

    /**
     * Sent as the "origin" request header by both send paths.
     */
    private static final String HTTP_ORIGIN = "https://appr.tc";

    private final String method;

    private final String url;

    private final String message;

    /**
     * Receives the outcome of send(); sendHttpMessageSync() never calls it.
     */
    private final AsyncHttpEvents events;

    /**
     * When null, the content type "text/plain; charset=utf-8" is sent instead.
     */
    private String contentType;

    /**
     * appId, userId and authToken become the X-RTC headers only when all three are non-null.
     */
    private String appId;

    private String userId;

    private String authToken;

    /**
     * Stays null when the constructor failed to open it; both send paths then report "connection
     * not opened" instead of throwing.
     */
    private HttpURLConnection connection;



    /**
     * Both callbacks run on the worker thread started by send(), not on the thread that called
     * send().
     */
    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();

            // Only HTTPS connections get the custom socket factory; a null SSLContext leaves the
            // platform defaults in place.
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SslUtils.getSslContext();
                if (sslContext != null) {
                    TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
                    ((HttpsURLConnection) connection).setSSLSocketFactory(tlsSocketFactory);
                    ((HttpsURLConnection) connection).setHostnameVerifier(SslUtils.getHostnameVerifier());
                }
            }
        } catch (IOException e) {
            // The failure is only printed here; the connection field left null is what signals the
            // error when sending later.
            e.printStackTrace();
        }
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so the first token is the whole
     * stream; an empty body gives "" because hasNext() is false.
     */
    private static String drainStream(InputStream in) {
        Scanner s = new Scanner(in).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    // Send request in separate thread.
    private void sendHttpMessage() {
        if (connection == null) {
            events.onHttpError("HTTP " + method + " to " + url + " error: connection not opened");
            return;
        }
        try {

            // A null message becomes an empty body, so a POST still declares a fixed length of 0.
            byte[] postData = new byte[0];
            if (message != null) {
                postData = message.getBytes("UTF-8");
            }
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.addRequestProperty("origin", HTTP_ORIGIN);
            boolean doOutput = false;
            // Only POST enables output; other methods never send the body, even when message is
            // set. Fixed-length mode must be set before getOutputStream(), and its length must
            // match the bytes written.
            if (method.equals("POST")) {
                doOutput = true;
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(postData.length);
            }

            if(contentType == null ){
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if(appId != null && userId != null && authToken != null) {
            	connection.setRequestProperty("X-RTC-App-ID", appId);
            	connection.setRequestProperty("X-RTC-User-ID", userId);
            	connection.setRequestProperty("X-RTC-Token", authToken);
            }

            // Send POST request.

            if (doOutput && postData.length > 0) {
                // The body is written only for a non-empty POST; a zero-length POST sends its
                // headers alone.
                OutputStream outStream = connection.getOutputStream();
                outStream.write(postData);
                outStream.close();
            }

            // Get response.
            int responseCode = connection.getResponseCode();
            // Any status other than exactly 200, including other 2xx codes, goes to onHttpError,
            // and the body is not read.
            if (responseCode != 200) {
                events.onHttpError("Non-200 response to " + method + " responseCode " + responseCode +" to URL: " + url + " : " + connection.getHeaderField(null));
                connection.disconnect();
                return;
            }
            InputStream responseStream = connection.getInputStream();
            String response = drainStream(responseStream);
            responseStream.close();
            connection.disconnect();
            events.onHttpComplete(response);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this catch must stay first
            // for timeouts to be reported separately.
            events.onHttpError("HTTP " + method + " to " + url + " timeout");
        } catch (IOException e) {
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        }
    }

    // Disconnect the connection - to be used for cleanup.
    public void close() {
        // Does nothing when the constructor could not open the connection.
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Starts a new thread on every call; callbacks arrive on that thread, so UI work has to be
     * posted elsewhere.
     */
    public void send() {
        Runnable runHttp = new Runnable() {
            public void run() {
                sendHttpMessage();
            }
        };
        new Thread(runHttp).start();
    }

    /**
     * Blocks the caller and returns "status;body". For example, a 200 with body ok gives "200;ok",
     * a 404 gives "404;", a timeout gives "-1;..." and an unopened connection or any other I/O
     * failure gives "-2;...".
     */
    public String sendHttpMessageSync() {
        if (connection == null) {
            return "-2;HTTP " + method + " to " + url + " error: connection not opened";
        }

        try {

            byte[] postData = new byte[0];
            if (message != null) {
                postData = message.getBytes("UTF-8");
            }
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.addRequestProperty("origin", HTTP_ORIGIN);
            boolean doOutput = false;
            if (method.equals("POST")) {
                doOutput = true;
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(postData.length);
            }

            if(contentType == null ){
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if(appId != null && userId != null && authToken != null) {
                connection.setRequestProperty("X-RTC-App-ID", appId);
                connection.setRequestProperty("X-RTC-User-ID", userId);
                connection.setRequestProperty("X-RTC-Token", authToken);
            }

            // Send POST request.

            if (doOutput && postData.length > 0) {
                OutputStream outStream = connection.getOutputStream();
                outStream.write(postData);
                outStream.close();
            }

            // Get response.
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                ALog.e(TAG, "Non-200 response to " + method + " responseCode " + responseCode +" to URL: " + url + " : " + connection.getHeaderField(null));
                connection.disconnect();
                return responseCode + ";";
            }
            InputStream responseStream = connection.getInputStream();
            String response = drainStream(responseStream);
            responseStream.close();
            connection.disconnect();
            ALog.e(TAG, response);
            return responseCode + ";" + response;
        } catch (SocketTimeoutException e) {
            return "-1;HTTP " + method + " to " + url + " timeout";
        } catch (IOException e) {
            return "-2;HTTP " + method + " to " + url + " error: " + e.getMessage();
        }
    }

    /**
     * Stores the values for the three X-RTC headers; if any of them is null, none of the headers
     * is sent.
     */
    public void setAuthParams(String appid, String uid, String token) {
        appId = appid;
        userId = uid;
        authToken = token;
    }
    public void setContentType(String type) {
        contentType = type;
    }

}
