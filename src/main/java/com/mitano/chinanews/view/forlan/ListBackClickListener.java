/*
 * Closes ForlanListActivity on any click of the view this listener is set on.
 */
package com.mitano.chinanews.view.forlan;

import android.view.View;

/**
 * Closes the column list.
 */
class ListBackClickListener implements View.OnClickListener {

	private final ForlanListActivity activity;

	ListBackClickListener(ForlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
