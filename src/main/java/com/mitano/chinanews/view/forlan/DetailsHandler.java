/*
 * Runs on the main looper and shows the result of ForlanDetailsLoadTask. what 0 hides the progress
 * bar and shows a failure toast. Any other what reads activity.entity, which the task set before
 * signalling, and renders its HTML content, or loads its URL when the content is empty.
 */
package com.mitano.chinanews.view.forlan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the loaded article in the web view: its text, or its page when it has no text.
 */
class DetailsHandler extends Handler {

	private final ForeignLanguageStandDetailsActivity activity;

	DetailsHandler(ForeignLanguageStandDetailsActivity activity) {
		// Bound to the main looper so worker threads can send to it while the views are only
		// touched on the main thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.toast_loading_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		// StringUtils.isEmpty treats null and "" alike, so both fall back to the URL.
		// Whitespace-only content is still rendered as HTML.
		if (!StringUtils.isEmpty(activity.entity.getNewsContent())) {
			activity.webView.loadDataWithBaseURL("about:blank", activity.entity.getNewsContent(), "text/html",
					"utf-8", null);
		} else {
			activity.webView.loadUrl(activity.entity.getUrl());
		}
	}
}
