// Stand-in for ShareSDK's WechatHandlerActivity, the activity WeChat calls back. No WeChat client
// talks to this app here: the activity closes at once, and the two hooks are only there for the app's
// entry activity to override.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
