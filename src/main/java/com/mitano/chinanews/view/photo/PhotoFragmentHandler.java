/*
 * Replaces photoList with the posts in msg.obj each time. A null obj, which PhotoFragmentLoadTask
 * sends on failure, leaves the list empty, so a failure shows the empty text just like having no
 * posts.
 */
package com.mitano.chinanews.view.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitano.chinanews.module.entity.MyphotoEntity;

import java.util.List;

/**
 * Shows the loaded posts, or the empty text when there are none.
 */
class PhotoFragmentHandler extends Handler {

    private MyPhototFragment host;

    PhotoFragmentHandler(MyPhototFragment host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        host.photoList.clear();
        if (msg.obj != null) {
            host.photoList.addAll((List<MyphotoEntity>) msg.obj);
        }
        host.adapter.notifyDataSetChanged();
        // Visibility is decided after the adapter refresh, from the list's new size.
        boolean empty = host.photoList.isEmpty();
        host.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        host.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
