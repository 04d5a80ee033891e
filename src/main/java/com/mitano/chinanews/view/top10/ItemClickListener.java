/*
 * Opens the details screen for the tapped post, passing its thread id, forum id and title as
 * intent extras.
 */
package com.mitano.chinanews.view.top10;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.chinanews.module.entity.PostEntity;

/**
 * A post opens its details.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private ToppostsActivity host;

	ItemClickListener(ToppostsActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes host.postList directly, so the adapter must show postList in the same
		// order with no header rows; a header would shift every index by one.
		PostEntity post = host.postList.get(position);
		Intent intent = new Intent(host, ToppostsDetailsActivity.class);
		intent.putExtra("threadID", post.getThreadID());
		intent.putExtra("forumID", post.getForumID());
		intent.putExtra("title", post.getTitle());
		host.startActivity(intent);
	}
}
