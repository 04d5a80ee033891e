// Stand-in for the QQ SDK's Tencent entry, which no registry serves: signs in through the same local
// QQ identity and session as com.tencent.connect.auth.QQAuth.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;

public class Tencent {
    private final QQAuth auth;

    private Tencent(QQAuth auth) {
        this.auth = auth;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(QQAuth.createInstance(appId, context));
    }

    /** Signs in, unless a session is already open. */
    public void login(Activity activity, String scope, IUiListener listener) {
        auth.login(activity, scope, listener);
    }
}
