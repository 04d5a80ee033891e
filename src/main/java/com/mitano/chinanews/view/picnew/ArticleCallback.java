/*
 * Hands the picture article request's result back to PicNewDetailActivity, which owns the layouts
 * this callback switches.
 */
package com.mitano.chinanews.view.picnew;

import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.R;

/**
 * The picture article's answer goes to handleResponse; a failed request shows the retry layout.
 */
class ArticleCallback extends com.tsz.afinal.http.AjaxCallBack<String> {

	private final PicNewDetailActivity activity;

	ArticleCallback(PicNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		activity.handleResponse(body);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Only the retry layout stays visible, so neither the loading view nor older content is
		// left on screen.
		activity.retryLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.toast_loading_failure, Toast.LENGTH_SHORT).show();
	}
}
