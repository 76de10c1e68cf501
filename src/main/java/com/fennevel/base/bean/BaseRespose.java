/*
 * Generic serializable response envelope, which counts as successful only when code is 200.
 */
package com.fennevel.base.bean;

import java.io.Serializable;

public class BaseRespose<T> implements Serializable {

    public int code;
    public T data;
    public String message;


    public boolean isSuccess() {
        if (200 == code) return true;
        return false;
    }

}
