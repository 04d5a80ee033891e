// Stand-in for the QQ SDK's QQAuth, which no registry serves.
// Sign-in is local: the first sign-in makes one QQ identity (an open id) and keeps it in the app's
// preferences; each sign-in opens a session for it and tells the listener, on the main thread, the
// JSON the SDK gives: openid, access_token, expires_in. Signing out ends the session only.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.UUID;

public class QQAuth {
    private final SharedPreferences prefs;

    private QQAuth(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("qq_sign_in", Context.MODE_PRIVATE);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(context);
    }

    /** Whether a session is open. */
    public boolean isSessionValid() {
        // Any saved token counts as a session, with no expiry check, even though login reports an
        // expires_in. In the QQ SDK a session also lapses once its expiry time has passed.
        return prefs.getString("access_token", null) != null;
    }

    /** The session's token. */
    public String getQQToken() {
        return prefs.getString("access_token", null);
    }

    /** Signs out. */
    public void logout(Context context) {
        prefs.edit().remove("access_token").commit();
    }

    /** Signs in, unless a session is already open. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        if (isSessionValid()) return;
        String openId = prefs.getString("openid", null);
        if (openId == null) openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        final String token = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("openid", openId).putString("access_token", token).commit();
        final String id = openId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("openid", id)
                            .put("access_token", token).put("expires_in", "7776000"));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
