/*
 * Empty marker interface; BaseActivity bounds its model type parameter with it.
 */
package com.fennevel.base.mvp;

public interface BaseModel {


}
