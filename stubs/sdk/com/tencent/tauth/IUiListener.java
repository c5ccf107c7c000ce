// Stand-in for the QQ SDK (com.tencent.tauth:qqopensdk), which is not served here. Written from
// the app's call sites (TencentApiUtil), not from the vendor SDK.
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ call.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
