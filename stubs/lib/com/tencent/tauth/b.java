// Stand-in for the QQ SDK's answer listener (IUiListener, obfuscated com.tencent.tauth.b), which no
// registry serves. See com.tencent.connect.b.r.
package com.tencent.tauth;

public interface b {
    /** The answer: a JSONObject. */
    void onComplete(Object response);
}
