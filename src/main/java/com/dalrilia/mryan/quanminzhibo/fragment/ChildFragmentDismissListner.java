/*
 * Callback for a child fragment reporting its dismissal, identified by its hash code.
 */
package com.dalrilia.mryan.quanminzhibo.fragment;

public interface ChildFragmentDismissListner {

    public void onChildDismiss(int childFragmentHashCode);
}
