/*
 * Holds the outcome of one HTTP exchange: the status code (-1 until set), the raw body bytes, an
 * error message, an encrypted flag and an opaque data object passed back with the reply.
 */
package com.alberio.wsrtc.signal.sls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpResponse{

	protected int statusCode=0;

	protected String errorMsg=null;

	protected byte[] body=null;

	protected boolean encrypted;

	protected Object data;

	HttpResponse(){
		statusCode=-1;
		body=null;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * Reads in 1 KB chunks until end of stream and replaces any previous body. The stream is not
	 * closed here, so the caller must close it.
	 */
	public void readBody(InputStream input) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buf = new byte[1024];
		int len;
		while ((len = input.read(buf)) > -1) {
			baos.write(buf, 0, len);
		}
		baos.flush();
		this.body=baos.toByteArray();
	}
	


	public void setData(Object data) {
		this.data = data;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Object getData() {
		return data;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public byte[] getBody() {
		return body;
	}

}
