/*
 * Turns a response body into text as UTF-8 and decrypts it through WsAuthToken when the response
 * is flagged as encrypted.
 */
package com.alberio.wsrtc.signal.sls;

import android.text.TextUtils;

import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.WsAuthToken;

public class StringHttpResponseWrap {

	private HttpResponse response;
	
	public StringHttpResponseWrap(HttpResponse response){
		this.response=response;
	}
	
	/**
	 * Never throws. A failed decode returns "", and a failed decryption returns the
	 * still-encrypted text.
	 */
	public String getResponseText(){
		String data="";

		try {
			data=new String(response.getBody(),"utf-8");
			if(!TextUtils.isEmpty(data)&&response.isEncrypted()){
				data=WsAuthToken.decrypt(data);
			}
		} catch (Exception e) {
			ALog.e("StringHttpResponseWrap", "catch Exception", e);
		}

		return data;

	}


}
