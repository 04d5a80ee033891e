/*
 * Reuses MyPhotoAdapter's rows for PhotoEntity lists; the constructor only narrows the list type
 * to PhotoEntity.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;

import com.mitano.chinanews.module.entity.PhotoEntity;

import java.util.List;

/**
 * Rows of the photo post list: the first photo and the title, as in my photo posts.
 */
public class PhotoAdapter extends MyPhotoAdapter {

    public PhotoAdapter(List<PhotoEntity> photos, Context context) {
        super(photos, context);
    }
}
