// Stand-in for ShareSDK's WechatHandlerActivity, the activity WeChat calls back. A WeChat client's
// request comes in the intent as extras of this stand-in's own: EXTRA_COMMAND is COMMAND_GET ("get":
// WeChat asks this app for content) or COMMAND_SHOW ("show": WeChat shows this app's message), and
// EXTRA_EXT_INFO, when given, makes the message an app-extension one with that extInfo. The activity
// calls the matching hook with the message and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_COMMAND = "wx_command";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final String COMMAND_GET = "get";
    public static final String COMMAND_SHOW = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = obj;
        }
        if (COMMAND_GET.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            onGetMessageFromWXReq(msg);
        } else if (COMMAND_SHOW.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
