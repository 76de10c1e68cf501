/*
 * Declares an empty bean type with no fields or methods.
 */
package com.dalrilia.mryan.quanminzhibo.bean.publish;

public class LocationBean {
}
