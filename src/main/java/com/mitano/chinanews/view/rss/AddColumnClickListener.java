/*
 * Handles the add cell of RssHasFragment's grid. It starts RssActivity through the fragment
 * without asking for a result, so nothing comes back to this listener.
 */
package com.mitano.chinanews.view.rss;

import android.content.Intent;
import android.view.View;

/**
 * The add cell opens the column picker; the grid is rebuilt when the fragment resumes.
 */
class AddColumnClickListener implements View.OnClickListener {

    private RssHasFragment host;

    AddColumnClickListener(RssHasFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), RssActivity.class));
    }
}
