/*
 * Empty type with no fields or methods, and unlike its siblings it is not Serializable.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class ShakeGrabRedBean {
}
