/*
 * Queues each signalling request (auth, push start and stop, join handling, pull queries, time,
 * host and dispatch lookups) as a numbered message on its own handler thread. handleMessage turns
 * each code into a ChatCommand and posts it through the one shared ChatCommandSender to a URL
 * built from the SignalConfig. The reply comes back to onResponse under the same code, where the
 * HTTP and service status are checked and any fields are copied into a Bundle for the
 * RequestListener. Each request case first calls cancelPending on the shared sender. Once quit has
 * queued code 1001, only codes 2, 4 and 5 are still sent until the thread stops.
 */
package com.alberio.wsrtc.signal.sls;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alberio.wsrtc.signal.SignalConfig;
import com.alberio.wsrtc.signal.sls.command.BaseCommand;
import com.alberio.wsrtc.signal.sls.command.ChatCommand;
import com.alberio.wsrtc.utils.ALog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatWebSocketRequster implements Handler.Callback,ChatCommandSender.ResponseListener{


    /**
     * The single sender that every message code uses; each case sets its command and then posts,
     * so this pair of calls must not be split across cases.
     */
    private ChatCommandSender requester=null;
    private SignalConfig config=null;
    private HandlerThread thread=null;
    private Handler handler=null;
    private String authUrl=null;
    private String dispatchUrl=null;
    private String cascadedDispatchUrl = null;
    /**
     * Target for codes 1 to 10 and 14; updateNormalUrl can replace it after construction.
     */
    private String normalUrl=null;
    /**
     * Target for code 11 only.
     */
    private String timeUrl=null;
    /**
     * Target for code 12 only.
     */
    private String systemAddrUrl=null;

    /**
     * May be null; every callback path checks it, so results and errors are then dropped.
     */
    private RequestListener listener=null;

    ChatWebSocketRequster(SignalConfig config){

        if(config==null||TextUtils.isEmpty(config.slsUrl)){
            throw new IllegalArgumentException("Invalid chat config !");
        }

        this.config=config;

        StringBuilder url=new StringBuilder(config.slsUrl);
        url.append("/").append(config.roomID);
        url.append("/").append(config.anchorId);
        // The identity segment is the anchor id for an anchor and the user id otherwise; the auth
        // and dispatch URLs below use the same choice.
        url.append("/").append(config.isAnchor?config.anchorId:config.userId);
        url.append("/").append(config.appId);
        url.append("/").append("v1.0.0");
        url.append("/").append(1);
        normalUrl=url.toString()+"/instant/android";
        timeUrl=url.toString()+"/time/android";
        systemAddrUrl=url.toString()+"/systemaddr/android";
        ALog.i("ChatWebSocketRequster", "mNormalUrl: "+normalUrl);

        // The auth URL leaves out the room and anchor segments, so it depends only on the caller's
        // identity and app id.
        StringBuilder authUrl=new StringBuilder(config.slsUrl);
        authUrl.append("/").append(config.isAnchor?config.anchorId:config.userId);
        authUrl.append("/").append(config.appId);
        authUrl.append("/").append("v1.0.0");
        authUrl.append("/").append(1);
        this.authUrl=authUrl.toString()+"/au/android";
        ALog.i("ChatWebSocketRequster", "mAuthUrl: "+this.authUrl);

        // Both dispatch URLs start from config.dispatchUrl rather than slsUrl and differ only in
        // their last path segment.
        StringBuilder dispatchUrl=new StringBuilder(config.dispatchUrl);
        dispatchUrl.append("/").append(config.isAnchor?config.anchorId:config.userId);
        dispatchUrl.append("/").append(config.appId);
        dispatchUrl.append("/").append("v1.0.0");
        dispatchUrl.append("/").append(1);
        this.dispatchUrl=dispatchUrl.toString()+"/dispatch/android";
        ALog.i("ChatWebSocketRequster", "mDispatchUrl: "+this.dispatchUrl);

        StringBuilder cascadedDispatchUrl = new StringBuilder(config.dispatchUrl);
        cascadedDispatchUrl.append("/").append(config.isAnchor?config.anchorId:config.userId);
        cascadedDispatchUrl.append("/").append(config.appId);
        cascadedDispatchUrl.append("/").append("v1.0.0");
        cascadedDispatchUrl.append("/").append(1);
        this.cascadedDispatchUrl = cascadedDispatchUrl.toString() + "/cascadedDispatch/android";
        ALog.i("ChatWebSocketRequster", "mCascadedDispatchUrl: "+this.cascadedDispatchUrl);

        thread=new HandlerThread("ChatHttpRequster_thread"){
            @Override
            public void run() {
                // Set inside run so the raised priority applies to the looper thread itself, not
                // to the thread that builds this object.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                super.run();
            }

        };
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the thread must be
        // started first, as it is here.
        handler=new Handler(thread.getLooper(),this);

        // Registering this object as the listener is what routes every reply to onResponse.
        requester=new ChatCommandSender();
        requester.setListener(this);
        requester.setReadTimeout(10000);
        requester.setConnectTimeout(10000);
        requester.setRequestMethod("POST");
        requester.setReadTimeout(10000);
        requester.setConnectTimeout(10000);
    }

    /**
     * statusInfo may be null; onResponse passes null when the HTTP status is not 200.
     */
    private void notifyError(int what, SlsResponseStatus statusInfo,Object data) {
        if (listener!=null){
            listener.onError3(what,statusInfo,data);
        }
    }

    /**
     * Only stages the command; nothing goes out until postUrl or postUrlWithData runs.
     */
    private void sendRequest(BaseCommand cmd) {
        if (requester!=null){
            requester.setRequest(cmd);
        }
    }

    private void postUrl(String url,int what){
        if (requester!=null)requester.sendRequest(url,what);
    }

    private void postUrlWithData(String url,int what,Object data){
        if (requester!=null)requester.sendRequest(url, what, data);
    }

    private void cancelPending() {
        if (requester!=null){
            requester.reset();
        }
    }


    /**
     * The exit code is appended behind anything already queued. A later cancelAll
     * removes it too.
     */
    public void quit() {
        // Because handleMessage skips most codes while 1001 is still queued, requests issued after
        // quit are mostly dropped rather than sent.
        handler.sendEmptyMessage(1001);
    }


    /**
     * Handles replies in three steps: a non-200 HTTP code is reported with a null status, a 200
     * whose body status is not 0 is reported with that status, and only then is the body parsed by
     * code. Every callback receives response.getData() as its extra object.
     */
    @Override
    public void onResponse(int what, final HttpResponse response) {

        if (response.getStatusCode()!= HttpURLConnection.HTTP_OK){

            if (listener!=null) notifyError(what, null,response.getData());

        }else {

            StringHttpResponseWrap responseReader=new StringHttpResponseWrap(response);
            String responseTxt = responseReader.getResponseText();
            // the auth response carries the token, so it is not logged
            ALog.d("ChatWebSocketRequster", "onHttpResponse: responseData :"+(what==0?"***":responseTxt));

            // An empty body, unparsable JSON or a missing "status" field all give statusCode -1,
            // so such replies go to notifyError and never reach the switch.
            SlsResponseStatus status=new SlsResponseStatus(responseTxt);

            if (status.statusCode != 0) {
                notifyError(what,status,response.getData());
            } else {
                switch (what) {
                    // optString yields "" when "token" is absent, so a listener can receive an
                    // empty token rather than an error.
                    case 0:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            retData.putString("token", data.optString("token"));
                            if (listener!=null) listener.onResult(what, retData, response.getData());
                        } catch (JSONException e) {
                            notifyError(what,new SlsResponseStatus(response.getStatusCode(),e.getMessage()),response.getData());
                            e.printStackTrace();
                        }
                        break;

                    // getJSONObject throws when "result" is missing, which sends the reply to
                    // notifyError. endTimeUs is copied only for stop (code 2); a missing time
                    // field reads as 0.
                    case 1:
                    case 2:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            JSONObject timeInfo=data.getJSONObject("result");
                            retData.putLong("startTimeUs", timeInfo.optLong("startTimeUs"));
                            if (what==2) {
                                retData.putLong("endTimeUs", timeInfo.optLong("endTimeUs"));
                            }
                            if (listener!=null) listener.onResult(what, retData, response.getData());
                        } catch (JSONException e) {
                            notifyError(what,new SlsResponseStatus(response.getStatusCode(),e.getMessage()),response.getData());
                            e.printStackTrace();
                        }
                        break;

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 14:
                        // These codes carry no payload, so the listener gets a null Bundle.
                        if (listener!=null) listener.onResult(what, (Bundle)null, response.getData());
                        break;

                    case 11:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            // A missing systemTime field reads as 0 instead of causing an error.
                            retData.putLong("systemTime", data.optLong("systemTime"));
                            if (listener!=null) listener.onResult(what, retData, response.getData());
                        } catch (JSONException e) {
                            notifyError(what,new SlsResponseStatus(response.getStatusCode(),e.getMessage()),response.getData());
                            e.printStackTrace();
                        }
                        break;

                    case 12:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            retData.putString("hostName", data.optString("hostName"));
                            if (listener!=null) listener.onResult(what, retData, response.getData());
                        } catch (JSONException e) {
                            notifyError(what,new SlsResponseStatus(response.getStatusCode(),e.getMessage()),response.getData());
                            e.printStackTrace();
                        }
                        break;

                    case 13:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            retData.putString("ip", data.optString("ip"));
                            if (listener!=null) listener.onResult(what, retData, response.getData());
                        } catch (JSONException e) {
                            notifyError(what,new SlsResponseStatus(response.getStatusCode(),e.getMessage()),response.getData());
                            e.printStackTrace();
                        }
                        break;

                    // The catch takes any Exception, not just JSONException. A missing "ipList"
                    // (null from optJSONArray) or a non-string entry therefore also reaches
                    // notifyError.
                    case 15:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            ArrayList<String> ips = new ArrayList<>();
                            JSONArray ipList = data.optJSONArray("ipList");
                            for (int i=0; i<ipList.length(); i++) {
                                ips.add(ipList.getString(i));
                            }
                            retData.putStringArrayList("ipList", ips);
                            if (listener != null) listener.onResult(what, retData, response.getData());
                        } catch (Exception e) {
                            notifyError(what, new SlsResponseStatus(response.getStatusCode(), e.getMessage()), response.getData());
                            e.printStackTrace();
                        }
                        break;

                    // Parsed the same way as code 15; this is the reply to the role change queued
                    // by updateAnchorRole.
                    case 16:
                        try {
                            JSONObject data = new JSONObject(responseTxt);
                            Bundle retData=new Bundle();
                            ArrayList<String> ips = new ArrayList<>();
                            JSONArray ipList = data.optJSONArray("ipList");
                            for (int i=0; i<ipList.length(); i++) {
                                ips.add(ipList.getString(i));
                            }
                            retData.putStringArrayList("ipList", ips);
                            if (listener != null) listener.onResult(what, retData, response.getData());
                        } catch (Exception e) {
                            notifyError(what, new SlsResponseStatus(response.getStatusCode(), e.getMessage()), response.getData());
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }

    }

    /**
     * A null anchor is ignored without a callback; otherwise code 1 builds a "create" command with
     * a freshly allocated push URL.
     */
    public void reportStartPush(Participant anchor){

        ALog.d("ChatWebSocketRequster", "reportStartPushState ...");

        if (anchor!=null){
            Message msg=handler.obtainMessage();
            msg.what=1;
            msg.obj=anchor;
            handler.sendMessage(msg);
        }

    }


    /**
     * The ext string travels in the message Bundle because obj already holds the participant.
     */
    public void requestJoin(Participant audience,String ext){

        if (audience!=null) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = audience;

            Bundle data = new Bundle(1);
            data.putString("ext", ext);
			msg.setData(data);

			handler.sendMessage(msg);
		}
	}


	/**
	 * Nothing is queued when anchor is null or toUserId is empty. All values, the anchor included,
	 * travel in the Bundle, and allow selects code 6 or 7.
	 */
	public void replyJoinRequest(Participant anchor,String toUserId,boolean allow,String ext,String pushUrl){
		if (anchor != null && !TextUtils.isEmpty(toUserId)){
			Bundle data=new Bundle(2);
			data.putParcelable("anchor", anchor);
			data.putString("audienceUserId", toUserId);
            data.putString("anchorPushUrl", pushUrl);
            data.putString("ext", ext);

			Message msg=handler.obtainMessage();
			if (allow){
				msg.what=6;
			}else{
				msg.what=7;
			}
			msg.setData(data);

			handler.sendMessage(msg);
		}
	}
	


    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Always uses the https scheme and the given host in place of config.slsUrl; the rest of the
     * path matches the constructor. Queued messages read normalUrl only when handled, so ones
     * still waiting also go to the new host.
     */
    public void updateNormalUrl(String host) {
        StringBuilder url=new StringBuilder("https");
        url.append("://");
        url.append(host);
        url.append("/").append(config.roomID);
        url.append("/").append(config.anchorId);
        url.append("/").append(config.isAnchor?config.anchorId:config.userId);
        url.append("/").append(config.appId);
        url.append("/").append("v1.0.0");
        url.append("/").append(1);
        normalUrl = url.toString()+"/instant/android";
        ALog.i("ChatWebSocketRequster", "updateNormalUrl "+host +", "+normalUrl);
    }

    /**
     * Changes config.isAnchor at once, so messages already queued are built with the new role too,
     * then queues code 16.
     */
    public void updateAnchorRole(boolean isAnchor) {
        ALog.d("ChatWebSocketRequster", "requestCascadedDispatch ...");
        config.isAnchor = isAnchor;
        Message msg=handler.obtainMessage();
        msg.what=16;
        handler.sendMessage(msg);
    }


    /**
     * Interface definition for callbacks to be invoked
     */
    public interface RequestListener{

        /**
         * Called on the handler thread before each message with its code and null params;
         * returning false drops that message without any error callback.
         */
        boolean onPreExecute(int sessionId, Bundle requestParams);

        /**
         * statusInfo is null when the HTTP status itself was not 200.
         */
        void onError3(int what ,SlsResponseStatus statusInfo,Object data);

        /**
         * data is null for the payload-free codes 3 to 10 and 14.
         */
        void onResult(int what , Bundle data,Object extra);
    }



    /**
     * Sends code 0. Its reply yields a "token" entry in the result Bundle.
     */
    public void requestAuth() {
        ALog.d("ChatWebSocketRequster", "requestAuth ...");
        Message msg=handler.obtainMessage();
        msg.what=0;
        handler.sendMessage(msg);
    }

    /**
     * Code 2 is one of the three codes still sent after quit has been called.
     */
    public void reportStopPush(Participant anchor){
        ALog.i("ChatWebSocketRequster", "reportStopPushState ...");
        if (anchor!=null){
            Message msg=handler.obtainMessage();
            msg.what=2;
            msg.obj=anchor;
            handler.sendMessage(msg);
        }
    }

    /**
     * Nothing is queued without an anchor or a target user id; code 8 sends "quit-kick".
     */
    public void kickAudience(Participant anchor,String toUserId){
        if (anchor != null && !TextUtils.isEmpty(toUserId)){
            Message msg=handler.obtainMessage();
            msg.what=8;
            Bundle data=new Bundle(2);
            data.putParcelable("anchor", anchor);
            data.putString("audienceUserId", toUserId);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * The reply is parsed into an "ipList" string list.
     */
    public void requestCascadedDispatch() {
        ALog.d("ChatWebSocketRequster", "requestCascadedDispatch ...");
        Message msg=handler.obtainMessage();
        msg.what=15;
        handler.sendMessage(msg);
    }

    /**
     * Code 5 is still sent after quit, so a viewer can leave while the thread is shutting down.
     */
    public void quitViewer(Participant audience){
        if (audience!=null){
            Message msg=handler.obtainMessage();
            msg.what=5;
            msg.obj=audience;
            handler.sendMessage(msg);
        }
    }

    /**
     * Code 11 posts to timeUrl; the reply gives "systemTime".
     */
    public void syncServerTime() {
        ALog.d("ChatWebSocketRequster", "syncServerTime ...");
        Message msg=handler.obtainMessage();
        msg.what=11;
        handler.sendMessage(msg);
    }

    /**
     * Code 4 is still sent after quit has been called.
     */
    public void cancelJoin(Participant audience){
        if (audience!=null){
            Message msg=handler.obtainMessage();
            msg.what=4;
            msg.obj=audience;
            handler.sendMessage(msg);
        }
    }

    /**
     * Code 12 posts to systemAddrUrl; the reply gives "hostName".
     */
    public void requestRoomServerAddr() {
        ALog.d("ChatWebSocketRequster", "requestRoomServerAddr ...");
        Message msg=handler.obtainMessage();
        msg.what=12;
        handler.sendMessage(msg);
    }

    public void getPull(Participant participant){
        if (participant!=null){
            Message msg=handler.obtainMessage();
            msg.what=9;
            msg.obj=participant;
            handler.sendMessage(msg);
        }
    }

    /**
     * Removes every queued message, including a pending 1001, so after cancelAll following quit
     * the thread keeps running. A message already being handled is not affected.
     */
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void getPending(Participant participant){
        if (participant!=null){
            Message msg=handler.obtainMessage();
            msg.what=10;
            msg.obj=participant;
            handler.sendMessage(msg);
        }
    }

    /**
     * Code 14 sends "clearAllPull" and returns no payload.
     */
    public void clearAllPull(Participant participant){
        if (participant!=null){
            Message msg=handler.obtainMessage();
            msg.what=14;
            msg.obj=participant;
            handler.sendMessage(msg);
        }
    }



    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the handler thread. A listener veto only logs and skips the message.
        if (listener!=null&&!listener.onPreExecute(msg.what,null)){
            ALog.w("ChatWebSocketRequster", "MSG:"+msg.what+"be canceled on preExcute.");
        }else{
            // once exit is queued, only stop-push, cancel-join and quit-room still go out
            if (handler.hasMessages(1001)&&msg.what !=2
                    && msg.what != 5
                    && msg.what !=4){
                ALog.w("ChatWebSocketRequster", "MSG:"+msg.what+"be canceled because MSG_EXIT.");
            }else{
                // Code 1001 can reach this switch because hasMessages only sees messages still
                // waiting, and the one being handled has already left the queue.
                switch (msg.what) {
                    case 0: {

                        // The auth command carries the app id, the config's authKey and the
                        // current time in milliseconds as "t".
                        cancelPending();
                        ChatCommand cmd=new ChatCommand("requestAuthToken",false);
                        cmd.putStringParam("sdk", "MIC_LINK");
                        cmd.putStringParam("version", "1");
                        cmd.putStringParam("type", "android");
                        cmd.putStringParam("appid", config.appId);
                        cmd.putStringParam("appkey", config.authKey);
                        cmd.putStringParam("t", String.valueOf(System.currentTimeMillis()));
                        cmd.putStringParam("v", "1");
                        sendRequest(cmd);
                        postUrl(authUrl, msg.what);

                        break;
                    }
                    case 1:
                    case 2:{
                        cancelPending();
                        ChatCommand cmd=new ChatCommand();
                        Participant anchor = (Participant) msg.obj;

                        cmd.putStringParam("appId", config.appId);

                        if (1==msg.what){
                            cmd.setCommand("create");
                            // Only "create" carries a push URL; "quit-anchor" sends the same
                            // identity fields without one.
                            cmd.putStringParam("pushUrl", anchor.allocatePushUrlForAnchor());
                        }else if (2==msg.what){
                            cmd.setCommand("quit-anchor");
                        }

                        cmd.putStringParam("userId", anchor.userId);
                        cmd.putStringParam("roomId", anchor.roomId);
                        // anchorId is the participant's own user id here, because the caller is
                        // the anchor.
                        cmd.putStringParam("anchorId", anchor.userId);
                        cmd.putStringParam("deviceId", anchor.deviceId);
                        // The wire value is "0" for an anchor and "1" for anyone else.
                        cmd.putStringParam("isAnchor", config.isAnchor?"0":"1");
                        sendRequest(cmd);
                        postUrl(this.normalUrl, msg.what);
                        break;
                    }
                case 3:
                case 4:
                    {
                        cancelPending();

                        ChatCommand cmd=new ChatCommand();
                        cmd.putStringParam("appId", config.appId);

                        final Participant any = (Participant) msg.obj;
                        String ext = null;
                        if (msg.what == 3){
                            Bundle data = msg.getData();
                            // ext falls back to "" only when the message has no Bundle; a Bundle
                            // without "ext" gives null.
                            ext = ((data!=null)?data.getString("ext"):"");
                            cmd.setCommand("join");
                            cmd.putStringParam("ext",ext);
                            // A push URL is allocated only when this client is an anchor;
                            // otherwise the parameter is null.
                            String pushStreamUrl = config.isAnchor ? any.allocatePushUrlForAnchor() : null;

                            cmd.putStringParam("pushUrl", pushStreamUrl);
                        }
                        if (4==msg.what){
                            cmd.setCommand("join-cancel");
                        }

                        // For an anchor, the room and anchor ids come from the participant's
                        // roomOwner; otherwise they come from the participant via getAnchorId and
                        // roomId.
                        if (config.isAnchor&&(msg.what==5||msg.what==3||msg.what==4)){
                            cmd.putStringParam("anchorId",any.roomOwner.userId);
                            cmd.putStringParam("roomId",any.roomOwner.roomId);
                        }else{
                            cmd.putStringParam("anchorId",any.getAnchorId());
                            cmd.putStringParam("roomId",any.roomId);
                        }

                        cmd.putStringParam("deviceId", any.deviceId);
                        cmd.putStringParam("userId", any.userId);
                        cmd.putStringParam("isAnchor", config.isAnchor?"0":"1");

                        sendRequest(cmd);
                        postUrl(this.normalUrl, msg.what);

                        break;
                    }
                case 5:
                case 9:
                case 10:
                case 14:
                    {
                        cancelPending();

                        ChatCommand cmd=new ChatCommand();
                        cmd.putStringParam("appId", config.appId);

                        final Participant any = (Participant) msg.obj;

                        if (msg.what==5){
                            cmd.setCommand("quit-viewer");
                        }
                        if (msg.what==9){
                            cmd.setCommand("get-pull");
                        }
                        if (msg.what==10){
                            cmd.setCommand("get-pending");
                        }
                        if (msg.what==14){
                            cmd.setCommand("clearAllPull");
                        }

                        // Here only code 5 from an anchor takes the roomOwner ids; codes 9, 10 and
                        // 14 use the participant's own anchor id and room.
                        if (config.isAnchor&&(msg.what==5||msg.what==3||msg.what==4)){
                            cmd.putStringParam("anchorId",any.roomOwner.userId);
                            cmd.putStringParam("roomId",any.roomOwner.roomId);
                        }else{
                            cmd.putStringParam("anchorId",any.getAnchorId());
                            cmd.putStringParam("roomId",any.roomId);
                        }

                        cmd.putStringParam("deviceId", any.deviceId);
                        cmd.putStringParam("userId", any.userId);
                        cmd.putStringParam("isAnchor", config.isAnchor?"0":"1");

                        sendRequest(cmd);
                        postUrl(this.normalUrl, msg.what);

                        break;
                    }

                case 6:
                case 7:
				case 8:
                    {
                        // Sent with the request as extra data: the audience id for all three
                        // codes, plus the push URL passed in by the caller for codes 6 and 7.
                        Map<String,String> params= new HashMap<String,String>(2);

                        cancelPending();

                        ChatCommand cmd=new ChatCommand();
                        cmd.putStringParam("appId", config.appId);

                        Bundle data = msg.getData();

                        // replyJoinRequest and kickAudience queue these codes only with a non-null
                        // anchor, so this read is not null-checked.
                        final Participant anchor = (Participant) data.getParcelable("anchor");
                        String audienceId = data.getString("audienceUserId");
                        params.put("userId", audienceId);

                        String ext = data.getString("ext");

                        if (msg.what == 6 || msg.what == 7){
                            cmd.setCommand("join-ack");
                        }

                        if (msg.what == 8){
                            cmd.setCommand("quit-kick");
                        }

                        cmd.putStringParam("roomId", anchor.roomId);
                        cmd.putStringParam("anchorId", anchor.userId);
						cmd.putStringParam("deviceId", anchor.deviceId);
						// userId is the anchor itself; the audience member goes in toUserId.
						cmd.putStringParam("userId", anchor.userId);
                        cmd.putStringParam("toUserId",audienceId);

                        if (6==msg.what){
                            cmd.putStringParam("reply", "Y");
                            String url = data.getString("anchorPushUrl");
                            params.put("pushRtmpUrl", url);
                            // When the caller gave no push URL, one is allocated for the audience
                            // id. Accept and refuse both send a push URL and differ only in reply
                            // "Y" or "N".
                            cmd.putStringParam("pushUrl",(TextUtils.isEmpty(url))?anchor.allocatePushUrlForAudience(audienceId):url);
                            cmd.putStringParam("ext",ext);
                        }else if (7==msg.what) {
                            cmd.putStringParam("reply", "N");
                            String url = data.getString("anchorPushUrl");
                            params.put("pushRtmpUrl", url);
                            cmd.putStringParam("pushUrl",(TextUtils.isEmpty(url))?anchor.allocatePushUrlForAudience(audienceId):url);
                            cmd.putStringParam("ext",ext);
                        }
                        cmd.putStringParam("isAnchor", config.isAnchor?"0":"1");

                        sendRequest(cmd);
                        postUrlWithData(this.normalUrl, msg.what,params);

                        break;
                    }

                    case 11:
                        cancelPending();

                        // The time request carries no parameters.
                        ChatCommand cmd=new ChatCommand("time");
                        sendRequest(cmd);
                        postUrl(this.timeUrl,msg.what);
                        break;

                    case 12:
                        cancelPending();

                        ChatCommand c=new ChatCommand("host");
                        sendRequest(c);
                        postUrl(systemAddrUrl, msg.what);

                        break;

                    case 13: {
                        cancelPending();
                        ChatCommand cmd2 = new ChatCommand("dispatch");
                        // The room key joins app id and room id with an underscore: appId "a1" and
                        // roomID "r9" give "a1_r9". userType is 0 for an anchor and 1 otherwise.
                        cmd2.putStringParam("room", config.appId + "_" + config.roomID);
                        cmd2.putIntParam("userType", config.isAnchor ? 0 : 1);
                        // Unlike codes 15 and 16, a null userHostUrl is passed through as is.
                        cmd2.putStringParam("host", config.userHostUrl);
                        cmd2.putIntParam("interflow", 0);
                        sendRequest(cmd2);
                        postUrl(dispatchUrl, msg.what);
                        break;
                    }
                    case 15: {
                        cancelPending();
                        ChatCommand cmd3 = new ChatCommand("cascadedDispatch");
                        cmd3.putStringParam("room", config.appId + "_" + config.roomID);
                        cmd3.putIntParam("userType", config.isAnchor ? 0 : 1);
                        // A null host is replaced by "" here.
                        cmd3.putStringParam("host", config.userHostUrl == null ? "" : config.userHostUrl);
                        sendRequest(cmd3);
                        postUrl(cascadedDispatchUrl, msg.what);
                        break;
                    }
                    case 16: {
                        cancelPending();
                        // Builds the same request as code 15, but runs after updateAnchorRole, so
                        // userType reflects the new role; its reply is handled under code 16.
                        ChatCommand cmd3 = new ChatCommand("cascadedDispatch");
                        cmd3.putStringParam("room", config.appId + "_" + config.roomID);
                        cmd3.putIntParam("userType", config.isAnchor ? 0 : 1);
                        cmd3.putStringParam("host", config.userHostUrl == null ? "" : config.userHostUrl);
                        sendRequest(cmd3);
                        postUrl(cascadedDispatchUrl, msg.what);
                        break;
                    }

                    case 1001:
                        // Stops the looper. Messages sent to the handler afterwards are not
                        // delivered, so this object cannot be reused.
                        thread.quit();
                        break;
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

}
