// Stand-in for the QQ SDK (com.tencent.tauth:qqopensdk), which is not served here. Written from
// the app's call sites (TencentApiUtil), not from the vendor SDK.
package com.tencent.tauth;

/**
 * A listener that ignores every outcome; subclasses override what they need.
 */
public class DefaultUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
