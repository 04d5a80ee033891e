/*
 * Closes ApplicationRecommedActivity by calling finish on it when its header's back view is
 * tapped.
 */
package com.mitano.chinanews.view.apply;

import android.view.View;

/**
 * The header's back icon closes the screen.
 */
class BackClickListener implements View.OnClickListener {

	private final ApplicationRecommedActivity activity;

	BackClickListener(ApplicationRecommedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
