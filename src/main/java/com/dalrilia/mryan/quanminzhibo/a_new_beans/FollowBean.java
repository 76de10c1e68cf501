/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class FollowBean {
}
