// Stand-in for the QQ SDK's Tencent entry (obfuscated com.tencent.tauth.c), which no registry serves:
// signs in through the same local QQ identity and session as com.tencent.connect.b.r.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.b.r;

public class c {
    private final r auth;

    private c(r auth) {
        this.auth = auth;
    }

    public static c a(String appId, Context context) {
        return new c(r.a(appId, context));
    }

    /** Signs in, unless a session is already open. */
    public void a(Activity activity, String scope, b listener) {
        auth.a(activity, scope, listener);
    }
}
