/*
 * Declares a public class that has no fields or methods.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

public class HttpUtils {

}
