/*
 * Fills each platform's share parameters just before it shares, from the title and link fixed at
 * construction.
 */
package com.mitano.chinanews.view.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Gives every platform the article's title and link; Weibo shows only the text, so there the link
 * goes into the text.
 */
public class ShareContentCustomizer implements ShareContentCustomizeCallback {
    private final String title;
    private final String url;

    public ShareContentCustomizer(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        paramsToShare.setTitle(title);
        paramsToShare.setTitleUrl(url);
        if (platform instanceof SinaWeibo) {
            // Title and link are joined with no separator, so title "A" and url "B" give the text
            // "AB". Other platforms keep whatever text the params already held.
            paramsToShare.setText(title + url);
        }
    }
}
