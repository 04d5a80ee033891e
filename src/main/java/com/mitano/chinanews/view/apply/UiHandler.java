/*
 * Turns a loading result into screen state on the main thread. A LOADED message carries a List of
 * AppEntity in obj, which replaces the activity's apps list and is shown through a new
 * AppListAdapter while the status text is hidden. Every other message shows the failure text
 * instead.
 */
package com.mitano.chinanews.view.apply;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.AppEntity;
import com.mitano.chinanews.view.adapter.AppListAdapter;

import java.util.List;

/**
 * Shows AppLoadTask's result on the main thread: the app list, or a failure note.
 */
class UiHandler extends Handler {

	static final int LOADED = 1;
	static final int FAILED = 0;

	private final ApplicationRecommedActivity activity;

	UiHandler(ApplicationRecommedActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Any what other than LOADED lands in the failure branch, not only FAILED, and obj is then
		// ignored.
		if (msg.what == LOADED) {
			activity.apps.clear();
			activity.apps.addAll((List<AppEntity>) msg.obj);
			activity.adapter = new AppListAdapter(activity, activity.apps);
			activity.appList.setAdapter(activity.adapter);
			activity.statusText.setVisibility(View.GONE);
		} else {
			activity.statusText.setText(R.string.app_load_failed);
			activity.statusText.setVisibility(View.VISIBLE);
		}
	}
}
