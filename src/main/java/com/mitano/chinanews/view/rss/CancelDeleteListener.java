/*
 * Undoes delete mode for one grid cell. It finds the mark through the fragment's itemViews map,
 * which is keyed by view id.
 */
package com.mitano.chinanews.view.rss;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A tap on a cell that shows its delete mark takes the mark away and gives the cell back its
 * open and long-press actions.
 */
class CancelDeleteListener implements View.OnClickListener {

    private RssHasFragment host;

    CancelDeleteListener(RssHasFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Removing the map entry as well means a later tap on this cell finds no mark.
        ImageView deleteIcon = host.itemViews.remove(v.getId());
        if (deleteIcon != null) {
            ((RelativeLayout) v).removeView(deleteIcon);
        }
        v.clearAnimation();
        v.setOnLongClickListener(host);
        v.setOnClickListener(new ItemClickListener(host));
    }
}
