/*
 * Opens the tapped recommended app's page in WebContentActivity, passing the page address under
 * KEY_URL and the app name under KEY_TITLE.
 */
package com.mitano.chinanews.view.apply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.chinanews.module.entity.AppEntity;
import com.mitano.chinanews.view.WebContentActivity;

/**
 * Opens the tapped app's page in the in-app browser.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {

	private final ApplicationRecommedActivity activity;

	AppItemClickListener(ApplicationRecommedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes activity.apps directly, so that list must match the adapter's
		// rows in order, with no header rows shifting positions.
		AppEntity app = activity.apps.get(position);
		Intent intent = new Intent(activity, WebContentActivity.class);
		intent.putExtra("KEY_URL", app.getAppUrl());
		intent.putExtra("KEY_TITLE", app.getAppName());
		activity.startActivity(intent);
	}
}
