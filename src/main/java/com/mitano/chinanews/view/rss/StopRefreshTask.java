/*
 * requestRefresh(false) reports whether a fetch was started. When none was, the refresh is stopped
 * here, since nothing else would end it. The refresh time is saved and restored in both cases.
 */
package com.mitano.chinanews.view.rss;

/**
 * Ends a pull to refresh by fetching the feed again; the list stops refreshing when the new
 * items are shown, or at once when nothing is fetched.
 */
class StopRefreshTask implements Runnable {

    private RssColumnListActivity host;

    StopRefreshTask(RssColumnListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.requestRefresh(false)) {
            host.listView.stopRefresh();
        }
        host.saveRefreshTime();
        host.restoreRefreshTime();
    }
}
