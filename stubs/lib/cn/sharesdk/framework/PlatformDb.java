// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, or null before the first sign-in. */
    public String getUserId() {
        return prefs.getString("userId", null);
    }

    void putUserId(String userId) {
        prefs.edit().putString("userId", userId).commit();
    }
}
