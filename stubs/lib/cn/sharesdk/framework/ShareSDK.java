// Stand-in for ShareSDK's entry class: sharing goes to Android's share sheet and sign-in is local,
// so there is nothing to start or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
