/*
 * Declares a single callback that hands a String error message to its implementer.
 */
package com.alberio.wsrtclinkmicsdk;

public interface OnCloseLinkMicListener {
    void onCloseCallback(String errorMsg);
}
