/*
 * Always hides the loading layout and stops both list indicators first, whichever one started the
 * load, then updates photoList or pageNum from the message.
 */
package com.mitano.chinanews.view.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitano.chinanews.module.entity.PhotoEntity;

import java.util.List;

/**
 * Shows a loaded page (page 1 replaces the list) and ends the list's refresh or load-more; a
 * short page means there is no more to load. A failed load steps a later page back and shows the
 * retry view.
 */
class PhotoListHandler extends Handler {

    private PhotoActivity host;

    PhotoListHandler(PhotoActivity host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        host.loadingLayout.setVisibility(View.GONE);
        host.listView.stopRefresh();
        host.listView.stopLoadMore();
        if (msg.what != 1) {
            // pageNum never drops below 1; if page 3 fails, pageNum becomes 2, so the next load
            // more asks for page 3 again.
            if (host.pageNum > 1) host.pageNum--;
            host.retryLayout.setVisibility(View.VISIBLE);
            return;
        }
        host.retryLayout.setVisibility(View.GONE);
        List<PhotoEntity> page = (List<PhotoEntity>) msg.obj;
        if (msg.arg1 == 1) {
            host.photoList.clear();
        }
        host.photoList.addAll(page);
        host.adapter.notifyDataSetChanged();
        // With PAGE_SIZE 10, a page of 7 posts turns load more off.
        if (page.size() < PhotoListLoadTask.PAGE_SIZE) {
            host.listView.setPullLoadEnable(false);
        }
    }
}
