/*
 * Handles the message ParseTask sends after it sets columnList. Setting page to 1 before
 * appendPage makes the list start again from the first slice. The handler then hides the progress
 * layout and ends the pull to refresh.
 */
package com.mitano.chinanews.view.rss;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the first page of a freshly parsed feed. The message's what is the load type (2: parsed
 * from the stored copy).
 */
class ActivityHandler extends Handler {

    private RssColumnListActivity host;

    ActivityHandler(RssColumnListActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        host.progressLayout.setVisibility(View.GONE);
        host.page = 1;
        host.appendPage();
        host.adapter.notifyDataSetChanged();
        host.listView.stopRefresh();
    }
}
