/*
 * Holds WebContentActivity and acts on its WebView and its pageLoadingDialog.
 */
package com.mitano.chinanews.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside WebContentActivity's WebView and closes its loading dialog once the page
 * has finished or failed.
 */
class SplashWebViewClient extends WebViewClient {

    private final WebContentActivity activity;

    SplashWebViewClient(WebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageLoadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Dismissing on error too means a failed page never leaves the dialog up.
        activity.pageLoadingDialog.dismiss();
    }
}
