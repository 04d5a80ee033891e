// Stand-in for the WeChat SDK's WXMediaMessage as ShareSDK hands it on: the message's media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
