/*
 * An empty class with no fields or methods.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class RedWarsBean {
}
