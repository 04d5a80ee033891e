/*
 * Mirrors the web view's loading progress onto the activity's progress bar. The bar is hidden at
 * 100 and shown at any lower value, so each new page load makes it visible again.
 */
package com.mitano.chinanews.view.forlan;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The progress bar follows the page load and goes when it is done.
 */
class DetailsWebChromeClient extends WebChromeClient {

	private final ForeignLanguageStandDetailsActivity activity;

	DetailsWebChromeClient(ForeignLanguageStandDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
	}
}
