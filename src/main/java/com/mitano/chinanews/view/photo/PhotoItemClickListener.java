/*
 * Opens MyphotoDetailActivity for the tapped post, passing its threadID and forumID as extras.
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.chinanews.module.entity.MyphotoEntity;

/**
 * One of my photo posts opens its details.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private MyPhototFragment host;

    PhotoItemClickListener(MyPhototFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes photoList directly, so this list must have no header rows in front
        // of the posts.
        MyphotoEntity photo = host.photoList.get(position);
        Intent intent = new Intent(host.getActivity(), MyphotoDetailActivity.class);
        intent.putExtra("threadID", photo.getThreadID());
        intent.putExtra("forumID", photo.getForumID());
        host.startActivity(intent);
    }
}
