/*
 * Fetches the feed by the path of rssUrl. When the column is subscribed, it stores the new text on
 * the subscription. It then hands the text to parseInBackground with load type 1. When the fetch
 * throws, it falls back to loadFromCache with load type 2.
 */
package com.mitano.chinanews.view.rss;

import android.net.Uri;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.RssEntity;

/**
 * Fetches the column's feed. A subscribed column keeps the text as its stored copy. When the
 * fetch fails the stored copy is shown instead.
 */
class RefreshTask implements Runnable {

    private RssColumnListActivity host;

    RefreshTask(RssColumnListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        String xml;
        try {
            xml = ArticleRequester.get(Uri.parse(host.rssUrl).getPath());
        } catch (Exception e) {
            Log.e("RefreshTask", host.rssUrl, e);
            host.loadFromCache(2);
            return;
        }
        // The text is stored before parsing starts, so it is kept even if the parse then fails.
        RssEntity subscribed = host.db.findById(host.columnId, RssEntity.class);
        if (subscribed != null) {
            subscribed.setContent(xml);
            host.updateSubscribedEntity(subscribed);
        }
        host.parseInBackground(xml, 1);
    }
}
