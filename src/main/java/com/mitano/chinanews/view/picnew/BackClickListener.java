/*
 * Ends the activity it was built with on any click.
 */
package com.mitano.chinanews.view.picnew;

import android.view.View;

/**
 * Closes the picture news list.
 */
class BackClickListener implements View.OnClickListener {

	private final PicNewsActivity activity;

	BackClickListener(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
