/*
 * Ignores the message contents: each message builds a new AlbumAdapter over host.imageList and
 * sets it on gridView, so the list is expected to be complete by then.
 */
package com.mitano.chinanews.view.photo;

import android.os.Handler;
import android.os.Message;

import com.mitano.chinanews.view.adapter.AlbumAdapter;

/**
 * Shows the listed images in the grid.
 */
class AlbumHandler extends Handler {

    private MyphotoAlbumActivity host;

    AlbumHandler(MyphotoAlbumActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        host.albumAdapter = new AlbumAdapter(host, host.imageList);
        host.gridView.setAdapter(host.albumAdapter);
    }
}
