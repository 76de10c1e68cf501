/*
 * Wraps the service's own status, taken from a JSON body's "status" and "msg" fields; 0 means
 * success to ChatWebSocketRequster.
 */
package com.alberio.wsrtc.signal.sls;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlsResponseStatus{
	

	public int statusCode;
	public String statusMsg;

	public SlsResponseStatus(int code,String msg){
		statusCode=code;
		statusMsg=msg;
	}
	
	/**
	 * An empty body, a missing "status" field and unparsable JSON all give -1. In the unparsable
	 * case statusMsg stays null.
	 */
	public SlsResponseStatus(String response) {
		if(!TextUtils.isEmpty(response)){
			JSONObject json = null;
			try {
				json = new JSONObject(response);
				statusCode=json.optInt("status", -1);
				statusMsg=json.optString("msg");
			} catch (JSONException e) {
				statusCode=-1;
				e.printStackTrace();
			}
		}else{
			statusCode=-1;
			statusMsg="error : the response is empty";
		}
	}
	

	/**
	 * Equality compares statusCode only, so two statuses with different messages are equal.
	 */
	@Override
	public boolean equals(Object o) {
		SlsResponseStatus info=((SlsResponseStatus)o);
		return  this.statusCode==info.statusCode;
	}
	

	@Override
	public String toString() {
		return "SLSResponseStatusInfo [statusCode=" + statusCode + ", statusMsg=" + statusMsg + "]";
	}


}
