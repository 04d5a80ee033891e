// Stand-in for the QQ SDK's answer listener (IUiListener), which no registry serves. See
// com.tencent.connect.auth.QQAuth.
package com.tencent.tauth;

public interface IUiListener {
    /** The answer: a JSONObject. */
    void onComplete(Object response);
}
