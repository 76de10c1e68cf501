/*
 * Keeps one client web socket to a chat signalling server, finding the server's host over HTTP and
 * reconnecting when the link fails. setConfig builds the host-request URL, and updateWebSocketUrl
 * or setConfigWithUrl builds the socket URL that start2 connects to, blocking the calling thread.
 * Once the socket opens, a heartbeat timer pings every 5 s and closes the socket if nothing
 * without a "time" field arrives for 55 s. Messages that carry "time" are acknowledged, checked
 * against the last 30 times and then passed to the listener. retry either asks for a new host
 * (answered in onResponse) or reconnects through notifyServer, and it gives up after 90 s. stop
 * and stopWithTimeout move the state to STOP_PENDING, and finishStop or onClose completes it as
 * STOP under stateLock.
 */
package com.alberio.wsrtc.signal.sls;

import android.os.Bundle;
import android.text.TextUtils;

import com.alberio.wsrtc.signal.SignalConfig;
import com.alberio.wsrtc.signal.sls.command.ChatCommand;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.AuthUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sender's response listener so that replies to the host request come back through
 * onResponse.
 */
public class WebSocketConnection implements ChatCommandSender.ResponseListener {

  /**
   * STOP_PENDING means a stop was requested while a socket existed; every retry path checks it and
   * ends retrying. STOP means no further reconnects are attempted.
   */
  public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    STOP_PENDING,
    STOP
  }

  /** callback interface for messages delivered on the chat web socket, must be implemented by receivers */
  public interface ConnectionListener {

    /**
     * The shown calls pass (true, false) before each retry attempt, (false, true) when a socket
     * opens after retrying, and (false, false) when retrying ends through closeWebSocket or
     * notifyServer.
     */
    void onConnectionChanged(boolean isConnected, boolean retry);

    /**
     * Callback fired when a new message is received.
     *
     * @param messageJson
     */
    void onMessage2(String messageJson);

    /**
     * Receives every exception reported by the socket library's error callback; it is not called
     * for failures in message handling.
     */
    void onError2(Exception ex);

    /**
     * Fired when the state moves from STOP_PENDING to STOP, either in finishStop or in onClose,
     * whichever gets the lock first.
     */
    void onStopped();
  }

  /**
   * Every callback checks this for null first, so running without a listener is allowed.
   */
  private ConnectionListener listener = null;

  /** The web socket connected to the chat server. */
  private WebSocketClient webSocket = null;

  /**
   * Transitions in the socket callbacks and stop paths happen under stateLock; onResponse and
   * retry only read it.
   */
  private ConnectionState state;
  private final Object stateLock = new Object();

  /**
   * Guards creating and cancelling stopTimer, so at most one stop timeout is pending.
   */
  private final Object stopTimerLock = new Object();
  private Timer stopTimer;

  private SignalConfig config = null;
  /**
   * Built lazily on the first host request and reused afterwards.
   */
  private ChatCommandSender httpRequest = null;
  private String webSocketUrl = null;
  /**
   * Holds the "time" values of recently delivered messages so that duplicates are dropped. It is
   * recreated on every open.
   */
  private ArrayList<String> receivedMessages;
  private String requestHostUrl = null;
  private Timer heartbeatTimer;
  private TimerTask heartbeatTask;
  /**
   * retryStarted marks an open 90 s retry window. hostRetryCount is set to -1 once a host is
   * known, and retry then uses notifyServer and counts its attempts in notifyRetryCount.
   */
  private boolean retryStarted = false;
  private int hostRetryCount = 0;
  private int notifyRetryCount = 0;
  private long retryStartTime = 0;
  /**
   * Refreshed by every decoded message that has no "time" field; the heartbeat compares it against
   * 55 s.
   */
  private long lastPongTime = 0;
  /**
   * Cycles through 0 to 5 and decides which pings are flagged with isHeart.
   */
  private int pingCount = 0;

  /**
   * Takes no lock itself, and logs only when the state actually changes.
   */
  private void setConnectionState(ConnectionState newState){
    ConnectionState pre = state;
    state = newState;
    if (pre != state){
      ALog.i("WebSocketConnection","setConnectionState, preState:" + pre + ", newState:" + state);
    }

  }

  private void createWebSocket(URI webSocketURI){
    // Uses the RFC 6455 draft, no extra HTTP headers and a 5000 ms connect timeout.
    webSocket = new WebSocketClient(webSocketURI,new Draft_6455(), null, 5000) {

      @Override
      public void onOpen(ServerHandshake handshake) {
        ALog.i("WebSocketConnection","onWebSocketOpen...");
        receivedMessages = new ArrayList<String>();
        // retryStarted is true only if this open ends a retry sequence, so the listener hears
        // about reconnections and not about the first connect.
        if (retryStarted && listener != null)
          listener.onConnectionChanged(false, true);
        resetRetryCounters();
        startHeartbeat();
        // Only CONNECTING is promoted, so a stop requested during the connect keeps STOP_PENDING.
        synchronized (stateLock) {
          if (state == ConnectionState.CONNECTING)
            setConnectionState(ConnectionState.CONNECTED);
        }
      }

      @Override
      public void onMessage(String messageJson) {
        ALog.i("WebSocketConnection","onMessage...");
        if (TextUtils.isEmpty(messageJson))
          return;
        try {
          // The payload is decoded before it is parsed as JSON; decode or parse failures land in
          // the catch below and are only logged.
          String message = AuthUtils.decode(messageJson);
          JSONObject messageObject = new JSONObject(message);
          ALog.i("WebSocketConnection","message: " + message);
          // A message without "time" is treated as a control reply. It refreshes lastPongTime, and
          // a "pong" with a nonzero status stops the connection.
          if(!messageObject.has("time")){
            lastPongTime = System.currentTimeMillis();
            if ("pong".equals(messageObject.optString("type"))
                    && messageObject.optInt("status") != 0){
                stop();
                ALog.e("WebSocketConnection","stop for pong status error");
              }
            return;
          }
          String msgTime = messageObject.getString("time");
          // The answer is sent before the duplicate check, so the server gets an acknowledgement
          // even for a repeated message.
          sendAnswer(msgTime);
          // Messages that arrive before any open, or whose time was already seen, are acknowledged
          // but not delivered.
          if (receivedMessages == null || receivedMessages.contains(msgTime))
            return;
          addReceivedMessage(msgTime);
          if (listener != null)
            listener.onMessage2(message);
        } catch (Exception ex) {
          ALog.e("WebSocketConnection", "catch Exception", ex);
        }
      }

      @Override
      public void onClose(int code, String reason, boolean remote) {
        ALog.i("WebSocketConnection", "Connection closed by " + (remote ? "remote peer" : "us")
                + " ,code: " + code + ",reason: " + reason);
        // A pending stop timeout is no longer needed once the socket has closed.
        cancelStopTimer();
        synchronized (stateLock) {
          // Only a requested stop is completed here. After an unexpected close the state stays as
          // it was, and the heartbeat task finds the socket not open and calls retry.
          if (state == ConnectionState.STOP_PENDING) {
            if (listener != null)
              listener.onStopped();
            setConnectionState(ConnectionState.STOP);
            webSocket = null;
          }
        }
      }

      @Override
      public void onError(Exception ex) {
        ex.printStackTrace();
        ALog.i("WebSocketConnection","onWebSocketError..." + ex.toString());
        if (listener != null)
          listener.onError2(ex);
      }
    };

    // A negative value turns off the library's own lost-connection check; liveness is tracked by
    // the heartbeat instead.
    webSocket.setConnectionLostTimeout(-1);
  }

  /**
   * The list is kept as a FIFO window: the 31st add removes the oldest entry, so the size never
   * goes above 30.
   */
  private void addReceivedMessage(String message){

    if (receivedMessages == null)
      return;

    receivedMessages.add(message);

    if (receivedMessages.size() > 30){
      receivedMessages.remove(0);
    }
    ALog.i("WebSocketConnection","messageQueue.size: " + receivedMessages.size());
  }

  /**
   * Acknowledges a message by echoing its time. userId is the anchorId when this client is the
   * anchor. JSON errors and send errors are only printed.
   */
  private void sendAnswer(String time){
    try {
      JSONObject answerObject = new JSONObject();
      answerObject.put("type", "msgAnswer");
      answerObject.put("roomId", config.roomID);
      answerObject.put("anchorId", config.anchorId);
      answerObject.put("userId", config.isAnchor ? config.anchorId : config.userId);
      answerObject.put("appId",config.appId);
      answerObject.put("scene",1);
      answerObject.put("k",AuthUtils.getKey());
      answerObject.put("time",time);
      ALog.i("WebSocketConnection","sendBack: " + answerObject.toString());
      sendMessage(AuthUtils.encode(answerObject.toString()));
    } catch (JSONException | WebsocketNotConnectedException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * When the socket is not open the message is dropped and only logged; nothing is queued.
   */
  private void sendMessage(String message) {
    if (isWebSocketOpen()) {
      webSocket.send(message);
    } else {
      ALog.i("WebSocketConnection", "send failed because it is not connected");
    }
  }

  /**
   * Ends a retry sequence by clearing the counters. The listener is notified and the state set to
   * STOP only if a socket reference exists.
   */
  private void closeWebSocket() {
    resetRetryCounters();
    synchronized (stateLock) {
      if (webSocket != null){
        if (listener != null)
          listener.onConnectionChanged(false, false);
        setConnectionState(ConnectionState.STOP);
        webSocket = null;
      }
    }
  }

  private void resetRetryCounters(){
    hostRetryCount = 0;
    notifyRetryCount = 0;
    retryStarted = false;
  }

  // Requests the host of the web socket server
  private void requestServerHost() {
    if(TextUtils.isEmpty(requestHostUrl)){
      throw new IllegalArgumentException("mRequestHostUrl is empty, can't request server host.");
    }
    if (httpRequest == null) {
      httpRequest = new ChatCommandSender();
      httpRequest.setListener(this);
      httpRequest.setReadTimeout(30000);
      httpRequest.setConnectTimeout(10000);
      httpRequest.setRequestMethod("POST");
      ChatCommand getServerHostCommand = new ChatCommand();
      getServerHostCommand.setCommand("host");
      httpRequest.setRequest(getServerHostCommand);
    }
    try {
      httpRequest.sendRequest(requestHostUrl,1);
    } catch (IllegalStateException e) {
      if("Auth token didn't be updated.".equals(e.getMessage())){
        ALog.e("WebSocketConnection", "Auth token didn't be updated.maybe create room or start link mic, endRetry");
        closeWebSocket();
      }else {
        throw e;
      }
    }
  }

  /**
   * Runs start2 on a new thread, because it blocks in connectBlocking and may sleep inside retry.
   */
  public void startInBackground() {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        start2();
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  @Override
  public void onResponse(int type, HttpResponse httpStringResponse){
    if (httpStringResponse.getStatusCode() != 200){
      if (state == ConnectionState.STOP_PENDING) {
        closeWebSocket();
        ALog.d("WebSocketConnection", "stoped by self. end retry");
      } else if (state == ConnectionState.STOP) {
        ALog.i("WebSocketConnection","state changed. end retry.");
      } else {
        retry();
      }
    } else {
      String responseData = new StringHttpResponseWrap(httpStringResponse).getResponseText();
      ALog.d("WebSocketConnection", ("onHttpResponse: Thread ID : " + Thread.currentThread().getId() + " ,result responseData :" + responseData));

      SlsResponseStatus status = new SlsResponseStatus(responseData);
      if(status.statusCode!=0){
        if (state == ConnectionState.STOP_PENDING) {
          closeWebSocket();
          ALog.d("WebSocketConnection", "onHttpResponse： Thread ID : " + Thread.currentThread().getId() + " ,stop by self,  due to the error statusCode : " + status);
        } else if (state == ConnectionState.STOP) {
          ALog.i("WebSocketConnection","state changed. end retry.");
        } else {
          retry();
        }
        return;
      }

      Bundle bundle = new Bundle();
      JSONObject delObj = null;
      try {
        delObj = new JSONObject(responseData);
      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }

      // -1 tells retry that a host is known, so the following attempts use notifyServer instead of
      // another host request.
      hostRetryCount = -1;
      String host = delObj.optString("hostName");
      bundle.putString("hostName", host);

      if (state == ConnectionState.STOP_PENDING){
        closeWebSocket();
        ALog.d("WebSocketConnection", "stoped by user. end retry");
      } else if (state == ConnectionState.STOP){
        ALog.i("WebSocketConnection","state changed. end retry.");
      } else {
        if (listener != null)
          listener.onMessage2(responseData);
        updateWebSocketUrl(host);
        retry();
      }
    }
  }

  /**
   * Enters STOP_PENDING and schedules finishStop after stopTimeout ms. If the socket closes
   * earlier, onClose cancels the timer and completes the stop. Without a socket, neither the state
   * nor the timer is changed.
   */
  public void stopWithTimeout(final long stopTimeout){
    ALog.d("WebSocketConnection", "stopTimeout...");
    stopHeartbeat();
    synchronized (stateLock) {
      if (webSocket != null) {
        setConnectionState(ConnectionState.STOP_PENDING);
        synchronized (stopTimerLock) {
          if (stopTimer == null) {
            stopTimer = new Timer();
            stopTimer.schedule(new TimerTask() {
              @Override
              public void run() {
                ALog.d("WebSocketConnection","run in stopTimer...");
                finishStop();
              }
            }, stopTimeout);
          }
        }
      }
    }
  }

  /**
   * Example: slsUrl "S", roomID "r", anchorId "a", non-anchor userId "u" and appId "p" give
   * "S/r/a/u/p/v1.0.0/1/systemaddr/android".
   */
  public void setConfig(SignalConfig signalConfig) {
    config = signalConfig;
    StringBuilder requestUrl = new StringBuilder(signalConfig.slsUrl);
    requestUrl.append("/").append(signalConfig.roomID);
    requestUrl.append("/").append(signalConfig.anchorId);
    requestUrl.append("/").append(signalConfig.isAnchor ? signalConfig.anchorId : signalConfig.userId);
    requestUrl.append("/").append(signalConfig.appId);
    requestUrl.append("/").append("v1.0.0");
    requestUrl.append("/").append(1);
    requestHostUrl = requestUrl.toString() + "/systemaddr/android";
  }

  public void setListener(ConnectionListener listener){
    this.listener = listener;
  }

  public void updateWebSocketUrl(String serverDomain) {
    StringBuilder webSocketUrl = new StringBuilder("ws://");
    webSocketUrl.append(serverDomain).append(":8672");
    webSocketUrl.append("/").append(config.roomID);
    webSocketUrl.append("/").append(config.anchorId);
    webSocketUrl.append("/").append(config.isAnchor ? config.anchorId : config.userId);
    webSocketUrl.append("/").append(config.appId);
    webSocketUrl.append("/").append("v1.0.0");
    webSocketUrl.append("/").append(1);
    this.webSocketUrl = webSocketUrl.toString();
    ALog.i("WebSocketConnection","updateWebSocketUrl " + serverDomain + ", " + this.webSocketUrl);
  }

  public void setConfigWithUrl(String serverDomain, SignalConfig config) {
    this.config = config;
    updateWebSocketUrl(serverDomain);
  }

  /**
   * Auth is added to the URL on every start. The state becomes CONNECTING even after STOP, and any
   * open socket is closed, blocking, before a new one is created and connected, also blocking. If
   * the connect fails, retry runs on this same thread.
   */
  public void start2() {

    ALog.i("WebSocketConnection", "start...");

    if (TextUtils.isEmpty(webSocketUrl)) {
      throw new IllegalArgumentException("WebSocketUrl is null, must updataWebSocketUrl first");
    }

    String webSocketUrlWithAuth = AuthUtils.addAuth(webSocketUrl);

    URI webSocketURI = null;
    try {
      webSocketURI = new URI(webSocketUrlWithAuth);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Invalid chat webSocketURI !");
    }
    stopHeartbeat();
    cancelStopTimer();
    setConnectionState(ConnectionState.CONNECTING);
    if (isWebSocketOpen()) {
      try {
        webSocket.closeBlocking();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      ALog.i("WebSocketConnection", "close the old WebSocket before start a new WebSocket.");
    }
    synchronized (stateLock) {
      webSocket = null;
      createWebSocket(webSocketURI);
    }
    if (webSocket != null) {
      try {
        webSocket.connectBlocking();
      } catch (InterruptedException e) {
        ALog.e("WebSocketConnection",e.toString());
      }
    }
    if (!webSocket.isOpen()){
      ALog.e("WebSocketConnection","WebSocket open fail, retry");
      retry();
    }
  }

  /**
   * The reconnect path used by retry once a host is known. Unlike start2, it does not set
   * CONNECTING, does not close an old socket, and ends early if the socket is already open or the
   * state is STOP.
   */
  public void notifyServer(){
    if(TextUtils.isEmpty(webSocketUrl)){
      throw new IllegalArgumentException("WebSocketUrl is null, must updataWebSocketUrl first");
    }

    String webSocketUrlWithAuth;

    try {
      webSocketUrlWithAuth = AuthUtils.addAuth(webSocketUrl);
    } catch (IllegalStateException e) {
      if("Auth token didn't be updated.".equals(e.getMessage())){
        ALog.e("WebSocketConnection", "Auth token didn't be updated.maybe create room or start link mic, endRetry");
        closeWebSocket();
        return;
      }else {
        throw e;
      }
    }

    URI webSocketURI = null;
    try {
      webSocketURI = new URI(webSocketUrlWithAuth);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Invalid chat webSocketURI !");
    }

    synchronized (stateLock) {
      if (isWebSocketOpen() || state == ConnectionState.STOP) {
        ALog.i("WebSocketConnection","is open or state changed. end retry.");
        return;
      }else if (state == ConnectionState.STOP_PENDING) {
        resetRetryCounters();
        if (webSocket != null){
          if (listener != null)
            listener.onConnectionChanged(false, false);
          setConnectionState(ConnectionState.STOP);
        }
        return;
      }
      webSocket = null;
      createWebSocket(webSocketURI);
    }
    if (webSocket != null) {
      try {
        webSocket.connectBlocking();
      } catch (InterruptedException e) {
        ALog.e("WebSocketConnection",e.toString());
      }
    }
    if (!webSocket.isOpen()){
      ALog.e("WebSocketConnection","WebSocket open fail, retry");
      retry();
    }
  }

  /**
   * Each sequence has a 90 s window from its first call. Example: the first host request has count
   * 0, so there is no sleep; after a failed reply the count is 1 and the next attempt sleeps 5 s.
   * After a host is found, the first notify runs immediately and later ones sleep 5 s. Past 90 s,
   * closeWebSocket ends the sequence.
   */
  public void retry(){

    if(!retryStarted){
      retryStarted = true;
      retryStartTime = System.currentTimeMillis();
    }

    long consuming = System.currentTimeMillis() - retryStartTime;

    if(consuming < 90000L){

      try {
        if(hostRetryCount > 0 || (hostRetryCount == -1 && notifyRetryCount > 0)){
          Thread.sleep(5000L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      // The state is checked after the sleep, so a stop requested during the wait ends retrying.
      if (state == ConnectionState.STOP_PENDING) {
        closeWebSocket();
        ALog.d("WebSocketConnection", "stop by self. end retry");
      } else if (state == ConnectionState.STOP) {
        ALog.i("WebSocketConnection","state changed. end retry.");
      } else {
        if (listener != null)
          listener.onConnectionChanged(true, false);
        if(hostRetryCount != -1){
          hostRetryCount++;
          ALog.i("WebSocketConnection", "retry to get server host , time : " + hostRetryCount);
          requestServerHost();
        }else {
          notifyRetryCount++;
          ALog.i("WebSocketConnection", "retry to notify , time : " + notifyRetryCount);
          notifyServer();
        }
      }
    }else {
      ALog.d("WebSocketConnection","consuming:" + consuming + ", retry still fail ,finish retry thread. " + this);
      closeWebSocket();
    }
  }

  public void stopHeartbeat(){
    if(heartbeatTimer!=null || heartbeatTask!=null){
      ALog.i("WebSocketConnection","heartbeat timer stoped");
      cancelTimers();
    }
  }

  /**
   * Runs the task at once and then every 5 s. lastPongTime is reset here, so the 55 s allowance
   * counts from this start.
   */
  protected void startHeartbeat() {
    ALog.i("WebSocketConnection","heartbeat timer started");
    cancelTimers();
    heartbeatTimer = new Timer();
    lastPongTime = System.currentTimeMillis();
    heartbeatTask = new TimerTask() {
      @Override
      public void run() {
        if (webSocket != null && webSocket.isOpen()) {
          // Eleven 5 s ticks without a control reply exceed 55 s. Closing the socket does not
          // change the state, so the next tick finds it closed and retries.
          if (System.currentTimeMillis() - lastPongTime > 55000L){
            ALog.e("WebSocketConnection","close websocket because lost pong");
            if (webSocket != null) {
              webSocket.close();
            }
          } else {
            try {
              JSONObject pingObject = new JSONObject();
              pingObject.put("type", "ping");
              pingObject.put("roomId", config.roomID);
              pingObject.put("anchorId", config.anchorId);
              pingObject.put("userId", config.isAnchor ? config.anchorId : config.userId);
              pingObject.put("appId",config.appId);
              // Sent as 0 for the anchor and 1 otherwise, the inverse of the boolean.
              pingObject.put("isAnchor",config.isAnchor ? 0 : 1);
              pingObject.put("scene",1);
              pingObject.put("k",AuthUtils.getKey());

              // Starting from 0, the counts run 0, 1, 2, 3, 4, 5, 1, 2 and so on, so pings 1, 6,
              // 11 and so on carry isHeart 1.
              if (pingCount % 5 == 0){
                pingObject.put("isHeart",1);
              }else {
                pingObject.put("isHeart",0);
              }
              pingCount = (++pingCount > 5 ? 1 : pingCount);
              ALog.i("WebSocketConnection", "ping: " + pingObject.toString());
              sendMessage(AuthUtils.encode(pingObject.toString()));

            } catch (JSONException | WebsocketNotConnectedException ex) {
              ex.printStackTrace();
            }
          }
        } else {
          // The timer stops itself and starts retry on the timer thread.
          stopHeartbeat();
          retry();
        }
      }
    };

    heartbeatTimer.scheduleAtFixedRate(heartbeatTask, 0L, 5000L);
  }

  /**
   * 取消心跳timer和task
   */
  private void cancelTimers(){
    // Resetting the count makes the first ping after a restart carry isHeart 1.
    pingCount = 0;
    if(heartbeatTimer != null){
      heartbeatTimer.cancel();
      heartbeatTimer = null;
    }
    if(heartbeatTask!=null){
      heartbeatTask.cancel();
      heartbeatTask = null;
     }
  }

  /**
   * finishStop runs on the caller's thread and blocks until the close completes. With no socket,
   * the state is not changed and onStopped is not fired.
   */
  public void stop(){
    ALog.d("WebSocketConnection","stop...");
    stopHeartbeat();
    synchronized (stateLock) {
      if (webSocket != null) {
        setConnectionState(ConnectionState.STOP_PENDING);
      }
    }
    finishStop();
  }

  /**
   * closeBlocking can trigger onClose, which completes the stop first. The check under the lock
   * then finds STOP, so onStopped fires only once.
   */
  private void finishStop(){

    if (webSocket != null && webSocket.isOpen()) {
      try {
        webSocket.closeBlocking();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      ALog.i("WebSocketConnection","stopIndeed...end");
    }
    synchronized (stateLock) {
      if (state == ConnectionState.STOP_PENDING) {
        if (listener != null)
          listener.onStopped();
        setConnectionState(ConnectionState.STOP);
        webSocket = null;
      }
    }
  }
  private boolean isWebSocketOpen(){
    return ( webSocket != null && webSocket.isOpen() );
  }
  /**
   * 取消停止超时定时器。
   */
  public void cancelStopTimer(){
    synchronized (stopTimerLock) {
      if (stopTimer != null) {
        ALog.i("WebSocketConnection","cancelStopTimer...");
        stopTimer.purge();
        stopTimer.cancel();
        stopTimer = null;
      }
    }
  }
}
