/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.dalrilia.mryan.quanminzhibo.bean.shake;

public class ShakeTaskBean {
}
