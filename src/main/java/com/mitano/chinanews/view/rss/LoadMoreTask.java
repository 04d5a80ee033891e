/*
 * Raises the page counter before appendPage, so each call adds the following slice. It then ends
 * load-more mode and hides the footer.
 */
package com.mitano.chinanews.view.rss;

import android.view.View;

/**
 * Shows the next 20 items of the parsed feed.
 */
class LoadMoreTask implements Runnable {

    private RssColumnListActivity host;

    LoadMoreTask(RssColumnListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.page++;
        host.appendPage();
        host.adapter.notifyDataSetChanged();
        host.listView.stopLoadMore();
        host.footerLayout.setVisibility(View.GONE);
    }
}
