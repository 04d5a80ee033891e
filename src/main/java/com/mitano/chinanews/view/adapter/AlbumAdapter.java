/*
 * Shows local images in a grid and toggles selection on tap. onClick keeps selection in step in
 * two places: each ImgEntity's isSelected, which getView uses to redraw the check on recycled
 * cells, and albumMap, which callers read for the picked paths.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ImgEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album grid. A tap picks or unpicks an image; albumMap holds the picked paths by position,
 * in the order they were picked.
 */
public class AlbumAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Public so callers read it directly; a path that is unpicked and picked again moves to the
     * end.
     */
    public Map<Integer, String> albumMap = new LinkedHashMap<Integer, String>();

    private Context context;
    private List<ImgEntity> images;

    public AlbumAdapter(Context context, List<ImgEntity> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_item, parent, false);
            // The listener is set once per inflated view, and recycled views keep it, so it is
            // never added twice.
            convertView.setOnClickListener(this);
        }
        ImgEntity image = images.get(position);
        // The position goes into the tag on every bind, because a recycled view may now show a
        // different image.
        convertView.setTag(position);
        ImageLoader.getInstance().displayImage("file://" + image.imagePath, (ImageView) convertView.findViewById(R.id.album_item_image));
        convertView.findViewById(R.id.album_item_check).setVisibility(image.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ImgEntity image = images.get(position);
        image.isSelected = !image.isSelected;
        if (image.isSelected) {
            albumMap.put(position, image.imagePath);
        } else {
            albumMap.remove(position);
        }
        // Only this cell's check is updated, so no notifyDataSetChanged redraw is needed.
        v.findViewById(R.id.album_item_check).setVisibility(image.isSelected ? View.VISIBLE : View.GONE);
    }
}
