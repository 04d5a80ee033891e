// Stand-in for the QQ SDK's UserInfo, which no registry serves: the profile of
// the local QQ identity (see com.tencent.connect.auth.QQAuth), as the SDK's JSON with nickname and
// figureurl_qq_2, told on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, String token) {
    }

    /** Asks for the profile. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // The profile is fixed: every caller gets the same nickname and picture link,
                    // and the token is ignored. The QQ SDK fetches the signed-in user's own
                    // profile.
                    listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ用户")
                            .put("figureurl_qq_2", "http://images.news.example/qq_avatar.jpg"));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
