/*
 * Passes PostsCallback's result to the list screen: 1 binds postList into the list, and any other
 * value replaces the loading view with the empty view.
 */
package com.mitano.chinanews.view.top10;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * what 1: the post list arrived and is shown; otherwise the retry prompt shows.
 */
class PostsHandler extends Handler {

	private ToppostsActivity host;

	PostsHandler(ToppostsActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			host.bindPosts();
		} else {
			host.loadingLayout.setVisibility(View.GONE);
			host.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
