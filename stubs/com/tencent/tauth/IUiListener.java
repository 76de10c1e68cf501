// Stand-in for the QQ open SDK com.tencent.tauth/com.tencent.connect (not served by Maven Central in a fitting version): plain stand-in, only the members this app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
