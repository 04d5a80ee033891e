/*
 * Binds MyphotoEntity items, or items of any subtype, to photo_item rows: the title, and the image
 * at the entity's url loaded by the shared ImageLoader. The wildcard list type lets a subclass
 * pass a list of a subtype, as PhotoAdapter does.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.MyphotoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of my photo posts, and of the public photo list: the first photo and the title.
 */
public class MyPhotoAdapter extends BaseAdapter {

    /**
     * Read-only through the wildcard: items come out as MyphotoEntity, but nothing can be added
     * through this field.
     */
    private List<? extends MyphotoEntity> photos;
    private Context context;

    public MyPhotoAdapter(List<? extends MyphotoEntity> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        }
        MyphotoEntity photo = photos.get(position);
        // Loaded on every bind, so a recycled row is given this item's image.
        ImageLoader.getInstance().displayImage(photo.getUrl(), (ImageView) convertView.findViewById(R.id.photo_item_image));
        ((TextView) convertView.findViewById(R.id.photo_item_title)).setText(photo.getTitle());
        return convertView;
    }
}
