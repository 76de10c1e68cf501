/*
 * Callback that receives a success flag and a result of type T in a single onResult call.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result);
}
