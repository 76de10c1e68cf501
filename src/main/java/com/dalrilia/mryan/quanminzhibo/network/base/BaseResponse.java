/*
 * Gson target for the server's JSON envelope; BaseSubscriber treats code 200 as success and reads
 * the payload from data.
 */
package com.dalrilia.mryan.quanminzhibo.network.base;

public class BaseResponse<T>{

    public int code;
    public T data;
    public String name;
    public String version;
    public String url;
    public String sg;

}
