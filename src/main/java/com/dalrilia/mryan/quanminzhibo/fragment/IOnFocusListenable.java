/*
 * Callback contract for passing window focus changes on to an implementer.
 */
package com.dalrilia.mryan.quanminzhibo.fragment;

public interface IOnFocusListenable {

    public void onWindowFocusChanged(boolean hasFocus);

}
