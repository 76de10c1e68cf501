/*
 * Sends one BaseCommand as the body of an HTTP or HTTPS request and hands the outcome to a
 * ResponseListener on the calling thread. Callers set timeouts, method, content type, listener and
 * command through the setters, then call sendRequest; reset clears the extra headers and the
 * command. sendRequest opens the connection under lock, writes request.buildCommand(), reads the
 * body only on HTTP 200, and reports through the listener from its finally block. A call with an
 * empty URL or no command returns at once, with no callback.
 */
package com.alberio.wsrtc.signal.sls;

import android.text.TextUtils;

import com.alberio.wsrtc.signal.sls.command.BaseCommand;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.WsAuthToken;
import com.alberio.wsrtc.utils.SslUtils;
import com.alberio.wsrtc.utils.TlsSocketFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ChatCommandSender {

    private final String tag = "ChatCommandSender";
    /**
     * Guards the check of cancelled together with the opening of connection, so that both happen
     * as one step.
     */
    private final Object lock = new Object();
    /**
     * Only values above zero are applied, so zero leaves the connection's own default read
     * timeout.
     */
    private int readTimeout = 0;
    /**
     * Only values above zero are applied, so zero leaves the connection's own default connect
     * timeout.
     */
    private int connectTimeout = 0;
    private String requestMethod = "GET";
    private String contentType = "application/json";
    /**
     * Replaced on each sendRequest and disconnected in that call's finally block.
     */
    private HttpURLConnection connection = null;
    private ResponseListener listener = null;
    private volatile boolean cancelled = false;
    /**
     * Extra headers, sent after the fixed ones; they stay in place across calls until reset.
     */
    private HashMap<String, String> requestHeaders = new HashMap<>();
    private BaseCommand request = null;
    private int retryCount = 0;
    private boolean responseReceived;

    /**
     * Timeouts, method, content type and listener keep their values.
     */
    public void reset() {
        requestHeaders.clear();
        request = null;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setRequest(BaseCommand request) {
        this.request = request;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void sendRequest(String urlString, int requestCode) {
        sendRequest(urlString, requestCode, null);
    }

    /**
     * The listener gets requestCode and data back unchanged through the HttpResponse, with the
     * status code, message and any body read from the server.
     */
    public void sendRequest(String urlString, int requestCode, Object data) {
        if (!TextUtils.isEmpty(urlString) && request != null) {
            // Signing happens before logging and opening, so both use the signed URL.
            if (request.isEncrypt()) {
                urlString = WsAuthToken.buildSignedUrl(urlString);
            }

            ALog.d(tag, "performHttpRequest: url:" + urlString);
            // Stays -1 if no status is read, for example on a malformed URL or a failure before
            // getResponseCode.
            int responseCode = -1;
            String responseMessage = null;
            HttpResponse httpResponse = new HttpResponse();
            httpResponse.setEncrypted(request.isEncrypt());
            this.cancelled = false;
            OutputStreamWriter requestWriter = null;
            try {
                URL httpUrl = new URL(urlString);
                synchronized (lock) {
                    if (cancelled) {
                        // the finally block reports the cancelled request
                        return;
                    } else {
                        connection = (HttpURLConnection) httpUrl.openConnection();
                        if (connection instanceof HttpsURLConnection) {
                            // The custom socket factory and hostname verifier are set only when
                            // SslUtils returns a context; otherwise the platform defaults apply.
                            SSLContext sslContext = SslUtils.getSslContext();
                            if (sslContext != null) {
                                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
                                ((HttpsURLConnection) connection).setSSLSocketFactory(tlsSocketFactory);
                                ((HttpsURLConnection) connection).setHostnameVerifier(SslUtils.getHostnameVerifier());
                            }
                        }
                    }
                }
                if (connectTimeout > 0) {
                    connection.setConnectTimeout(connectTimeout);
                }
                if (readTimeout > 0) {
                    connection.setReadTimeout(readTimeout);
                }
                // An empty method leaves the connection's default, GET.
                if (!TextUtils.isEmpty(requestMethod)) {
                    connection.setRequestMethod(requestMethod);
                }

                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                // addRequestProperty appends, so a key that is also set above, such as
                // Content-Type, is sent with both values rather than replaced.
                Iterator<String> iterator = requestHeaders.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    connection.addRequestProperty(key, requestHeaders.get(key));
                }

                if (request != null) {
                    requestWriter = new OutputStreamWriter(connection.getOutputStream());
                    requestWriter.write(request.buildCommand());
                    requestWriter.flush();
                }
                // Reading the message sends the request; the code is read after it.
                responseMessage = connection.getResponseMessage();
                responseCode = connection.getResponseCode();
                // Other codes are reported with their code and message but no body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseReceived = true;
                    httpResponse.readBody(connection.getInputStream());
                }
            } catch (SocketTimeoutException e) {
                // The exception fills in the code and message only if no response message was read
                // yet; a timeout while reading a 200 body keeps 200 and the server's message.
                if (responseMessage == null) {
                    responseMessage = e.getMessage();
                    responseCode = -10086;
                }
                e.printStackTrace();
            } catch (UnknownHostException e) {
                if (responseMessage == null) {
                    responseMessage = e.getMessage();
                    responseCode = -10085;
                }
                e.printStackTrace();
            } catch (MalformedURLException e) {
                // Leaves code -1 and a null message.
                e.printStackTrace();
            } catch (Exception e) {
                // Keeps any status code already read and takes the exception text only when there
                // is no server message.
                responseMessage = (responseMessage != null) ? responseMessage : e.getMessage();
                e.printStackTrace();
            } finally {
                // Also runs after the early return for a cancelled request; the listener is called
                // before the writer is closed and the connection disconnected.
                ALog.i(tag, "performHttpRequest: requestCode:" + requestCode +
                        ", responseCode:" + responseCode + ", response message:" + responseMessage);
                httpResponse.setStatusCode(responseCode);
                httpResponse.setErrorMsg(responseMessage);
                httpResponse.setData(data);
                if (listener != null) {
                    listener.onResponse(requestCode, httpResponse);
                }

                if (requestWriter != null) {
                    try {
                        requestWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public interface ResponseListener {
        /**
         * HTTP response callback
         *
         * @param requestCode  request code
         * @param httpResponse response
         */
        void onResponse(int requestCode, HttpResponse httpResponse);
    }
}
