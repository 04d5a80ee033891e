/*
 * Finds the subscription to delete from the mark's parent cell. The id is the part before the
 * first comma in the tag of the cell's first child.
 */
package com.mitano.chinanews.view.rss;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.module.entity.RssEntity;

/**
 * The delete mark removes its cell's subscription from the store and rebuilds the grid.
 */
class DeleteClickListener implements View.OnClickListener {

    private RssHasFragment host;

    DeleteClickListener(RssHasFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout cell = (RelativeLayout) v.getParent();
        TextView subjectView = (TextView) cell.getChildAt(0);
        String id = subjectView.getTag().toString().split(",")[0];

        host.db.deleteById(RssEntity.class, id);
        host.populateGrid(host.rootView, host.inflater);
        // The map is emptied after the rebuild because the marks it holds were keyed to the cells
        // from before it.
        host.itemViews.clear();
    }
}
