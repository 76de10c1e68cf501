/*
 * An empty public class that declares no fields or methods.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

public class FindAdapter {

}
