/*
 * Each column cell gets its own listener holding that cell, so RssActivity.toggleSelection
 * receives both the clicked view and the cell to change.
 */
package com.mitano.chinanews.view.rss;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A tap on a column of the selected category ticks or unticks it.
 */
class RssItemClickListener implements View.OnClickListener {

	private RssActivity host;
	private RelativeLayout cell;

	RssItemClickListener(RssActivity host, RelativeLayout cell) {
		this.host = host;
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		host.toggleSelection(v, cell);
	}
}
