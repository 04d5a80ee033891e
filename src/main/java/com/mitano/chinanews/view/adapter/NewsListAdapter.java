/*
 * Binds PicNewEntity items to picnews_item rows: the title, the picture count and the picture at
 * the entity's address, loaded by the shared ImageLoader. The list given to the constructor is
 * held by reference, so changes to it show only after notifyDataSetChanged.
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
import com.mitano.chinanews.module.entity.PicNewEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the picture news list: the first picture, the title and the number of pictures.
 */
public class NewsListAdapter extends BaseAdapter {

	private Context context;
	private List<PicNewEntity> data;

	public NewsListAdapter(Context context, List<PicNewEntity> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no row is offered for reuse; otherwise the old row is refilled.
			convertView = LayoutInflater.from(context).inflate(R.layout.picnews_item, parent, false);
		}
		// The count is shown as the number followed by 图: an entity with six pictures reads "6图".
		PicNewEntity item = data.get(position);
		ImageLoader.getInstance().displayImage(item.getPicurl(), (ImageView) convertView.findViewById(R.id.pic_news_item_image));
		((TextView) convertView.findViewById(R.id.pic_news_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.pic_news_item_count)).setText(item.getImageNum() + "图");
		return convertView;
	}
}
