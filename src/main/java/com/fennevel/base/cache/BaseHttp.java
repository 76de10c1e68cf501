/*
 * Holds one public static string constant for other code.
 */
package com.fennevel.base.cache;

public class BaseHttp {


    //密钥
    public final static   String  SECRETA="YOUR_SECRET_KEY";

}
