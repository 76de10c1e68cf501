/*
 * Empty subclass of Beans that adds no fields or methods.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.a_app.Beans;

public class MyBean extends Beans{
}
