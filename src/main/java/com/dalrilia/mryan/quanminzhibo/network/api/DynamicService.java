/*
 * Empty Retrofit interface, so any proxy built from it offers no request methods.
 */
package com.dalrilia.mryan.quanminzhibo.network.api;

public interface DynamicService {
}
