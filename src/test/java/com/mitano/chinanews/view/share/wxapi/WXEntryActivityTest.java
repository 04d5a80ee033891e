/*
 * Imitates the WeChat client calling the app's WXEntryActivity with a command and extra info. A
 * show command toasts the info and finishes; a get command brings up StartActivity and finishes.
 */
package com.mitano.chinanews.view.share.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitano.chinanews.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static WXEntryActivity call(String command) {
        // as the WeChat client calls the app's entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND, command)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "微信里的新闻");
        // Only create() is run, so each assertion sees what onCreate did; the activity is never
        // resumed.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @Test
    public void aShownMessageIsToastedAndAskingForContentBringsTheAppUp() {
        WXEntryActivity show = call(WechatHandlerActivity.COMMAND_SHOW);
        assertEquals("微信里的新闻", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the entry closed itself after handling the command.
        assertTrue(show.isFinishing());

        WXEntryActivity get = call(WechatHandlerActivity.COMMAND_GET);
        assertEquals(StartActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get.isFinishing());
    }
}
