/*
 * Looks up the tapped post by id rather than by position, so the list's header row does not shift
 * the index, and opens MyphotoDetailActivity with its threadID and forumID.
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.chinanews.module.entity.PhotoEntity;

/**
 * A photo post opens its details. The list's header and footer rows have no data (id -1).
 */
class PhotoListItemClickListener implements AdapterView.OnItemClickListener {

    private PhotoActivity host;

    PhotoListItemClickListener(PhotoActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id < 0) return;
        // The id serves as the post's index in photoList, cast to int.
        PhotoEntity photo = host.photoList.get((int) id);
        Intent intent = new Intent(host, MyphotoDetailActivity.class);
        intent.putExtra("threadID", photo.getThreadID());
        intent.putExtra("forumID", photo.getForumID());
        host.startActivity(intent);
    }
}
