/*
 * Handles a tap on the empty layout of PicNewsActivity. It reloads the page number the activity
 * holds now, which the callbacks step back after a failed later page.
 */
package com.mitano.chinanews.view.picnew;

import android.view.View;

/**
 * A tap on the empty layout shows the loading layout and loads the page again.
 */
class RetryClickListener implements View.OnClickListener {

	private final PicNewsActivity activity;

	RetryClickListener(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadPage();
	}
}
