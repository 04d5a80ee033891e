// Stand-in for ShareSDK's OnekeyShare: show(Context) hands the title, text and link to Android's own
// share sheet (ACTION_SEND through Intent.createChooser). Image, site, platform, notification and
// dialog settings have no place in the share sheet and are only accepted.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizer;

    public void setNotification(int iconRes, String title) {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setViewToShare(Bitmap bitmap) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    /** The share sheet reports no result, so the listener is not called. */
    public void setCallback(PlatformActionListener callback) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizer = callback;
    }

    /** Opens the share sheet with the title as subject and the text (plus the link if it lacks it). */
    public void show(Context context) {
        if (customizer != null) {
            customizer.onShare(null, params);
        }
        String text = params.getText();
        String link = params.getTitleUrl();
        if (link != null && (text == null || !text.contains(link))) {
            text = text == null ? link : text + " " + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, params.getTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
