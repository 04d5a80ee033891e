// Stand-in for ShareSDK's Sina Weibo platform: a local sign-in (see cn.sharesdk.framework.Platform).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public SinaWeibo(Context context) {
        super(context, "SinaWeibo");
    }
}
