/*
 * Binds a city's CityNewsEntity items to city_news_item rows: the title, the time passed through
 * DateFormatter.format, and a picture loaded by the shared ImageLoader. setData swaps in a new
 * list reference without notifying, so the caller calls notifyDataSetChanged afterwards.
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
import com.mitano.chinanews.module.entity.CityNewsEntity;
import com.mitano.chinanews.util.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's news rows: picture, title and time.
 */
public class NewsListAdapter2 extends BaseAdapter {

	/**
	 * Looked up once, so each inflation reuses it.
	 */
	private final LayoutInflater inflater;
	/**
	 * Empty at first, so getCount is 0 until setData is called; passing null to setData would make
	 * getCount throw.
	 */
	private List<CityNewsEntity> data = new ArrayList<CityNewsEntity>();

	public NewsListAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<CityNewsEntity> data) {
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
			convertView = inflater.inflate(R.layout.city_news_item, parent, false);
		}
		CityNewsEntity news = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_news_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.tv_news_time)).setText(DateFormatter.format(news.getTime()));
		// Loaded on every bind, so a recycled row's picture is replaced by this item's.
		ImageLoader.getInstance().displayImage(news.getPicUrl(), (ImageView) convertView.findViewById(R.id.iv_news_pic));
		return convertView;
	}
}
