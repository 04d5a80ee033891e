/*
 * Drives the password-recovery screen's loading dialog from the WebView's page events.
 */
package com.mitano.chinanews.view.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.chinanews.view.BaseActivity;

/**
 * Keeps the password pages inside the screen's WebView and shows the loading dialog while a page
 * loads.
 */
class ForgetPasswordWebViewClient extends WebViewClient {
	private final ForgetPasswordActivity activity;

	ForgetPasswordWebViewClient(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps every navigation inside this WebView
		// instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Showing a dialog for an activity that is finishing can fail with a window error, so the
		// show is skipped in that case.
		if (!activity.isFinishing()) {
			BaseActivity.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		BaseActivity.progressDialog.dismiss();
	}
}
